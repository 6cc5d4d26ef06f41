/*
 * Renders the closing result screen of the voucher and STAR$ flows (buying, topping up, gifting,
 * accepting a gift, reminding, and paying at a merchant) and routes the user onward. onCreate
 * copies intent extras and a stored buy mode into fields. showProcessingResult then maps the
 * integer result code to one handler, which fills FinalScreenView with an icon, texts and one or
 * two buttons and logs screen analytics. Button listeners log a tap event built from the same
 * fields by the JSON helpers, then open another screen through the open* helpers. An optional
 * banner carousel, created only for a successful merchant payment, is driven by the lifecycle
 * callbacks.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.AnalyticsTracker;

import base.BaseActivity;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.FinalScreenView;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.managers.ImpressionTrackingManager;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVModel;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVReceiverModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherBurnResponse;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.pay.view.BurnECVConversionInputAmountActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVInputAmountActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVMilaRelCodeActivity;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.views.ImpressionBannerCarousel;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.google.gson.JsonObject;

/**
 * All result state lives in fields that are written in onCreate or in methods it calls, and are
 * only read afterwards by the handlers, listeners and analytics builders. A button pressed long
 * after the screen opened therefore reports the same values the screen was launched with.
 */
public class ECVProcessingResultActivity extends BaseActivity {

    /**
     * Values compared with amountMode, which arrives as the "amount mode" extra. They pick the
     * wording of the burn failure, insufficient balance and block-of-one/five screens. An
     * amountMode that matches none of them, including 0 when the extra is absent, gets each
     * screen's default text.
     */
    public static int MODE_ECV_AND_STAR = 1;
    public static int MODE_ECV_ONLY = 2;
    public static int MODE_STAR_ONLY = 3;

    /**
     * Host view that every rendering handler fills: each calls setResult and setFirstButton on it,
     * and most also call setSecondButton.
     */
    @BindView(R.id.final_screen_view) FinalScreenView mFinalScreenView;
    /**
     * Handed to the banner carousel as its container in the successful-payment layout; no other
     * code here uses it.
     */
    @BindView(R.id.scrollView) ScrollView scrollView;
    /**
     * Loading container whose visibility only the carousel's loading callbacks change; both
     * callbacks null-check it first.
     */
    @BindView(R.id.container_loading_home) RelativeLayout mContainerLoading;

    /**
     * Integer result code from the "processing result" extra. showProcessingResult switches on it
     * once. The tap trackers and several handlers read it again to separate codes that share a
     * layout, such as 6 and 10, or 38 and 39. It stays 0 when the extra is absent, and 0 matches
     * no case.
     */
    private int processingResult;
    /**
     * Amount from the extras. onCreate replaces it with the burn response amount when a response
     * is present, so burn analytics and the accept-gift texts read whichever value was assigned
     * last.
     */
    private double paymentAmount;
    /**
     * Text inserted unchanged into the STAR$ accept-gift description; no formatting is applied
     * here.
     */
    private String convertedEcvAmount;
    /**
     * Compared case-insensitively with "STAR$". Any other value, including null, takes the voucher
     * branch of the accept-gift screen and its analytics.
     */
    private String acceptGiftType;
    /**
     * Face value shown, after formatting, in the purchase and gift success descriptions.
     */
    private double denominationAmount;
    /**
     * Payment method label copied into purchase analytics; Gson's addProperty stores a null value
     * as a JSON null.
     */
    private String cardType;
    /**
     * Purchase request that supplies the template id and title for payment analytics, and the
     * receivers and STAR$ amount for the gift success text. When it is null, both of those are
     * skipped.
     */
    private RequestECVModel requestEcvModel;
    /**
     * Read from shared preferences, not from the intent. The handlers test it case-insensitively
     * against "TOP_UP" and "FOR_OTHER"; any other value, including null, follows the non-top-up
     * branches.
     */
    private String buyMode;
    /**
     * Both template fields are set only from requestEcvModel. buildPaymentJson reports a template
     * only when both are non-empty.
     */
    private String designTemplateId;
    private String designTemplateName;
    /**
     * Title and description supplied by the caller and shown as-is on the accept-gift error and
     * phone error screens.
     */
    private String acceptErrorTitle;
    private String acceptErrorDescription;
    /**
     * Result of a merchant payment. When present it overrides paymentAmount and supplies the
     * voucher and STAR$ split, merchant, date and transaction number used by the success text and
     * the burn analytics.
     */
    private VoucherBurnResponse burnResponseModel;
    /**
     * Inserted into the message shown when a merchant does not accept the voucher.
     */
    private String merchantLocation;
    /**
     * Reported as valueId in the accept-gift analytics, and only when non-empty.
     */
    private String ecvCardNumber;
    /**
     * Added to the burn analytics payload only when non-empty.
     */
    private String idempotencyKey;
    private int amountMode;
    /**
     * Optional banner data. A non-empty deal list is what isV2Mode tests to switch the burn
     * success screen to the banner layout.
     */
    private SectionImpressionBanner impressionBanner;
    /**
     * Created only in the banner layout and null otherwise, which is why every lifecycle hook
     * checks it before use.
     */
    private ImpressionBannerCarousel bannerCarousel;
    /**
     * Makes eCVType "Deeplink" instead of "Gifting" in both accept-gift payloads.
     */
    private boolean isDeepLink;
    private String acceptedBy;
    /**
     * Numeric error code compared against four fixed codes. The match chooses the accept-gift
     * error screen name and the error text in analytics.
     */
    private int acceptGiftErrorType;
    /**
     * Description shown on the limit screens for codes 38 and 39.
     */
    private String errorMessage;

    /**
     * Every input is read before rendering, because showProcessingResult and the JSON builders
     * read these fields and have no other source. The order inside matters only for paymentAmount
     * and the template fields, which are derived from the extras.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle getters return 0, 0.0, false or null for a missing key, so each absent extra
        // leaves its field at that default.
        if (getIntent().getExtras() != null) {
            processingResult = getIntent().getExtras().getInt("processing result");
            paymentAmount = getIntent().getExtras().getDouble("payment amount");
            convertedEcvAmount = getIntent().getExtras().getString("converted ecv amount");
            acceptGiftType = getIntent().getExtras().getString("accept gift type");
            acceptGiftErrorType = getIntent().getExtras().getInt("accept gift error type");
            denominationAmount = getIntent().getExtras().getDouble("mDenomination amount");
            requestEcvModel = getIntent().getExtras().getParcelable("request ecv model");
            cardType = getIntent().getExtras().getString("card type");
            acceptErrorTitle = getIntent().getExtras().getString("Accept Gift Error Title");
            acceptErrorDescription = getIntent().getExtras().getString("Accept Gift Error Description");
            burnResponseModel = (VoucherBurnResponse) getIntent().getExtras().getSerializable("burn ecv response model");
            merchantLocation = getIntent().getExtras().getString("burn ecv merchant location");
            ecvCardNumber = getIntent().getExtras().getString("ecv card number");
            idempotencyKey = getIntent().getExtras().getString("idempotency key");
            amountMode = getIntent().getExtras().getInt("amount mode");
            // Read only when present. Otherwise impressionBanner stays null, which keeps isV2Mode
            // false.
            if (getIntent().getExtras().containsKey("key_list_ads_campaign_carousel")) {
                impressionBanner = (SectionImpressionBanner) getIntent().getExtras().getSerializable("key_list_ads_campaign_carousel");
            }
            isDeepLink = getIntent().getExtras().getBoolean("KEY_ACCEPT_GIFT_FROM_DEEP_LINK");
            acceptedBy = getIntent().getExtras().getString("KEY_ACCEPT_GIFT_IN_FLOW");
            errorMessage = getIntent().getExtras().getString("key_error_message");
        }

        // Must be loaded before showProcessingResult, because the purchase, top-up, failure and
        // limit handlers branch on it while building the screen.
        buyMode = SharePreferenceUtils.getStringValue(this, "KEY_SELECT_BUY_MODE");
        // Without a request model these stay null, and buildPaymentJson sends an empty
        // designTemplate.
        if (requestEcvModel != null) {
            designTemplateId = requestEcvModel.getTemplateID();
            designTemplateName = requestEcvModel.getTemplateTitle();
        }
        // The response amount wins over the extra. For example, an extra of 20.0 and a response
        // amount of 18.5 leave paymentAmount at 18.5 for the burn payloads.
        if (burnResponseModel != null) {
            paymentAmount = burnResponseModel.getAmount();
        }

        // The screen is built once here; no later callback rebuilds it.
        showProcessingResult();
    }

    /**
     * Releases the carousel and tells ImpressionTrackingManager to stop all tracking before the
     * superclass tears down. stopAll runs whether or not a carousel was created.
     */
    @Override protected void onDestroy() {
        if (bannerCarousel != null) {
            bannerCarousel.release();
        }
        ImpressionTrackingManager.getInstance().stopAll();
        super.onDestroy();
    }

    /**
     * Because the carousel is built during onCreate, this also starts scrolling on the first
     * resume. onStop is the matching pause.
     */
    @Override protected void onResume() {
        super.onResume();
        if (bannerCarousel != null) {
            bannerCarousel.startAutoScroll();
        }
    }

