/*
 * Shows the failure screen for a ministamp campaign redemption, driven entirely by intent extras.
 * onCreate finishes at once when there are no extras. handleProcessingResult reads a result code
 * and campaign name, and only result 1 is rendered: it logs an error screen view and offers a
 * go-back button. The campaign name is kept in a field so both analytics calls can tag their data
 * with it. System back is swallowed, so the button is the screen's way out.
 */
package com.zalverio.app.capitastar.module.campaigndetail.view;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import base.BaseActivity;

public class CampaignResultActivity extends BaseActivity {

    @BindView(R.id.final_screen_view)
    FinalScreenView mFinalScreenView;
    private String campaignName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            handleProcessingResult(getIntent().getExtras());
        } else {
            finish();
        }
    }

    private void handleProcessingResult(Bundle extras) {
        // getInt returns 0 when the key is absent, so a missing result takes the finish branch,
        // like any value other than 1.
        int result = extras.getInt("EXTRA_PROCESSING_RESULT");
        campaignName = extras.getString("EXTRA_CAMPAIGN_NAME");
        if (1 == result) {
            String errorMsg = extras.getString("EXTRA_ERROR_MSG");
            // The screen view is logged before the views are filled. errorMsg comes straight from
            // the extras and may be null if the caller left it out.
            trackErrorEvent(errorMsg);
            mFinalScreenView.setResult(
                    R.drawable.ic_burn_fail,
                    getResources().getString(R.string.campaign_redeem_mini_stamp_error_title),
                    getString(R.string.campaign_redeem_mini_stamp_error_desc)
            );
            mFinalScreenView.setFirstButton(
                    getResources().getString(R.string.action_go_back),
                    view -> onBackButtonClicked(view)
            );
        } else {
            finish();
        }
    }

    private void onBackButtonClicked(View view) {
        // Tracking happens before finish so the tap event still carries the stored campaign name.
        trackBackButtonTap("GoBackButton", "Tap on Back Button");
        finish();
    }

    private void trackBackButtonTap(String buttonName, String buttonText) {
        JsonObject panel = new JsonObject();
        panel.addProperty("campaignName", campaignName);
        AnalyticsTracker.trackButtonTapWithData(
                this,
                "CampaignRedemptionMinistampFailedScreen",
                buttonName,
                "Campaign Redemption Ministamp Failed",
                buttonText,
                panel);
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen.
    }

    private void trackErrorEvent(String errorMsg) {
        JsonObject data = new JsonObject();
        data.addProperty("error", errorMsg);
        data.addProperty("campaignName", campaignName);
        AnalyticsTracker.trackScreenViewWithData(
                this,
                "CampaignRedemptionMinistampFailedScreen",
                "Campaign Redemption Ministamp Failed",
                data
        );
    }
}
