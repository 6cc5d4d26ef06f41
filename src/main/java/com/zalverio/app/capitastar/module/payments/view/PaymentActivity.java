/*
 * Drives the Payments screen. It lists saved StarPay cards from PaymentRepository, offers
 * add-a-method buttons, and sends each add either to a local DBS PayLah placeholder or to device
 * authentication before card tokenisation. onCreate attaches itself to the repository, builds both
 * lists, applies promotion labels from stored app configs and starts the card fetch; results come
 * back through onCardsLoaded, which refreshes the list, the labels and the promotion banner. Any
 * other card type is remembered in selectedPaymentType and then passes a biometric prompt, a
 * device-credential screen (request 104) or biometric enrolment (request 100) before
 * launchTokenizeCard opens the terms screen. The cards reload when the card detail screen (request
 * 103) returns OK, and when the PayLah success popup runs its callback.
 */
package com.zalverio.app.capitastar.module.payments.view;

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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import app.ui.base.BaseActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.data.payment.repository.PaymentRepository;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.Request;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSTermsAndConditionsActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.BuyECapitaVoucherActivity;
import com.zalverio.app.capitastar.module.payments.adapter.PaymentMethodAdapter;
import com.zalverio.app.capitastar.module.payments.adapter.StarPayAdapter;
import com.zalverio.app.capitastar.module.payments.model.PaymentMethodItem;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.starpaycarddetail.view.StarPayCardDetailActivity;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import app.logging.AppLogger;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.DialogUtils;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import app.analytics.AnalyticsTracker;
import app.network.errors.NetworkErrorUtils;
import util.common.ComponentProvider;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * This activity is passed as the listener both to PaymentRepository.attachView and to the
 * StarPayAdapter constructor.
 */
