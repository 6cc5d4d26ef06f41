/*
 * Shows the outcome of a voucher burn chosen by the "burn result" extra: 0 is success, 1 is
 * failure. The success screen names the voucher and offers two buttons, both opening HomeActivity
 * with FLAG_ACTIVITY_CLEAR_TOP and a different boolean extra. The failure screen offers one button
 * that returns RESULT_OK, which makes the CarParkActivity that started it close too. Each screen
 * view and button tap is logged.
 */
package com.zalverio.app.capitastar.module.carpark.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;

import app.analytics.AnalyticsTracker;
import app.ui.base.BaseActivity;

public class CarParkResultActivity extends BaseActivity {
    @BindView(R.id.final_screen_view)
    FinalScreenView mFinalScreenView;

    /**
     * Stays 0 when the intent has no extras, and getInt also returns 0 for a missing key, so both
     * cases show the success screen.
     */
    private int burnResult;
    private String voucherTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        if(this.getIntent().getExtras() != null){
            burnResult = getIntent().getExtras().getInt("burn result");
            voucherTitle = getIntent().getExtras().getString("voucher title");
        }
        setupResultScreen();
    }

    private void setupResultScreen() {
        // 0 = burn succeeded, 1 = burn failed; the first argument is a drawable resource id
        switch (burnResult) {
            case 0:
                trackScreenViewSuccess();
                // voucherTitle fills the placeholder in the success description; it is null when
                // the caller did not send it.
                mFinalScreenView.setResult(R.drawable.ic_burn_success,
                        getResources().getString(R.string.car_park_burn_successful_title),
                        getResources().getString(R.string.car_park_burn_successful_des, voucherTitle));
                mFinalScreenView.setFirstButton(
                        getResources().getString(R.string.car_park_button_discover_more_rewards),
                        this::onDiscoverRewardsClick);
                mFinalScreenView.setSecondButton(
                        getResources().getString(R.string.car_park_button_back_to_home),
                        this::onBackToHomeClick);
                break;
            case 1:
                trackScreenViewFailed();
                mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                        getResources().getString(R.string.car_park_burn_failed_title),
                        getResources().getString(R.string.car_park_burn_failed_des));
                mFinalScreenView.setFirstButton(
                        getResources().getString(R.string.car_park_button_back_to_vouchers),
                        this::onBackToVouchersClick);
                break;
        }
    }

    private void onDiscoverRewardsClick(View view) {
        trackSuccessScreenDiscoverButton();
        navigateToDealList();
    }

    private void onBackToHomeClick(View view) {
        trackSuccessScreenBackToHome();
        navigateToHome();
    }

    private void onBackToVouchersClick(View view) {
        trackFailedScreenBackToVouchers();
        finishWithResult();
    }

    private void navigateToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // If a HomeActivity already exists in the task, CLEAR_TOP finishes the activities above it
        // and delivers the intent to that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This extra, set to true, is what separates this path from navigateToDealList, which
        // opens the same activity.
        intent.putExtra("HOME_REFRESH", true);
        startActivity(intent);
    }

    private void finishWithResult() {
        // RESULT_OK reaches CarParkActivity under request code 901, which finishes that screen as
        // well.
        setResult(RESULT_OK);
        finish();
    }

    private void navigateToDealList() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_DEAL_LIST", true);
        startActivity(intent);
    }

    private void trackScreenViewSuccess() {
        AnalyticsTracker.trackScreenViewTitled(
                this,
                "CarParkBurnSuccessScreen",
                "Car Park",
                "View Burn Success Screen");
    }

    private void trackSuccessScreenDiscoverButton() {
        AnalyticsTracker.trackButtonTap(this,
                "CarParkBurnSuccessScreen",
                "CarParkBurnSuccessDiscoverMoreRewardsButton",
                "Car Park",
                "Tap on Burn Success Discover More Rewards Button");
    }

    private void trackSuccessScreenBackToHome() {
        AnalyticsTracker.trackButtonTap(this,
                "CarParkBurnSuccessScreen",
                "CarParkBurnSuccessBackToHomeButton",
                "Car Park",
                "Tap on Burn Success Back To Home Button");
    }

    private void trackScreenViewFailed() {
        AnalyticsTracker.trackScreenViewTitled(
                this,
                "CarParkBurnFailScreen",
                "Car Park",
                "View Burn Fail Screen");
    }

    private void trackFailedScreenBackToVouchers() {
        AnalyticsTracker.trackButtonTap(this,
                "CarParkBurnFailScreen",
                "CarParkBurnFailBackToVouchersButton",
                "Car Park",
                "Tap on Burn Fail Back To Vouchers Button");
    }
}
