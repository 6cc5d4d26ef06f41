/*
 * Shows the outcome of a deal redemption on a single FinalScreenView. onCreate reads the deal,
 * result code, voucher value, quantity and limit error from intent extras, then showResultState
 * picks the icon, title, message and one or two buttons by result code. Success codes 0 to 4 log a
 * success screen view; failure codes 5 to 14 log an unsuccessful one. Each button handler then
 * logs a tap, except the two View balance handlers, and either finishes with RESULT_OK, echoes the
 * result code back to the caller, or opens HomeActivity with extras choosing the deal list or
 * voucher screens. The Discover more handlers store review-popup data before opening home.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.module.dealdetail.model.Deal;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.analytics.AnalyticsTracker;
import auth.AuthManager;
import base.BaseActivity;

/**
 * Most buttons finish back to the caller with RESULT_OK, so the caller can tell outcomes apart
 * only through the echoed result code extra.
 */
@Instrumented
public class DealRedemptionResultActivity extends BaseActivity {

    /**
     * Filled by DealRedemptionResultActivity_ViewBinding; every state in showResultState draws
     * into this one view.
     */
    @BindView(R.id.final_screen_view)
    FinalScreenView mFinalScreenView;

    /**
     * Stays empty when the intent has no extras; it is formatted into every success message.
     */
    private String dealName = "";

    /**
     * Read from the "deal redemption model" extra; the analytics builders and enableReviewPopup
     * read its fields.
     */
    private Deal redemptionModel;

    /**
     * Selects the state in showResultState and is echoed back by returnResultCode. Bundle.getInt
     * gives 0 when the extra is absent, which selects the e-coupon success state.
     */
    private int resultCode;

    /**
     * Only reported to analytics, and only when above 0.
     */
    private int voucherValue;

    /**
     * Formatted into the lucky draw and eCapitaVoucher messages and reported to analytics when
     * above 0.
     */
    private int quantity;

    /**
     * Read only for result code 6 to choose the limit message; null when the extra is absent.
     */
    private ErrorResponse redemptionLimitType;

