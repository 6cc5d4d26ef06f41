/*
 * Shows the payment summary for gifting an eCapitaVoucher to one or more recipients, then starts
 * the purchase with the chosen payment method. onCreate reads the gift data passed in by the
 * previous screen, asks the presenter for the amount breakdown and builds the views. The presenter
 * answers through the DbsPaylahResultView callbacks, mainly showTotals, which sets payableAmount
 * and refreshes the STAR$ payment row. The user picks either a saved card from PaymentMethodView
 * or STAR$ payment, and selecting one clears the other. The send button routes by card type to
 * PayLah, PayNow, a stored card or new card behind device authentication, or STAR$ processing,
 * each carrying a RequestECVModel built from the shared fields.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.PieChartView;
import com.zalverio.app.capitastar.managers.PayNowTransactionManager;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVModel;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSAddCardAndPurchaseActivity;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSTermsAndConditionsActivity;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.dialog.PayWithStarTipDialogFragment;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvGiftRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftECVExtraModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.RecipientDetailsModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.RecipientModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.PaymentBottomSheet;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.PaymentMethodView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import app.valnonia.VoucherAmountView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Acts as the presenter's view, receiving totals, loading state and purchase outcomes. It is also
 * a UserManager balance listener, so the STAR$ row follows balance changes while the screen is
 * open.
 */
public class GiftECVPaymentSummaryActivity extends FragmentHostActivity implements DbsPaylahResultView, UserManager.BalanceListener {

