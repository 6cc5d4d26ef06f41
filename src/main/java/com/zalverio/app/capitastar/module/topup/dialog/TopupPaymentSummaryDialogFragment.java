/*
 * Shows the payment summary for a voucher top-up, lets the user pick a payment card, and starts
 * the purchase flow that fits that card. onReady reads the voucher amount from the arguments, and
 * populateSummary asks the injected presenter for fees. The presenter calls back through the view
 * interface. showAmounts stores the payable amount in finalAmount, which the top-up path, the
 * limit checks and every purchase screen then read. Picking a card through PaymentMethodView sets
 * selectedCard and enables the button. The two result launchers are registered in onCreate and
 * unregistered in onDestroy, and they link the enrollment, passcode and biometric steps back into
 * openTokenizeCard.
 */
package com.zalverio.app.capitastar.module.topup.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import util.common.ComponentProvider;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import app.ui.topup.DbsPaylahPurchaseView;
import app.topup.PaylahTopUpContract;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.managers.PayNowTransactionManager;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVModel;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSAddCardAndPurchaseActivity;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSTermsAndConditionsActivity;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvGiftRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECVProcessingResultActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.PaynowQRCodeActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogVerticalTwoButtonFragment;
import com.zalverio.app.capitastar.sharedmodule.dialog.PaymentBottomSheet;
import com.zalverio.app.capitastar.sharedmodule.views.PaymentMethodView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;

import java.util.UUID;

import javax.inject.Inject;

/**
 * The presenter drives this fragment through the DbsPaylahPurchaseView methods: loading state,
 * amounts, processing screens and failures. Cancel and edit taps reach the host only after it has
 * called setListener.
 */
public class TopupPaymentSummaryDialogFragment extends BackHandlingFragment implements DbsPaylahPurchaseView {

    @BindView(R.id.container_all_content)
    LinearLayout mContainerAllContent;
    @BindView(R.id.payment_method_view)
    PaymentMethodView mPaymentMethodView;
    @BindView(R.id.btn_topup)
    LinearLayout mBtnTopUp;
    @BindView(R.id.container_scroll)
    NestedScrollView mContainerScroll;
    @BindView(R.id.container_discount_fee)
    LinearLayout mContainerDiscountFee;
    @BindView(R.id.ecv_topup_summary_processing_fee)
    TextView mTvProcessingFee;
    @BindView(R.id.tv_ecv_topup_summary_discount_fee)
    TextView mTvDiscountFee;
    @BindView(R.id.container_btn)
    FrameLayout mContainerBottom;
    @BindView(R.id.tv_title_amount_summary)
    TextView tvTitleAmount;

    /**
     * Injected in onCreate, which also passes this fragment to the presenter through onResult.
     * onRetry is called on it whenever the view is destroyed.
     */
    @Inject
    PaylahTopUpContract presenter;    @BindView(R.id.container_loading)
    RelativeLayout mLoadingContainer;

    /**
     * Stays null until the host sets it. While it is null, cancel and edit taps do nothing and
     * send no analytics.
     */
    private SummaryListener listener;    @BindView(R.id.tv_ecv_topup_summary_payable_amount)
    TextView tvAmount;
    /**
     * Filled from the arguments in onReady. If the key is absent it stays 0.0, and that value is
     * still shown and sent to the presenter.
     */
    private double voucherAmount;
    private String currentAmount;
    /**
     * Payable amount after fees, as parsed back from the displayed text in showAmounts. It is 0.0
     * until the presenter reports amounts, and it is the value checked against wallet and
     * transaction limits.
     */
    private double finalAmount;
    private String discountFeeText;

    /**
     * Assigned only in onCardChanged. The top-up button is enabled exactly when this is non-null.
     */
    private StarPayCardModel selectedCard;
    /**
     * Copied from the card at the start of processTopUp. buildRequestModel and openProcessing read
     * it, so a top-up must have started before either runs.
     */
    private String cardType;
    private int currentIndex;
    private String processingFeeText;
    /**
     * Launches the system device-credential screen. An OK result goes straight to
     * openTokenizeCard.
     */
    private ActivityResultLauncher keyguardLauncher;
    /**
     * Launches biometric enrollment or new-password settings. An OK result leads to the biometric
     * prompt, but only if biometrics are usable by then.
     */
    private ActivityResultLauncher biometricLauncher;
    /**
     * Kept so showRedirectDialog can tell whether its dialog is already on screen and avoid
     * stacking a second one.
     */
    private AlertDialog alertDialog;

