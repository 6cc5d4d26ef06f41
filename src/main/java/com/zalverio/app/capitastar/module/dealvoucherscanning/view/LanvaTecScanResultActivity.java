/*
 * Final screen that shows whether a voucher scan succeeded or failed and offers two follow-up
 * actions. onCreate reads the scan result and voucher model from the intent. showResultScreen then
 * builds one analytics JSON object from the model, logs a screen view and sets up the
 * FinalScreenView with an icon, texts and two buttons. Each button handler logs a tap with that
 * same object before navigating. Failure offers a new code or home, and success offers the deal
 * list or home.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;
import com.zalverio.app.capitastar.module.dealvoucherscanning.model.LanvaTecModel;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.BaseActivity;

public class LanvaTecScanResultActivity extends BaseActivity {

    /**
     * Bound from R.id.final_screen_view by LanvaTecScanResultActivity_ViewBinding;
     * showResultScreen uses it, so binding must already be in place when onCreate calls that
     * method.
     */
    @BindView(R.id.final_screen_view)
    FinalScreenView mFinalScreenView;

    /**
     * 0 means success and 1 means failure; the value stays 0 when the intent has no extras or no
     * "scan result" key, so those cases show the success screen.
     */
    private int scanResult;
    private LanvaTecModel voucherModel;

    private void showResultScreen() {
        JsonObject object = new JsonObject();
        // Without a model the object stays empty, and every event is logged with no properties.
        if (voucherModel != null) {
            String dealType = voucherModel.getDealType();
            String dealTypeParam = AnalyticsTracker.getDealType(this, dealType);
            object.addProperty("dealType", dealTypeParam);

            String valueName = voucherModel.getTitle();
            object.addProperty("valueName", valueName);

            String valueId = voucherModel.getDealID();
            object.addProperty("valueId", valueId);
        }

        // Any value other than 0 or 1 leaves the screen view unconfigured and logs nothing.
        switch (scanResult) {
            case 1/*FAIL*/:
                AnalyticsTracker.trackScreenViewWithData(this, "QRCodeVoucherTransactionFailScreen", "QR Code Voucher Transaction Fail", object);
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.deal_voucher_scan_failed_title), getResources().getString(R.string.deal_voucher_scan_failed_message));

                // The lambdas capture the same JSON object, so button taps report the same
                // properties as the screen view.
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_create_new_code), (View v) -> onCreateNewCodeClicked(object, v));
                mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), (View v) -> onFailBackHomeClicked(object, v));
                break;
            case 0:
                AnalyticsTracker.trackScreenViewWithData(this, "QRCodeVoucherTransactionSuccessfulScreen", "QR Code Voucher Transaction Successful", object);
                // The message argument is "1 x " followed by the title, so a title of Coffee gives
                // "1 x Coffee".
                mFinalScreenView.setResult(R.drawable.ic_burn_success, getResources().getString(R.string.deal_voucher_scan_success_title), getResources().getString(R.string.deal_voucher_scan_success_message_v2, "1 x " + this.voucherModel.getTitle()));

                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_discover_more_rewards), (View v) -> onDiscoverMoreClicked(object, v));
                mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), (View v) -> onBackHomeClicked(object, v));
                break;
        }
    }

    private void onDiscoverMoreClicked(JsonObject object, View v) {
        AnalyticsTracker.trackButtonTapWithData(this, "QRCodeVoucherTransactionSuccessfulScreen", "DiscoverMoreRewardsButton", "QR Code Voucher Transaction Successful", "Tap on Discover More Rewards Button", object);
        goToHomeDealList();
    }

    private void onBackHomeClicked(JsonObject object, View v) {
        AnalyticsTracker.trackButtonTapWithData(this, "QRCodeVoucherTransactionSuccessfulScreen", "BackToHomeButton", "QR Code Voucher Transaction Successful", "Tap on Back to Home Button", object);
        goToHomeWithRefresh();
    }

    private void onCreateNewCodeClicked(JsonObject object, View v) {
        AnalyticsTracker.trackButtonTapWithData(this, "QRCodeVoucherTransactionFailScreen", "CreateNewCodeButton", "QR Code Voucher Transaction Fail", "Tap on Create New Code Button", object);
        createNewCode();
    }

    private void onFailBackHomeClicked(JsonObject object, View v) {
        AnalyticsTracker.trackButtonTapWithData(this, "QRCodeVoucherTransactionFailScreen", "BackToHomeButton", "QR Code Voucher Transaction Fail", "Tap on Back to Home Button", object);
        goToHomeWithRefresh();
    }

    private void createNewCode() {
        Intent intent = new Intent(this, LanvaTecCodeGenerationActivity.class);
        // CLEAR_TOP closes any activities above an existing LanvaTecCodeGenerationActivity in the
        // task, so a new attempt starts from that screen with the same model; finish then removes
        // this result screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (voucherModel != null) {
            intent.putExtra("deal voucher model", voucherModel);
        }
        startActivity(intent);
        finish();
    }

    private void goToHomeWithRefresh() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The two home routes differ only in the extra they set: HOME_REFRESH here, and
        // GO_TO_DEAL_LIST for the discover-more button.
        intent.putExtra("HOME_REFRESH", true);
        startActivity(intent);
    }

    private void goToHomeDealList() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_DEAL_LIST", true);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // Both fields are read before showResultScreen, which depends on them.
        if (getIntent().getExtras() != null) {
            scanResult = getIntent().getExtras().getInt("scan result");
            voucherModel = getIntent().getExtras().getParcelable("deal voucher model");
        }
        showResultScreen();
    }
}