    /**
     * Request code for the stored-card purchase screen started from the send button.
     */
    private static final int REQUEST_CODE = 102;
    /**
     * Request code for the system enrollment or lock-screen settings screen. On return,
     * onActivityResult checks biometric availability again and opens the prompt if it now passes.
     */
    private static final int REQUEST_BIO_METRIC = 103;
    /**
     * Request code for the keyguard device-credential screen; a RESULT_OK return continues to card
     * tokenization.
     */
    private static final int AUTHEN_REQUEST_CODE = 104;
    // Weak biometrics or device credential
    private static final int REQUEST_PIN_BIOMETRIC = 33023;
    /**
     * Injected in onCreate through the session component, which must happen before
     * presenter.onResult and showAmount run there.
     */
    @Inject
    VoucherAmountView presenter;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.recipient_pie_view)
    PieChartView mPieView;
    @BindView(R.id.tv_number_of_recipient)
    CustomTextView tvNumberOfRecipient;
    @BindView(R.id.tv_amount_per_recipient)
    TextView tvAmountPerRecipient;
    @BindView(R.id.tv_star_redeemed_fee)
    CustomTextView tvStarRedeemedFee;
    @BindView(R.id.tv_star_redeemed_payable_amount)
    CustomTextView tvStarRedeemedConvertedAmount;
    @BindView(R.id.tv_discount_fee_value)
    TextView mTvDiscountFee;
    @BindView(R.id.tv_processing_fee_value)
    TextView mTvProcessingFee;
    @BindView(R.id.tv_payable_amount)
    TextView tvPayableAmount;
    @BindView(R.id.container_loading)
    RelativeLayout mLoadingContainer;
    @BindView(R.id.container_discount_fee)
    LinearLayout mContainerDiscountFee;
    @BindView(R.id.container_star_redeemed_fee)
    RelativeLayout mContainerStarRedeemedFee;
    @BindView(R.id.container_star_dollar_payment)
    RelativeLayout mPayWithStarContainer;
    @BindView(R.id.star_dollar_radio_button)
    RadioButton mStarRadioButton;
    @BindView(R.id.tv_star_dollar_amount)
    TextView tvStarDollarAmount;
    @BindView(R.id.iv_pay_star_dollar_info)
    ImageView ivStarDollarInfo;
    @BindView(R.id.payment_method_view)
    PaymentMethodView mPaymentMethodView;
    @BindView(R.id.tv_cards_method_description)
    CustomTextView tvCardDescription;
    @BindView(R.id.send_gift_button)
    CustomTextView sendGiftButton;
    /**
     * Sender name, message and recipient list from the gift extra. It is null when the intent
     * carried no extra model, which hides the STAR$ row and leaves requests without recipients.
     */
    private RecipientDetailsModel recipientDetails;
    private GiftECVExtraModel extraModel;
    /**
     * Voucher value per recipient as passed in; it is sent as the denomination and shown as the
     * amount per recipient.
     */
    private double ecvAmount;
    /**
     * Final amount after fees. Only showTotals sets it, from the parsed formatted text. It stays 0
     * until totals arrive, and every request, PayNow limit check and STAR$ cents figure reads it.
     */
    private double payableAmount;
    /**
     * Formatted fee strings kept for analytics; both are null until showTotals runs.
     */
    private String discountFeeText;
    private String adminFeeText;
    /**
     * Recipient list cached by setupRecipientPie for the pie chart.
     */
    private ArrayList recipients;
    /**
     * Currently selected saved card. It is null when no card is selected or STAR$ payment is
     * chosen, and the send button branches on it first.
     */
    private StarPayCardModel starPayCard;
    /**
     * Card type copied from starPayCard on send. buildRequestModel and the PayLah processing
     * intent read it, so it stays null on a STAR$-only purchase.
     */
    private String cardType;
    /**
     * Template flagged as selected in the extra's template list, or null when none is flagged.
     */
    private GiftingTemplateModel giftingTemplate;
    /**
     * Redirect dialog, kept so a second tap while it is showing does not open another one.
     */
    private AlertDialog dialog;
    /**
     * Mirror of the STAR$ radio state, seeded from the extra model. It is used where the radio
     * itself is not the source, such as the payment bottom sheet and the initial radio setup.
     */
    private boolean starChecked;

    /**
     * Tracks the payment selection screen view each time the view appears.
     */
    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();

        AnalyticsTracker.trackScreenView(this, "SelectPaymentScreen", "Select Payment");
    }

    /**
     * Logs the summary screen to three analytics channels. It runs from showTotals, so the fee
     * texts and payable amount in the properties are already set.
     */
    private void trackSummaryScreen() {

        AnalyticsTracker.trackScreenViewWithData(this, "ECVSummaryScreen", "ECV Summary", buildAnalyticsProperties());
        JsonObject adobeJsonObject = new JsonObject();
        adobeJsonObject.addProperty("ecvPurchaseType", "Gift");
        DataTrackingManager.getInstance(this)
                .trackAdobeState("Payment Summary \u2013 View Screen", adobeJsonObject);
        BrazeLogger.logScreenView(this, "ECVGiftingPaymentSummaryScreen", "eCVGiftingPaymentSummaryScreen", "eCV Gifting - Payment Summary Screen");
    }

    /**
     * Builds a new property set from the current totals on each call; the send button adds card
     * fields to its own copy. The discount is prefixed with a minus sign, so a fee text of 2.00 is
     * reported as -2.00.
     */
    private JsonObject buildAnalyticsProperties() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("buyType", "FOR_OTHER");
        jsonObject.addProperty("ECVValue", "$" + payableAmount);
        jsonObject.addProperty("adminFee", adminFeeText);
        jsonObject.addProperty("discountFee", "-" + discountFeeText);
        jsonObject.addProperty("payableAmount",
                DisplayFormatter.normalizeAmountSuffix(String.valueOf(payableAmount)));
        return jsonObject;
    }

    /**
     * Builds the gift request used for a PayLah purchase. Without recipientDetails it carries only
     * the amounts, buy mode and platform.
     */
    private EcvGiftRequest buildPurchaseRequest() {
        EcvGiftRequest request = new EcvGiftRequest();
        if (recipientDetails != null) {
            request.setMessage(recipientDetails.getReceiverMessage());
            request.setSenderName(recipientDetails.getReceiverYourName());
            request.setReceivers(recipientDetails.toReceiverList());
        }
        request.setDenomination(ecvAmount);
        request.setFinalAmount(payableAmount);
        request.setBuyMode("FOR_OTHER");
        request.setPlatform("Android");
        return request;
    }

    /**
     * Opens the processing result screen with the code supplied by the caller.
     */
    @Override
    public void openProcessingResult(int resultCode) {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        intent.putExtra("processing result", resultCode);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecv_payment_summary);

        setSwipeLocked(false);
        // Injection must come before the presenter calls below, and binding must come before
        // initViews, which writes to the bound views.
        ComponentProvider.provideSessionComponent().inject(this);
        ButterKnife.bind(this);
        WindowUtils.setTransparentStatusBar(this);
        // Hands this activity to the presenter before any presenter call that reports back to the
        // view.
        presenter.onResult(this);
        // The extra is read only when present. Without it every model-derived field keeps its
        // default, so ecvAmount is 0 and no recipients are shown.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("KEY_GIFT_ECV_EXTRA_MODEL")) {
            extraModel = getIntent().getExtras().getParcelable("KEY_GIFT_ECV_EXTRA_MODEL");
        }

        if (extraModel != null) {
            recipientDetails = extraModel.getRecipientDetailsModel();
            giftingTemplate = findDefaultTemplate(extraModel.getTemplateList());
            ecvAmount = extraModel.getCurrentAmount();
            starChecked = extraModel.isPayWithStar();
            starPayCard = extraModel.getSelectedPaymentCard();
        }

        // Balance updates are followed only when STAR$ payment can apply: recipient details exist
        // and the config enables star pay cards. A refresh is requested only when UserManager
        // reports the star balance needs refreshing.
        if (recipientDetails != null && AppConfigHelper.hasStarPayCards(this)) {
            UserManager.getInstance().addBalanceListener(this);
            if (UserManager.getInstance().shouldRefreshStar()) {
                VoucherBalanceUtils.requestEcvBalanceRefresh();
            }
        }

        // Without a network the totals are never requested, so showTotals does not run from here
        // and payableAmount stays 0; the views are still built below.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(getContext());
        } else if (presenter != null) {
            // Passes the per-recipient amount and the recipient count; getRecipients never returns
            // null, so size is read directly.
            presenter.showAmount(ecvAmount, getRecipients().size());
        }

        initViews();

    }

    @Override
    protected void onDestroy() {
        // Calls presenter.onRetry and then unregisters the balance listener. Removal happens
        // regardless of whether onCreate registered it.
        super.onDestroy();
        if (presenter != null) {
            presenter.onRetry();
        }
        UserManager.getInstance().removeBalanceListener(this);
    }

    /**
     * Balance and user updates both recheck whether STAR$ covers the payable amount.
     */
    @Override
    public void onBalanceChanged() {
        updateStarPaymentOption();
    }

    @Override
    public void onUserUpdated() {
        updateStarPaymentOption();
    }

    /**
     * Starts PayLah processing. The intent carries the PayLah model, both amounts, the card type
     * recorded on send and a newly built RequestECVModel with a fresh request id.
     */
    @Override
    public void showPaylahPurchase(DbsPaylahPurchaseModel paylahPurchaseModel) {
        Intent intent = new Intent(this, ProcessingCapitaVoucherActivity.class);
        intent.putExtra("key_processing_type", 6);
        intent.putExtra("paylah_model", paylahPurchaseModel);
        intent.putExtra("KEY_FINAL_AMOUNT", payableAmount);
        intent.putExtra("key_capita_voucher_amount", ecvAmount);
        intent.putExtra("request ecv model", buildRequestModel());
        intent.putExtra("card type", cardType);
        startActivity(intent);
    }

    /**
     * Receives the fee breakdown and final amount, each formatted with a dot separator, and fills
     * the summary rows.
     */
    @Override
    public void showTotals(double discountfee, double adminfee, double payable) {
        discountFeeText = DisplayFormatter.formatAmount(String.valueOf(discountfee), '.');
        adminFeeText = DisplayFormatter.formatAmount(String.valueOf(adminfee), '.');
        // A discount of zero or less hides the discount row entirely.
        if (discountfee <= 0) {
            mContainerDiscountFee.setVisibility(View.GONE);
        } else {
            mContainerDiscountFee.setVisibility(View.VISIBLE);
            mTvDiscountFee.setText(getResources().getString(R.string.e_capita_voucher_text_discount_v2, discountFeeText));
        }
        // The payable amount is parsed back from its formatted text, so payableAmount holds the
        // displayed value rather than the raw double passed in.
        String payableText = DisplayFormatter.formatAmount(String.valueOf(payable), '.');
        payableAmount = AmountParser.parseAmount(payableText);
        mTvProcessingFee.setText(getResources().getString(R.string.e_voucher_text_amount_of_dollar, adminFeeText));
        tvPayableAmount.setText(getResources().getString(R.string.e_voucher_text_amount_of_dollar, payableText));
        tvAmountPerRecipient.setText(getResources().getString(R.string.e_voucher_text_amount_of_dollar,
                DisplayFormatter.formatAmount(String.valueOf(ecvAmount), '.')));

        // STAR$ sufficiency depends on payableAmount, so the row is refreshed only after it is
        // set, and the screen is tracked once the fee texts exist.
        updateStarPaymentOption();
        trackSummaryScreen();

    }

    @Override
    public void hideLoading() {
        // Both loading toggles change visibility only when it differs, so repeated calls do
        // nothing.
        if (mLoadingContainer.getVisibility() == View.VISIBLE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingContainer.getVisibility() != View.VISIBLE) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSuspendDialog() {
        CommonDialogs.showSuspendDialog(this);
    }

    @Override
    public void openUnsupportedRegionResult() {
        // Opens the result screen with a fixed result code passed through a Bundle.
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("processing result", 36);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openPurchaseLimitReached() {
        // Opens the limit result screen with the payable amount; FLAG_ACTIVITY_NEW_TASK is set on
        // this intent only.
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("payment amount", payableAmount);
        intent.putExtra("processing result", 11);
        startActivity(intent);
    }

    @Override
    public void onPaymentFailed() {
        CommonDialogs.showGenericFailDialog(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two returns are handled. From enrollment or lock-screen settings the result code is
        // ignored, and biometric availability is checked again instead. From the device-credential
        // screen, only RESULT_OK continues to tokenization.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_BIO_METRIC && AppUtils.canUseBiometric(getContext())) {
            authenticateBiometric(REQUEST_PIN_BIOMETRIC);
        }
        if (requestCode == AUTHEN_REQUEST_CODE && resultCode == RESULT_OK) {
            startTokenizeCard();
        }
    }

    /**
     * Returns to recipient selection with the current extra model. SINGLE_TOP with CLEAR_TOP
     * reuses an instance of that screen already in the back stack and finishes the activities
     * above it.
     */
    @OnClick(R.id.tv_change)
    public void onChangeRecipientClicked() {
        AnalyticsTracker.trackButtonTap(getContext(), "SelectPaymentScreen",
                "ChangeButton", "Select Payment", "Tap on Change Button");
        Intent intent = new Intent(this, RecipientSelectionActivity.class);
        intent.putExtra("KEY_CURRENT_ECV_EXTRA_MODEL", extraModel);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Same navigation as the recipient change, targeting the amount input screen with the current
     * extra model.
     */
    @OnClick(R.id.tv_edit_amount)

    public void onEditButtonClicked() {
        AnalyticsTracker.trackButtonTap(getContext(), "SelectPaymentScreen",
                "EditButton", "Select Payment", "Tap on Edit Button");
        Intent intent = new Intent(this, GiftingECVInputAmountActivity.class);
        intent.putExtra("KEY_CURRENT_ECV_EXTRA_MODEL", extraModel);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Routes the purchase by payment choice. A selected card takes precedence over STAR$, and its
     * type picks PayLah, PayNow or the card gateway. With no card, STAR$ is used only if its radio
     * is checked; otherwise the tap does nothing.
     */
    @OnClick(R.id.send_gift_button)
    public void onSendGiftButtonClicked() {
        if (starPayCard != null) {
            cardType = starPayCard.getCardType();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("cardType", StarPayCardUtils.mapGatewayName(cardType));
            AnalyticsTracker.trackButtonTapWithData(this, "SelectPaymentScreen",
                    "SendGiftButton", "Select Payment", "Tap on Send gift Button", jsonObject);
            // PayLah needs its app installed; without it the user is offered the app store page
            // instead of a purchase.
            if (StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equalsIgnoreCase(cardType)) {
                if (!AppUtils.isAppInstalled(getContext(), getResources().getString(R.string.dbs_paylah_package_name))) {
                    showRedirectDialog(getResources().getString(R.string.dbs_paylah_package_name),
                            getResources().getString(R.string.text_title_dialog_redirect_app_store, "DBS PayLah!"), R.string.text_body_dialog_redirect_app_store);
                } else {
                    if (!NetworkErrorUtils.isNetworkAvailable()) {
                        CommonDialogs.showNoNetworkDialog(getContext());
                    } else {
                        // The request carries recipients, message, sender name, the denomination
                        // and payableAmount as currently set.
                        EcvGiftRequest request = buildPurchaseRequest();
                        presenter.submitPaylahPurchase(request);
                    }
                }
            } else if (StarPayCardUtils.CardBrand.PAYNOW.name().equalsIgnoreCase(cardType)) {
                if (!NetworkErrorUtils.isNetworkAvailable()) {
                    CommonDialogs.showNoNetworkDialog(getContext());
                } else {
                    // PayNow is allowed only up to the limit from PayNowTransactionManager. With a
                    // limit of 1000, a payable amount of 1000 proceeds and 1000.01 shows the limit
                    // failure.
                    Double maxAmount = PayNowTransactionManager.getTransactionLimit(this);
                    if (payableAmount <= maxAmount) {
                        Intent intent;
                        // The QR screen gets empty MPGS action, flow and token strings along with
                        // the purchase model.
                        intent = createIntent(PaynowQRCodeActivity.class);
                        startActivity(intent);
                    } else {
                        PayNowTransactionManager.showMaxTransactionLimitFailed();
                    }
                }
            } else {
                // A card that already has its identity is bought with its stored token, with no
                // authentication step. The early return skips the tokenization path below.
                if (!starPayCard.isMissingCardIdentity()) {
                    Intent intent = createIntentWithBundle(MPGSAddCardAndPurchaseActivity.class, "PURCHASE_WITH_TOKEN", "PURCHASE_ECV", starPayCard.getCardToken());
                    startActivityForResult(intent, REQUEST_CODE);
                    return;
                }
                // A card without an identity must be tokenized, and the user is authenticated
                // first. If biometrics cannot be used, the user is sent to set them up and the
                // flow resumes in onActivityResult.
                if (AppUtils.canUseBiometric(getContext())) {
                    authenticateBiometric(REQUEST_PIN_BIOMETRIC);
                } else {
                    promptBiometricEnrollment();
                }

            }
        } else if (mStarRadioButton.isChecked()) {
            // The request model is built once, so the STAR$ cents value reported to analytics
            // matches the one sent to the processing screen.
            RequestECVModel model = buildRequestModel();
            JsonObject jsonObject = buildAnalyticsProperties();
            jsonObject.addProperty("cardType", "PayWithSTAR$");
            jsonObject.addProperty("STAR$Value", model.getStarDollar());
            AnalyticsTracker.trackButtonTapWithData(this, "SelectPaymentScreen",
                    "SendGiftButton", "Select Payment", "Tap on Send gift Button", jsonObject);

            Intent intent = new Intent(this, ProcessingCapitaVoucherActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putDouble("key_capita_voucher_amount", ecvAmount);
            bundle.putInt("key_processing_type", 9);
            bundle.putParcelable("request ecv model", model);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Wraps createIntentWithBundle with an empty action, flow and token.
     */
    private Intent createIntent(Class<?> activity) {
        return createIntentWithBundle(activity, "", "", "");
    }

    /**
     * Packs the MPGS action, flow, card token and a newly built RequestECVModel into the extras.
     * The extras class loader is set to the model's loader so the parcelable can be unparcelled.
     */
    private Intent createIntentWithBundle(Class<?> activity, String action, String actionFlow, String token) {
        Intent intent = new Intent(getContext(), activity);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_MPGS_API_ACTION", action);
        bundle.putString("KEY_MPGS_ACTION_FLOW", actionFlow);
        bundle.putString("KEY_CARD_REF_TOKEN", token);
        bundle.putParcelable("KEY_MPGS_PURCHASE_MODEL", buildRequestModel());
        intent.setExtrasClassLoader(RequestECVModel.class.getClassLoader());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Collects what a purchase needs from the shared fields. Member and customer numbers fall back
     * to empty strings when no credentials are stored. Each call draws a new random UUID, so every
     * built model has its own request id. Fees are read from the presenter.
     */
    private RequestECVModel buildRequestModel() {
        String memberNo = "";
        String customerNo = "";
        if (UserManager.getInstance().getCredentials() != null) {
            memberNo = UserManager.getInstance().getCredentials().memberNo;
            customerNo = UserManager.getInstance().getCredentials().customerNo;
        }
        RequestECVModel model = new RequestECVModel(memberNo);
        model.setCustomerNumber(customerNo);
        model.setDenomination(ecvAmount);
        model.setFinalAmount(payableAmount);
        model.setBuyMode("FOR_OTHER");
        model.setCurrency("SGD");
        model.setCardType(cardType);
        model.setRequestId(UUID.randomUUID().toString());
        if (recipientDetails != null) {
            model.setSenderName(recipientDetails.getReceiverYourName());
            model.setReceivers(recipientDetails.toReceiverList());
            model.setMessage(recipientDetails.getReceiverMessage());
            // STAR$ cents are set only when recipient details exist and the radio is checked.
            if (mStarRadioButton.isChecked()) {
                model.setStarDollar(VoucherBalanceUtils.toCents(payableAmount));
            }
        }
        if (giftingTemplate != null) {
            model.setTemplateID(giftingTemplate.getId());
            model.setTemplateTitle(giftingTemplate.getTitle());
        }
        model.setProcessingFee(presenter.getProcessingFee());
        model.setDiscountFee(presenter.getDiscountFee());
        return model;
    }

    /**
     * The disabled state is also shown by dimming the button to 40 percent opacity.
     */
    private void setSendButtonEnabled(boolean enabled) {
        if (enabled) {
            sendGiftButton.setAlpha(1.0f);
            sendGiftButton.setEnabled(true);
        } else {
            sendGiftButton.setAlpha(0.4f);
            sendGiftButton.setEnabled(false);
        }
    }

    /**
     * Returns the first character of each recipient name; for Ann and Bo the result is A and B.
     * The first code point is checked so an emoji stored as a surrogate pair is kept whole through
     * Character.toChars. Other names use charAt(0). A null list gives an empty array.
     */
    private String[] getRecipientInitials(ArrayList recipients) {
        int nsize = (recipients != null) ? recipients.size() : 0;
        String[] initials = new String[nsize];
        for (int i = 0; i < nsize; i++) {
            int emoji = ((RecipientModel) recipients.get(i)).getName().codePointAt(0);
            if (ValidationUtils.isEmojiCodePoint(emoji)) {
                initials[i] = new String(Character.toChars(emoji));
            } else {
                initials[i] = String.valueOf(((RecipientModel) recipients.get(i)).getName().charAt(0));
            }
        }
        return initials;
    }

    /**
     * Falls back to a new empty list rather than null, so callers can read size directly.
     */
    private ArrayList getRecipients() {
        if (recipientDetails != null && recipientDetails.getRecipientModels() != null) {
            return recipientDetails.getRecipientModels();
        }
        return new ArrayList<>();
    }

    /**
     * Returns the first template flagged as selected; returns null for a null list or when none is
     * flagged.
     */
    private GiftingTemplateModel findDefaultTemplate(List<GiftingTemplateModel> templates) {
        if (templates != null) {
            for (GiftingTemplateModel template : templates) {
                if (template.isSelected()) {
                    return template;
                }
            }
        }
        return null;
    }

    /**
     * Shows terms and conditions first when VoucherBalanceUtils asks for them, otherwise opens the
     * add-card screen directly. Both get the TOKENIZE_CARD action with no token.
     */
    private void startTokenizeCard() {
        if (VoucherBalanceUtils.shouldShowTermsAndConditions(this)) {
            startActivity(createIntentWithBundle(MPGSTermsAndConditionsActivity.class,
                    "TOKENIZE_CARD",
                    "PURCHASE_ECV", ""));
            return;
        }
        startActivity(createIntentWithBundle(MPGSAddCardAndPurchaseActivity.class,
                "TOKENIZE_CARD",
                "PURCHASE_ECV", ""));
    }

    /**
     * Hides the STAR$ row when there are no recipient details, star pay cards are off in config,
     * or the account is suspended. In that case the card list is refreshed if no card is selected.
     */
    private void updateStarPaymentOption() {
        if (recipientDetails == null || !AppConfigHelper.hasStarPayCards(this)
                || !AppConfigHelper.isNotSuspended(this)) {
            mPayWithStarContainer.setVisibility(View.GONE);
            if (starPayCard == null) {
                mPaymentMethodView.refreshCards();
            }
            return;
        }
        mPayWithStarContainer.setVisibility(View.VISIBLE);
        // Balance and payable amount are compared in cents. With 5000 needed and a balance of
        // 3000, the insufficient text shows, the radio is disabled and unchecked, and the info
        // icon opens the tip.
        long balance = UserManager.getInstance().getStarBalance();
        long amountCents = VoucherBalanceUtils.toCents(payableAmount);
        boolean enough = balance >= amountCents;
        tvStarDollarAmount.setText(enough
                ? getResources().getString(
                R.string.ecv_payment_summary_ecv_sufficient_star,
                DisplayFormatter.formatShortAmount(amountCents),
                DisplayFormatter.formatAmount(String.valueOf(payableAmount), '.'))
                : getResources().getString(R.string.ecv_payment_summary_ecv_insufficient_star));
        mStarRadioButton.setEnabled(enough);
        mStarRadioButton.setButtonDrawable(
                enough ? R.drawable.selector_radio_button_v6 : R.drawable.selector_radio_button_v7);
        ivStarDollarInfo.setVisibility(enough ? View.GONE : View.VISIBLE);
        // Listeners are attached only in the branch that matches the current sufficiency. A balance
        // that no longer covers the amount unchecks star payment and stops the row from checking it.
        if (!enough) {
            starChecked = false;
            mStarRadioButton.setChecked(false);
            mPayWithStarContainer.setOnClickListener(null);
            // Unchecking may leave no payment method, so the send button state is recomputed.
            updateSendButtonState();
            ivStarDollarInfo.setOnClickListener(this::showStarTipDialog);
        } else {
            mStarRadioButton.setOnCheckedChangeListener(this::onStarCheckedChanged);
            mPayWithStarContainer.setOnClickListener(this::onStarContainerClicked);
        }
    }

    /**
     * Wires card selection: confirming a card opens a bottom sheet to pick among cards, and a
     * change records the selected card. The radio is then set from the extra's STAR$ flag, and
     * send is enabled if either method is chosen.
     */
    private void setupPaymentMethodView() {
        mPaymentMethodView.showCardSelection(new PaymentMethodView.PaymentMethodListener() {

            @Override
            public void onCardConfirmed(StarPayCardModel card) {
                PaymentBottomSheet sheet = new PaymentBottomSheet();
                Bundle args = new Bundle();
                args.putParcelable("selected_card_model", card);
                sheet.setArguments(args);
                sheet.setListener(new PaymentBottomSheet.PaymentSheetListener() {
                    @Override
                    public void onViewReady(PaymentMethodView paymentMethodView) {
                        AnalyticsTracker.trackScreenView(getContext(), "SelectPaymentScreen",
                                "Select Payment");
                        // While STAR$ is chosen, the sheet opens with no card selected.
                        if (starChecked) {
                            paymentMethodView.clearSelection();
                        }
                    }

                    @Override
                    public void onPaymentSelected(StarPayCardModel selectedCard, String userInputCVV, int position) {
                        // Shows the sheet's choice on the main payment view; starPayCard is not
                        // assigned here.
                        mPaymentMethodView.displayPrimaryCard(selectedCard, false);
                    }

                    @Override
                    public void onClose() {

                    }
                });
                sheet.show(getSupportFragmentManager(), "PaymentBottomSheet");
            }

            @Override
            public void onCardChanged(StarPayCardModel card, String note) {
                // Reads the selection back from the view rather than from the callback argument.
                starPayCard = mPaymentMethodView.getSelectedCard();
                if (!TextUtils.isEmpty(note)) {
                    tvCardDescription.setText(note);
                    tvCardDescription.setVisibility(View.VISIBLE);
                } else {
                    tvCardDescription.setVisibility(View.GONE);
                }
                // Choosing a card clears STAR$, the counterpart of onStarCheckedChanged clearing
                // the card.
                mStarRadioButton.setChecked(false);
                updateSendButtonState();
            }
        });
        mStarRadioButton.setChecked(starChecked);
        setSendButtonEnabled(starPayCard != null || starChecked);
    }

    private void setupToolbar() {
        mToolbarView.setTitle(getString(R.string.ecv_payment_summary_screen_title));
        // Back tracks the tap and finishes the screen; the right action does nothing.
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                AnalyticsTracker.trackButtonTap(GiftECVPaymentSummaryActivity.this.getContext(), "SelectPaymentScreen",
                        "BackButton", "Select Payment", "Tap on Back Button");
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * Runs at the end of onCreate, after the totals request has been made.
     */
    private void initViews() {
        setupToolbar();
        setupRecipientPie();
        setupPaymentMethodView();
    }

    /**
     * Opens the STAR$ tip; updateStarPaymentOption attaches this to the info icon only when the
     * balance is short.
     */
    private void showStarTipDialog(View view) {
        AnalyticsTracker.trackButtonTap(this, "ECVSummaryScreen",
                "InformativeIconButton", "ECV Summary",
                "Tap on Informative Icon Button");
        PayWithStarTipDialogFragment dialog = new PayWithStarTipDialogFragment();
        CommonDialogs.showDialogFragmentNoTag(getSupportFragmentManager(), dialog);
    }

    /**
     * Checking STAR$ drops any selected card and updates the send button. Unchecking only records
     * the state. Either way, the redeemed-fee row is refreshed.
     */
    private void onStarCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (starPayCard != null) {
                mPaymentMethodView.clearSelection();
                starPayCard = null;
            }
            updateSendButtonState();
        }
        starChecked = isChecked;
        updateStarRedeemedFee();
    }

    /**
     * Tapping anywhere on the row selects star payment. This listener is installed only while the
     * balance is sufficient.
     */
    private void onStarContainerClicked(View view) {
        mStarRadioButton.setChecked(true);
    }

    /**
     * Dismisses the dialog before opening the store page for the given package.
     */
    private void onRedirectConfirmed(String packageName, DialogInterface dialogInterface,
                                     int which) {
        dialogInterface.dismiss();
        NavigationHelper.openPlayStore(getContext(), packageName);
    }

    /**
     * Opens the system PIN, pattern or password screen. createConfirmDeviceCredentialIntent
     * returns null when no secure lock screen is set, and then nothing happens. Any exception is
     * logged and not rethrown.
     */
    private void launchDeviceCredential() {
        try {
            KeyguardManager keyguardManager = (KeyguardManager) getContext()
                    .getSystemService(Context.KEYGUARD_SERVICE);
            Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(
                    "Enter Passcode for \"RewardsHub\"",
                    getResources().getString(R.string.des_pin_code));
            if (intent == null) {
                return;
            }
            startActivityForResult(intent, AUTHEN_REQUEST_CODE);

        } catch (Exception e) {
            AppLogger.error("Error: " + e.getMessage());
        }
    }

    /**
     * Shows the biometric prompt with the given authenticator set; a successful authentication
     * goes straight to tokenization.
     */
    private void authenticateBiometric(int typesAllowed) {
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setAllowedAuthenticators(typesAllowed)
                .setTitle("Enter Passcode for \"RewardsHub\"").setConfirmationRequired(true)
                .setDeviceCredentialAllowed(true)
                .setDescription(getResources().getString(R.string.des_pin_code)).build();

        BiometricPrompt myBiometricPrompt = new BiometricPrompt(this,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        AppLogger.debug("Error " + errorCode + " - " + errString);

                        // Only hardware or enrollment errors fall back to the device credential
                        // screen. Other errors, such as the user cancelling, end the flow after
                        // logging.
                        if (errorCode == BiometricPrompt.ERROR_HW_UNAVAILABLE
                                || errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS
                                || errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT) {
                            launchDeviceCredential();
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        AppLogger.debug("Failed");
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        AppLogger.debug("Succeeded");
                        startTokenizeCard();
                    }
                });

        myBiometricPrompt.authenticate(promptInfo);
    }

    /**
     * With STAR$ checked, shows the STAR$ amount in cents and its dollar equivalent. Otherwise it
     * hides the row and writes the formatted payable amount to the payable field.
     */
    private void updateStarRedeemedFee() {
        if (mStarRadioButton.isChecked()) {
            mContainerStarRedeemedFee.setVisibility(View.VISIBLE);
            tvStarRedeemedFee.setText(getResources().getString(R.string.ecv_payment_summary_star_dollar_redeemed_fee,
                    DisplayFormatter.formatShortAmount(VoucherBalanceUtils.toCents(payableAmount))));
            tvStarRedeemedConvertedAmount.setText(getResources().getString(R.string.ecv_payment_summary_star_dollar_redeemed_converted_fee,
                    DisplayFormatter.formatAmount(String.valueOf(payableAmount), '.')));
        } else {
            mContainerStarRedeemedFee.setVisibility(View.GONE);
            tvPayableAmount.setText(DisplayFormatter.formatAmount(String.valueOf(payableAmount), '.'));
        }
    }

    /**
     * Shows the pie of initials and a count only when there is at least one recipient. One
     * recipient uses the singular string; three uses the plural string with 3 filled in.
     */
    private void setupRecipientPie() {
        recipients = getRecipients();
        if (recipients != null && !recipients.isEmpty()) {
            String totalRecipient = recipients.size() == 1
                    ? getString(R.string.gifting_ecv_personalise_one_recipient_count)
                    : getString(R.string.gifting_ecv_personalise_multiple_recipient_count, recipients.size());
            mPieView.setVisibility(View.VISIBLE);
            mPieView.setData(getRecipientInitials(recipients));
            tvNumberOfRecipient.setText(totalRecipient);
        } else {
            mPieView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks whether to open the app store for an app that is not installed. Back and outside taps
     * do not close it. Yes goes to onRedirectConfirmed, and Cancel just cancels the dialog.
     */
    private void showRedirectDialog(String appID, String title, int message) {
        if (dialog != null && dialog.isShowing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(getString(R.string.action_yes), (d, id) -> onRedirectConfirmed(appID, d, id))
                .setNegativeButton(getString(R.string.dialog_setup_payment_authen_cancel),
                        (d, id) -> d.cancel());
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Offers to set up authentication, and the first button does nothing here. The second opens
     * biometric enrollment on Android 11 and later, requesting the same authenticator set as the
     * prompt, or the set-new-password screen on older versions. Both return with
     * REQUEST_BIO_METRIC.
     */
    private void promptBiometricEnrollment() {
        CommonDialogs.showSetupPaymentAuthenDialog(this,
                new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onFirstButtonClick() {
                    }

                    @Override
                    public void onSecondButtonClick() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Intent enrollIntent = new Intent(
                                    Settings.ACTION_BIOMETRIC_ENROLL);
                            enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                                    REQUEST_PIN_BIOMETRIC);
                            startActivityForResult(enrollIntent, REQUEST_BIO_METRIC);
                        } else {
                            Intent keyguardSettings = new Intent("android.app.action.SET_NEW_PASSWORD");
                            startActivityForResult(keyguardSettings, REQUEST_BIO_METRIC);
                        }
                    }
                });
    }

    /**
     * Send is enabled when a card is selected or the STAR$ radio is checked.
     */
    private void updateSendButtonState() {
        setSendButtonEnabled(starPayCard != null || mStarRadioButton.isChecked());
    }
}
