/*
 * Connects DealRedemptionResultActivity to its FinalScreenView: the constructor looks up
 * final_screen_view in the source view and stores it in mFinalScreenView, and unbind nulls that
 * field and drops the activity reference.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;

public class DealRedemptionResultActivity_ViewBinding implements Unbinder {
    private DealRedemptionResultActivity target;

    public DealRedemptionResultActivity_ViewBinding(DealRedemptionResultActivity target, View source) {
        this.target = target;

        target.mFinalScreenView = Utils.findRequiredViewAsType(source, R.id.final_screen_view, "field 'mFinalScreenView'", FinalScreenView.class);
    }

    @Override
    public void unbind() {
        DealRedemptionResultActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFinalScreenView = null;
    }
}
