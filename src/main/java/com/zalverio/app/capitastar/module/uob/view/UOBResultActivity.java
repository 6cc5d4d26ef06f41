/*
 * Shows the final screen of a UNI conversion, picking the icon, text and two buttons from an
 * integer result code in the launching intent's extras. onCreate passes the extras to
 * handleResult. Code 1 builds a success message from a TransactionResult, and codes 2 to 6 show
 * failure texts, two of them with a formatted limit amount. Every branch logs an analytics screen
 * view, and its buttons either finish this activity or go home through navigateToHome. Back
 * presses are ignored.
 */
package com.zalverio.app.capitastar.module.uob.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import base.BaseActivity;
import partner.payload.TransactionResult;

public class UOBResultActivity extends BaseActivity {

    @BindView(R.id.final_screen_view)
    FinalScreenView mFinalScreenView;

    /**
     * Opens HomeActivity with HOME_REFRESH set; with CLEAR_TOP and SINGLE_TOP, a HomeActivity
     * already in the task is reused and the activities above it, this one included, are cleared.
     */
    private void navigateToHome() {
        // This failure-screen tap is logged for every failure outcome, while the success
        // screen's button records only its own success tap.
        if (getIntent().getIntExtra("EXTRA_PROCESSING_RESULT", 0) != 1) {
            trackFailureTap("BackToHomeButton", "Tap on Back to Home Button");
        }
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("HOME_REFRESH", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Reads the result code and runs the matching block; the blocks are separate ifs on distinct
     * values, so at most one runs, and a code outside 1 to 6, or a missing one read as 0, leaves
     * the view unset and logs nothing.
     */
    private void handleResult(Bundle data) {
        int type = data.getInt("EXTRA_PROCESSING_RESULT");
        if (1 == type) {
            // Code 1 needs a serializable TransactionResult under EXTRA_DATA_SUCCESS, since the
            // getters below are called on it directly.
            TransactionResult result = (TransactionResult) data.getSerializable("EXTRA_DATA_SUCCESS");
            JsonObject properties = new JsonObject();
            properties.addProperty("idempotencyKey", String.valueOf(result.getIdempotencyKey()));
            properties.addProperty("ECVAmount", String.valueOf(result.getEcvAmount()));
            properties.addProperty("UNIAmount", String.valueOf(result.getPartnerPointAmount()));
            AnalyticsTracker.trackScreenViewWithData(this, "UNIConversionSuccessfulScreen", "UNI Conversion Successful", properties);
            // Only the success path vibrates the device.
            AppUtils.vibrate(this);
            // The eCV amount goes through its String.valueOf form to the cent-keeping formatter,
            // while UNI points use the formatter that drops cents.
            final String amount = DisplayFormatter.formatAmount(String.valueOf(result.getEcvAmount()), '.');
            final String point = DisplayFormatter.formatAmountWithoutCents(result.getPartnerPointAmount());
            final String date = DateUtils.formatDisplayDateTime(result.getTransactionDateTime());
            // The success screen has an empty title; its message takes the amount, points,
            // formatted date and transaction number in that order.
            mFinalScreenView.setResult(R.drawable.ic_burn_success, "", getString(R.string.uob_result_success, amount, point, date, result.getTransactionNumber()));
            // Convert More only finishes this activity, uncovering the one beneath it, whereas
            // Back to Home clears the stack up to HomeActivity.
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_convert_more), v -> {
                AnalyticsTracker.trackButtonTap(this, "UNIConversionSuccessfulScreen", "ConvertMoreButton", "UNI Conversion Successful", "Tap on Convert More Button");
                finish();
            });
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), v -> {
                AnalyticsTracker.trackButtonTap(this, "UNIConversionSuccessfulScreen", "BackToHomeButton", "UNI Conversion Successful", "Tap on Back to Home Button");
                navigateToHome();
            });
        }
        // Code 4 shows the generic error and is logged with the reason Others.
        if (4 == type) {
            trackFailureReason("Others");
            mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                    getResources().getString(R.string.uob_result_error_title),
                getString(R.string.uob_result_error_generic));
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_return_to_main), v -> {
                trackFailureTap("ReturnToMainButton", "Tap on Return to Main Button");
                finish();
            });
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), v -> {
                navigateToHome();
            });
        }
        // Code 2 embeds the reported limit amount into the exceeded-limit text.
        if (2 == type) {
            trackFailureReason("Exceed eCV Wallet Limit");
            // If the extra is absent, getDouble gives 0.0; String.valueOf turns 25.0 into "25.0"
            // before the amount formatter sees it.
            double exceedValue = data.getDouble("EXTRA_EXCEED_LIMIT_VALUE");
            mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                    getResources().getString(R.string.uob_result_error_title),
                    getString(R.string.uob_result_error_exceeded_wallet_limit,
                            DisplayFormatter.formatAmount(String.valueOf(exceedValue), '.')));
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_return_to_main), v -> {
                trackFailureTap("ReturnToMainButton", "Tap on Return to Main Button");
                finish();
            });
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), v -> {
                navigateToHome();
            });
        }
        if (3 == type) {
            trackFailureReason("Insufficient UNI");
            mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                    getString(R.string.uob_result_error_title),
                    getString(R.string.uob_result_error_insufficient_uni));
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_return_to_main), v -> {
                trackFailureTap("ReturnToMainButton", "Tap on Return to Main Button");
                finish();
            });
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), v -> {
                navigateToHome();
            });
        }
        // Code 6 reads the same EXTRA_EXCEED_LIMIT_VALUE key as code 2 but uses the reach-limit
        // text and its own analytics reason.
        if (6 == type) {
            trackFailureReason("Reach eCV Wallet Limit");
            double exceedValue = data.getDouble("EXTRA_EXCEED_LIMIT_VALUE");
            mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                    getResources().getString(R.string.uob_result_error_title),
                    getString(R.string.uob_result_error_reach_limit, DisplayFormatter.formatAmount(String.valueOf(exceedValue), '.')));
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_return_to_main), v -> {
                trackFailureTap("ReturnToMainButton", "Tap on Return to Main Button");
                finish();
            });
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), v -> {
                navigateToHome();
            });
        }
        // Code 5 is the only failure with its own title string instead of the shared error title.
        if (5 == type) {
            trackFailureReason("Blocked Wallet");
            mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                    getResources().getString(R.string.uob_result_error_block_wallet_tile),
                    getString(R.string.uob_result_error_block_wallet_desc));
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_return_to_main), v -> {
                trackFailureTap("ReturnToMainButton", "Tap on Return to Main Button");
                finish();
            });
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), v -> {
                navigateToHome();
            });
        }
    }

    /**
     * Logs failure-screen taps under one fixed screen key and name, so only the button key and
     * label vary per call.
     */
    private void trackFailureTap(String buttonKey, String buttonName) {
        AnalyticsTracker.trackButtonTap(this, "UNIConversionFailedScreen", buttonKey, "UNI Conversion Failed", buttonName);
    };

    /**
     * Each failure branch calls this once before filling the view, logging a screen view whose
     * error property carries the reason.
     */
    private void trackFailureReason(String reason) {
        JsonObject properties = new JsonObject();
        properties.addProperty("error", reason);
        AnalyticsTracker.trackScreenViewWithData(this, "UNIConversionFailedScreen", "UNI Conversion Failed", properties);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras there is no result code, so the screen closes at once instead of showing
        // an empty result.
        if (getIntent().getExtras() != null) {
            handleResult(getIntent().getExtras());
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Do not handle back event in this screen
    }
}
