/*
 * Binds SortFragment's two sort buttons from its inflated view and clears them again. The
 * constructor looks up each button by id as a TextView. unbind nulls both fields and can run only
 * once; a second call throws IllegalStateException.
 */
package com.zalverio.app.capitastar.sharedmodule.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class SortFragment_ViewBinding implements Unbinder {
    private SortFragment target;

    public SortFragment_ViewBinding(SortFragment target, View source) {
        this.target = target;

        target.mSortBtn1 = Utils.findRequiredViewAsType(source, R.id.sort_btn_1, "field 'mSortBtn1'", TextView.class);
        target.mSortBtn2 = Utils.findRequiredViewAsType(source, R.id.sort_btn_2, "field 'mSortBtn2'", TextView.class);
    }

    @Override
    public void unbind() {
        SortFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSortBtn1 = null;
        target.mSortBtn2 = null;
    }
}
