/*
 * Looks up CampaignResultActivity's FinalScreenView and stores it in the activity's field when
 * constructed; unbind nulls it again.
 */
package com.zalverio.app.capitastar.module.campaigndetail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;

public class CampaignResultActivity_ViewBinding implements Unbinder {
    private CampaignResultActivity target;

    public CampaignResultActivity_ViewBinding(CampaignResultActivity target, View source) {
        this.target = target;
        // Throws if the layout lacks final_screen_view or that view is not a FinalScreenView.
        target.mFinalScreenView = Utils.findRequiredViewAsType(source, R.id.final_screen_view, "field 'mFinalScreenView'", FinalScreenView.class);
    }

    @Override
    public void unbind() {
        CampaignResultActivity target = this.target;
        // The first unbind clears target, so a repeated call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mFinalScreenView = null;
        }
    }
}