public class PaymentActivity extends BaseActivity implements PaymentCardListener, CustomToolbarView.ToolbarListener {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.star_pay_card_list)
    RecyclerView mCardList;

    @BindView(R.id.tv_or_add_more)
    TextView mTvAddMore;

    @BindView(R.id.tv_add_a_payment_method)
    TextView mTvAddPaymentMethod;

    @BindView(R.id.tv_top_promotion)
    TextView mTvTopPromotion;

    @BindView(R.id.instruction_text_bottom_payment_tab)
    TextView tvIntroBottom;

    @BindView(R.id.recycler_payment_method)
    RecyclerView mRecyclerPaymentMethod;

    @BindView(R.id.ic_arrow)
    ImageView mIconArrow;

    @BindView(R.id.shadow_list_card)
    View mShadowListCard;

    @BindView(R.id.container_loading_home)
    RelativeLayout mLoadingContainer;

    /**
     * Set in authenticateForPayment before any prompt opens, so launchTokenizeCard can still read
     * it after the biometric, credential or enrolment round-trip.
     */
    private String selectedPaymentType;

    @Inject
    PaymentRepository paymentRepository;

    private StarPayAdapter starPayAdapter;

    private AlertDialog paymentDialog;

    private PaymentMethodAdapter paymentMethodAdapter;

    /**
     * Banner text shown when there are no cards. applyAppConfig fills it; it stays null when the
     * user is logged out or no labels are stored.
     */
    private String defaultPromotionText;

    /**
     * Banner text shown once at least one card exists. It has the same source and the same null
     * case as defaultPromotionText.
     */
    private String promotionText;

    /**
     * True when the last non-null card list had at least one card. It decides whether a tap on the
     * promotion banner does anything.
     */
    private boolean hasCards;


    private void openPlayStore(String packageName, DialogInterface dialog, int which) {
        dialog.dismiss();
        NavigationHelper.openPlayStore(getContext(), packageName);
    }

    private void onPaymentTypeChosen(String type) {
        // PayLah skips authentication because it only stores a local placeholder. Every other type
        // goes through device authentication first.
        if("DBS_PAYLAH".equals(type)) {
            addDbsPayLah();
        } else {
            authenticateForPayment(type);
        }
    }

    private void authenticateForPayment(String paymentType) {
        selectedPaymentType = paymentType;
        // The prompt accepts strong or weak biometrics or the device credential. When
        // canUseBiometric says no, the user is offered enrolment instead.
        if (AppUtils.canUseBiometric(getContext())) {
            showBiometricPrompt(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        } else {
            promptBiometricEnrollment();
        }
    }

    private void loadPaymentConfig() {
        // Reads the app config cached in shared preferences under this key. If the config or its
        // promotion labels are absent, the repository keeps whatever config it already had.
        AppConfiguration paymentConfig = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (paymentConfig != null) {
            AppConfig texts = paymentConfig.getPromotionLabels();
            if (texts != null) {
                paymentRepository.setAppConfig(texts);
            }
        }
        // Runs after any setAppConfig above. The adapter's default list is then replaced by the
        // repository's configured methods.
        paymentRepository.refreshPaymentMethods();

        // Needs paymentMethodAdapter to exist already, which is why setupPaymentMethods creates
        // the adapter before calling this method.
        paymentMethodAdapter.setPaymentMethods(paymentRepository.getConfiguredMethods());
    }

    private void applyAppConfig(AppConfig texts) {
        defaultPromotionText = texts.getDefaultPromotionText();
        promotionText = texts.getPromotionText();
        String introText = texts.getBottomIntroText();
        // An empty or missing intro text keeps the text already in the layout.
        if(!TextUtils.isEmpty(introText)) {
            tvIntroBottom.setText(introText);
        }
    }

    private void setupPaymentMethods() {
        // Defaults fill the list first; loadPaymentConfig then replaces them with the configured
        // methods.
        List<PaymentMethodItem> paymentMethods = paymentRepository.getDefaultMethods();

        this.mRecyclerPaymentMethod.setLayoutManager(new LinearLayoutManager(this));
        this.mRecyclerPaymentMethod.setHasFixedSize(true);

        paymentMethodAdapter = new PaymentMethodAdapter();
        mRecyclerPaymentMethod.setAdapter(paymentMethodAdapter);
        paymentMethodAdapter.setPaymentMethods(paymentMethods);

        loadPaymentConfig();

        // The listener is attached last, so taps reach onPaymentMethodClicked only once the list
        // is configured.
        paymentMethodAdapter.setListener(paymentType -> {
            onPaymentMethodClicked(paymentType);
        });
    }

    private void updatePromotionVisibility(List<StarPayCardModel> cards) {
        // Null and empty are treated alike: the default text shows and the arrow and shadow hide.
        // Any card at all shows the other text with both visible.
        if(cards == null || cards.isEmpty()) {
            mTvTopPromotion.setText(defaultPromotionText);
            mIconArrow.setVisibility(View.GONE);
            mShadowListCard.setVisibility(View.GONE);
        } else {
            mTvTopPromotion.setText(promotionText);
            mIconArrow.setVisibility(View.VISIBLE);
            mShadowListCard.setVisibility(View.VISIBLE);
        }
    }

    private void onPaymentMethodClicked(String paymentType) {
        // Only the analytics event differs by type. AMEX logs the generic add-card event, and an
        // unlisted type logs nothing but still continues below.
        switch (paymentType) {
            case "DBS_PAYLAH":
                AnalyticsTracker.trackButtonTap(getContext(), "PaymentsScreen", "AddNewDBSPayLahButton", "Payments", "Tap on Add New DBS PayLah! Button");
                break;
            case "VISA":
                AnalyticsTracker.trackButtonTap(getContext(), "PaymentsScreen", "AddNewVISACardButton", "Payments", "Tap on Add New Visa Card Button");
                break;
            case "MASTERCARD":
                AnalyticsTracker.trackButtonTap(getContext(), "PaymentsScreen", "AddNewMastercardCardButton", "Payments", "Tap on Add New Mastercard Card Button");
                break;
            case "AMEX":
                AnalyticsTracker.trackButtonTap(getContext(), "PaymentsScreen", "AddNewCardButton", "Payments", "Tap on Add New Card Button");
                break;
        }
        onPaymentTypeChosen(paymentType);
    }

    private void showDeviceCredentialPrompt() {
        try {
            Intent intent = null;

            KeyguardManager keyguardManager =
                    (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);


            // On older API levels the intent stays null. createConfirmDeviceCredentialIntent also
            // returns null when no secure lock screen is set. In either case nothing is launched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent = keyguardManager.createConfirmDeviceCredentialIntent("Enter Passcode for \"CapitaStar\"", getResources().getString(R.string.des_pin_code));
            }


            if (intent != null) {
                // onActivityResult matches request code 104; on RESULT_OK it continues to
                // launchTokenizeCard.
                startActivityForResult(intent, 104);
            }
        } catch (Exception e) {
            // Any exception is only logged, which leaves the user on this screen with no prompt.
            AppLogger.logError("error", e);
        }
    }

    private void showBiometricPrompt(int biometricAuth) {


        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();

        // The caller chooses the allowed authenticators. Both authenticateForPayment and the
        // enrolment result pass strong, weak and device credential.
        builder.setAllowedAuthenticators(biometricAuth);
        builder.setTitle("Enter Passcode for \"CapitaStar\"");
        builder.setConfirmationRequired(true);
        builder.setDeviceCredentialAllowed(true);
        builder.setDescription(getResources().getString(R.string.des_pin_code));

        BiometricPrompt.PromptInfo promptInfo;

        promptInfo = builder.build();

        BiometricPrompt biometricPrompt = new BiometricPrompt(this,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // Errors other than the three hardware cases below, such as the user
                        // cancelling, are only logged and end the flow.
                        AppLogger.logInfo("Error " + errorCode + " - " + errString);

                        // Biometric hardware can't be used, fall back to the device credential screen
                        if (errorCode == BiometricPrompt.ERROR_HW_UNAVAILABLE ||
                                errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS ||
                                errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT) {
                            showDeviceCredentialPrompt();
                        }


                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        // A rejected biometric attempt is only logged; the prompt stays open for
                        // another try.
                        AppLogger.logInfo("Failed");
                    }

                    @Override
                    public void onAuthenticationSucceeded(
                            @NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        AppLogger.logInfo("Succeeded");
                        // Success goes straight to tokenisation, using the type saved in
                        // selectedPaymentType.
                        launchTokenizeCard();
                    }
                });

        biometricPrompt.authenticate(promptInfo);
    }


    private void launchTokenizeCard() {
        Intent i = new Intent(getContext(), MPGSTermsAndConditionsActivity.class);
        Bundle b = new Bundle();
        // Both the API action and the flow are set to TOKENIZE_CARD for the terms screen to read.
        b.putString("KEY_MPGS_API_ACTION", "TOKENIZE_CARD");
        b.putString("KEY_MPGS_ACTION_FLOW", "TOKENIZE_CARD");

        // Falls back to an empty member number when no user is loaded, so the Request is still
        // built.
        String userId = UserManager.getInstance().getUser() != null ? UserManager.getInstance().getUser().memberNo : "";
        Request aPurchaseModel = new Request(userId);
        aPurchaseModel.setCardType(selectedPaymentType);
        b.putParcelable("KEY_MPGS_PURCHASE_MODEL", aPurchaseModel);

        // Sets the class loader used to rebuild the Parcelable Request from the extras.
        i.setExtrasClassLoader(Request.class.getClassLoader());

        i.putExtras(b);
        startActivity(i);
    }


    private void loadCardList() {
        // The load state is reset before the network check, so it is reset even when the device is
        // offline and no fetch follows.
        paymentRepository.resetCardLoad();
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            // Offline, the spinner is hidden and the no-internet dialog is shown instead of a
            // fetch. No retry is scheduled here.
            hideLoading();
            CommonDialogs.showNoInternetDialog(this);
            return;
        }
        // Results arrive later through onCardsLoaded.
        paymentRepository.fetchCards();
    }

    private void setupCardList() {
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mCardList.setLayoutManager(layoutManager);
        // Because the adapter gets this activity as its listener, the adapter's callbacks reach
        // this activity's PaymentCardListener methods.
        starPayAdapter = new StarPayAdapter(getContext(), this);
        mCardList.setAdapter(starPayAdapter);
        mCardList.setHasFixedSize(true);
        mCardList.setNestedScrollingEnabled(false);
    }

    private void refreshConfigText() {
        // Labels apply only to logged-in users; otherwise both promotion texts stay null.
        boolean userCurrentState = UserManager.getInstance().isLoggedIn();
        if (userCurrentState) {
            AppConfiguration appConfigModel = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
            if (appConfigModel != null && appConfigModel.getPromotionLabels() != null) {
                applyAppConfig(appConfigModel.getPromotionLabels());
            }
        }
    }

    public void addDbsPayLah() {
        addDbsPayLahCard();
    }

    private void addDbsPayLahCard() {
        String packageName = getResources().getString(R.string.dbs_paylah_package_name);
        if (AppUtils.isAppInstalled(this, packageName)) {
            // The PayLah entry is primary only when no StarPay cards are saved yet. Its empty
            // token and last4 make isMissingCardIdentity true.
            boolean isAddFirstTime = StarPayCardUtils.loadStoredCards().isEmpty();
            // The placeholder gets the current time as its creation stamp, so compareTo would put
            // it ahead of older cards.
            StarPayCardModel starPayCardModelTmp = new StarPayCardModel();
            starPayCardModelTmp.setCardType("DBS_PAYLAH");
            starPayCardModelTmp.setCardToken("");
            starPayCardModelTmp.setCreatedTime(DateUtils.toIsoDateTime(new Date()));
            starPayCardModelTmp.setLast4("");
            starPayCardModelTmp.setPrimary(isAddFirstTime);
            starPayCardModelTmp.setUpdatedTime("");
            // Kept per member, under the key StarPayCardUtils.getPaylahCard reads.
            SharePreferenceUtils.saveStarPayCard(this, "KEY_PAYLAH_CARD_" + UserManager.getInstance().getCredentials().memberNo, starPayCardModelTmp);
            // The success popup's callback runs loadCardList to refresh the list.
            showAddCardSuccess();
        } else {
            showInstallPrompt(packageName, getResources().getString(R.string.text_title_dialog_redirect_app_store, "DBS PayLah!"), R.string.text_body_dialog_redirect_app_store);
        }
    }

    private void showInstallPrompt(final String packageName, String title, int messageRes) {
        // Does nothing if the install dialog is already showing, so repeated taps do not stack
        // dialogs.
        if (paymentDialog != null && paymentDialog.isShowing())
            return;
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        // The back key and outside touches do not close the dialog. Yes dismisses it and opens the
        // Play Store page for the package; Cancel just closes it.
        builder.setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.action_yes), ((dialog, which) -> openPlayStore(packageName, dialog, which)))
                .setNegativeButton(getString(R.string.dialog_setup_payment_authen_cancel), (dialog, which) -> dialog.cancel());
        paymentDialog = builder.create();
        paymentDialog.show();
    }

    public void showAddCardSuccess() {
        CommonDialogs.showGenericPopUp(this, () -> loadCardList(), getResources().getString(R.string.dialog_title_add_card_success), getResources().getString(R.string.dialog_message_add_card_success), getResources().getString(R.string.action_ok), R.drawable.ic_dbs_paylah_card, R.style.Heading_3_Black);
    }

    @OnClick(R.id.container_top_promotion)
    public void onTopPromotionClick() {
        // The banner opens voucher purchase only when the last loaded list had cards; otherwise
        // the tap is ignored.
        if (hasCards) {
            AnalyticsTracker.trackButtonTap(getContext(), "PaymentsScreen", "BuyECVTooltip", "Payments", "Tap on Buy eCV Tooltip");
            Intent intent = new Intent(getContext(), BuyECapitaVoucherActivity.class);
            startActivity(intent);
        }
    }

    private void promptBiometricEnrollment() {
        CommonDialogs.showSetupPaymentAuthenDialog(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onSecondButtonClick() {
                // API R and above open biometric enrolment for the same three authenticators,
                // while older versions open the set-password screen. Both use request code 100.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                    enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL | BiometricManager.Authenticators.BIOMETRIC_WEAK);
                    startActivityForResult(enrollIntent, 100);
                } else {
                    Intent enrollIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                    startActivityForResult(enrollIntent, 100);
                }

            }

            @Override
            public void onFirstButtonClick() {

            }
        });
    }

    private void updateCardListState() {
        RecyclerView.Adapter adapter = mCardList.getAdapter();
        // Acts only when the list has cards. The list is enabled when device authentication is
        // available and disabled otherwise; an empty list is left as it is.
        if (adapter != null && adapter.getItemCount() > 0) {
            if (AppUtils.canUseBiometric(getContext())) {
                enableCardList();
            } else {
                disableCardList();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from enrolment (request 100), whatever the result code. The prompt opens only if
        // authentication is now possible; otherwise the flow ends without a message.
        if (requestCode == 100) {
            boolean hasBiometricEnrolled = AppUtils.canUseBiometric(getContext());
            if (hasBiometricEnrolled) {
                showBiometricPrompt(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL | BiometricManager.Authenticators.BIOMETRIC_WEAK);
            }
        }

        // A confirmed device credential (104) continues to tokenisation. A cancelled credential
        // screen does nothing.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            launchTokenizeCard();
        }
        // Reloads the cards when the card detail screen (103) returns OK.
        if(requestCode == 103 && resultCode == Activity.RESULT_OK) {
            loadCardList();
        }
    }

    @Override
    public void onLeftClick() {
        AnalyticsTracker.trackButtonTap(getContext(), "PaymentsScreen", "BackButton", "Payments", "Tap on Back Button");
        finish();
    }

    @Override
    public void hideLoading() {
        // Hides the loading overlay; calling this again when it is already hidden does nothing.
        if (mLoadingContainer.getVisibility() != View.GONE)
            mLoadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void onRightClick() {
        DialogUtils.showSimpleOneButtonDialogWithOption(this, getString(R.string.payment_method_dialog_info_title),
                getString(R.string.payment_method_dialog_info_description), getString(R.string.action_okay), 2);
    }

    @Override
    public void setPaymentMethodSelected(int lastMethodIndex, boolean selected) {
        // -1 means no method was selected, so there is nothing to update.
        if (lastMethodIndex != -1) {
            paymentMethodAdapter.setItemSelected(lastMethodIndex, selected);
        }
    }

    private void updateAddMoreLabel() {
        RecyclerView.Adapter adapter = mCardList.getAdapter();
        // The heading and the "or add more" label follow what the adapter currently holds, so this
        // must run after setCardModels.
        if (adapter != null && adapter.getItemCount() > 0) {
            mTvAddPaymentMethod.setText(getString(R.string.text_my_active_payment_method));
            mTvAddMore.setVisibility(View.VISIBLE);
        } else {
            mTvAddPaymentMethod.setText(getString(R.string.text_add_a_payment_method));
            mTvAddMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void enableCardList() {
        mCardList.setEnabled(true);
    }

    @Override
    public void disableCardList() {
        mCardList.setEnabled(false);
    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void onCardInfoClicked(StarPayCardModel cardModel) {
        String typeDetail = !TextUtils.isEmpty(cardModel.getCardType()) ? cardModel.getCardType() : "";
        JsonObject body = new JsonObject();
        body.addProperty("cardType",typeDetail);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "PaymentsScreen", "CardInfoButton", "Payments", "Tap on Card Information Button",body);
        Intent intent = new Intent(getContext(), StarPayCardDetailActivity.class);
        intent.putExtra("STAR_PAY_CARD", cardModel);
        startActivityForResult(intent, 103);
    }

    @Override
    public void onCardsLoaded(List<StarPayCardModel> models) {
        // A null list, or a call before setupCardList, leaves the adapter, hasCards and the
        // loading overlay untouched. The labels and banner below are still refreshed, with a null
        // list treated as no cards.
        if(starPayAdapter != null && models != null) {
            hideLoading();
            hasCards = !models.isEmpty();
            starPayAdapter.setCardModels(models);
            starPayAdapter.notifyDataSetChanged();
        }
        updateAddMoreLabel();
        updatePromotionVisibility(models);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which serves as the Context for analytics, navigation and
        // dialogs.
        return PaymentActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.trackScreenView(getContext(), "PaymentsScreen", "Payments");
        WindowUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_payment);
        this.mToolbarView.setTitle(getResources().getString(R.string.payment_screen_title));
        this.mToolbarView.setCallbackAction(this);
        this.setSwipeLocked(true);
        // Injection must come before attachView, because paymentRepository is null until then.
        // Both list setups must also come before loadCardList, so onCardsLoaded finds an adapter.
        ComponentProvider.provideSessionComponent().inject(this);
        paymentRepository.attachView(this);
        setupCardList();
        setupPaymentMethods();
        refreshConfigText();
        loadCardList();
    }

    @Override
    public void onDestroy() {
        // Pairs with the attachView call in onCreate. The null check covers a destroy that happens
        // before injection.
        if (paymentRepository != null) {
            paymentRepository.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, because lock-screen or biometric settings can change
        // while the user is away.
        updateCardListState();
    }


}