    /**
     * Does not finish this activity itself; CLEAR_TOP removes activities above an existing
     * HomeActivity in the task.
     */
    private void goHomeToDranoTo() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_E_CAPITAR_VOUCHER", true);
        startActivity(intent);
    }

    /**
     * Same as goHomeToDranoTo, plus the extra that also opens the use-voucher flow.
     */
    private void goHomeToDranoToUse() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_E_CAPITAR_VOUCHER", true);
        intent.putExtra("GO_TO_USE_ECAPITA_VOUCHER", true);
        startActivity(intent);
    }

    /**
     * Stores the deal as JSON in temp data under "ENABLE_REVIEW_POPUP", and only when
     * AppUtils.isReviewPopupDue() is true. Callers run this before goHomeToDealList so the entry
     * exists when home is shown.
     */
    private void enableReviewPopup() {
        if (AppUtils.isReviewPopupDue()) {
            // serialize model
            Gson gson = new Gson();
            // The whole Deal is serialized with default Gson settings, so a reader of
            // ENABLE_REVIEW_POPUP must parse the string back as a Deal to use it.
            String json = GsonInstrumentation.toJson(gson, redemptionModel);
            AuthManager.getInstance().getTempData().put("ENABLE_REVIEW_POPUP", json);
        }
    }

    /**
     * Sets both GO_TO_DEAL_LIST and TRIGGER_BALANCE_API; like the voucher routes, it leaves
     * finishing this screen to CLEAR_TOP.
     */
    private void goHomeToDealList() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_DEAL_LIST", true);
        intent.putExtra("TRIGGER_BALANCE_API", true);
        startActivity(intent);
    }

    /**
     * Used by result codes 0 to 4; unlike the unsuccessful variant, it also logs a Braze screen
     * view.
     */
    private void trackSuccessfulScreenView() {
        AnalyticsTracker.trackScreenViewWithSuffix(
                this,
                "CheckOutSuccessfulScreen",
                "Check Out",
                buildSuccessAnalyticsProperties(),
                "View Successful Screen"
        );
        BrazeLogger.logScreenView(this, "eDealRedemptionSuccessScreen", "eDealRedemptionSuccessScreen", "eDeal Redemption Success Screen");
    }

    /**
     * Used by result codes 5 to 14; Braze is not notified for failures.
     */
    private void trackUnsuccessfulScreenView() {
        AnalyticsTracker.trackScreenViewWithSuffix(
                this,
                "CheckOutUnsuccessfulScreen",
                "Check Out",
                buildUnsuccessAnalyticsProperties(),
                "View Unsuccessful Screen"
        );
    }

    /**
     * Shared by every Use now handler and by the lucky draw View now handler, so that tap is
     * reported under the Use Now button name.
     */
    private void trackUseNowTap() {
        AnalyticsTracker.trackButtonTapWithData(
                this,
                "CheckOutSuccessfulScreen",
                "CheckOutSuccessfulUseNowButton",
                "Check Out",
                "Tap on Successful Use Now Button",
                buildSuccessAnalyticsProperties()
        );
    }

    /**
     * Shared by the four Discover more handlers, one for each success state that shows the button.
     */
    private void trackDiscoverMoreRewardsTap() {
        AnalyticsTracker.trackButtonTapWithData(
                this,
                "CheckOutSuccessfulScreen",
                "DiscoverMoreRewardsButton",
                "Check Out",
                "Tap on Successful Discover More Rewards Button",
                buildSuccessAnalyticsProperties()
        );
    }

    /**
     * Shared by the Go back handlers of all failure states; View balance taps are not tracked at
     * all.
     */
    private void trackUnsuccessfulBackTap() {
        AnalyticsTracker.trackButtonTapWithData(
                this,
                "CheckOutUnsuccessfulScreen",
                "CheckOutUnsuccessfulBackButton",
                "Check Out",
                "Tap on Unsuccessful Back Button",
                buildUnsuccessAnalyticsProperties()
        );
    }

    /**
     * Needs redemptionModel to be set. The two optional keys appear only when positive: quantity 2
     * and voucherValue 0 add "quantity" but no "voucherValue".
     */
    private JsonObject buildSuccessAnalyticsProperties() {
        JsonObject properties = new JsonObject();
        properties.addProperty("dealType", AnalyticsTracker.getDealType(this, redemptionModel.getDealType()));
        properties.addProperty("valueName", redemptionModel.getTitle());
        properties.addProperty("valueId", redemptionModel.getDealId());
        properties.addProperty("dealPoint", redemptionModel.getPointsNeeded());
        properties.addProperty("stockBalance", redemptionModel.getStockBalance());

        if (quantity > 0) {
            properties.addProperty("quantity", quantity);
        }

        if (voucherValue > 0) {
            properties.addProperty("voucherValue", voucherValue);
        }

        return properties;
    }

    /**
     * Sends only deal type, title and id; points and stock balance go only with success events.
     */
    private JsonObject buildUnsuccessAnalyticsProperties() {
        JsonObject properties = new JsonObject();
        properties.addProperty("dealType", AnalyticsTracker.getDealType(this, redemptionModel != null ? redemptionModel.getDealType() : ""));
        properties.addProperty("valueName", redemptionModel.getTitle());
        properties.addProperty("valueId", redemptionModel.getDealId());

        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras, every field keeps its default and showResultState still runs, with
        // result code 0.
        if (getIntent().getExtras() != null) {
            redemptionModel = (Deal) getIntent().getExtras().getSerializable("deal redemption model");
            dealName = redemptionModel.getTitle();
            resultCode = getIntent().getExtras().getInt("deal redemption result code");
            voucherValue = getIntent().getExtras().getInt("deal voucher value");
            quantity = getIntent().getExtras().getInt("deal redemption quantity");
            // Read in case 6; when it is absent, the generic limit message is used.
            redemptionLimitType = (ErrorResponse) getIntent().getExtras().getSerializable("deal redemption limit type");

        }
        // Runs on every onCreate, so a recreated activity logs its screen view again.
        showResultState();
    }

    /**
     * Finishes without setResult, so the caller receives Android's default RESULT_CANCELED; only
     * the wallet-blocked Go back uses it.
     */
    private void closeScreen() {
        finish();
    }

    /**
     * Same effect as closeWithSuccess: RESULT_OK with no data; only lucky draw View now uses it.
     */
    private void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    // the ic_burn_success icon marks a successful redemption, ic_burn_fail a failed one
    private void showResultState() {
        // Success codes 0 to 4 get the success icon and two buttons. Failure codes 5 to 14 get the
        // fail icon and a Go back button, with View balance added first for 10 and 13. Any other
        // code matches no case, so nothing is tracked and nothing is set on the view.
        switch (resultCode) {
            case 0: // e-coupon redeemed
                trackSuccessfulScreenView();
                mFinalScreenView.setResult(R.drawable.ic_burn_success, getResources().getString(R.string.deal_redeem_successful_title), getResources().getString(R.string.deal_redeem_ecoupon_successful_message, dealName));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.deal_redeem_result_button_use_now), this::onUseNowClicked);
                mFinalScreenView.setSecondButton(getResources().getString(R.string.deal_redeem_result_button_discover_more_rewards), this::onDiscoverMoreClicked);
                break;
            case 1: // car park deal redeemed
                trackSuccessfulScreenView();
                mFinalScreenView.setResult(R.drawable.ic_burn_success, getResources().getString(R.string.deal_redeem_successful_title), getResources().getString(R.string.deal_redeem_carpark_successful_message, dealName));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.deal_redeem_result_button_use_now), this::onUseNowCarparkClicked);
                mFinalScreenView.setSecondButton(getResources().getString(R.string.deal_redeem_result_button_discover_more_rewards), this::onDiscoverMoreCarparkClicked);
                break;
            case 2: // lucky draw redeemed
                trackSuccessfulScreenView();
                // quantity fills the format string before dealName; a quantity of 0 is shown as
                // is.
                mFinalScreenView.setResult(R.drawable.ic_burn_success, getResources().getString(R.string.deal_redeem_successful_title), getResources().getString(R.string.deal_redeem_lucky_draw_successful_message, quantity, dealName));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.deal_redeem_result_button_view_now), this::onViewNowClicked);
                mFinalScreenView.setSecondButton(getResources().getString(R.string.deal_redeem_result_button_discover_more_rewards), this::onDiscoverMoreLuckyDrawClicked);
                break;
            case 3: // eCapitaVoucher redeemed
                trackSuccessfulScreenView();
                // Runs before the message is built, each time this state is shown, including after
                // recreation.
                VoucherBalanceUtils.acceptTermsAndConditions(this, "Redeem");
                mFinalScreenView.setResult(R.drawable.ic_burn_success, getResources().getString(R.string.deal_redeem_successful_title), getResources().getString(R.string.deal_redeem_ecapitavoucher_successful_message, quantity, dealName));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.deal_redeem_result_button_use_now), this::onUseNowVoucherClicked);
                mFinalScreenView.setSecondButton(getResources().getString(R.string.deal_redeem_result_button_discover_more_rewards), this::onDiscoverMoreVoucherClicked);
                break;
            case 4: // grouped deal redeemed
                trackSuccessfulScreenView();
                mFinalScreenView.setResult(R.drawable.ic_burn_success, getResources().getString(R.string.deal_redeem_successful_title), getResources().getString(R.string.deal_redeem_grouped_deal_successful_message, dealName));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.deal_redeem_result_button_use_now), this::onUseNowGroupedDealClicked);
                mFinalScreenView.setSecondButton(getResources().getString(R.string.deal_redeem_result_button_discover_more_rewards), this::onDiscoverMoreGroupedDealClicked);
                break;
            case 5: // backend failure
                trackUnsuccessfulScreenView();
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.deal_redeem_backend_failed_title), getResources().getString(R.string.deal_redeem_backend_failed_message));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_go_back), this::onBackBackendFailedClicked);
                break;
            case 6: // redemption limit reached
                trackUnsuccessfulScreenView();
                // A non-empty server message wins. Otherwise, the error code picks one of three
                // specific strings. Otherwise, the generic message stays. For example, an empty
                // message with code 121546 shows the period message, while any unmatched code
                // keeps the generic one.
                String message = getResources().getString(R.string.deal_redeem_reach_redemption_limit_message);
                if (redemptionLimitType != null) {
                    if (!TextUtils.isEmpty(redemptionLimitType.getMessage())) {
                        message = redemptionLimitType.getMessage();
                    } else {
                        // The error code is compared as text, so it is turned into a String first.
                        String errorCode = String.valueOf(redemptionLimitType.getErrorCode());
                        if ("121545".equalsIgnoreCase(errorCode)) {
                            message = getResources().getString(R.string.deal_redeem_reach_redemption_limit_type_daily_message);
                        } else if ("121546".equalsIgnoreCase(errorCode)) {
                            message = getResources().getString(R.string.deal_redeem_reach_redemption_limit_type_period_message);
                        } else if ("121547".equalsIgnoreCase(errorCode)) {
                            message = getResources().getString(R.string.deal_redeem_reach_redemption_limit_type_period_active_message);
                        }
                    }
                }
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.deal_redeem_reach_redemption_limit_title), message);
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_go_back), this::onBackLimitClicked);
                break;
            case 7: // timed out
                trackUnsuccessfulScreenView();
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.deal_redeem_timed_out_title), getResources().getString(R.string.deal_redeem_timed_out_message));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_go_back), this::onBackTimedOutClicked);
                break;
            case 8: // exclusive member deal
                trackUnsuccessfulScreenView();
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.deal_redeem_for_exclusive_member_title), getResources().getString(R.string.deal_redeem_for_exclusive_member_message));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_go_back), this::onBackExclusiveMemberClicked);
                break;
            case 9: // no STAR redemption
                trackUnsuccessfulScreenView();
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.deal_redeem_no_star_redemption_title), getResources().getString(R.string.deal_redeem_no_star_redemption_message));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_go_back), this::onBackNoStarClicked);
                break;
            case 10: // eCapitaVoucher limit reached
                // The threshold comes from app config; String.valueOf turns a double such as 500.0
                // into "500.0" before DisplayFormatter.formatAmount receives it with '.' as its
                // second argument.
                double ecvLimit = AppConfigHelper.getExchangeRateThreshold(this);
                trackUnsuccessfulScreenView();
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.deal_redeem_reach_ecv_limit_title), getString(R.string.deal_redeem_reach_ecv_limit_message, DisplayFormatter.formatAmount(String.valueOf(ecvLimit), '.')));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.deal_redeem_result_button_view_balance), this::onViewBalanceEcvClicked);
                mFinalScreenView.setSecondButton(getResources().getString(R.string.action_go_back), this::onBackEcvLimitClicked);
                break;
            case 11: // wallet blocked
                trackUnsuccessfulScreenView();
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.deal_redeem_wallet_blocked_title), getResources().getString(R.string.deal_redeem_wallet_blocked_message));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_go_back), this::onBackWalletBlockedClicked);
                break;
            case 12: // out of stock
                trackUnsuccessfulScreenView();
                // Out of stock here and deal ended in case 14 reuse the redemption-limit title
                // with their own messages.
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.deal_redeem_reach_redemption_limit_title), getResources().getString(R.string.deal_redeem_failed_message_out_of_stock));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_go_back), this::onBackOutOfStockClicked);
                break;
            case 13: // insufficient balance
                trackUnsuccessfulScreenView();
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.deal_redeem_failed_insufficient_balance_title), getResources().getString(R.string.deal_redeem_failed_message_insufficient_balance));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.deal_redeem_result_button_view_balance), this::onViewBalanceInsufficientClicked);
                mFinalScreenView.setSecondButton(getResources().getString(R.string.action_go_back), this::onBackInsufficientClicked);
                break;
            case 14: // deal ended
                trackUnsuccessfulScreenView();
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.deal_redeem_reach_redemption_limit_title), getResources().getString(R.string.deal_redeem_failed_message_deal_end));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_go_back), this::onBackDealEndClicked);
                break;
        }
    }

    /**
     * E-coupon Use now returns RESULT_OK with no data, so the caller sees success without a code.
     */
    private void onUseNowClicked(View view) {
        trackUseNowTap();
        closeWithSuccess();
    }

    private void onDiscoverMoreClicked(View view) {
        trackDiscoverMoreRewardsTap();
        enableReviewPopup();
        goHomeToDealList();
    }

    private void onBackOutOfStockClicked(View view) {
        trackUnsuccessfulBackTap();
        returnResultCode();
    }

    /**
     * Not tracked; home opens on the voucher screen while this activity stays unless CLEAR_TOP
     * removes it.
     */
    private void onViewBalanceInsufficientClicked(View view) {
        goHomeToDranoTo();
    }

    private void onBackInsufficientClicked(View view) {
        trackUnsuccessfulBackTap();
        returnResultCode();
    }

    private void onBackDealEndClicked(View view) {
        trackUnsuccessfulBackTap();
        returnResultCode();
    }

    private void onViewNowClicked(View view) {
        trackUseNowTap();
        finishWithSuccess();
    }

    private void onDiscoverMoreLuckyDrawClicked(View view) {
        trackDiscoverMoreRewardsTap();
        enableReviewPopup();
        goHomeToDealList();
    }

    /**
     * Unlike the other Use now buttons, this one goes home to the use-voucher flow instead of
     * finishing back to the caller.
     */
    private void onUseNowVoucherClicked(View view) {
        trackUseNowTap();
        goHomeToDranoToUse();
    }

    private void onDiscoverMoreVoucherClicked(View view) {
        trackDiscoverMoreRewardsTap();
        enableReviewPopup();
        goHomeToDealList();
    }

    private void onUseNowGroupedDealClicked(View view) {
        trackUseNowTap();
        closeWithSuccess();
    }

    private void onDiscoverMoreGroupedDealClicked(View view) {
        trackDiscoverMoreRewardsTap();
        enableReviewPopup();
        goHomeToDealList();
    }

    private void onBackBackendFailedClicked(View view) {
        trackUnsuccessfulBackTap();
        returnResultCode();
    }

    private void onBackLimitClicked(View view) {
        trackUnsuccessfulBackTap();
        returnResultCode();
    }

    private void onBackTimedOutClicked(View view) {
        trackUnsuccessfulBackTap();
        returnResultCode();
    }

    private void onBackExclusiveMemberClicked(View view) {
        trackUnsuccessfulBackTap();
        returnResultCode();
    }

    private void onBackNoStarClicked(View view) {
        trackUnsuccessfulBackTap();
        returnResultCode();
    }

    private void onViewBalanceEcvClicked(View view) {
        goHomeToDranoTo();
    }

    private void onUseNowCarparkClicked(View view) {
        trackUseNowTap();
        closeWithSuccess();
    }

    private void onBackEcvLimitClicked(View view) {
        trackUnsuccessfulBackTap();
        returnResultCode();
    }

    /**
     * Unlike every other Go back, this one does not echo the result code back to the caller.
     */
    private void onBackWalletBlockedClicked(View view) {
        trackUnsuccessfulBackTap();
        closeScreen();
    }

    private void onDiscoverMoreCarparkClicked(View view) {
        trackDiscoverMoreRewardsTap();
        enableReviewPopup();
        goHomeToDealList();
    }

    /**
     * Echoes resultCode under the same key onCreate read it from, with RESULT_OK even for
     * failures, so the caller must branch on the extra rather than on the activity result.
     */
    private void returnResultCode() {
        Intent dataIntent = new Intent();
        dataIntent.putExtra("deal redemption result code", resultCode);
        setResult(RESULT_OK, dataIntent);
        finish();
    }

    /**
     * RESULT_OK with no data Intent, so a caller looking for the result code extra finds none.
     */
    private void closeWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