    public void setListener(SummaryListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the result screen with finalAmount and a fixed result code. The new-task flag is set
     * because getContext() is used to start it.
     */
    @Override
    public void openPurchaseLimitReached() {
        Intent intent = new Intent(getContext(), ECVProcessingResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("payment amount", finalAmount);
        intent.putExtra("processing result", 11);
        startActivity(intent);
    }

    @Override
    public void onPaymentFailed() {
        // Casts the context, so the host must be a FragmentActivity or this throws
        // ClassCastException.
        CommonDialogs.showGenericFailDialog((FragmentActivity) getContext());
    }

    @OnClick(R.id.btn_cancel_ecv_topup_summary)
    public void onCancelClick(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        if (listener != null) {
            AnalyticsTracker.trackButtonTap(getContext(), "SelectPaymentTopUpPopUp", "CancelButton", "Select Payment Top Up", "Tap on Cancel Button");
            listener.onCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before presenter.onResult, because presenter is null until
        // inject fills it.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        // AndroidX requires registerForActivityResult to be called before the fragment is started,
        // so both launchers are set up here rather than when they are first used.
        keyguardLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object result) {
                handleResult((ActivityResult) result);
            }

            public void handleResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    openTokenizeCard();
                }
            }
        });

        biometricLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object result) {
                handleResult((ActivityResult) result);
            }

            public void handleResult(ActivityResult result) {
                // RESULT_OK alone does not prove enrollment finished, so canUseBiometric is
                // checked again before prompting.
                if (result.getResultCode() == Activity.RESULT_OK && AppUtils.canUseBiometric(getContext())) {
                    requestBiometric(BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.layout_topup_payment_summary, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onRetry();
    }

    @Override
    public void onDestroy() {
        // Both launchers were registered in onCreate, so both must exist here. Unregistering drops
        // their callbacks before the fragment goes away.
        keyguardLauncher.unregister();
        biometricLauncher.unregister();
        super.onDestroy();
    }

    @OnClick(R.id.tv_ecv_topup_summary_payable_amount_edit)
    public void onEditClick(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        if (listener != null) {
            AnalyticsTracker.trackButtonTap(getContext(), "SelectPaymentTopUpPopUp", "EditButton", "Select Payment Top Up", "Tap on Edit Button");
            listener.onEdit();
        }
    }

    @OnClick(R.id.btn_topup)
    public void onTopUpButtonClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        // With no card chosen the tap does nothing further. In practice the button is already
        // disabled in that state by setTopUpButtonEnabled.
        if (selectedCard != null) {
            JsonObject props = new JsonObject();
            props.addProperty("cardType", selectedCard.getCardType());
            AnalyticsTracker.trackButtonTapWithData(getContext(), "SelectPaymentTopUpPopUp", "TopUpButton", "Select Payment Top Up", "Tap on Top Up Button", props);
            AppUtils.vibrate(getContext());

            // If the amount is above the card's limit, a confirmation dialog appears whose title
            // shows the exchange-rate threshold without cents. The first button continues to
            // processTopUp, and the second does nothing, which leaves the user on this summary.
            if (StarPayCardUtils.isAmountAboveLimit(getContext(), selectedCard, finalAmount)) {
                CommonDialogs.showVerticalTwoButtonDialogWithIcon(getActivity(), new CommonDialogVerticalTwoButtonFragment.DialogButtonListener() {
                    @Override
                    public void onSecondButtonClicked() {
                        /* No-op */
                    }

                    @Override
                    public void onFirstButtonClicked() {
                        processTopUp(selectedCard);
                    }
                }, getString(R.string.dialog_title_wallet_limit, DisplayFormatter.formatAmountWithoutCents(AppConfigHelper.getExchangeRateThreshold(getContext()))), null, StarPayCardUtils.getCardLogoUrl(getContext(), selectedCard), getString(R.string.dialog_button_proceed_wallet_limit), getString(R.string.action_back), R.drawable.ic_checked_wallet_limit);
            } else {
                processTopUp(selectedCard);
            }
        }

    }

    private void setupPaymentMethodView() {
        // Starts disabled so nothing can be bought before PaymentMethodView reports a selected
        // card through onCardChanged.
        setTopUpButtonEnabled(false);
        mPaymentMethodView.showPrimaryCardSelection(new PaymentMethodView.PaymentMethodListener() {
            // Tapping to change the card opens PaymentBottomSheet with the current card. A choice
            // there is only pushed back into mPaymentMethodView, and this fragment's selectedCard
            // changes only when onCardChanged fires.
            @Override
            public void onCardConfirmed(StarPayCardModel selectedCard) {
                AnalyticsTracker.trackButtonTap(getContext(), "SelectPaymentTopUpPopUp", "ChangePaymentMethodButton", "Select Payment Top Up", "Tap on Change Payment Method Button");
                PaymentBottomSheet buyNowBottomSheet = new PaymentBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putInt("payment_type", 1);
                bundle.putParcelable("selected_card_model", selectedCard);
                buyNowBottomSheet.setArguments(bundle);
                buyNowBottomSheet.setListener(new PaymentBottomSheet.PaymentSheetListener() {
                    @Override
                    public void onPaymentSelected(StarPayCardModel card, String displayImageUrl, int position) {
                        mPaymentMethodView.displayPrimaryCard(card, true);
                    }

                    @Override
                    public void onViewReady(PaymentMethodView paymentMethodView) {
                        AnalyticsTracker.trackScreenView(getContext(), "SelectPaymentScreen", "Select Payment");
                    }

                    @Override
                    public void onClose() {
                        AnalyticsTracker.trackPopUpView(getContext(), "SelectPaymentTopUpPopUp", "Select Payment Top Up");
                    }
                });
                buyNowBottomSheet.show(getActivity().getSupportFragmentManager(), "PaymentBottomSheet");
            }

            @Override
            public void onCardChanged(StarPayCardModel selectedCard, String selectedCardDisplayImage) {
                // The field is read back from the view rather than taken from the callback
                // argument, so the button state follows whatever the view now holds, including
                // null.
                TopupPaymentSummaryDialogFragment.this.selectedCard = mPaymentMethodView.getSelectedCard();
                setTopUpButtonEnabled(TopupPaymentSummaryDialogFragment.this.selectedCard != null);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posting runs this after the first layout pass, when the scroll offset is real. The null
        // check covers a view that was already torn down by then.
        mContainerScroll.post(new Runnable() {
            @Override
            public void run() {
                if (mContainerScroll != null && mContainerScroll.getScrollY() > 0) {
                    mContainerScroll.fullScroll(View.FOCUS_UP);
                }
            }
        });
        setupPaymentMethodView();
    }

    /**
     * The alpha change only gives a visual cue. Taps are actually blocked by setEnabled.
     */
    private void setTopUpButtonEnabled(boolean isEnabled) {
        if (isEnabled) {
            mBtnTopUp.setAlpha(1.0f);
            mBtnTopUp.setEnabled(true);
        } else {
            mBtnTopUp.setAlpha(0.4f);
            mBtnTopUp.setEnabled(false);
        }
    }

    @Override
    public void hideLoading() {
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
    public void onReady() {
        super.onReady();
        // Arguments are read once and then cleared, so any later onReady keeps the values already
        // in the fields and only runs populateSummary again.
        Bundle data = getArguments();

        if (data != null) {

            if (data.containsKey("key_capita_voucher_amount")) {
                voucherAmount = data.getDouble("key_capita_voucher_amount");
            }

            if (data.containsKey("key_current_amount")) {
                currentAmount = data.getString("key_current_amount");
            }

            if (data.containsKey("key_current_index")) {
                currentIndex = data.getInt("key_current_index");
            }

            setArguments(null);
        }

        populateSummary();
    }

    private void populateSummary() {

        // The title and the amount line first show the raw voucher amount. showAmounts later
        // replaces the amount line with the payable total.
        tvTitleAmount.setText(getResources().getString(R.string.e_voucher_text_ecv_section_title_2, DisplayFormatter.formatAmount(String.valueOf(voucherAmount), '.')));
        tvAmount.setText(DisplayFormatter.formatAmount(String.valueOf(voucherAmount), '.'));

        // When offline, only the no-network dialog appears and fees are not loaded. showAmounts is
        // then not triggered, so finalAmount keeps its earlier value, which is 0.0 on the first
        // visit.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(getContext());
        } else {
            if (presenter != null) {
                presenter.loadPaymentSummary(voucherAmount);
            }
        }

        JsonObject asbPros = new JsonObject();
        asbPros.addProperty("ecvPurchaseType", "Self");
        DataTrackingManager.getInstance(getContext()).trackAdobeState("Select Payment Top Up \u2013 View Pop up", asbPros);
        BrazeLogger.logScreenView(getContext(), "ECVTopUpPaymentSummaryScreen",
                "eCVTopUpPaymentSummaryScreen", "eCV Top Up - Payment Summary Screen");
    }

    /**
     * Both screens get the TOKENIZE_CARD and PURCHASE_ECV actions with an empty card token.
     * Whether the terms screen comes first is the only difference.
     */
    private void openTokenizeCard() {
        if (VoucherBalanceUtils.shouldShowTermsAndConditions(getContext())) {
            startActivity(createPurchaseIntent(MPGSTermsAndConditionsActivity.class, "TOKENIZE_CARD", "PURCHASE_ECV", ""));
        } else {
            startActivity(createPurchaseIntent(MPGSAddCardAndPurchaseActivity.class, "TOKENIZE_CARD", "PURCHASE_ECV", ""));
        }
    }

    /**
     * createConfirmDeviceCredentialIntent returns null when no secure lock screen is set, and then
     * nothing is launched. Any exception is only logged, so the user stays on the summary.
     */
    private void fallbackToDeviceCredential() {
        try {
            KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
            Intent credentialIntent = keyguardManager.createConfirmDeviceCredentialIntent("Enter Passcode for \"ShopRewards\"", getResources().getString(R.string.des_pin_code));
            if (credentialIntent != null) {
                keyguardLauncher.launch(credentialIntent);
            }
        } catch (Exception e) {
            AppLogger.debug("Device credential error - " + e.getMessage());
        }
    }

    /**
     * Builds and shows a new prompt on each call, tied to this fragment. Only a success moves on,
     * to openTokenizeCard. A rejected attempt just logs and leaves the prompt open.
     */
    private void requestBiometric(int keyFlag) {
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setAllowedAuthenticators(keyFlag)
                .setTitle("Enter Passcode for \"ShopRewards\"")
                .setConfirmationRequired(true)
                .setDeviceCredentialAllowed(true)
                .setDescription(getResources().getString(R.string.des_pin_code))
                .build();
        BiometricPrompt biometricPrompt = new BiometricPrompt(this, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                AppLogger.debug("Error " + errorCode + " - " + errString);
                // Biometrics unusable on this device: ask for the device passcode instead
                switch (errorCode) {
                    case BiometricPrompt.ERROR_HW_UNAVAILABLE:
                    case BiometricPrompt.ERROR_NO_BIOMETRICS:
                    case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                        fallbackToDeviceCredential();
                        break;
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
                openTokenizeCard();
            }
        });
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Routes by card brand after saving the buy mode. DBS_PAYLAH checks that the app is installed
     * and then asks the presenter to purchase. PAYNOW opens the QR screen only within the
     * transaction limit. Any other card either pays with its stored token or first authenticates
     * the user and then opens card tokenizing.
     */
    private void processTopUp(StarPayCardModel selectedCard) {
        if (selectedCard != null) {
            SharePreferenceUtils.saveString(getContext(), "KEY_SELECT_BUY_MODE", "TOP_UP");
            cardType = selectedCard.getCardType();
            if (StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equalsIgnoreCase(selectedCard.getCardType())) {
                boolean isAppInstalled = AppUtils.isAppInstalled(getContext(), getResources().getString(R.string.dbs_paylah_package_name));
                if (!isAppInstalled) {
                    showRedirectDialog(getResources().getString(R.string.dbs_paylah_package_name), getResources().getString(R.string.text_title_dialog_redirect_app_store, "DBS PayLah!"), R.string.text_body_dialog_redirect_app_store);
                } else {
                    if (!NetworkErrorUtils.isNetworkAvailable()) {
                        CommonDialogs.showNoNetworkDialog(getContext());
                    } else {
                        EcvGiftRequest purchase = buildPaylahPurchase();
                        presenter.requestPurchase(purchase);
                    }

                }
            } else if (StarPayCardUtils.CardBrand.PAYNOW.name().equalsIgnoreCase(selectedCard.getCardType())) {
                if (!NetworkErrorUtils.isNetworkAvailable()) {
                    CommonDialogs.showNoNetworkDialog(getContext());
                } else {
                    Double transactionLimit = PayNowTransactionManager.getTransactionLimit(getContext());
                    // The check is inclusive: with a limit of 100, a finalAmount of 100.0 opens
                    // the QR screen, while 100.5 shows the limit error.
                    if (finalAmount <= transactionLimit) {
                        startActivity(createSimpleIntent(PaynowQRCodeActivity.class));
                    } else {// show error dialog
                        PayNowTransactionManager.showMaxTransactionLimitFailed();
                    }
                }
            } else {
                // A card missing its identity cannot use its token. If biometrics are not usable
                // the user is offered enrollment, and otherwise the prompt accepts weak biometrics
                // or the device credential.
                if (!selectedCard.isMissingCardIdentity()) {
                    startActivity(createPurchaseIntent(MPGSAddCardAndPurchaseActivity.class, "PURCHASE_WITH_TOKEN", "PURCHASE_ECV", selectedCard.getCardToken()));
                } else {
                    if (!AppUtils.canUseBiometric(getContext())) {
                        promptBiometricEnroll();
                    } else {
                        requestBiometric(BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
                    }
                }
            }
        }
    }

    /**
     * The first button does nothing. The second opens biometric enrollment on API 30 and above, or
     * the set-new-password screen on older devices. Both results come back through
     * biometricLauncher.
     */
    private void promptBiometricEnroll() {
        CommonDialogs.showSetupPaymentAuthenDialog(getActivity(),
                new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onFirstButtonClick() {
                    }

                    @Override
                    public void onSecondButtonClick() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                            enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
                            biometricLauncher.launch(enrollIntent);
                        } else {
                            Intent newPasswordIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                            biometricLauncher.launch(newPasswordIntent);
                        }
                    }
                });
    }

    /**
     * Carries both the voucher denomination and finalAmount, so showAmounts must already have run.
     * Otherwise the final amount sent is 0.0.
     */
    private EcvGiftRequest buildPaylahPurchase() {
        EcvGiftRequest request = new EcvGiftRequest();
        request.setDenomination(voucherAmount);
        request.setFinalAmount(finalAmount);
        request.setBuyMode("TOP_UP");
        request.setPlatform("Android");
        return request;
    }

    @Override
    public void openProcessing(DbsPaylahPurchaseModel purchaseModel) {
        // Hands the presenter's purchase model to the processing screen together with the amounts,
        // the card type and a freshly built request model.
        Intent processingCapitaVoucher = new Intent(getContext(), ProcessingCapitaVoucherActivity.class);
        processingCapitaVoucher.putExtra("key_processing_type", 6);
        processingCapitaVoucher.putExtra("paylah_model", purchaseModel);
        processingCapitaVoucher.putExtra("KEY_FINAL_AMOUNT", finalAmount);
        processingCapitaVoucher.putExtra("key_capita_voucher_amount", voucherAmount);
        processingCapitaVoucher.putExtra("request ecv model", buildRequestModel());
        processingCapitaVoucher.putExtra("card type", cardType);
        startActivity(processingCapitaVoucher);
    }

    private RequestECVModel buildRequestModel() {
        String memberNo;
        String customerNo;
        // Without stored credentials, empty member and customer numbers are sent instead of
        // failing.
        if (UserManager.getInstance().getCredentials() != null) {
            memberNo = UserManager.getInstance().getCredentials().memberNo;
            customerNo = UserManager.getInstance().getCredentials().customerNo;
        } else {
            memberNo = "";
            customerNo = "";
        }
        RequestECVModel model = new RequestECVModel(memberNo);
        model.setCustomerNumber(customerNo);
        model.setDenomination(voucherAmount);
        model.setFinalAmount(finalAmount);
        model.setBuyMode("TOP_UP");
        model.setCurrency("SGD");
        model.setCardType(cardType);
        // Every call makes a new random request id. createPurchaseIntent and openProcessing
        // each build a fresh model, so each launched screen gets its own id. Reuse one model if
        // one id must span several launches.
        model.setRequestId(UUID.randomUUID().toString());
        // Fees come from the presenter at build time, not from the formatted texts stored in
        // showAmounts.
        model.setProcessingFee(presenter.getSurcharge());
        model.setDiscountFee(presenter.getDiscount());
        return model;
    }

    /**
     * Each fee is formatted for display. The payable amount is formatted and then parsed back, so
     * finalAmount matches the shown text rather than the raw double from the presenter.
     */
    @Override
    public void showAmounts(double discountFee, double procFee, double payAmount) {
        discountFeeText = DisplayFormatter.formatAmount(String.valueOf(discountFee), '.');
        processingFeeText = DisplayFormatter.formatAmount(String.valueOf(procFee), '.');

        // A zero or negative discount hides the discount row entirely.
        if (discountFee <= 0) {
            mContainerDiscountFee.setVisibility(View.GONE);
        } else {
            mContainerDiscountFee.setVisibility(View.VISIBLE);
            mTvDiscountFee.setText(getResources().getString(R.string.e_capita_voucher_text_discount_v2, discountFeeText));
        }

        String text = DisplayFormatter.formatAmount(String.valueOf(payAmount), '.');
        finalAmount = AmountParser.parseAmount(text);


        // The processing fee row is always shown, even when the fee is zero.
        mTvProcessingFee.setText(getResources().getString(R.string.e_capita_voucher_text_balance_v2, processingFeeText));
        tvAmount.setText(getResources().getString(R.string.e_capita_voucher_text_balance_v2, text));
    }

    @Override
    public void openProcessingResult(int errorStatus) {
        // Only the status code is forwarded. No amounts are passed to this result screen.
        Intent processingCapitaVoucher = new Intent(getContext(), ECVProcessingResultActivity.class);
        processingCapitaVoucher.putExtra("processing result", errorStatus);
        startActivity(processingCapitaVoucher);
    }

    private void showRedirectDialog(final String packageName, String title, int message) {
        // Returns early while the previous redirect dialog is still visible, so repeated taps do
        // not stack dialogs.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(title);
        // Marked non-cancelable, so only the buttons close it. The positive button opens the store
        // page for the given package.
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.action_yes), (dialog, id) -> dismissAndOpenSettings(packageName, dialog, id)).setNegativeButton(getString(R.string.dialog_setup_payment_authen_cancel), (dialog, id) -> dialog.cancel());
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void dismissAndOpenSettings(String packageName, DialogInterface dialog, int id) {
        dialog.dismiss();
        NavigationHelper.openPlayStore(getContext(), packageName);
    }

    /**
     * Still builds and attaches a full request model. Only the three string extras are left empty.
     */
    private Intent createSimpleIntent(Class activity) {
        return createPurchaseIntent(activity, "", "", "");
    }

    /**
     * The extras class loader is set to the model's loader so the receiving screen can read the
     * RequestECVModel parcelable back out of the bundle.
     */
    private Intent createPurchaseIntent(Class activity, String apiAction, String actionFlow, String cardRefToken) {
        Intent intent = new Intent(getContext(), activity);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_MPGS_API_ACTION", apiAction);
        bundle.putString("KEY_MPGS_ACTION_FLOW", actionFlow);
        bundle.putString("KEY_CARD_REF_TOKEN", cardRefToken);
        final RequestECVModel requestModel = buildRequestModel();
        bundle.putParcelable("KEY_MPGS_PURCHASE_MODEL", requestModel);
        intent.setExtrasClassLoader(RequestECVModel.class.getClassLoader());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Callbacks to the host for the cancel and edit buttons. Each fires only after its tap has
     * been tracked and only if a listener was set.
     */
    public interface SummaryListener {
        void onCancel();

        void onEdit();
    }
}
