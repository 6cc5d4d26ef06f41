/*
 * Shows the outcome of a DBS points conversion on a single FinalScreenView, chosen by an integer
 * result code passed in the launching intent together with the conversion record. onCreate reads
 * both extras and calls showResultScreen. For code 1 it logs a success screen view, vibrates and
 * shows the amounts; codes 2 to 9 each log a failure screen view and show an error message. Every
 * outcome offers two buttons, one back to the partner detail screen and one to home. Each tap is
 * logged with the same parameters as that screen view before navigating.
 */
package com.zalverio.app.capitastar.module.dbsconversion.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import base.BaseActivity;

import app.analytics.AnalyticsTracker;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerDetailActivity;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.google.gson.JsonObject;
import points.ConversionRecord;

public class DBSResultActivity extends BaseActivity {

    /**
     * Must be bound before showResultScreen runs, since every branch there calls methods on it.
     */
    @BindView(R.id.final_screen_view)
    FinalScreenView mFinalScreenView;

    /**
     * Result code from EXTRA_PROCESSING_RESULT; it stays 0 when that extra is absent, and only the
     * values 1 to 9 produce any content in showResultScreen.
     */
    private int processingResult;
    /**
     * Starts as an empty record so its getters can be called when EXTRA_DATA is absent; onCreate
     * replaces it when the extra is present.
     */
    private ConversionRecord conversionData = new ConversionRecord();

    // -- failure analytics helpers --

    private JsonObject buildFailureParams(int result) {
        // Builds the payload for a failure-screen button tap. pointType is added only when the
        // record's label is non-empty, and error comes from errorMessageFor, e.g. result 3 gives
        // error "Insufficient DBS".
        JsonObject params = new JsonObject();
        if (!TextUtils.isEmpty(conversionData.getLabelWithoutSuffix())) {
            params.addProperty("pointType", conversionData.getLabelWithoutSuffix());
        }
        params.addProperty("error", errorMessageFor(result));
        return params;
    }

    /**
     * Holds the same keys as buildFailureParams, inserted in the opposite order, and sends them as
     * the failure screen view. Each failure branch calls it once while drawing the screen.
     */
    private void trackFailure(int result) {
        JsonObject params = new JsonObject();
        params.addProperty("error", errorMessageFor(result));
        if (!TextUtils.isEmpty(conversionData.getLabelWithoutSuffix())) {
            params.addProperty("pointType", conversionData.getLabelWithoutSuffix());
        }
        AnalyticsTracker.trackScreenViewWithData(this, "DBSConversionFailedScreen", "DBS Conversion Failed", params);
    }

