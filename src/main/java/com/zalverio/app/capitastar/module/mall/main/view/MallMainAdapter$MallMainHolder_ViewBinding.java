/*
 * Binds the five child views of a mall list row to the holder's fields and clears them again. The
 * constructor looks each view up in source by id and casts it to the field's type.
 * findRequiredViewAsType throws if a view is missing or of another type, and names the field in
 * the message.
 */
package com.zalverio.app.capitastar.module.mall.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MallMainAdapter$MallMainHolder_ViewBinding implements Unbinder {

    private MallMainAdapter.MallMainHolder target;

    public MallMainAdapter$MallMainHolder_ViewBinding(MallMainAdapter.MallMainHolder target, View source) {
        this.target = target;

        target.mallImage = Utils.findRequiredViewAsType(source, R.id.mall_main_list_img, "field 'mallImage'", ImageView.class);
        target.mallName = Utils.findRequiredViewAsType(source, R.id.mall_main_item_name, "field 'mallName'", TextView.class);
        target.mallTime = Utils.findRequiredViewAsType(source, R.id.mall_main_item_time, "field 'mallTime'", TextView.class);
        target.mallLocation = Utils.findRequiredViewAsType(source, R.id.mall_main_item_location, "field 'mallLocation'", TextView.class);
        target.mallParentView = Utils.findRequiredViewAsType(source, R.id.mall_main_parent_view, "field 'mallParentView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MallMainAdapter.MallMainHolder target = this.target;
        // unbind may run once per binding: the first call nulls target, so a second call throws
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mallImage = null;
        target.mallName = null;
        target.mallTime = null;
        target.mallLocation = null;
        target.mallParentView = null;
    }
}