    /**
     * Stops auto-scroll before super.onStop; onResume starts it again when the screen returns.
     */
    @Override protected void onStop() {
        if (bannerCarousel != null) {
            bannerCarousel.stopAutoScroll();
        }
        super.onStop();
    }

    // The result screen can only be left through its buttons.
    @Override public void onBackPressed() {
    }

    /**
     * Logs a generic screen view with the raw code, then hands off to exactly one handler. Codes 6
     * and 10, 22 and 30, 35 and 37, and 38 and 39 share handlers. Codes 0 to 3, 28 and anything
     * above 39 match no case, so only the generic event is logged and FinalScreenView gets no
     * result or buttons.
     */
    private void showProcessingResult() {
        trackProcessingResultScreen();
        switch (processingResult) {
            case 4:
                onPurchaseTopUpError();
                break;
            case 5:
                onPurchaseSuccess();
                break;
            case 6:
            case 10:
                onPaymentFail();
                break;
            case 7:
                onPurchasePaymentSuccess();
                break;
            case 8:
                onBurnVoucherSuccessful();
                break;
            case 9:
                onBurnCancelled();
                break;
            case 11:
                onPurchaseLimitReached();
                break;
            case 12:
                onBurnInsufficientBalance();
                break;
            case 13:
                onAcceptGiftSuccess();
                break;
            case 14:
                onReceiveEcvTimeout();
                break;
            case 15:
                onBurnTransactionFailure();
                break;
            case 16:
                onOnlineCodeExpired();
                break;
            case 17:
                onWalletBlocked();
                break;
            case 18:
                onBurnBlockOfOneOnly();
                break;
            case 19:
                onBurnBlockOfFiveOnly();
                break;
            case 20:
                onRemindEcvSuccess();
                break;
            case 21:
                onInvalidAmount();
                break;
            case 22:
            case 30:
                onBurnMerchantDoesNotAccept();
                break;
            case 23:
                onBackendFail();
                break;
            case 24:
                onAcceptWalletBlocked();
                break;
            case 25:
                onBurnVoucherWalletBlocked();
                break;
            case 26:
                onAcceptGiftError();
                break;
            case 27:
                onAcceptLimitReached();
                break;
            case 29:
                onBurnInsufficientEcvStar();
                break;
            case 31:
                onCreateCodeError();
                break;
            case 32:
                onPhoneError();
                break;
            case 33:
                onPayStarInsufficient();
                break;
            case 34:
                onBackendFailV2();
                break;
            case 35:
            case 37:
                onReceiveStarAnyError();
                break;
            case 36:
                onBuyEcvRegion();
                break;
            case 38:
            case 39:
                onLimitReplace();
                break;
        }
    }

