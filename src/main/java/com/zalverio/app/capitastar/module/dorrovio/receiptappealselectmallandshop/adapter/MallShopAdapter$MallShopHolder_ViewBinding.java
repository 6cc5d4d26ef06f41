/*
 * Looks up a list row's container, name text and selection icon by resource id inside the given
 * row view and stores them in the holder's fields, and unbind later sets those fields back to
 * null. ButterKnife's Utils throws when a required view is missing or has the wrong class, and
 * unbind throws on a second call because the holder reference is already cleared.
 */
package com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MallShopAdapter$MallShopHolder_ViewBinding implements Unbinder {
    private MallShopAdapter.MallShopHolder holder;

    public MallShopAdapter$MallShopHolder_ViewBinding(MallShopAdapter.MallShopHolder target, View source) {
        this.holder = target;
        target.mContainer = Utils.findRequiredView(source, R.id.mall_shop_ll_container, "field 'mContainer'");
        target.mName = Utils.findRequiredViewAsType(source, R.id.mall_shop_tv_name, "field 'mName'", TextView.class);
        target.mSelectedImage = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mSelectedImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        MallShopAdapter.MallShopHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        target.mContainer = null;
        target.mName = null;
        target.mSelectedImage = null;
    }
}
