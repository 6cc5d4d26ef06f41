/*
 * Runs the screen where a user buys an eCV for their own use by entering an amount within
 * configured bounds and choosing a payment card. Next routes the purchase by card brand. DBS
 * PayLah! is submitted through the injected presenter, which answers through the view callbacks
 * below. PayNow opens a QR code screen when the amount is within its limit. Any other card goes to
 * the MPGS purchase screen directly when it has a card identity, or otherwise after a biometric or
 * device-credential check that leads to card tokenization. A balance card is refreshed by
 * UserManager listeners that are added in onCreate and removed in onDestroy.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.biometrics.BiometricManager.Authenticators;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogVerticalTwoButtonFragment;
import com.zalverio.app.capitastar.sharedmodule.dialog.PaymentBottomSheet;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.EcvTextInputLayout;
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
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import app.valnonia.DiscountPurchaseContract;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Acts as toolbar callback target, as the presenter's view (loading, result and PayLah callbacks),
 * and as a listener for both the general and the eCV balance changes published by UserManager.
 */
public class ECapitaVoucherAmountActivity extends FragmentHostActivity implements CustomToolbarView.ToolbarListener,
        DbsPaylahPaymentView, UserManager.BalanceListener, UserManager.EcvBalanceListener {

    /**
     * Injected from the session component in onCreate, before any method reads it; it supplies
     * fee, discount and buy-mode loading and takes PayLah submissions.
     */
    @Inject
    DiscountPurchaseContract presenter;
    @BindView(R.id.edt_ecv_amount)
    EcvTextInputLayout mEcvTextInputLayout;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.container_loading)
    RelativeLayout mLoadingContainer;
    @BindView(R.id.btn_next)
    LinearLayout mButtonNext;
    @BindView(R.id.text_card_description)
    TextView mCardDescription;
    @BindView(R.id.payment_method_view)
    PaymentMethodView mPaymentMethodView;
    @BindView(R.id.cardview_current_balance)
    CardView mCardViewCurrentBalance;
    @BindView(R.id.edt_current_balance)
    TextView mTextCurrentBalance;
    /**
     * Keeps the last redirect dialog so that showRedirectDialog can refuse to open a second one
     * while it is still showing.
     */
    private AlertDialog dialog;
    /**
     * Set by processPurchase from the chosen card before any route runs, so purchase models and
     * the PayLah processing intent carry the brand of the latest attempt; null until Next is first
     * pressed.
     */
    private String cardType;
    /**
     * Request codes that onActivityResult uses to tell the enrollment screen's return apart from
     * the device-credential screen's return.
     */
    private final int biometricEnrollRequestCode = 103;
    private final int deviceCredentialRequestCode = 104;
    /**
     * Defaults for the amount bounds; onCreate replaces both only when the stored app
     * configuration holds an eCV configuration, and it does so before setupAmountInput reads them.
     */
    private double minAmount = 10;
    private double maxAmount = 500;

    // --- Basic Navigation ---
    private Intent buildIntent(Class<?> clazz) {
        // Same extras as buildIntentWithExtras, with empty action, flow and token strings, so the
        // target still receives a full purchase model.
        return this.buildIntentWithExtras(clazz, "", "", "");
    }

    /**
     * Every call builds a fresh purchase model from the current amount and card type, so the model
     * reflects the input at the moment of navigation, not when the screen opened.
     */
    private Intent buildIntentWithExtras(Class<?> clazz, String apiAction, String actionFlow, String cardToken) {
        Intent intent = new Intent(getContext(), clazz);
        Bundle bundle = new Bundle();

        bundle.putString("KEY_MPGS_API_ACTION", apiAction);
        bundle.putString("KEY_MPGS_ACTION_FLOW", actionFlow);
        bundle.putString("KEY_CARD_REF_TOKEN", cardToken);
        bundle.putParcelable("KEY_MPGS_PURCHASE_MODEL", this.buildPurchaseModel());

        // Lets the receiving side unparcel the custom RequestECVModel from the extras bundle.
        intent.setExtrasClassLoader(RequestECVModel.class.getClassLoader());
        intent.putExtras(bundle);
        return intent;
    }

    // --- Purchase Model Construction ---
    private RequestECVModel buildPurchaseModel() {
        final String cardNumber;
        final String merchantId;

        // With no logged-in user, both numbers fall back to empty strings rather than null.
        if (UserManager.getInstance().getUser() != null) {
            cardNumber = UserManager.getInstance().getUser().memberNo;
            merchantId = UserManager.getInstance().getUser().customerNo;
        } else {
            cardNumber = "";
            merchantId = "";
        }

        RequestECVModel model = new RequestECVModel(cardNumber);
        model.setCustomerNumber(merchantId);
        // Denomination is the face value entered; final amount is the discounted amount actually
        // charged.
        model.setDenomination(mEcvTextInputLayout.getCurrentAmount());
        model.setFinalAmount(getPurchaseAmount());
        model.setBuyMode("SELF_USE");
        model.setCurrency("SGD");
        model.setCardType(cardType);
        // A new random id per model, so two models built for one purchase (for example, one during
        // submission and one in showPaylahPurchase) carry different ids.
        model.setRequestId(UUID.randomUUID().toString());
        // getProcessingFee feeds the processing fee and getDiscountFee the discount fee. Keep this
        // pairing when editing.
        model.setProcessingFee(presenter.getProcessingFee(mEcvTextInputLayout.getCurrentAmount()));
        model.setDiscountFee(presenter.getDiscountFee(mEcvTextInputLayout.getCurrentAmount()));

        return model;
    }

    /**
     * Applies the presenter's discount to the entered amount, turns it into a string, formats it
     * with a dot separator and parses it back, so the number returned is the one the display
     * formatter would show rather than the raw double.
     */
    private double getPurchaseAmount() {
        return AmountParser.parseAmount(
                DisplayFormatter.formatAmount(String.valueOf(presenter.applyDiscount(mEcvTextInputLayout.getCurrentAmount())), '.')
        );
    }

    /**
     * Reached only after authentication succeeds, either from the biometric prompt or from a
     * confirmed device credential. The terms screen is shown first when VoucherBalanceUtils asks
     * for it; both targets get the tokenize action, the eCV purchase flow and no card token.
     */
    private void startCardTokenization() {
        if (VoucherBalanceUtils.shouldShowTermsAndConditions(this)) {
            startActivity(buildIntentWithExtras(MPGSTermsAndConditionsActivity.class, "TOKENIZE_CARD", "PURCHASE_ECV", ""));
        } else {
            startActivity(buildIntentWithExtras(MPGSAddCardAndPurchaseActivity.class, "TOKENIZE_CARD", "PURCHASE_ECV", ""));
        }
    }

    // --- UI Setup ---
    private void setupAmountInput(AppConfiguration config) {
        // The configuration may be null when none is stored; the listener reports edits, validity
        // changes and picks of the other-amount option back to this screen.
        mEcvTextInputLayout.setupDefault(config, "SELF_USE", minAmount, maxAmount, new EcvTextInputLayout.AmountListener() {
            @Override
            public void onEditRequested() {
                JsonObject propBuyType = new JsonObject();
                propBuyType.addProperty("buyType", "SELF_USE");
                AnalyticsTracker.trackButtonTapWithData(getContext(), "SelectECVAmountScreen", "EditButton", "Select ECV Amount", "Tap on Edit Button", propBuyType);
            }

            @Override
            public void onValidityChanged(boolean isValid) {
                // Next needs both a valid amount and a selected card; onCardChanged applies the
                // same rule, so whichever of the two changes last decides the button state.
                setNextButtonEnabled(isValid && mPaymentMethodView.getSelectedCard() != null);

            }

            @Override
            public void onOtherAmountSelected() {
                JsonObject propBuyType = new JsonObject();
                propBuyType.addProperty("buyType", "SELF_USE");
                AnalyticsTracker.trackButtonTapWithData(getContext(), "SelectECVAmountScreen", "FourtheCVAmountButton", "Select ECV Amount", "Tap on 4th eCV Amount Button", propBuyType);
            }
        });
        mEcvTextInputLayout.setTitle(getResources().getString(R.string.buy_ecv_input_value_title));
    }

    private void setupPaymentMethod() {
        // The listener keeps the Next button and the card description line in step with the card
        // shown in the payment view.
        mPaymentMethodView.showCardSelection(new PaymentMethodView.PaymentMethodListener() {
            @Override
            public void onCardChanged(StarPayCardModel card, String description) {
                setNextButtonEnabled(mEcvTextInputLayout.isValid() && mPaymentMethodView.getSelectedCard() != null);
                // An empty or null description hides the line instead of leaving stale text from a
                // previous card.
                if (!TextUtils.isEmpty(description)) {
                    mCardDescription.setText(description);
                    mCardDescription.setVisibility(View.VISIBLE);
                } else {
                    mCardDescription.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCardConfirmed(StarPayCardModel currentCard) {
                // Opens a bottom sheet preloaded with the current card; a choice made there
                // becomes the primary card in the payment view, and closing the sheet leaves the
                // current card as it was.
                PaymentBottomSheet sheet = new PaymentBottomSheet();
                Bundle args = new Bundle();
                args.putParcelable("selected_card_model", currentCard);
                sheet.setArguments(args);

                sheet.setListener(new PaymentBottomSheet.PaymentSheetListener() {
                    @Override
                    public void onPaymentSelected(StarPayCardModel selectedCard, String label, int optionType) {
                        mPaymentMethodView.displayPrimaryCard(selectedCard, false);
                    }

                    @Override
                    public void onClose() {}

                    @Override
                    public void onViewReady(PaymentMethodView view) {
                        AnalyticsTracker.trackScreenView(getContext(), "SelectPaymentScreen", "Select Payment");
                    }
                });
                sheet.show(getSupportFragmentManager(), "PaymentBottomSheet");
            }
        });
    }

    // --- Purchase Processing ---
    private void processPurchase(StarPayCardModel model) {
        // Without a selected card there is nothing to route, so the tap does nothing.
        if (model == null) return;

        cardType = model.getCardType();

        // Brands are compared case-insensitively against the enum names; any card that is neither
        // PayLah nor PayNow, including an unknown or null type, takes the MPGS route.
        if (StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equalsIgnoreCase(cardType)) {
            handleDbsPaylahPurchase();
        } else if (StarPayCardUtils.CardBrand.PAYNOW.name().equalsIgnoreCase(cardType)) {
            handlePayNowPurchase();
        } else {
            processMpgsPurchase(model);
        }
    }

    /**
     * Checks that the PayLah app is installed first, then that the network is up; only then is the
     * request submitted, and the outcome arrives later through showPaylahPurchase or a result
     * callback.
     */
    private void handleDbsPaylahPurchase() {
        if (!AppUtils.isAppInstalled(getContext(), getResources().getString(R.string.dbs_paylah_package_name))) {
            // Offers to open the Play Store for the PayLah package and stops the purchase.
            showRedirectDialog(
                    getResources().getString(R.string.dbs_paylah_package_name),
                    getResources().getString(R.string.text_title_dialog_redirect_app_store, "DBS PayLah!"),
                    R.string.text_body_dialog_redirect_app_store
            );
            return;
        }

        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(getContext());
            return;
        }

        EcvGiftRequest request = buildDbsPaylahPurchase();
        presenter.submitPaylahPurchase(request);
    }

    private void handlePayNowPurchase() {
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(getContext());
            return;
        }
        // The amount may equal the limit: with a limit of 1000, an amount of 1000 opens the QR
        // screen while 1000.01 shows the limit failure.
        Double payNowLimit = PayNowTransactionManager.getTransactionLimit(this);
        if (this.getPurchaseAmount() <= payNowLimit) {
            startActivity(buildIntent(PaynowQRCodeActivity.class));
        } else {
            PayNowTransactionManager.showMaxTransactionLimitFailed();
        }
    }

    private void processMpgsPurchase(StarPayCardModel model) {
        // A card with its identity present is bought with its stored token straight away; a card
        // missing it has to be tokenized again, which requires user authentication first.
        if (!model.isMissingCardIdentity()) {
            startActivityForResult(
                    buildIntentWithExtras(MPGSAddCardAndPurchaseActivity.class,
                            "PURCHASE_WITH_TOKEN",
                            "PURCHASE_ECV",
                            model.getCardToken()),
                    102
            );
        } else {
            if (AppUtils.canUseBiometric(getContext())) {
                // Accepts either a weak biometric or the device PIN, pattern or password.
                showBiometricPrompt(Authenticators.BIOMETRIC_WEAK | Authenticators.DEVICE_CREDENTIAL);
            } else {
                // With no usable biometric, the user is asked to set one up and the prompt is
                // retried from onActivityResult.
                promptBiometricEnrollment();
            }
        }
    }

    // --- Utility Methods ---
    private void setNextButtonEnabled(boolean state) {
        mButtonNext.setEnabled(state);
        // A disabled button is dimmed to 0.3 alpha; an enabled one is fully opaque.
        mButtonNext.setAlpha(state ? 1.0f : 0.3f);
    }

    private void showRedirectDialog(String packageName, String title, int message) {
        // Returns early while a redirect dialog is visible, so repeated taps do not stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        // The dialog cannot be dismissed by tapping outside; the positive button goes to the store
        // and the negative one only cancels.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.action_yes),
                        (dialog, id) -> openAppStore(packageName, dialog, id))
                .setNegativeButton(getString(R.string.dialog_setup_payment_authen_cancel),
                        (dialog, id) -> dialog.cancel());
        dialog = builder.create();
        dialog.show();
    }

    private void openAppStore(String packageName, DialogInterface dialog, int which) {
        dialog.dismiss();
        NavigationHelper.openPlayStore(getContext(), packageName);
    }

    /**
     * Fallback when the biometric prompt reports an error; the keyguard returns no intent when no
     * secure lock screen is set, and then nothing is launched. Any exception is only logged and
     * the user sees no message.
     */
    private void requestDeviceCredential() {
        try {
            KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
            Intent confirmDeviceCredentialIntent = keyguardManager
                    .createConfirmDeviceCredentialIntent("Enter Passcode for \"CapitaStar\"", getResources().getString(R.string.des_pin_code));
            // A null intent means there is no credential to confirm, so the purchase simply does
            // not continue.
            if (confirmDeviceCredentialIntent != null) {
                startActivityForResult(confirmDeviceCredentialIntent, deviceCredentialRequestCode);
            }
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }
    }

    /**
     * The mask passed in chooses the allowed authenticators; only success leads on to
     * tokenization, while a failed attempt is logged and leaves the prompt up for another try.
     */
    private void showBiometricPrompt(int type) {
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setAllowedAuthenticators(type)
                .setTitle("Enter Passcode for \"CapitaStar\"")
                .setConfirmationRequired(true)
                .setDeviceCredentialAllowed(true)
                .setDescription(getResources().getString(R.string.des_pin_code))
                .build();

        BiometricPrompt biometricPrompt = new BiometricPrompt(this, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                AppLogger.debug("Error " + errorCode + " - " + errString);
                // Hardware unavailable, nothing enrolled or no hardware: fall back to the device credential screen
                if (errorCode == 1 || errorCode == 11 || errorCode == 12) {
                    requestDeviceCredential();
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
                startCardTokenization();
            }
        });
        biometricPrompt.authenticate(promptInfo);
    }

    private void promptBiometricEnrollment() {
        // The first button does nothing; the second opens biometric enrollment on Android 11 and
        // later, or the set-new-password screen on older versions, both under the enrollment
        // request code.
        CommonDialogs.showSetupPaymentAuthenDialog(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onFirstButtonClick() {
            }

            @Override
            public void onSecondButtonClick() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                    enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                            Authenticators.BIOMETRIC_WEAK | Authenticators.DEVICE_CREDENTIAL);
                    startActivityForResult(enrollIntent, biometricEnrollRequestCode);
                } else {
                    Intent enrollIntent = new Intent(android.app.admin.DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                    startActivityForResult(enrollIntent, biometricEnrollRequestCode);
                }
            }
        });
    }

    private void updateCurrentBalance() {
        // A negative balance from UserManager shows a dash; otherwise the total from
        // VoucherBalanceUtils is shown with a dot separator.
        if (UserManager.getInstance().getBalance() >= 0) {
            double totalBalance = VoucherBalanceUtils.getTotalBalance();
            mTextCurrentBalance.setText(getResources().getString(R.string.e_capita_voucher_text_balance_v2, DisplayFormatter.formatAmount(String.valueOf(totalBalance), '.')));
        } else {
            mTextCurrentBalance.setText(getResources().getString(R.string.e_capita_voucher_text_balance_v2, "-"));
        }
    }

    private EcvGiftRequest buildDbsPaylahPurchase() {
        // Unlike the MPGS model, the PayLah request carries no user or card fields, only face
        // value, discounted amount, buy mode and platform.
        EcvGiftRequest request = new EcvGiftRequest();
        request.setDenomination(mEcvTextInputLayout.getCurrentAmount());
        request.setFinalAmount(getPurchaseAmount());
        request.setBuyMode("SELF_USE");
        request.setPlatform("Android");
        return request;
    }

    @Override
    public void onBalanceChanged() {
        // Both balance listeners redraw the same balance text, so either kind of change refreshes
        // it.
        updateCurrentBalance();
    }

    @Override
    public void onLeftClick() {
        // Tracks the tap before finishing so the event is sent while the screen is still alive.
        JsonObject propBuyType = new JsonObject();
        propBuyType.addProperty("buyType", "SELF_USE");
        AnalyticsTracker.trackButtonTapWithData(this, "SelectECVAmountScreen", "BackButton", "Select ECV Amount", "Tap on Back Button", propBuyType);
        finish();
    }

    @Override
    public void showPaylahPurchase(final DbsPaylahPurchaseModel dbsPaylahPurchaseModel) {
        Intent intent = new Intent(this, ProcessingCapitaVoucherActivity.class);
        intent.putExtra("key_processing_type", 6);
        intent.putExtra("paylah_model", dbsPaylahPurchaseModel);
        intent.putExtra("KEY_FINAL_AMOUNT", this.getPurchaseAmount());
        intent.putExtra("key_capita_voucher_amount", mEcvTextInputLayout.getCurrentAmount());
        intent.putExtra("request ecv model", this.buildPurchaseModel());
        intent.putExtra("card type", this.cardType);
        startActivity(intent);
    }

    @Override
    public void onUserUpdated() {

    }

    @Override
    public void hideLoading() {
        // Checks that the view was bound, since the presenter may call this outside the bound
        // lifetime of the views.
        if (mLoadingContainer != null) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Shows the overlay only when it is not already visible, so repeated calls have no effect.
        if (this.mLoadingContainer != null && this.mLoadingContainer.getVisibility() != View.VISIBLE) {
            this.mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_next)
    public void buttonNextClicked(final View v) {
        ViewTextUtils.disableViewTemporarily(v);

        JsonObject props = new JsonObject();
        props.addProperty("buyType", "SELF_USE");
        props.addProperty("ECVValue", mEcvTextInputLayout.getCurrentTextAmount());
        AnalyticsTracker.trackButtonTapWithData(this, "SelectECVAmountScreen", "NextButton", "Select ECV Amount", "Tap on Next Button", props);
        AppUtils.vibrate(getContext());

        if (mPaymentMethodView.getSelectedCard() != null) {
            // Over the card's limit, a confirmation dialog titled with the configured threshold
            // appears; its first button carries on with the same card and the second only closes
            // it.
            if (StarPayCardUtils.isAmountAboveLimit(getContext(), mPaymentMethodView.getSelectedCard(), getPurchaseAmount())) {
                CommonDialogs.showVerticalTwoButtonDialogWithIcon(this,
                        new CommonDialogVerticalTwoButtonFragment.DialogButtonListener() {
                            @Override
                            public void onSecondButtonClicked() {
                            }

                            @Override
                            public void onFirstButtonClicked() {
                                processPurchase(mPaymentMethodView.getSelectedCard());
                            }
                        },
                        getString(R.string.dialog_title_wallet_limit, DisplayFormatter.formatAmountWithoutCents(AppConfigHelper.getExchangeRateThreshold(getContext()))),
                        null,
                        StarPayCardUtils.getCardLogoUrl(getContext(), mPaymentMethodView.getSelectedCard()),
                        getString(R.string.dialog_button_proceed_wallet_limit),
                        getString(R.string.action_back),
                        R.drawable.ic_checked_wallet_limit
                );
                return;
            }
            // Below the limit the purchase is routed at once, with no dialog.
            processPurchase(mPaymentMethodView.getSelectedCard());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hide the keyboard when touching outside the focused input, except on the back button and amount input
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View[] protectedViews = {
                    mToolbarView.getContainerButtonLeft(),
                    mEcvTextInputLayout.getContainerInputAmount()
            };

            boolean isInsideProtectedView = false;
            for (View v : protectedViews) {
                if (v != null) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    // Raw coordinates are used because the global visible rect is in screen space,
                    // not in view-local space.
                    if (outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        isInsideProtectedView = true;
                    }
                }
            }

            if (!isInsideProtectedView) {
                View view = getCurrentFocus();
                // The keyboard is hidden only when the focused view is a text field and the touch
                // lands outside it; touches on another part of the same field keep it open.
                if (view instanceof EditText) {
                    Rect editTextRect = new Rect();
                    view.getGlobalVisibleRect(editTextRect);

                    if (!editTextRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        AppUtils.hideKeyboard(view, this);
                        view.clearFocus();
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onViewDidAppear() {
        // Records one screen view for each of the three analytics services each time the screen
        // appears.
        super.onViewDidAppear();
        {
            JsonObject adbProps = new JsonObject();
            adbProps.addProperty("ecvPurchaseType", "Self");
            DataTrackingManager.getInstance(this).trackAdobeState("Select eCV Amount \u2013 View Screen", adbProps);
        }
        {
            JsonObject propBuyType = new JsonObject();
            propBuyType.addProperty("buyType", "SELF_USE");
            AnalyticsTracker.trackScreenViewWithData(this, "SelectECVAmountScreen", "Select ECV Amount", propBuyType);
        }
        {
            BrazeLogger.logScreenView(this, "ECVSelfPurchaseEnterAmountScreen", "eCVSelfPurchaseEnterAmountScreen", "eCV Self-Purchase - Enter Amount Screen");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: injection before any presenter use, binding before views are touched,
        // and presenter.onResult attaching this view before loadBuyMode can call back into it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecapita_voucher_amount);
        ComponentProvider.provideSessionComponent().inject(this);
        ButterKnife.bind(this);
        WindowUtils.setTransparentStatusBar(this);
        mToolbarView.setTitle(R.string.screen_title_buy_e_capita_voucher);
        mToolbarView.setCallbackAction(this);
        setSwipeLocked(true);
        presenter.onResult(this);
        // Every link in the configuration chain is null-checked; if any one is missing, the
        // default 10 to 500 bounds stay in place.
        AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");

        if (appConfig != null && appConfig.getAppSettings() != null && appConfig.getAppSettings().getECapitaVoucherConfiguration() != null) {
            minAmount = appConfig.getAppSettings().getECapitaVoucherConfiguration().getECVMinAmount();
            maxAmount = appConfig.getAppSettings().getECapitaVoucherConfiguration().getECVMaxAmount();
        }

        setupAmountInput(appConfig);
        setupPaymentMethod();

        // When offline, the buy mode is not loaded, and this method does not retry it later.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(getContext());
        } else {
            if (presenter != null) {
                presenter.loadBuyMode();
            }
        }

        // Listeners are added before the first balance draw, so a change arriving during setup is
        // also shown.
        UserManager.getInstance().addBalanceListener(this);
        UserManager.getInstance().addEcvBalanceListener(this);
        updateCurrentBalance();
    }

    @OnClick(R.id.cardview_current_balance)
    public void onCurrentBalanceViewClick(final View view) {
        // Guards against double taps, tracks the tap, then shows the balance details dialog.
        ViewTextUtils.disableViewTemporarily(view);

        JsonObject props = new JsonObject();
        props.addProperty("buyType", "SELF_USE");
        AnalyticsTracker.trackButtonTapWithData(getContext(), "SelectECVAmountScreen", "CurrentTotalBalanceButton", "Select ECV Amount", "Tap on Current Total Balance Button", props);
        CommonDialogs.showCurrentBalanceDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the listeners added in onCreate so UserManager stops calling back into a
        // destroyed screen.
        UserManager.getInstance().removeBalanceListener(this);
        UserManager.getInstance().removeEcvBalanceListener(this);
        super.onDestroy();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void openProcessingResult(final int resultCode) {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        intent.putExtra("processing result", resultCode);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        // Returns this activity, used as context by the helpers and the presenter.
        return this;
    }

    @Override
    public void openUnsupportedRegionResult() {
        final Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        final Bundle bundleResult = new Bundle();
        bundleResult.putInt("processing result", 36);
        intent.putExtras(bundleResult);
        startActivity(intent);
    }

    @Override
    public void openPurchaseLimitReached() {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("payment amount", getPurchaseAmount());
        intent.putExtra("processing result", 11);
        startActivity(intent);
    }

    @Override
    public void onEcvBalanceChanged() {
        updateCurrentBalance();
    }

    @Override
    public void onPaymentFailed() {
        CommonDialogs.showGenericFailDialog(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BuyECapitaVoucherActivity.REQUEST_CODE_TERM_AND_CONDITION_FOR_OTHER && resultCode == RESULT_OK) {
            startActivity(new Intent(this, GiftingECVInputAmountActivity.class));
        }
        if (requestCode == biometricEnrollRequestCode) {
            if (AppUtils.canUseBiometric(getContext())) {
                showBiometricPrompt(Authenticators.BIOMETRIC_WEAK | Authenticators.DEVICE_CREDENTIAL);
            }
        }
        if (requestCode == deviceCredentialRequestCode && resultCode == RESULT_OK) {
            startCardTokenization();
        }
    }
}
