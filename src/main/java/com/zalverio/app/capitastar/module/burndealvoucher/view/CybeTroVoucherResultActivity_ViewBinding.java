/*
 * ButterKnife-style binding for the result activity: the constructor looks up the required
 * final-screen view by id in the source view and stores it in the activity's field. unbind clears
 * both references.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;

public class CybeTroVoucherResultActivity_ViewBinding implements Unbinder {
    private CybeTroVoucherResultActivity target;

    public CybeTroVoucherResultActivity_ViewBinding(CybeTroVoucherResultActivity target, View source) {
        this.target = target;
        target.mFinalScreenView = Utils.findRequiredViewAsType(source, R.id.final_screen_view, "field 'mFinalScreenView'", FinalScreenView.class);
    }

    @Override
    public void unbind() {
        CybeTroVoucherResultActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mFinalScreenView = null;
        }
    }
}