    /**
     * Sets HOME_REFRESH to true. CLEAR_TOP with SINGLE_TOP means that an existing HomeActivity on
     * the back stack has everything above it, this screen included, finished, and receives the
     * intent in onNewIntent instead of being recreated.
     */
    private void navigateToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("HOME_REFRESH", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Maps a result code to the error text sent to analytics. Codes without a case, such as 7, 8
     * and 9, all report "Others".
     */
    private String errorMessageFor(int result) {
        if (result == 3)  return "Insufficient DBS";
        if (result == 2)  return "Exceed eCV Wallet Limit";
        if (result == 6)  return "Reach eCV Wallet Limit";
        if (result == 5)  return "Blocked Wallet";
        if (result == 4)  return "DBS generic";
        return "Others";
    }

    // -- result rendering --

    private void showResultScreen() {
        // Each branch tests processingResult on its own. Since a code can match only one test,
        // exactly one branch runs for codes 1 to 9 and none for any other value.
        if (processingResult == 1) {
            JsonObject successParams = new JsonObject();
            // The success params are built once and captured by both button lambdas, so the screen
            // view and both tap events report the same idempotency key, amounts and point type.
            successParams.addProperty("idempotencyKey", String.valueOf(conversionData.getIdempotencyKey()));
            successParams.addProperty("ECVAmount", DisplayFormatter.formatAmount(String.valueOf(conversionData.getEcvAmount()), '.'));
            successParams.addProperty("pointAmount", DisplayFormatter.formatPoints(conversionData.getPartnerPointAmount(), conversionData.getConvertTypeLabel()));
            successParams.addProperty("pointType", conversionData.getLabelWithoutSuffix());

            AnalyticsTracker.trackScreenViewWithData(this, "DBSConversionSuccessfulScreen", "DBS Conversion Successful", successParams);
            AppUtils.vibrate(this);

            // The eCV amount is formatted the same way as in the analytics payload above, so the
            // screen and the event show the same text.
            String ecvText = DisplayFormatter.formatAmount(String.valueOf(conversionData.getEcvAmount()), '.');
            // A type label equal to "DBS Points", ignoring case, shows the point amount without
            // cents; any other label keeps the cents formatting used for the eCV amount.
            String pointText = conversionData.getConvertTypeLabel().equalsIgnoreCase("DBS Points")
                    ? DisplayFormatter.formatAmountWithoutCents(conversionData.getPartnerPointAmount())
                    : DisplayFormatter.formatAmount(String.valueOf(conversionData.getPartnerPointAmount()), '.');
            String datetimeText = DateUtils.formatDisplayDateTime(conversionData.getTransactionDateTime());

            // The success message fills dbs_result_success with the eCV amount, point amount,
            // transaction time, transaction number and type label, in that order; the title is
            // left empty.
            mFinalScreenView.setResult(R.drawable.ic_burn_success, "",
                    getString(R.string.dbs_result_success, ecvText, pointText, datetimeText,
                            conversionData.getTransactionNumber(), conversionData.getConvertTypeLabel()));
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_convert_more),
                    v -> onConvertMoreClicked(successParams, v));
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home),
                    v -> onBackToHomeClicked(successParams, v));
        }

        // Each failure branch follows one pattern: log the failure screen view, show the fail icon
        // with a title and message, then bind the return and home buttons to handlers that log a
        // tap for the same code.
        if (processingResult == 5) {
            trackFailure(5);
            mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.dbs_result_error_block_wallet_tile),
                    getString(R.string.dbs_result_error_block_wallet_desc));
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_return_to_main),
                    DBSResultActivity.this::onBlockWalletReturnClicked);
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home),
                    DBSResultActivity.this::onBlockWalletHomeClicked);
        }

        if (processingResult == 6) {
            trackFailure(6);
            // The reach-limit message shows the exchange rate threshold read from AppConfigHelper,
            // formatted as an amount.
            double dailyLimit = AppConfigHelper.getExchangeRateThreshold(this);
            mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.dbs_result_error_title),
                    getString(R.string.dbs_result_error_reach_limit, DisplayFormatter.formatAmount(String.valueOf(dailyLimit), '.')));
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_return_to_main),
                    DBSResultActivity.this::onReachLimitReturnClicked);
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home),
                    DBSResultActivity.this::onReachLimitHomeClicked);
        }

        if (processingResult == 2) {
            trackFailure(2);
            // The exceed-limit message uses the same configured threshold as code 6, followed by
            // the conversion's type label.
            double walletLimit = AppConfigHelper.getExchangeRateThreshold(this);
            String walletMsg = getString(R.string.dbs_result_error_dbs_exceeded_wallet_limit,
                    DisplayFormatter.formatAmount(String.valueOf(walletLimit), '.'), conversionData.getConvertTypeLabel());
            mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.dbs_result_error_title), walletMsg);
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_return_to_main),
                    DBSResultActivity.this::onExceedLimitReturnClicked);
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home),
                    DBSResultActivity.this::onExceedLimitHomeClicked);
        }

        if (processingResult == 7) {
            trackFailure(7);
            // The message fills dbs_result_error_blocked_card with the type label. Its buttons log
            // taps under code 7, which errorMessageFor reports as "Others".
            String restrictedMsg = getString(R.string.dbs_result_error_blocked_card, conversionData.getConvertTypeLabel());
            mFinalScreenView.setResult(R.drawable.ic_burn_fail, getString(R.string.dbs_result_error_title), restrictedMsg);
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_return_to_main),
                    DBSResultActivity.this::onCardRestrictedReturnClicked);
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home),
                    DBSResultActivity.this::onCardRestrictedHomeClicked);
        }

        if (processingResult == 3) {
            trackFailure(3);
            // The insufficient-balance message names the conversion's type label so the user sees
            // which points ran short.
            String insufficientMsg = getString(R.string.dbs_result_error_insufficient, conversionData.getConvertTypeLabel());
            mFinalScreenView.setResult(R.drawable.ic_burn_fail, getString(R.string.dbs_result_error_title), insufficientMsg);
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_return_to_main),
                    DBSResultActivity.this::onInsufficientReturnClicked);
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home),
                    DBSResultActivity.this::onInsufficientHomeClicked);
        }

        if (processingResult == 8) {
            trackFailure(8);
            String blockedCardMsg = getString(R.string.dbs_result_error_blocked_card, conversionData.getConvertTypeLabel());
            mFinalScreenView.setResult(R.drawable.ic_burn_fail, getString(R.string.dbs_result_error_title), blockedCardMsg);
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_return_to_main),
                    DBSResultActivity.this::onCardBlockedReturnClicked);
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home),
                    DBSResultActivity.this::onCardBlockedHomeClicked);
        }

        if (processingResult == 4) {
            trackFailure(4);
            // The generic failure (code 4) and the reward-scheme failure (code 9) show fixed
            // messages that use no record data.
            mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.dbs_result_error_title),
                    getString(R.string.dbs_result_error_generic));
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_return_to_main),
                    DBSResultActivity.this::onGenericErrorReturnClicked);
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home),
                    DBSResultActivity.this::onGenericErrorHomeClicked);
        }

        if (processingResult == 9) {
            trackFailure(9);
            mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.dbs_result_error_title),
                    getString(R.string.dbs_result_error_reward_scheme));
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_return_to_main),
                    DBSResultActivity.this::onRewardSchemeReturnClicked);
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home),
                    DBSResultActivity.this::onRewardSchemeHomeClicked);
        }
    }

    // -- user action handlers --

    private void onConvertMoreClicked(JsonObject successParams, View v) {
        // Logs the tap on the success screen with the captured success params, then returns to
        // partner detail. The clicked view is not used.
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionSuccessfulScreen", "ConvertMoreButton",
                "DBS Conversion Successful", "Tap on Convert More Button", successParams);
        navigateToPartnerDetail();
    }

    private void onBackToHomeClicked(JsonObject successParams, View v) {
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionSuccessfulScreen", "BackToHomeButton",
                "DBS Conversion Successful", "Tap on Back to Home Button", successParams);
        navigateToHome();
    }

    private void onInsufficientReturnClicked(View v) {
        // Each failure handler rebuilds the params for its own code rather than reusing the
        // screen-view object, logs the tap with its button name, then navigates. Return buttons go
        // to partner detail and home buttons go to home.
        JsonObject params = buildFailureParams(3);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "ReturnToMainButton",
                "DBS Conversion Failed", "Tap on Return to Main Button", params);
        navigateToPartnerDetail();
    }

    private void onInsufficientHomeClicked(View v) {
        JsonObject params = buildFailureParams(3);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "BackToHomeButton",
                "DBS Conversion Failed", "Tap on Back to Home Button", params);
        navigateToHome();
    }

    private void onCardBlockedReturnClicked(View v) {
        // Code 8 reports error "Others" because errorMessageFor has no case for it.
        JsonObject params = buildFailureParams(8);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "ReturnToMainButton",
                "DBS Conversion Failed", "Tap on Return to Main Button", params);
        navigateToPartnerDetail();
    }

    private void onCardBlockedHomeClicked(View v) {
        JsonObject params = buildFailureParams(8);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "BackToHomeButton",
                "DBS Conversion Failed", "Tap on Back to Home Button", params);
        navigateToHome();
    }

    private void onGenericErrorReturnClicked(View v) {
        // Code 4 reports error "DBS generic".
        JsonObject params = buildFailureParams(4);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "ReturnToMainButton",
                "DBS Conversion Failed", "Tap on Return to Main Button", params);
        navigateToPartnerDetail();
    }

    private void onGenericErrorHomeClicked(View v) {
        JsonObject params = buildFailureParams(4);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "BackToHomeButton",
                "DBS Conversion Failed", "Tap on Back to Home Button", params);
        navigateToHome();
    }

    private void onRewardSchemeReturnClicked(View v) {
        JsonObject params = buildFailureParams(9);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "ReturnToMainButton",
                "DBS Conversion Failed", "Tap on Return to Main Button", params);
        navigateToPartnerDetail();
    }

    private void onRewardSchemeHomeClicked(View v) {
        JsonObject params = buildFailureParams(9);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "BackToHomeButton",
                "DBS Conversion Failed", "Tap on Back to Home Button", params);
        navigateToHome();
    }

    private void onBlockWalletReturnClicked(View v) {
        // Code 5 reports error "Blocked Wallet".
        JsonObject params = buildFailureParams(5);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "ReturnToMainButton",
                "DBS Conversion Failed", "Tap on Return to Main Button", params);
        navigateToPartnerDetail();
    }

    private void onBlockWalletHomeClicked(View v) {
        JsonObject params = buildFailureParams(5);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "BackToHomeButton",
                "DBS Conversion Failed", "Tap on Back to Home Button", params);
        navigateToHome();
    }

    private void onReachLimitReturnClicked(View v) {
        // Code 6 reports error "Reach eCV Wallet Limit".
        JsonObject params = buildFailureParams(6);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "ReturnToMainButton",
                "DBS Conversion Failed", "Tap on Return to Main Button", params);
        navigateToPartnerDetail();
    }

    private void onReachLimitHomeClicked(View v) {
        JsonObject params = buildFailureParams(6);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "BackToHomeButton",
                "DBS Conversion Failed", "Tap on Back to Home Button", params);
        navigateToHome();
    }

    private void onExceedLimitReturnClicked(View v) {
        // Code 2 reports error "Exceed eCV Wallet Limit".
        JsonObject params = buildFailureParams(2);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "ReturnToMainButton",
                "DBS Conversion Failed", "Tap on Return to Main Button", params);
        navigateToPartnerDetail();
    }

    private void onExceedLimitHomeClicked(View v) {
        JsonObject params = buildFailureParams(2);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "BackToHomeButton",
                "DBS Conversion Failed", "Tap on Back to Home Button", params);
        navigateToHome();
    }

    private void onCardRestrictedReturnClicked(View v) {
        JsonObject params = buildFailureParams(7);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "ReturnToMainButton",
                "DBS Conversion Failed", "Tap on Return to Main Button", params);
        navigateToPartnerDetail();
    }

    private void onCardRestrictedHomeClicked(View v) {
        JsonObject params = buildFailureParams(7);
        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen", "BackToHomeButton",
                "DBS Conversion Failed", "Tap on Back to Home Button", params);
        navigateToHome();
    }

    /**
     * Uses the same flags as navigateToHome but no extra. An existing OurPartnerDetailActivity on
     * the back stack comes forward with this screen cleared above it; otherwise a new one starts
     * on top of this screen.
     */
    private void navigateToPartnerDetail() {
        Intent intent = new Intent(this, OurPartnerDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extras there is nothing to show, so the activity closes without rendering.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (getIntent().hasExtra("EXTRA_DATA")) {
                conversionData = (ConversionRecord) getIntent().getSerializableExtra("EXTRA_DATA");
            }
            if (getIntent().hasExtra("EXTRA_PROCESSING_RESULT")) {
                // Because hasExtra already confirmed the key, the default 0 applies only if the
                // stored value is not an int.
                processingResult = getIntent().getIntExtra("EXTRA_PROCESSING_RESULT", 0);
            }
            // Rendering runs whenever any extras exist, even if neither key is present. In that
            // case processingResult is 0 and no branch draws anything.
            showResultScreen();
        } else {
            finish();
        }
    }
}
