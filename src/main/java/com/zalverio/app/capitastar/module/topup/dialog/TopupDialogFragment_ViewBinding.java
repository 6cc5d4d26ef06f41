/*
 * Binds the view with id view_pager in the given root to TopupDialogFragment's mViewPager, failing
 * if it is missing or of another type, and clears that field on unbind.
 */
package com.zalverio.app.capitastar.module.topup.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.wcviewpager.WrapContentViewPager;

public class TopupDialogFragment_ViewBinding implements Unbinder {
    private TopupDialogFragment target;

    @UiThread
    public TopupDialogFragment_ViewBinding(TopupDialogFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapContentViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopupDialogFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