    /**
     * Serves two codes: 38 takes the purchase-limit names and 39 the gifting-limit names. The flag
     * picks the screen name, title and errorType used by both the view event and the tap event.
     * The description is the caller's errorMessage extra, not a string resource.
     */
    private void onLimitReplace() {
        final boolean isPurchaseLimit = processingResult == 38;
        final String title = isPurchaseLimit ? "ECVPurchaseLimitReachedFailedScreen" : "ECVGiftingLimitReachedFailedScreen";
        final String subTitle = isPurchaseLimit ? "eCV Purchase Limit Reached" : "eCV Gifting Limit Reached";
        trackLimitScreenView(title,
                subTitle,
                isPurchaseLimit ?
                        "ECV_PURCHASE_LIMIT_REACHED" : "ECV_GIFTING_LIMIT_REACHED");

        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.text_we_unable_to_process_your_request),
                errorMessage);
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_back_to_home),
                new FinalScreenView.ButtonActionListener() {
                    // title, subTitle and the flag are captured from the enclosing method, so the
                    // tap is filed under the same screen as the view.
                    @Override public void onAction(View view) {
                        trackLimitReachedReturnHome(title, subTitle, isPurchaseLimit);
                        openHome();
                    }
                });
    }

    /**
     * Wraps the error type in a one-property payload. The second argument is the readable screen
     * title, passed through as-is.
     */
    private void trackLimitScreenView(String screenName, String title, String errorType) {
        JsonObject payload = new JsonObject();
        payload.addProperty("errorType", errorType);
        AnalyticsTracker.trackScreenViewWithData(this, screenName, title, payload);
    }

    /**
     * Rebuilds errorType from the flag instead of receiving the string. These two literals must
     * stay identical to those in onLimitReplace for the view and tap events to line up.
     */
    private void trackLimitReachedReturnHome(String screenName, String title, boolean isPurchaseLimit) {
        JsonObject payload = new JsonObject();
        payload.addProperty("errorType", isPurchaseLimit ?
                "ECV_PURCHASE_LIMIT_REACHED" : "ECV_GIFTING_LIMIT_REACHED");
        AnalyticsTracker.trackButtonTapWithData(this,
                screenName,
                "BackToHomeButton",
                title,
                "Tap on Back to Home Button",
                payload);
    }

    /**
     * Code 33. Logs its own screen view without a payload. Both buttons log a plain tap before
     * navigating, and View Balance opens the voucher tab without a refresh.
     */
    private void onPayStarInsufficient() {
        AnalyticsTracker.trackScreenView(this, "PayWithSTAR$InsufficientAmountScreen", "Pay With STAR$ Insufficient Amount");
        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.ecv_processing_result_burn_insufficient_title),
                getResources().getString(R.string.ecv_processing_result_burn_insufficient_only_star_description));
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_view_balance), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onViewBalanceStarInsufficient(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeStarInsufficient(view);
            }
        });
    }

    /**
     * Codes 35 and 37 share this single-button screen. It reuses the backend-failure title with
     * the network error description and logs nothing beyond the generic view.
     */
    private void onReceiveStarAnyError() {
        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.ecv_processing_result_backend_failed_title),
                getResources().getString(R.string.e_voucher_text_network_error_description));
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeFromNetworkError(view);
            }
        });
    }

    /**
     * Code 14. Neither button logs an event, and View Balance opens the voucher tab without asking
     * it to refresh.
     */
    private void onReceiveEcvTimeout() {
        mFinalScreenView.setResult(R.drawable.ic_processing_timeout,
                getResources().getString(R.string.burn_error_session_timed_out_title),
                getResources().getString(R.string.burn_ecv_vouchers_result_title_timeout)
        );
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_view_balance), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onViewBalanceTimeout(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeFromTimeout(view);
            }
        });
    }

    /**
     * Code 9. The payload built here serves only the view event. Each button builds a fresh one
     * with the same values, since the fields it reads do not change after onCreate.
     */
    private void onBurnCancelled() {
        JsonObject burnJson = buildBurnJson();
        AnalyticsTracker.trackScreenViewWithData(this, "ECVTransactionCancelScreen", "ECV Transaction Cancel", burnJson);

        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.ecv_processing_result_burn_cancel_title),
                getResources().getString(R.string.ecv_processing_result_burn_fail_description_three)
        );
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_view_balance), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onViewBalanceAfterCancel(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeFromCancel(view);
            }
        });
    }

    /**
     * Code 16. Create New Code hands RESULT_OK back to the activity that started this one and
     * finishes, instead of navigating forward. If the screen was not started for a result, that
     * result is discarded.
     */
    private void onOnlineCodeExpired() {
        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.parking_lot_confirm_generic_fail_title),
                getResources().getString(R.string.ecv_processing_result_burn_fail_description_four)
        );
        mFinalScreenView.setFirstButton(getResources().getString(R.string.use_capita_voucher_text_create_new_code_v2), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onFinishWithResult(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeFromCodeExpired(view);
            }
        });
    }

    /**
     * Code 5. Offers the review prompt and records the purchase source, then picks the top-up or
     * payment wording and screen names from buyMode. The DataTrackingManager event labels every
     * mode other than "FOR_OTHER" as "Self", top-up included.
     */
    private void onPurchaseSuccess() {
        String title;
        AppUtils.showReviewPopupIfDue(this);
        trackPurchaseSource();
        if ("TOP_UP".equalsIgnoreCase(buyMode)) {
            AnalyticsTracker.trackScreenViewWithData(this, "TopUpSuccessfulScreen", "Top Up Successful", buildPaymentJson());
            BrazeLogger.logScreenView(this, "ECVTopUpSuccessScreen", "eCVTopUpSuccessScreen", "eCV Top Up - Top Up Success Screen");
            title = getResources().getString(R.string.topup_processing_result_success_title);
        } else {
            AnalyticsTracker.trackScreenViewWithData(this, "ECVPaymentSuccessfulScreen", "ECV Payment Successful", buildPaymentJson());
            BrazeLogger.logScreenView(this, "ECVSelfPurchaseSuccessScreen", "eCVSelfPurchaseSuccessScreen", "eCV Self-Purchase - Purchase Success Screen");
            title = getResources().getString(R.string.ecv_processing_result_success_title);
        }

        JsonObject eventJson = new JsonObject();
        eventJson.addProperty("paymentMethod", cardType);
        if ("FOR_OTHER".equalsIgnoreCase(buyMode)) {
            eventJson.addProperty("ecvPurchaseType", "Gift");
        } else {
            eventJson.addProperty("ecvPurchaseType", "Self");
        }
        DataTrackingManager.getInstance(this).trackAdobeState("eCV Purchase Success \u2013 View Screen", eventJson);

        // Always uses the self-use template with the denomination. String.valueOf turns 50.0 into
        // "50.0" before DisplayFormatter receives it.
        mFinalScreenView.setResult(R.drawable.ic_purchase_success,
                title,
                getResources().getString(R.string.ecv_processing_result_success_self_use_description,
                        DisplayFormatter.formatAmount(String.valueOf(denominationAmount), '.')));
        // Tap to Pay goes through openPayEcvScreen. That can return to an input-amount screen
        // instead of home if a key_open_from value is stored.
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_tab_to_pay), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onTapToPayClick(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_view_balance), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onViewBalanceAfterPurchase(view);
            }
        });
    }

    /**
     * Shared by codes 6 and 10, which get the same layout and buttons. Only code 6 logs the
     * failure screen view here, and only code 6 logs the try-again and back-to-home taps in the
     * listeners.
     */
    private void onPaymentFail() {
        String title;
        if ("TOP_UP".equalsIgnoreCase(buyMode)) {
            title = getResources().getString(R.string.topup_result_payment_failed_title);
            if (processingResult == 6) {
                AnalyticsTracker.trackScreenViewWithData(this, "TopUpFailedScreen", "Top Up Failed", buildFailureJson());
            }
        } else {
            title = getResources().getString(R.string.burn_vouchers_result_payment_failed_title);
            if (processingResult == 6) {
                AnalyticsTracker.trackScreenViewWithData(this, "ECVPaymentFailedScreen", "ECV Payment Failed", buildFailureJson());
            }
        }
        mFinalScreenView.setResult(R.drawable.ic_processing_timeout, title,
                getResources().getString(R.string.ecv_processing_result_payment_fail_description));
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_try_again), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onTryPaymentAgain(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeFromPaymentFail(view);
            }
        });
    }

    /**
     * Code 8, a completed merchant payment. Builds the description from burnResponseModel, adjusts
     * icon and description spacing, and in the banner layout adds a themed carousel and locks
     * swiping. The title is an empty string, so all the detail lives in the description.
     */
    private void onBurnVoucherSuccessful() {

        AnalyticsTracker.trackScreenViewWithData(this, "ECVBurnSuccessfulScreen", "ECV Transaction Successful", buildBurnJson());

        // Records the "Use" source on every successful burn, whether or not a response model
        // arrived.
        VoucherBalanceUtils.acceptTermsAndConditions(this, "Use");
        // Stays empty when burnResponseModel is null, which leaves a success icon with no title or
        // description.
        StringBuilder description = new StringBuilder();
        if (burnResponseModel != null) {
            String mPayAmount = DisplayFormatter.formatAmount(String.valueOf(burnResponseModel.getAmount()), '.');
            String mMerchant = "";
            // The merchant name, date and transaction number each start as an empty string and are
            // replaced only when the response supplies a non-empty value.
            if (burnResponseModel.getMerchantInfo() != null && !TextUtils.isEmpty(burnResponseModel.getMerchantInfo().getLocationName())) {
                mMerchant = burnResponseModel.getMerchantInfo().getLocationName();
            }
            String mDate = "";
            if (!TextUtils.isEmpty(burnResponseModel.getBurntDateTime())) {
                mDate = DateUtils.formatDisplayDateTime(burnResponseModel.getBurntDateTime());
            }

            String mTransactionNo = "";
            if (!TextUtils.isEmpty(burnResponseModel.getTransactionNo())) {
                mTransactionNo = burnResponseModel.getTransactionNo();
            }

            // The v2 templates are the default. The banner layout swaps both the plain and the
            // conversion template for v3.
            int mDescriptionId = R.string.ecv_processing_result_burn_success_description_v2;
            int mConversionDescription = R.string.ecv_processing_result_burn_success_conversion_description_v2;
            if (isV2Mode()) {
                mDescriptionId = R.string.ecv_processing_result_burn_success_description_v3;
                mConversionDescription = R.string.ecv_processing_result_burn_success_conversion_description_v3;
            }

            // Picks the template by which parts of the payment are nonzero. Both parts give the
            // conversion template with "S$<voucher amount> eCapitaVoucher and <STAR$ amount>
            // STAR$". STAR$ alone gives the conversion template with "<amount> STAR$". Voucher
            // alone, or neither, gives the plain template, which takes one argument fewer.
            if (burnResponseModel.getStarDollarAmount() != 0 && burnResponseModel.getEcvAmount() != 0) {
                String eCV = "S$" + DisplayFormatter.formatAmount(String.valueOf(burnResponseModel.getEcvAmount()), '.') +
                        " eCapitaVoucher";
                eCV += " and " + DisplayFormatter.formatShortAmount(burnResponseModel.getStarDollarAmount()) + " STAR$";
                description.append(getResources().getString(mConversionDescription,
                        mPayAmount,
                        eCV,
                        mMerchant, mDate, mTransactionNo));
            } else if (burnResponseModel.getStarDollarAmount() != 0 && burnResponseModel.getEcvAmount() == 0) {
                String eCV = DisplayFormatter.formatShortAmount(burnResponseModel.getStarDollarAmount()) + " STAR$";
                description.append(getResources().getString(mConversionDescription,
                        mPayAmount,
                        eCV,
                        mMerchant, mDate, mTransactionNo));
            } else if (burnResponseModel.getStarDollarAmount() == 0 && burnResponseModel.getEcvAmount() != 0) {
                description.append(getResources().getString(mDescriptionId,
                        mPayAmount,
                        mMerchant, mDate, mTransactionNo));
            } else {
                description.append(getResources().getString(mDescriptionId,
                        mPayAmount,
                        mMerchant, mDate, mTransactionNo));
            }
        }

        // The casts require the icon to sit in a ConstraintLayout and, further down, the
        // description in a LinearLayout. If FinalScreenView's layout changes that parent type,
        // these lines throw ClassCastException.
        ConstraintLayout.LayoutParams iconLayoutParams = (ConstraintLayout.LayoutParams) mFinalScreenView.getIcon().getLayoutParams();
        // Width is 147dp in both layouts; only the top margin differs between them.
        iconLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.dimen_size_147dp);
        if (isV2Mode()) {
            iconLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
            mFinalScreenView.applyTheme();
            // Only the banner layout changes swiping. The other layout leaves whatever setting the
            // base activity has.
            this.setSwipeLocked(true);
        } else {
            iconLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.height_percent_4);
        }
        mFinalScreenView.getIcon().setLayoutParams(iconLayoutParams);

        // The shadow view may be absent. When it exists, its vertical bias is set to 0.55 to sit
        // with the resized icon.
        if (mFinalScreenView.getIconShadow() != null) {
            iconLayoutParams = (ConstraintLayout.LayoutParams) mFinalScreenView.getIconShadow().getLayoutParams();
            iconLayoutParams.verticalBias = 0.55f;
            mFinalScreenView.getIconShadow().setLayoutParams(iconLayoutParams);
        }

        // The description gets a 32dp top margin in both layouts, but only when FinalScreenView
        // provides one.
        if (mFinalScreenView.getDescription() != null) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mFinalScreenView.getDescription().getLayoutParams();
            linearLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_size_32dp);
            mFinalScreenView.getDescription().setLayoutParams(linearLayoutParams);
        }

        // In the banner layout, the carousel is built, bound and attached as FinalScreenView's
        // second content view before setResult runs. scrollView is its container, and
        // "ECV_PAYMENT_SUCCESS" is the key passed to bind.
        if (isV2Mode()) {
            bannerCarousel = new ImpressionBannerCarousel(this);
            bannerCarousel.setContainerView(scrollView);
            bannerCarousel.bind(impressionBanner, "ECV_PAYMENT_SUCCESS",
                    new ImpressionBannerCarousel.CarouselListener() {
                        // Start sets the loading container to GONE. Finish sets it back to VISIBLE
                        // only if it is still GONE, so repeated finish calls change nothing.
                        @Override public void onLoadingStarted() {
                            if (mContainerLoading != null) {
                                mContainerLoading.setVisibility(View.GONE);
                            }
                        }

                        @Override public void onLoadingFinished() {
                            if (mContainerLoading != null && mContainerLoading.getVisibility() == View.GONE) {
                                mContainerLoading.setVisibility(View.VISIBLE);
                            }
                        }

                        // Only analytics happen here. A null deal is ignored, and the payload
                        // carries the deal's URL and name under the successful-payment screen
                        // name.
                        @Override public void onDealClicked(MainDealModel deal) {
                            if (deal == null) {
                                return;
                            }
                            JsonObject payload = new JsonObject();
                            payload.addProperty("webLink", deal.getUrl());
                            payload.addProperty("campaignName", deal.getDealName());
                            AnalyticsTracker.trackButtonTapWithData(ECVProcessingResultActivity.this,
                                    "ECVBurnSuccessfulScreen",
                                    "ImpressionBannerImageButton",
                                    "ECV Transaction Successful",
                                    "Tap on Impression Banner Image Button",
                                    payload);
                        }
                    });
            // Full width and content height, given as RelativeLayout parameters.
            RelativeLayout.LayoutParams carouselLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerCarousel.setLayoutParams(carouselLayoutParams);
            mFinalScreenView.addSecondContentView(bannerCarousel);
        }

        // The empty title is passed in both layouts; the description built above holds all the
        // text.
        mFinalScreenView.setResult(R.drawable.ic_burn_success,
                "",
                description.toString());
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_view_balance), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onViewBalanceAfterBurn(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeAfterBurn(view);
            }
        });
    }

    /**
     * Code 21. Shows the invalid QR code texts. Scanning again opens BurnECVMilaRelCodeActivity
     * with CLEAR_TOP and SINGLE_TOP, so an instance already on the stack is reused.
     */
    private void onInvalidAmount() {
        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.ecv_processing_result_invalid_qr_code_title),
                getResources().getString(R.string.ecv_processing_result_invalid_qr_code_ecv_message)
        );

        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_scan_new_qr_code), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onScanNewQrClick(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeFromInvalidQr(view);
            }
        });
    }

    /**
     * Code 15. MODE_ECV_AND_STAR and MODE_STAR_ONLY each have their own description; MODE_ECV_ONLY
     * and any unknown mode keep the first default. Try Again logs through trackTryAgainEvent and
     * then returns to the pay flow.
     */
    private void onBurnTransactionFailure() {
        JsonObject burnJson = buildBurnJson();
        AnalyticsTracker.trackScreenViewWithData(this, "ECVTransactionFailScreen", "ECV Transaction Fail", burnJson);
        String description = getResources().getString(R.string.ecv_processing_result_burn_fail_description_one);
        if (amountMode == MODE_ECV_AND_STAR) {
            description = getResources().getString(R.string.ecv_processing_result_burn_fail_ecv_and_star_description_one);
        } else if (amountMode == MODE_STAR_ONLY) {
            description = getResources().getString(R.string.ecv_processing_result_burn_fail_only_star_description_one);
        }
        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.burn_vouchers_result_transaction_failed_title),
                description
        );

        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_try_again), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onTryBurnAgain(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeFromTransactionFail(view);
            }
        });
    }

    /**
     * Code 7, a voucher bought as a gift. The review prompt and every analytics call run before
     * the receiver check, so a request without receivers still logs success and then finishes
     * without drawing anything.
     */
    private void onPurchasePaymentSuccess() {
        String title;
        String description;

        AppUtils.showReviewPopupIfDue(this);
        AnalyticsTracker.trackScreenViewWithData(this, "ECVPaymentSuccessfulScreen", "ECV Payment Successful", buildPaymentJson());
        JsonObject eventJson = new JsonObject();
        eventJson.addProperty("paymentMethod", cardType);
        eventJson.addProperty("ecvPurchaseType", "Gift");
        DataTrackingManager.getInstance(this).trackAdobeState("eCV Purchase Success \u2013 View Screen", eventJson);

        BrazeLogger.logScreenView(this, "ECVGiftingPurchaseSuccessScreen", "eCVGiftingPurchaseSuccessScreen", "eCV Gifting - Purchase Success Screen");
        trackPurchaseSource();

        // With no receivers there is nothing to describe, so finish() closes the screen and
        // reveals whatever activity is beneath it.
        if (requestEcvModel == null || requestEcvModel.getReceivers() == null || requestEcvModel.getReceivers().isEmpty()) {
            finish();
            return;
        }

        // Paid with STAR$ when no payment token is set and a STAR$ amount was used
        boolean isUsedEcvAndStars = TextUtils.isEmpty(requestEcvModel.getCardType())
                && requestEcvModel.getStarDollar() > 0L;
        // More than one receiver switches to the multi-contact wording and receiver list below.
        boolean isGiftMultipleContacts = requestEcvModel.getReceivers().size() > 1;

        // When STAR$ were used, their notice goes first, followed by two <br/> tags, then the gift
        // sentence.
        String remindSection = "";
        if (isUsedEcvAndStars) {
            remindSection = getResources().getString(R.string.ecv_processing_result_success_accept_gift_pay_with_star_description,
                    DisplayFormatter.formatShortAmount(requestEcvModel.getStarDollar())) + "<br/><br/>";
        }

        // The multi-contact case uses one general sentence and hands the whole receiver list to
        // setSubDescription, instead of naming anyone in the text.
        if (isGiftMultipleContacts) {
            title = getResources().getString(R.string.ecv_processing_result_success_title);
            description = remindSection + getResources().getString(R.string.ecv_processing_result_success_gift_someone_multi_contact_description,
                    DisplayFormatter.formatAmount(String.valueOf(denominationAmount), '.'));
            mFinalScreenView.setResult(R.drawable.ic_purchase_success, title, description);
            mFinalScreenView.setSubDescription(requestEcvModel.getReceivers());
        } else {
            // The element is cast, so the first receiver must be a RequestECVReceiverModel or this
            // throws ClassCastException.
            RequestECVReceiverModel requestEcvReceiverModel = (RequestECVReceiverModel) requestEcvModel.getReceivers().get(0);

            title = getResources().getString(R.string.ecv_processing_result_success_title);
            String receiverInfo;
            // Email contacts are shown in full, and every other contact type is masked by
            // DisplayFormatter.maskNumber. A non-empty name is prefixed with " - ", so an empty
            // name leaves only the contact.
            if ("email".equalsIgnoreCase(requestEcvReceiverModel.getReceiverType())) {
                receiverInfo = (!TextUtils.isEmpty(requestEcvReceiverModel.getReceiverName()) ?
                        (requestEcvReceiverModel.getReceiverName() + " - ") : "")
                        + requestEcvReceiverModel.getReceiverContact();
            } else {
                receiverInfo = (!TextUtils.isEmpty(requestEcvReceiverModel.getReceiverName()) ?
                        (requestEcvReceiverModel.getReceiverName() + " - ") : "")
                        + DisplayFormatter.maskNumber(requestEcvReceiverModel.getReceiverContact());
            }

            description = remindSection +
                    getResources().getString(R.string.ecv_processing_result_success_gift_someone_description,
                            DisplayFormatter.formatAmount(String.valueOf(denominationAmount), '.'),
                            receiverInfo);

            mFinalScreenView.setResult(R.drawable.ic_purchase_success, title, description);
        }

        // Gift More logs under the successful-payment screen with the payment payload, then asks
        // home to open the for-other amount screen.
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_gift_more), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onGiftMoreClick(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeAfterGift(view);
            }
        });
    }

    /**
     * Code 4. The title and the retry target both follow buyMode: top-up retries go to
     * openPayEcvScreen, and every other mode goes to the buy tab on home. No analytics are logged
     * for this screen or its buttons.
     */
    private void onPurchaseTopUpError() {
        String title;
        if ("TOP_UP".equalsIgnoreCase(buyMode)) {
            title = getResources().getString(R.string.topup_generic_fail_title);
        } else {
            title = getResources().getString(R.string.burn_error_generic_fail_title);
        }

        mFinalScreenView.setResult(R.drawable.ic_processing_timeout, title,
                getResources().getString(R.string.burn_error_transaction_error_msg));
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_try_again), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                // buyMode is checked at tap time, but it does not change after onCreate, so the
                // target always matches the title shown.
                if ("TOP_UP".equalsIgnoreCase(buyMode)) {
                    openPayEcvScreen();
                    return;
                }
                openBuyEcvHome();
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHome(view);
            }
        });
    }

    /**
     * Code 17. A single Back to Home button and no analytics beyond the generic view.
     */
    private void onWalletBlocked() {
        mFinalScreenView.setResult(R.drawable.ic_processing_timeout,
                getResources().getString(R.string.ecv_processing_result_buy_ecv_wallet_blocked_title),
                getResources().getString(R.string.ecv_processing_result_buy_ecv_wallet_blocked_message));
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeWalletBlocked(view);
            }
        });
    }

    /**
     * Code 11. The limit comes from AppConfigHelper.getExchangeRateThreshold and is formatted like
     * the other amounts. The screen name logged on view and on each button follows buyMode.
     */
    private void onPurchaseLimitReached() {
        String title;
        String description;
        double limitAmount = AppConfigHelper.getExchangeRateThreshold(this);

        if ("TOP_UP".equalsIgnoreCase(buyMode)) {
            title = getResources().getString(R.string.topup_ecv_title_reach_limit);
            AnalyticsTracker.trackScreenViewWithData(this, "UnableToTopUpMoreECVScreen", "Unable To Top Up More ECV", buildFailureJson());
        } else {
            title = getResources().getString(R.string.payment_ecv_title_reach_limit);
            AnalyticsTracker.trackScreenViewWithData(this, "UnableToPurchaseMoreECVScreen", "Unable to Purchase More ECV", buildFailureJson());
        }
        description = getString(R.string.description_dialog_wallet_limit,
                DisplayFormatter.formatAmount(String.valueOf(limitAmount), '.'));
        mFinalScreenView.setResult(R.drawable.ic_processing_timeout, title, description);
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_view_balance), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onViewBalanceLimitReached(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeFromLimit(view);
            }
        });
    }

    /**
     * Code 27. Unlike code 11, the threshold goes to the v2 string resource as a raw Double, so
     * its display depends on that resource's format specifier. A layout callback enlarges the icon
     * and removes the title's top margin.
     */
    private void onAcceptLimitReached() {
        double limitAmount = AppConfigHelper.getExchangeRateThreshold(this);
        AnalyticsTracker.trackScreenViewWithData(this, "UnableToAcceptMoreECVGiftScreen", "Unable to Accept More ECV Gift", buildAcceptGiftErrorJson());
        // Registered before setResult; the lambda receives the parent view that
        // customizeResultLayout adjusts.
        mFinalScreenView.setViewCallback(parentView -> customizeResultLayout(parentView));
        mFinalScreenView.setResult(R.drawable.ic_send_gift,
                getResources().getString(R.string.title_dialog_accept_limit),
                getString(R.string.description_dialog_wallet_limit_v2, Double.valueOf(limitAmount)));
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_tab_to_pay), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onTapToPayLimit(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_view_balance), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onViewBalanceLimit(view);
            }
        });
    }

    /**
     * Finds the icon and title by id inside the given view. The casts assume the icon sits in a
     * ConstraintLayout and the title in a LinearLayout, otherwise they throw. The icon becomes
     * 180dp wide and the title's top margin becomes 0.
     */
    private void customizeResultLayout(View parentView) {
        ImageView imageView = parentView.findViewById(R.id.image_result_icon);
        ConstraintLayout.LayoutParams iconLayoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        iconLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.dimen_size_180dp);
        imageView.setLayoutParams(iconLayoutParams);

        TextView resultTitle = parentView.findViewById(R.id.tv_result_title);
        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) resultTitle.getLayoutParams();
        titleLayoutParams.topMargin = 0;
        resultTitle.setLayoutParams(titleLayoutParams);
    }

    /**
     * Code 26. Error codes 111029 and 112563 are logged under the STAR$ screen name, and 111014
     * and 111013 under the voucher screen name. Any other code shows the same screen with no view
     * or tap event. The title and description come from the caller.
     */
    private void onAcceptGiftError() {
        if ((111029 == acceptGiftErrorType || 112563 == acceptGiftErrorType)) {
            JsonObject acceptStarError = buildAcceptGiftErrorJson();
            AnalyticsTracker.trackScreenViewWithData(this, "UnableToAcceptSTAR$Screen", "Unable to Accept STAR$", acceptStarError);
        } else if (111014 == acceptGiftErrorType || 111013 == acceptGiftErrorType) {
            JsonObject acceptECVError = buildAcceptGiftErrorJson();
            AnalyticsTracker.trackScreenViewWithData(this, "UnableToAccepteCapitaVoucherScreen", "Unable To Accept eCapitaVoucher", acceptECVError);
        }
        mFinalScreenView.setResult(R.drawable.ic_send_gift, acceptErrorTitle, acceptErrorDescription);
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                // Repeats the grouping used for the view event, so the tap is filed under the same
                // screen, or not at all for other codes.
                if ((111029 == acceptGiftErrorType || 112563 == acceptGiftErrorType)) {
                    JsonObject startTap = buildAcceptGiftErrorJson();
                    AnalyticsTracker.trackButtonTapWithData(ECVProcessingResultActivity.this, "UnableToAcceptSTAR$Screen", "BackToHomeButton", "Unable to Accept STAR$", "Tap on Back to Home Button", startTap);
                } else if (111014 == acceptGiftErrorType || 111013 == acceptGiftErrorType) {
                    JsonObject acceptECVError = buildAcceptGiftErrorJson();
                    AnalyticsTracker.trackButtonTapWithData(ECVProcessingResultActivity.this, "UnableToAccepteCapitaVoucherScreen", "BackToHomeButton", "Unable To Accept eCapitaVoucher", "Tap on Back to Home Button", acceptECVError);
                }
                openHome();
            }
        });
    }

    /**
     * Code 13. The STAR$ branch casts paymentAmount to int, so 150.9 shows as 150, and inserts
     * convertedEcvAmount unchanged. The voucher branch formats paymentAmount as money. STAR$ gets
     * a single View Balance button; vouchers get Tap to Pay and View Balance.
     */
    private void onAcceptGiftSuccess() {
        String title;
        String description;
        AppUtils.showReviewPopupIfDue(this);
        trackPurchaseSource();
        if ("STAR$".equalsIgnoreCase(acceptGiftType)) {
            AnalyticsTracker.trackSuccessScreenViewWithData(this, "STAR$AcceptGiftSuccessfulScreen", "STAR$ Accept Gift", buildAcceptGiftJson());
            title = getResources().getString(R.string.processing_capita_voucher_text_title_dialog_accept_star_success,
                    FormatUtils.formatNumber((int) paymentAmount));
            description = getResources().getString(R.string.ecv_processing_result_success_accept_gift_star_description,
                    FormatUtils.formatNumber((int) paymentAmount),
                    convertedEcvAmount);
        } else {
            AnalyticsTracker.trackSuccessScreenViewWithData(this, "ECVAcceptGiftSuccessfulScreen", "ECV Accept Gift", buildAcceptGiftJson());
            title = getResources().getString(R.string.processing_capita_voucher_text_title_dialog_accept_ecv_success,
                    DisplayFormatter.formatAmount(String.valueOf(paymentAmount), '.'));
            description = getResources().getString(R.string.ecv_processing_result_success_accept_gift_ecv_description,
                    DisplayFormatter.formatAmount(String.valueOf(paymentAmount), '.'));
        }

        mFinalScreenView.setResult(R.drawable.ic_accept_gift_success, title, description);
        if ("STAR$".equalsIgnoreCase(acceptGiftType)) {
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_view_balance), new FinalScreenView.ButtonActionListener() {
                @Override public void onAction(View view) {
                    onViewBalanceStarAccept(view);
                }
            });
        } else {
            mFinalScreenView.setFirstButton(getResources().getString(R.string.action_tab_to_pay), new FinalScreenView.ButtonActionListener() {
                @Override public void onAction(View view) {
                    onTapToPayAfterAccept(view);
                }
            });
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_view_balance), new FinalScreenView.ButtonActionListener() {
                @Override public void onAction(View view) {
                    onViewBalanceAcceptEcv(view);
                }
            });
        }
    }

    /**
     * Code 24. Uses the gift icon with the wallet-blocked texts and one Back to Home button.
     */
    private void onAcceptWalletBlocked() {
        mFinalScreenView.setResult(R.drawable.ic_send_gift,
                getResources().getString(R.string.ecv_processing_result_accept_ecv_wallet_blocked_title),
                getResources().getString(R.string.ecv_processing_result_accept_ecv_wallet_blocked_message));
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeAcceptBlocked(view);
            }
        });
    }

    /**
     * Code 12. Unlike code 29, this ignores amountMode and always uses the first burn-fail
     * description. Neither button logs an event.
     */
    private void onBurnInsufficientBalance() {
        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.ecv_processing_result_burn_insufficient_title),
                getResources().getString(R.string.ecv_processing_result_burn_fail_description_one));
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_view_balance), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onViewBalanceInsufficient(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeFromInsufficient(view);
            }
        });
    }

    /**
     * Code 25. Wallet-blocked texts for a payment, with one Back to Home button and no screen
     * analytics.
     */
    private void onBurnVoucherWalletBlocked() {
        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.ecv_processing_result_burn_ecv_wallet_blocked_title),
                getResources().getString(R.string.ecv_processing_result_burn_ecv_wallet_blocked_message));
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeBurnBlocked(view);
            }
        });
    }

    /**
     * Code 29. amountMode selects one of three insufficient-balance descriptions, with
     * MODE_ECV_ONLY and unknown modes keeping the default.
     */
    private void onBurnInsufficientEcvStar() {
        String description = getResources().getString(R.string.ecv_processing_result_burn_insufficient_description);
        if (amountMode == MODE_ECV_AND_STAR) {
            description = getResources().getString(R.string.ecv_processing_result_burn_insufficient_star_and_ecv_description);
        } else if (amountMode == MODE_STAR_ONLY) {
            description = getResources().getString(R.string.ecv_processing_result_burn_insufficient_only_star_description);
        }

        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.ecv_processing_result_burn_insufficient_title),
                description
        );
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_view_balance), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onViewBalanceBurnInsufficient(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeBurnInsufficient(view);
            }
        });
    }

    /**
     * Code 18. Each of the three known modes has its own text. The initial default remains only
     * when amountMode matches none of them, such as 0 when the extra was not sent.
     */
    private void onBurnBlockOfOneOnly() {
        String description = getResources().getString(R.string.burn_ecv_failed_block_of_one_only_error_message);
        if (amountMode == MODE_ECV_AND_STAR) {
            description = getResources().getString(R.string.burn_ecv_failed_block_of_one_only_star_and_ecv_error_message);
        } else if (amountMode == MODE_STAR_ONLY) {
            description = getResources().getString(R.string.burn_ecv_failed_block_of_one_only_only_star_error_message);
        } else if (amountMode == MODE_ECV_ONLY) {
            description = getResources().getString(R.string.burn_ecv_failed_block_of_one_only_error_message_v2);
        }
        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.burn_vouchers_result_transaction_failed_title),
                description
        );
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_try_again), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onTryBlockOneAgain(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeBlockOne(view);
            }
        });
    }

    /**
     * Code 19. Same selection as the block-of-one screen, using the block-of-five texts.
     */
    private void onBurnBlockOfFiveOnly() {
        String description = getResources().getString(R.string.burn_ecv_failed_block_of_five_only_error_message);
        if (amountMode == MODE_ECV_AND_STAR) {
            description = getResources().getString(R.string.burn_ecv_failed_block_of_five_only_star_and_ecv_error_message);
        } else if (amountMode == MODE_STAR_ONLY) {
            description = getResources().getString(R.string.burn_ecv_failed_block_of_five_only_star_error_message);
        } else if (amountMode == MODE_ECV_ONLY) {
            description = getResources().getString(R.string.burn_ecv_failed_block_of_five_only_error_message_v2);
        }
        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.burn_vouchers_result_transaction_failed_title),
                description
        );
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_try_again), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onTryBlockFiveAgain(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeBlockFive(view);
            }
        });
    }

    /**
     * Codes 22 and 30. merchantLocation fills the message. If it was not passed, the formatter
     * receives null, which a %s specifier prints as "null".
     */
    private void onBurnMerchantDoesNotAccept() {
        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.ecv_processing_result_merchant_does_not_accept_ecv_title),
                getResources().getString(R.string.ecv_processing_result_merchant_does_not_accept_ecv_message, merchantLocation)
        );
        // Opens a browser on the participating-stores URL from the app configuration, or on the
        // bundled fallback link.
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_see_participating_stores), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onOpenParticipatingStores(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeFromStores(view);
            }
        });
    }

    /**
     * Code 23. Try Again reopens BurnECVMilaRelCodeActivity, and neither button logs an event.
     */
    private void onBackendFail() {
        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.ecv_processing_result_backend_failed_title),
                getResources().getString(R.string.ecv_processing_result_backend_failed_message)
        );
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_try_again), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onTryScanAgain(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeFromBackendFail(view);
            }
        });
    }

    /**
     * Code 34. Same buttons as code 23 with the v2 title and message.
     */
    private void onBackendFailV2() {
        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.ecv_processing_result_backend_failed_title_V2),
                getResources().getString(R.string.ecv_processing_result_backend_failed_message_v2)
        );
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_try_again), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onTryScanAgainV2(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeFromBackendFailV2(view);
            }
        });
    }

    /**
     * Code 32. Shows the caller-supplied title and description under a phone icon.
     */
    private void onPhoneError() {
        mFinalScreenView.setResult(R.drawable.ic_phone_fail, acceptErrorTitle, acceptErrorDescription);
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomePhoneFail(view);
            }
        });
    }

    /**
     * Code 20. Logs a success view, and the single button logs a payload-free tap before going
     * home.
     */
    private void onRemindEcvSuccess() {
        AnalyticsTracker.trackSuccessScreenView(this, "ECVRemindGiftSuccessfulScreen", "ECV Remind Gift");
        mFinalScreenView.setResult(R.drawable.ic_purchase_success,
                getResources().getString(R.string.dialog_title_remind_success_title),
                getResources().getString(R.string.dialog_title_remind_success_description)
        );
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onGoHomeRemindGift(view);
            }
        });
    }

    /**
     * Code 36. Return to Main opens RecipientSelectionActivity with a return-to-main action extra,
     * clearing anything above an existing instance.
     */
    private void onBuyEcvRegion() {
        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.ecv_processing_result_backend_failed_title),
                getResources().getString(R.string.e_voucher_text_unsupported_region_mobile_service_error_description)
        );
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_return_to_main), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onReturnToMainClick(view);
            }
        });
        mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeFromRegion(view);
            }
        });
    }

    /**
     * Code 31. One Back to Home button under the backend-failure title.
     */
    private void onCreateCodeError() {
        mFinalScreenView.setResult(R.drawable.ic_burn_fail,
                getResources().getString(R.string.ecv_processing_result_backend_failed_title),
                getResources().getString(R.string.e_voucher_text_self_use_qc_down_description)
        );
        mFinalScreenView.setFirstButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
            @Override public void onAction(View view) {
                onBackToHomeFromQcDown(view);
            }
        });
    }

    /**
     * Sends the raw code as "value", so this generic event can be split by result, including codes
     * with no screen-specific analytics.
     */
    private void trackProcessingResultScreen() {
        JsonObject object = new JsonObject();
        object.addProperty("value", processingResult);
        AnalyticsTracker.trackScreenViewWithData(this, "EcvProcessingResultScreen", "Ecv Processing Result Screen", object);
    }

    /**
     * Records the flow source through VoucherBalanceUtils.acceptTermsAndConditions: "BuyForMe" for
     * code 5 and "GiftSomeone" for code 7. It is also called on the accept-gift success path (code
     * 13), where neither check matches and nothing happens.
     */
    private void trackPurchaseSource() {
        if (processingResult == 5) {
            VoucherBalanceUtils.acceptTermsAndConditions(this, "BuyForMe");
            return;
        }
        if (processingResult == 7) {
            VoucherBalanceUtils.acceptTermsAndConditions(this, "GiftSomeone");
        }
    }

    /**
     * True only when a banner with at least one deal was passed. The burn success build asks it
     * several times, and the answer cannot change because impressionBanner is assigned only in
     * onCreate.
     */
    private boolean isV2Mode() {
        return impressionBanner != null && impressionBanner.getDeals() != null && !impressionBanner.getDeals().isEmpty();
    }

    /**
     * Logs the tap under the screen shown for codes 5, 13 and 27. For code 5, buyMode picks the
     * top-up or payment screen name. Every other code logs nothing.
     */
    private void trackTapToPayEvent() {
        switch (processingResult) {
            case 5:
                if ("TOP_UP".equalsIgnoreCase(buyMode)) {
                    AnalyticsTracker.trackButtonTapWithData(this, "TopUpSuccessfulScreen", "TapToPayButton", "Top Up Successful", "Tap on Tap to Pay Button", buildPaymentJson());
                } else {
                    AnalyticsTracker.trackButtonTapWithData(this, "ECVPaymentSuccessfulScreen", "TapToPayButton", "ECV Payment Successful", "Tap on Tap to Pay Button", buildPaymentJson());
                }
                break;
            case 13:
                AnalyticsTracker.trackButtonTapWithData(this, "ECVAcceptGiftSuccessfulScreen", "TapToPayButton", "ECV Accept Gift", "Tap on Successful Tap to Pay Button", buildAcceptGiftJson());
                break;
            case 27:
                AnalyticsTracker.trackButtonTapWithData(this, "UnableToAcceptMoreECVGiftScreen", "TapToPayButton", "Unable to Accept More ECV Gift", "Tap on Tap to Pay Button", buildAcceptGiftErrorJson());
                break;
        }
    }

    /**
     * Only codes 6 and 15 produce an event; the retry buttons of other screens log nothing through
     * here.
     */
    private void trackTryAgainEvent() {
        switch (processingResult) {
            case 6:
                if ("TOP_UP".equalsIgnoreCase(buyMode)) {
                    AnalyticsTracker.trackButtonTapWithData(this, "TopUpFailedScreen", "TryAgainButton", "Top Up Failed", "Tap on Try Again Button", buildFailureJson());
                } else {
                    AnalyticsTracker.trackButtonTapWithData(this, "ECVPaymentFailedScreen", "TryAgainButton", "ECV Payment Failed", "Tap on Try Again Button", buildFailureJson());
                }
                break;
            case 15:
                AnalyticsTracker.trackButtonTapWithData(this, "ECVTransactionFailScreen", "TryAgainButton", "ECV Transaction Fail", "Tap on Try Again Button", buildBurnJson());
                break;
        }
    }

    /**
     * Covers codes 5, 11, 27, 8, 9 and 13, with buyMode or acceptGiftType picking the screen name
     * where one code has two screens. Each case uses the same payload builder as that screen's
     * view event.
     */
    private void trackViewBalanceEvent() {
        switch (processingResult) {
            case 5:
                if ("TOP_UP".equalsIgnoreCase(buyMode)) {
                    AnalyticsTracker.trackButtonTapWithData(this, "TopUpSuccessfulScreen", "ViewBalanceButton", "Top Up Successful", "Tap on View Balance Button", buildPaymentJson());
                } else {
                    AnalyticsTracker.trackButtonTapWithData(this, "ECVPaymentSuccessfulScreen", "ViewBalanceButton", "ECV Payment Successful", "Tap on View Balance Button", buildPaymentJson());
                }
                break;
            case 11:
                if ("TOP_UP".equalsIgnoreCase(buyMode)) {
                    AnalyticsTracker.trackButtonTapWithData(this, "UnableToTopUpMoreECVScreen", "ViewBalanceButton", "Unable To Top Up More ECV", "Tap on View Balance Button", buildFailureJson());
                } else {
                    AnalyticsTracker.trackButtonTapWithData(this, "UnableToPurchaseMoreECVScreen", "ViewBalanceButton", "Unable to Purchase More ECV", "Tap on View Balance Button", buildFailureJson());
                }
                break;
            case 27:
                AnalyticsTracker.trackButtonTapWithData(this, "UnableToAcceptMoreECVGiftScreen", "ViewBalanceButton", "Unable to Accept More ECV Gift", "Tap on View Balance Button", buildAcceptGiftErrorJson());
                break;
            case 8:
                AnalyticsTracker.trackButtonTapWithData(this, "ECVBurnSuccessfulScreen", "ViewBalanceButton", "ECV Transaction Successful", "Tap on View Balance Button", buildBurnJson());
                break;
            case 9:
                AnalyticsTracker.trackButtonTapWithData(this, "ECVTransactionCancelScreen", "ViewBalanceButton", "ECV Transaction Cancel", "Tap on View Balance Button", buildBurnJson());
                break;
            case 13:
                if (!"STAR$".equalsIgnoreCase(acceptGiftType)) {
                    AnalyticsTracker.trackButtonTapWithData(this, "ECVAcceptGiftSuccessfulScreen", "ViewBalanceButton", "ECV Accept Gift", "Tap on Successful View Balance Button", buildAcceptGiftJson());
                } else {
                    AnalyticsTracker.trackButtonTapWithData(this, "STAR$AcceptGiftSuccessfulScreen", "ViewBalanceButton", "STAR$ Accept Gift", "Tap on Successful View Balance Button", buildAcceptGiftJson());
                }
                break;
        }
    }

    /**
     * Open the view balance screen
     *
     * @param view - the view balance after purchase
     */
    private void onViewBalanceAfterPurchase(View view) {
        // Requests a refresh, so the voucher tab reloads after the purchase.
        trackViewBalanceEvent();
        openEcvHomeTab(true);
    }

    private void onTapToPayClick(View view) {
        // For code 5 this logs under the top-up or payment screen name before opening the pay
        // flow.
        trackTapToPayEvent();
        openPayEcvScreen();
    }

    /**
     * Shared by codes 6 and 10, and only 6 logs. Top-up retries go back to the pay flow; every
     * other mode goes to the buy tab.
     */
    private void onTryPaymentAgain(View view) {
        if (processingResult == 6) {
            trackTryAgainEvent();
        }
        if ("TOP_UP".equalsIgnoreCase(buyMode)) {
            openPayEcvScreen();
            return;
        }
        openBuyEcvHome();
    }

    /**
     * Code 10 goes home without an event, matching the missing view event for that code.
     */
    private void onBackToHomeFromPaymentFail(View view) {
        if (processingResult == 6) {
            if ("TOP_UP".equalsIgnoreCase(buyMode)) {
                AnalyticsTracker.trackButtonTapWithData(this, "TopUpFailedScreen", "BackToHomeButton", "Top Up Failed", "Tap on Back to Home Button", buildFailureJson());
            } else {
                AnalyticsTracker.trackButtonTapWithData(this, "ECVPaymentFailedScreen", "BackToHomeButton", "ECV Payment Failed", "Tap on Back to Home Button", buildFailureJson());
            }
        }
        openHome();
    }

    private void onScanNewQrClick(View view) {
        openMilaRelCode();
    }

    private void onTryScanAgain(View view) {
        openMilaRelCode();
    }

    private void onTryScanAgainV2(View view) {
        openMilaRelCode();
    }

    private void onBackToHomeFromNetworkError(View view) {
        openHome();
    }

    private void onBackToHomeFromQcDown(View view) {
        openHome();
    }

    /**
     * No refresh after a cancelled payment, unlike after a successful one.
     */
    private void onViewBalanceAfterCancel(View view) {
        trackViewBalanceEvent();
        openEcvHomeTab(false);
    }

    /**
     * Payload-free tap, matching the payload-free view event from onPayStarInsufficient.
     */
    private void onViewBalanceStarInsufficient(View view) {
        AnalyticsTracker.trackButtonTap(this, "PayWithSTAR$InsufficientAmountScreen", "ViewBalanceButton", "Pay With STAR$ Insufficient Amount", "Tap on View Balance Button");
        openEcvHomeTab(false);
    }

    private void onViewBalanceBurnInsufficient(View view) {
        openEcvHomeTab(false);
    }

    private void onViewBalanceStarAccept(View view) {
        trackViewBalanceEvent();
        openEcvHomeTab(true);
    }

    private void onViewBalanceAcceptEcv(View view) {
        trackViewBalanceEvent();
        openEcvHomeTab(true);
    }

    private void onTapToPayAfterAccept(View view) {
        trackTapToPayEvent();
        openPayEcvScreen();
    }

    private void onViewBalanceLimitReached(View view) {
        trackViewBalanceEvent();
        openEcvHomeTab(false);
    }

    private void onViewBalanceAfterBurn(View view) {
        trackViewBalanceEvent();
        openEcvHomeTab(true);
    }

    private void onViewBalanceInsufficient(View view) {
        openEcvHomeTab(false);
    }

    private void onTapToPayLimit(View view) {
        trackTapToPayEvent();
        openPayEcvScreen();
    }

    private void onViewBalanceLimit(View view) {
        trackViewBalanceEvent();
        openEcvHomeTab(true);
    }

    private void onViewBalanceTimeout(View view) {
        openEcvHomeTab(false);
    }

    private void onOpenParticipatingStores(View view) {
        openParticipatingStores();
    }

    /**
     * Within trackTryAgainEvent, only the code 15 branch applies here; the retry then re-enters
     * the pay flow.
     */
    private void onTryBurnAgain(View view) {
        trackTryAgainEvent();
        openPayEcvScreen();
    }

    /**
     * The block-of-one and block-of-five retries log nothing before returning to the pay flow.
     */
    private void onTryBlockOneAgain(View view) {
        openPayEcvScreen();
    }

    private void onTryBlockFiveAgain(View view) {
        openPayEcvScreen();
    }

    private void onFinishWithResult(View view) {
        // The result must be set before finish() so the calling activity receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    private void onBackToHomeFromCodeExpired(View view) {
        openHome();
    }

    private void onBackToHomeFromCancel(View view) {
        // Uses the burn payload, matching the cancel screen's view event.
        AnalyticsTracker.trackButtonTapWithData(this, "ECVTransactionCancelScreen", "BackToHomeButton", "ECV Transaction Cancel", "Tap on Back to Home Button", buildBurnJson());
        openHome();
    }

    private void onBackToHomeFromStores(View view) {
        openHome();
    }

    private void onBackToHomeFromTransactionFail(View view) {
        AnalyticsTracker.trackButtonTapWithData(this, "ECVTransactionFailScreen", "BackToHomeButton", "ECV Transaction Fail", "Tap on Back to Home Button", buildBurnJson());
        openHome();
    }

    private void onBackToHomePhoneFail(View view) {
        openHome();
    }

    private void onBackToHomeFromLimit(View view) {
        // Code 11. The screen name follows buyMode, as in the view event.
        if ("TOP_UP".equalsIgnoreCase(buyMode)) {
            AnalyticsTracker.trackButtonTapWithData(this, "UnableToTopUpMoreECVScreen", "BackToHomeButton", "Unable To Top Up More ECV", "Tap on Back to Home Button", buildFailureJson());
        } else {
            AnalyticsTracker.trackButtonTapWithData(this, "UnableToPurchaseMoreECVScreen", "BackToHomeButton", "Unable to Purchase More ECV", "Tap on Back to Home Button", buildFailureJson());
        }
        openHome();
    }

    private void onBackToHomeStarInsufficient(View view) {
        AnalyticsTracker.trackButtonTap(this, "PayWithSTAR$InsufficientAmountScreen", "BackToHomeButton", "Pay With STAR$ Insufficient Amount", "Tap on Back to Home Button");
        openHome();
    }

    private void onBackToHomeBurnInsufficient(View view) {
        openHome();
    }

    private void onBackToHomeBurnBlocked(View view) {
        openHome();
    }

    private void onBackToHomeAfterGift(View view) {
        // Filed under the successful-payment screen name with the payment payload, the same screen
        // onPurchasePaymentSuccess reports.
        AnalyticsTracker.trackButtonTapWithData(this, "ECVPaymentSuccessfulScreen", "BackToHomeButton", "ECV Payment Successful", "Tap on Back to Home Button", buildPaymentJson());
        openHome();
    }

    private void onBackToHomeAfterBurn(View view) {
        AnalyticsTracker.trackButtonTapWithData(this, "ECVBurnSuccessfulScreen", "BackToHomeButton", "ECV Transaction Successful", "Tap on Back to Home Button", buildBurnJson());
        openHome();
    }

    private void onBackToHomeFromTimeout(View view) {
        openHome();
    }

    private void onBackToHome(View view) {
        openHome();
    }

    private void onBackToHomeWalletBlocked(View view) {
        openHome();
    }

    private void onBackToHomeAcceptBlocked(View view) {
        openHome();
    }

    private void onBackToHomeFromBackendFail(View view) {
        openHome();
    }

    private void onBackToHomeFromBackendFailV2(View view) {
        openHome();
    }

    private void onBackToHomeFromInsufficient(View view) {
        openHome();
    }

    private void onBackToHomeFromInvalidQr(View view) {
        openHome();
    }

    private void onBackToHomeBlockOne(View view) {
        openHome();
    }

    private void onBackToHomeBlockFive(View view) {
        openHome();
    }

    private void onGoHomeRemindGift(View view) {
        AnalyticsTracker.trackButtonTap(this, "ECVRemindGiftSuccessfulScreen", "GoToHomeButton", "ECV Remind Gift", "Tap on Successful Go To Home Button");
        openHome();
    }

    /**
     * Asks HomeActivity to refresh. With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity in the
     * task receives the intent in onNewIntent, and everything above it, this screen included, is
     * finished. This method never calls finish() itself.
     */
    private void openHome() {
        Intent intent = new Intent(ECVProcessingResultActivity.this, HomeActivity.class);
        intent.putExtra("HOME_REFRESH", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Uses CLEAR_TOP without SINGLE_TOP, so a standard-launch-mode HomeActivity already in the
     * task is recreated with these extras instead of receiving onNewIntent. isRefresh is true
     * after purchases, accepts, burns and the accept-limit screen. It is false after cancel,
     * timeout, the insufficient-balance screens and the purchase-limit screen.
     */
    private void openEcvHomeTab(boolean isRefresh) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_E_CAPITAR_VOUCHER", true);
        intent.putExtra("KEY_REFRESH_SCREEN", isRefresh);
        startActivity(intent);
    }

    /**
     * Passes the return-to-main action as an extra and reuses an existing instance through
     * CLEAR_TOP and SINGLE_TOP.
     */
    private void openRecipientSelection() {
        Intent intent = new Intent(this, RecipientSelectionActivity.class);
        intent.putExtra("KEY_ACTION_RETURN_TO_MAIN", "ACTION_RETURN_TO_MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Returns to the pay flow. A stored key_open_from value is consumed: it is removed before
     * navigating, so a second call falls back to home. "burn_conversion_input_amount_screen" (any
     * case) picks the conversion input screen, and any other non-empty value picks the plain input
     * screen; the value is forwarded as an extra. With nothing stored, HomeActivity is asked to
     * open its pay screen.
     */
    private void openPayEcvScreen() {
        Intent intent;
        String openFrom = SharePreferenceUtils.getStringValue(this, "key_open_from");
        if (!TextUtils.isEmpty(openFrom)) {
            SharePreferenceUtils.removeEntryOnly(this, "key_open_from");
            if ("burn_conversion_input_amount_screen".equalsIgnoreCase(openFrom)) {
                intent = new Intent(this, BurnECVConversionInputAmountActivity.class);
            } else {
                intent = new Intent(this, BurnECVInputAmountActivity.class);
            }
            intent.putExtra("key_open_from", openFrom);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent = new Intent(ECVProcessingResultActivity.this, HomeActivity.class);
            intent.putExtra("GO_TO_PAY_ECV_SCREEN", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
    }

    /**
     * Asks home to open its buy-voucher tab, clearing what is above an existing instance.
     */
    private void openBuyEcvHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("GO_TO_BUY_E_CAPITAR_VOUCHER", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Reopens the code screen, reusing an existing instance through CLEAR_TOP and SINGLE_TOP.
     */
    private void openMilaRelCode() {
        Intent intent = new Intent(this, BurnECVMilaRelCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Prefers the participating-stores URL from the cached app configuration. A missing
     * configuration, missing promotion labels or an empty URL all fall back to the link in string
     * resources.
     */
    private void openParticipatingStores() {
        AppConfiguration appConfigModel = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (appConfigModel == null || appConfigModel.getPromotionLabels() == null || TextUtils.isEmpty(appConfigModel.getPromotionLabels().getECVParticipatingStoresUrl())) {
            UrlUtils.openInBrowser(this, getResources().getString(R.string.link_participating_stores));
        } else {
            UrlUtils.openInBrowser(this, appConfigModel.getPromotionLabels().getECVParticipatingStoresUrl());
        }
    }

    /**
     * Asks home to open the for-other amount screen with the gift-more flag set.
     */
    private void openGiftMore() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("GO_TO_E_CAPITAR_VOUCHER_AMOUNT_FOR_OTHER", true);
        intent.putExtra("KEY_GIFT_MORE", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void onGiftMoreClick(View view) {
        // Logged under the successful-payment screen, which is where this button appears.
        AnalyticsTracker.trackButtonTapWithData(this, "ECVPaymentSuccessfulScreen", "GiftMoreButton", "ECV Payment Successful", "Tap on Gift More Button", buildPaymentJson());
        openGiftMore();
    }

    private void onReturnToMainClick(View view) {
        openRecipientSelection();
    }

    private void onBackToHomeFromRegion(View view) {
        openHome();
    }

    /**
     * Payload for the purchase success screens and their taps. designTemplate is "name|id", for
     * example "Classic|T1", only when both parts are non-empty, and otherwise an empty string. A
     * null buyMode or cardType becomes a JSON null.
     */
    private JsonObject buildPaymentJson() {
        JsonObject eventJson = new JsonObject();
        eventJson.addProperty("buyType", buyMode);
        eventJson.addProperty("payableAmount", DisplayFormatter.formatAmount(String.valueOf(paymentAmount), '.'));
        eventJson.addProperty("cardType", cardType);
        String designTemplate = "";
        if (!TextUtils.isEmpty(designTemplateName) && !TextUtils.isEmpty(designTemplateId)) {
            designTemplate = designTemplateName + "|" + designTemplateId;
        }
        eventJson.addProperty("designTemplate", designTemplate);
        return eventJson;
    }

    /**
     * Reduced payload for the failure and purchase-limit screens: buy type and formatted amount
     * only.
     */
    private JsonObject buildFailureJson() {
        JsonObject eventJson = new JsonObject();
        eventJson.addProperty("buyType", buyMode);
        eventJson.addProperty("payableAmount", DisplayFormatter.formatAmount(String.valueOf(paymentAmount), '.'));
        return eventJson;
    }

    /**
     * valueName joins amount and unit. A STAR$ gift of 150.9 gives "150 STAR$" after the int cast;
     * any other type gives the formatted amount plus " eCapitaVoucher". The accept-by and valueId
     * properties are left out entirely when empty, not sent blank.
     */
    private JsonObject buildAcceptGiftJson() {
        JsonObject journey = new JsonObject();

        // Starts as STAR$ and is switched only in the voucher branch.
        String type = "STAR$";
        String ecvName;
        if ("STAR$".equalsIgnoreCase(acceptGiftType)) {
            ecvName = String.valueOf((int) paymentAmount);
        } else {
            ecvName = DisplayFormatter.formatAmount(String.valueOf(paymentAmount), '.');
            type = "eCapitaVoucher";
        }
        journey.addProperty("valueName", ecvName + String.format(" %s", type));

        journey.addProperty("eCVType", isDeepLink ? "Deeplink" : "Gifting");
        if (!TextUtils.isEmpty(acceptedBy)) {
            journey.addProperty("eCVAcceptBy", acceptedBy);
        }
        if (!TextUtils.isEmpty(ecvCardNumber)) {
            journey.addProperty("valueId", ecvCardNumber);
        }
        return journey;
    }

    /**
     * Shares the eCVType, eCVAcceptBy and valueId rules with buildAcceptGiftJson. Codes 111029 and
     * 111014 get the "already" resource text, and 112563 and 111013 the "expired" resource text.
     * Any other code adds no error property.
     */
    private JsonObject buildAcceptGiftErrorJson() {
        JsonObject eventJson = new JsonObject();
        eventJson.addProperty("eCVType", isDeepLink ? "Deeplink" : "Gifting");
        if (!TextUtils.isEmpty(acceptedBy)) {
            eventJson.addProperty("eCVAcceptBy", acceptedBy);
        }
        if (!TextUtils.isEmpty(ecvCardNumber)) {
            eventJson.addProperty("valueId", ecvCardNumber);
        }
        if (111029 == acceptGiftErrorType || 111014 == acceptGiftErrorType) {
            eventJson.addProperty("error", getResources().getString(R.string.dialog_title_popup_accept_gift_fail_already));
        } else if (112563 == acceptGiftErrorType || 111013 == acceptGiftErrorType) {
            eventJson.addProperty("error", getResources().getString(R.string.dialog_title_popup_accept_gift_fail_expired));
        }
        return eventJson;
    }

    /**
     * Payload for every burn screen and tap. valueName uses paymentAmount, which onCreate replaces
     * with the burn response amount when one exists. The voucher part is sent as a number and the
     * STAR$ part as a comma-formatted string; both are omitted when there is no response model.
     */
    private JsonObject buildBurnJson() {
        JsonObject eventJson = new JsonObject();
        eventJson.addProperty("dealType", AnalyticsTracker.getDealType(this, "E-CAPITAVOUCHER"));
        eventJson.addProperty("valueName", DisplayFormatter.formatAmount(String.valueOf(paymentAmount), '.') + " eCapitaVoucher");
        if (burnResponseModel != null) {
            eventJson.addProperty("ECVAmount", Double.valueOf(burnResponseModel.getEcvAmount()));
            eventJson.addProperty("STAR$Amount", DisplayFormatter.formatWithCommas(burnResponseModel.getStarDollarAmount()));
        }
        if (!TextUtils.isEmpty(idempotencyKey)) {
            eventJson.addProperty("idempotencyKey", idempotencyKey);
        }
        return eventJson;
    }
}
