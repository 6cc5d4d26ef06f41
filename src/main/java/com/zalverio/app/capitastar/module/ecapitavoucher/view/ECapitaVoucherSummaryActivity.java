/*
 * Shows the payment summary for buying vouchers for oneself or for other recipients, and sends the
 * chosen payment method down its own purchase path. onCreate reads the amount and template from
 * the intent and the recipient record from shared preferences, then loadAmountAndFees fills the
 * screen and asks the presenter for fees. The onFeesLoaded callback sets payableAmount and
 * refreshes the pay-with-star row. A selected card and the star radio button exclude each other,
 * and the swipe button is enabled only while one of them is set. Swiping calls processPayment,
 * which routes by card type, and most failure or cancel paths call resetSlideButton so the swipe
 * slides back.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import app.ui.base.BaseActivity;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.core.payment.presenter.PaymentPresenter;
import com.zalverio.app.capitastar.module.user.UserManager;
import app.network.model.UserProfile2;
import com.zalverio.app.capitastar.customviews.SwipeButton;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVModel;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSAddCardAndPurchaseActivity;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSTermsAndConditionsActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.adapter.CardAdapter;
import com.zalverio.app.capitastar.module.ecapitavoucher.dialog.PayWithStarTipDialogFragment;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvGiftRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ReceiverModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ReceiverRecord;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import app.logging.AppLogger;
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
import com.zalverio.app.capitastar.managers.RecyclerViewNoBugLinearLayoutManager;
import com.zalverio.app.capitastar.managers.PayNowTransactionManager;
import app.analytics.AnalyticsTracker;
import app.network.errors.NetworkErrorUtils;
import util.common.ComponentProvider;
import com.google.gson.JsonObject;

import java.text.MessageFormat;
import java.util.UUID;

import javax.inject.Inject;

public class ECapitaVoucherSummaryActivity extends BaseActivity implements SummaryView,
    CustomToolbarView.ToolbarListener, UserManager.BalanceListener {

  @BindView(R.id.toolbar)
  CustomToolbarView mToolbarView;

  @BindView(R.id.tv_amount_sumary)
  TextView tvAmount;

  @BindView(R.id.tv_capita_voucher_sumary_discount_sgd)
  TextView mTvDiscountFee;

  @BindView(R.id.tv_capita_voucher_sumary_processing_fee_sgd)
  TextView mTvProcessingFee;

  @BindView(R.id.btnSwipeToPay)
  SwipeButton btnSwipeToPay;

  @BindView(R.id.rcv_fly_out_common_payment)
  RecyclerView mRcvListCards;

  @BindView(R.id.tv_flyout_common_payment_description_one)
  TextView mTvDescriptionOne;

  @BindView(R.id.container_loading)
  RelativeLayout mLoadingContainer;

  @BindView(R.id.container_discount_fee)
  LinearLayout mContainerDiscountFee;

  @BindView(R.id.container_sending_info)
  LinearLayout mContainerSendingInfo;

  @BindView(R.id.tv_receiver_email)
  TextView mTvReceiverEmail;

  @BindView(R.id.container_pay_with_star)
  View containerPayWithStar;

  @BindView(R.id.containerPayWithStarRow)
  View containerPayWithStarRow;

  @BindView(R.id.tv_title_amount_summary)
  TextView tvTitleAmount;

  @BindView(R.id.btnPayStarInformation)
  ImageView btnPayStarInformation;

  @BindView(R.id.tvPayWithStar)
  TextView tvPayWithStar;

  @BindView(R.id.radioPayWithStar)
  RadioButton radioPayWithStar;

  @BindView(R.id.tvStarDollarAmount)
  TextView tvStarDollarAmount;

  @BindView(R.id.tvNotHaveEnoughStar)
  TextView tvNotHaveEnoughStar;

  @Inject
  PaymentPresenter presenter;

  /**
   * Recipient record read from shared preferences. Besides holding the gift details, a non-null
   * value gates the star-dollar section, the balance listener registration and its removal in
   * onDestroy.
   */
  private ReceiverRecord recipientInfo;
  /**
   * Buy mode read from preferences. The value "FOR_OTHER" switches the screen to gift mode.
   */
  private String buyMode;
  /**
   * Denomination for one recipient. For several recipients the displayed total is this value times
   * the recipient count.
   */
  private double voucherAmount;
  /**
   * Set only in onFeesLoaded and stays 0 until fees arrive. It is sent as the final amount in
   * every request model and is converted to cents for the star-dollar check.
   */
  private double payableAmount;
  private GiftingTemplateModel giftingTemplate;
  /**
   * Card descriptions taken from the payment config in loadAmountAndFees. They stay null when no
   * payment config is stored, which updateDescription treats as empty.
   */
  private String amexDescription;
  private String visaDescription;
  private String otherDescription;
  private String promotedCardDescription;
  /**
   * Formatted fee strings written in onFeesLoaded. Besides the labels they feed the analytics
   * payload.
   */
  private String adminFee;
  /**
   * Card type captured at swipe time and forwarded to the PayLah processing screen.
   */
  private String cardType;
  private CardAdapter cardAdapter;
  /**
   * Null while the star radio is chosen or nothing is selected. updatePayButtonState relies on
   * this to decide whether the swipe button is usable.
   */
  private StarPayCardModel selectedCard;
  /**
   * PayLah redirect dialog, kept so showPaylahRedirectDialog can avoid stacking a second one.
   */
  private AlertDialog dialog;
  private String discountFeeText;

  /**
   * Called at the end of onFeesLoaded so the logged payload already contains the fees. A buy mode
   * of "FOR_OTHER", matched in any letter case, is tracked as "Gift"; any other value, including
   * null, is tracked as "Self".
   */
  private void logScreenView() {
    AnalyticsTracker.trackScreenViewWithData(this, "ECVSummaryScreen", "ECV Summary",
        buildAnalyticsJson());
    JsonObject params = new JsonObject();
    params.addProperty("ecvPurchaseType", "FOR_OTHER".equalsIgnoreCase(buyMode) ? "Gift" : "Self");
    DataTrackingManager.getInstance(this).trackAdobeEvent("Payment Summary – View Screen", params);
  }

  private JsonObject buildAnalyticsJson() {
    JsonObject extras = new JsonObject();
    extras.addProperty("buyType", buyMode);
    // The raw double is appended, so a voucher amount of 50 is logged as "$50.0".
    extras.addProperty("ECVValue", "$" + voucherAmount);
    extras.addProperty("adminFee", adminFee);
    extras.addProperty("discountFee", "-" + discountFeeText);
    extras.addProperty("payableAmount", DisplayFormatter.normalizeAmountSuffix(String.valueOf(payableAmount)));
    return extras;
  }

  /**
   * Request model used only for the PayLah purchase. Sender name and message are filled in only
   * when a recipient record exists.
   */
  private EcvGiftRequest buildEcvPurchaseModel() {
    EcvGiftRequest model = new EcvGiftRequest();
    if (recipientInfo != null) {
      model.setSenderName(recipientInfo.getSenderName());
      model.setMessage(recipientInfo.getMessage());
    }
    model.setDenomination(voucherAmount);
    model.setFinalAmount(payableAmount);
    model.setBuyMode(buyMode);
    model.setPlatform("Android");

    return model;
  }

  /**
   * Plain screen launch that still carries a fresh request model, with empty action, flow and
   * token values.
   */
  private Intent createIntent(Class activity) {
    return createPurchaseIntent(activity, "", "", "");
  }

  /**
   * Each call runs buildRequestModel again, so every launched screen gets its own random request
   * id.
   */
  private Intent createPurchaseIntent(Class<?> cls, String mpgsAction, String actionFlow, String cardRefToken) {
    Intent intent = new Intent(getContext(), cls);
    Bundle bundle = new Bundle();
    bundle.putString("KEY_MPGS_API_ACTION", mpgsAction);
    bundle.putString("KEY_MPGS_ACTION_FLOW", actionFlow);
    bundle.putString("KEY_CARD_REF_TOKEN", cardRefToken);
    RequestECVModel requestEcvModel = buildRequestModel();
    bundle.putParcelable("KEY_MPGS_PURCHASE_MODEL", requestEcvModel);
    // Gives the intent the class loader of the parcelable request model so the receiving side can
    // unparcel it from the extras.
    intent.setExtrasClassLoader(RequestECVModel.class.getClassLoader());
    intent.putExtras(bundle);
    return intent;
  }

  /**
   * Member and customer numbers fall back to empty strings when no credentials are stored. The
   * request id is a new UUID on each call.
   */
  private RequestECVModel buildRequestModel() {
    String memberNo = "";
    String customerNo = "";
    UserProfile2 profileModel = UserManager.getInstance().getCredentials();
    if (profileModel != null) {
      memberNo = UserManager.getInstance().getCredentials().memberNo;
      customerNo = UserManager.getInstance().getCredentials().customerNo;
    }

    RequestECVModel requestECV = new RequestECVModel(memberNo);
    requestECV.setCustomerNumber(customerNo);
    requestECV.setDenomination(voucherAmount);
    requestECV.setFinalAmount(payableAmount);
    requestECV.setBuyMode(buyMode);
    requestECV.setCurrency("SGD");
    String orderNo = UUID.randomUUID().toString();
    requestECV.setRequestId(orderNo);

    // Star dollars are set only when there is a recipient record and the star radio is checked.
    // This matches the condition under which updatePayWithStarSection shows the radio at all.
    if (recipientInfo != null) {
      requestECV.setMessage(recipientInfo.getMessage());
      requestECV.setSenderName(recipientInfo.getSenderName());

      if (radioPayWithStar.isChecked()) {
        requestECV.setStarDollar(VoucherBalanceUtils.toCents(payableAmount));
      }
    }

    if (giftingTemplate != null) {
      requestECV.setTemplateID(giftingTemplate.getId());
      requestECV.setTemplateTitle(giftingTemplate.getTitle());
    }

    return requestECV;
  }

  /**
   * Presenter callback with the computed fees. It must run before updatePayWithStarSection,
   * because that method compares the star balance against payableAmount.
   */
  @Override
  public void onFeesLoaded(double discount, double fee, double total) {
    discountFeeText = DisplayFormatter.formatAmount(String.valueOf(discount), '.');
    adminFee = DisplayFormatter.formatAmount(String.valueOf(fee), '.');
    // A zero or negative discount hides the discount row entirely.
    if (discount <= 0) {
      mContainerDiscountFee.setVisibility(View.GONE);
    } else {
      mContainerDiscountFee.setVisibility(View.VISIBLE);
      mTvDiscountFee.setText(getResources().getString(R.string.e_capita_voucher_text_discount, discountFeeText));
    }

    // The total is formatted first and then parsed back, so payableAmount holds exactly the value
    // shown on screen.
    String finalPayable = DisplayFormatter.formatAmount(String.valueOf(total), '.');
    payableAmount = AmountParser.parseAmount(finalPayable);

    mTvProcessingFee.setText(getResources().getString(R.string.e_capita_voucher_text_balance,
        adminFee));
    // Replaces the plain total that loadAmountAndFees wrote earlier with the final payable amount.
    tvAmount.setText(getResources().getString(R.string.e_capita_voucher_text_balance,
        finalPayable));

    updatePayWithStarSection();

    logScreenView();
  }

  @Override
  public void openProcessingResult(int responseCode) {
    Intent i = new Intent(this, ECVProcessingResultActivity.class);
    i.putExtra("processing result", responseCode);
    startActivity(i);
  }

  @Override
  public void hideLoading() {
    // The visibility checks skip redundant updates when the loading overlay is already in the
    // requested state.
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

  @OnClick(R.id.btnPayStarInformation)
  public void btnPayStarInformationClick(){
    AnalyticsTracker.trackButtonTap(this, "ECVSummaryScreen", "InformativeIconButton", "ECV Summary", "Tap on Informative Icon Button");
    PayWithStarTipDialogFragment dialogFragment = new PayWithStarTipDialogFragment();
    CommonDialogs.showDialogFragmentDefault(getSupportFragmentManager(), dialogFragment);
  }

  @Override
  public void onUserUpdated() {
    updatePayWithStarSection();
  }

  @Override public void onBalanceChanged() {
    updatePayWithStarSection();
  }

  @Override
  public void onRetryRequested() {
    // After the failure dialog is dismissed, the swipe button slides back so the user can try
    // again.
    CommonDialogs.showGenericFailDialogWithListener(this, this::resetSlideButton);
  }

  /**
   * Starts the PayLah processing screen with both amounts, a new request model and the card type
   * captured in processPayment, then resets the swipe button for when the user returns.
   */
  @Override
  public void openPaylahProcessing(DbsPaylahPurchaseModel model) {
    Intent processing = new Intent(this, ProcessingCapitaVoucherActivity.class);
    processing.putExtra("key_processing_type", 6);
    processing.putExtra("paylah_model", model);
    processing.putExtra("KEY_FINAL_AMOUNT", payableAmount);
    processing.putExtra("key_capita_voucher_amount", voucherAmount);
    processing.putExtra("request ecv model", buildRequestModel());
    processing.putExtra("card type", cardType);
    startActivity(processing);
    resetSlideButton();
  }


  @Override
  public void openPurchaseLimitReached() {

    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    // Opens the result screen in a new task with the payable amount and a fixed result code.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("payment amount", payableAmount);
    intent.putExtra("processing result", 11);
    startActivity(intent);
  }

  /**
   * Request code 103 returns from the enrollment screens opened by promptBiometricEnrollment. The
   * result code is not checked there; the prompt is shown only if biometrics are now usable.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 103) {
      Context context = getContext();
      if (AppUtils.canUseBiometric(context)) {
        // BIOMETRIC_WEAK | DEVICE_CREDENTIAL
        showBiometricPrompt(33023);
      }
    }

    // Request code 104 returns from the device-credential screen started in
    // authenticateDeviceCredential. Only a successful unlock continues to the purchase flow.
    if (requestCode == 104) {
      if (resultCode == RESULT_OK) {
        startPurchaseFlow();
      }
    }

    // Every request code other than 200 resets the swipe button, including 102 from the tokenized
    // card purchase.
    if (requestCode != 200) {
      resetSlideButton();
    }

  }

  @Override
  public Context getContext() {
    return this;
  }

  @OnClick(R.id.tv_capita_voucher_sumary_edit)
  public void onButtonEditClicked() {
    AnalyticsTracker.trackButtonTap(this, "ECVSummaryScreen", "EditButton", "ECV Summary", "Tap on See Details Button");
    Intent intent = new Intent(this, ECapitaVoucherAmountActivity.class);
    Bundle extras = new Bundle();
    if (giftingTemplate != null) {
      extras.putString("key_edit_template_id", giftingTemplate.getId());
    }
    intent.putExtras(extras);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }

  /**
   * Injection must come before attachView and before loadAmountAndFees, because both use the
   * injected presenter.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ecapita_voucher_sumary);
    ComponentProvider.provideSessionComponent().inject(this);
    WindowUtils.setTransparentStatusBar(this);
    mToolbarView.setTitle("Payment Summary");
    mToolbarView.setCallbackAction(this);
    presenter.attachView(this);
    setSwipeLocked(true);

    // Without extras, voucherAmount stays 0 and giftingTemplate stays null.
    if (getIntent().getExtras() != null) {
      voucherAmount = getIntent().getExtras().getDouble("key_capita_voucher_amount", 0);
      giftingTemplate = getIntent().getExtras().getParcelable("KEY_SHARING_TEMPLATE_MODEL");
    }

    recipientInfo = SharePreferenceUtils.getReceiverRecord(this, "KEY_RECEIVER_MODEL");
    if (recipientInfo != null) {
      if (UserManager.getInstance().isLoggedIn()) {
        // The balance listener is registered only for this condition, and onDestroy removes it
        // whenever recipientInfo is set.
        UserManager.getInstance().addBalanceListener(this);
        // A balance refresh is requested only when the user manager says the star balance is
        // stale. The result reaches this screen through onBalanceChanged.
        if (UserManager.getInstance().shouldRefreshStar()) {
          VoucherBalanceUtils.requestBalanceRefresh();
        }
      }
    }

    loadAmountAndFees();
  }

  /**
   * Example: with 3 receivers and a voucher amount of 50, the title gets the prefix "3 x " and the
   * provisional total is 150. With 0 or 1 receiver there is no prefix and the total equals the
   * voucher amount.
   */
  private void loadAmountAndFees() {
    int contactCount = getRecipientCount();

    String prefix = contactCount <= 1 ? "" : (contactCount + " x ");
    tvTitleAmount.setText(MessageFormat.format("{0}{1}", prefix,
        getResources().getString(R.string.e_vouchers_summary_amount,
            DisplayFormatter.formatAmount(String.valueOf(voucherAmount), '.'))));
    double totalAmount = contactCount > 1 ? voucherAmount * contactCount : voucherAmount;
    tvAmount.setText(DisplayFormatter.formatAmount(String.valueOf(totalAmount), '.'));

    // Buy mode must be read before setupCardList, which checks it to decide whether to show the
    // sending info.
    buyMode = SharePreferenceUtils.getStringValue(this, "KEY_SELECT_BUY_MODE");

    if (AppConfigHelper.hasPaymentConfig(getContext())) {
      AppConfiguration configModel = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
      if (configModel.getPaymentConfig() != null) {
        amexDescription = configModel.getPaymentConfig().getAmexDescription();
        visaDescription = configModel.getPaymentConfig().getVisaDescription();
        otherDescription = configModel.getPaymentConfig().getOtherCardDescription();
        promotedCardDescription = configModel.getPaymentConfig().getPromotedCardDescription();
      }
    }

    // The card list is built even when offline, so cards show while the fee request is skipped.
    setupCardList();

    // With no network, fees are never requested, so payableAmount stays 0 until the screen is
    // reopened.
    if (!NetworkErrorUtils.isNetworkAvailable()) {
      CommonDialogs.showNoNetworkDialog(getContext());
    } else {
      if (presenter != null) {
        presenter.loadFees(voucherAmount, contactCount);
      }
    }
  }

  /**
   * Returns 0 when there is no recipient record or it has no receiver list.
   */
  private int getRecipientCount() {
    return (recipientInfo != null && recipientInfo.getReceivers() != null) ? recipientInfo.getReceivers().size() : 0;
  }

  /**
   * Used after biometric or device-credential authentication. It shows the terms screen first when
   * it is still required, otherwise it goes straight to the add-card screen. Both use the tokenize
   * action with an empty card token.
   */
  private void startPurchaseFlow() {
    if (VoucherBalanceUtils.shouldShowTermsAndConditions(this)) {
      startActivity(
          createPurchaseIntent(MPGSTermsAndConditionsActivity.class, "TOKENIZE_CARD",
              "PURCHASE_ECV", ""));
    } else {
      startActivity(createPurchaseIntent(MPGSAddCardAndPurchaseActivity.class, "TOKENIZE_CARD",
          "PURCHASE_ECV", ""));
    }
  }

  /**
   * The adapter's cards come from the injected presenter. Card selection reports back through
   * onCardSelected.
   */
  private void setupCardList() {
    mRcvListCards.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(),
        RecyclerView.VERTICAL, false));
    mRcvListCards.setHasFixedSize(true);
    cardAdapter = new CardAdapter(getContext());
    cardAdapter.setOnCardSelectedListener(this::onCardSelected);

    cardAdapter.setCards(presenter.getPaymentCards());
    mRcvListCards.setAdapter(cardAdapter);

    // Unlike logScreenView, this match is case-sensitive, so only the exact value "FOR_OTHER"
    // shows the sending info.
    if ("FOR_OTHER".equals(buyMode) && recipientInfo != null) {
      mContainerSendingInfo.setVisibility(View.VISIBLE);

      // A single receiver is shown by email when one is present, otherwise by formatted phone
      // number. Either is prefixed with "name - " when a name exists. Any other count, zero
      // included, shows "<count> recipients".
      if (recipientInfo.getReceivers().size() == 1) {
        ReceiverModel receiverModel = recipientInfo.getReceivers().get(0);
        if (!TextUtils.isEmpty(receiverModel.getEmail())) {
          String email = TextUtils.isEmpty(receiverModel.getName()) ? receiverModel.getEmail() :
              receiverModel.getName() + " - " + receiverModel.getEmail();
          ViewTextUtils.setHtmlTextWithLinks(getContext(), mTvReceiverEmail,
              getString(R.string.title_sending_to_contact, email), null);
        } else {
          String phoneNumber = TextUtils.isEmpty(receiverModel.getName()) ?
              DisplayFormatter.formatPhoneNumber(receiverModel.getPhoneNumber()) :
              receiverModel.getName() + " - " + DisplayFormatter.formatPhoneNumber(receiverModel.getPhoneNumber());
          ViewTextUtils.setHtmlTextWithLinks(getContext(), mTvReceiverEmail,
              getString(R.string.title_sending_to_contact, phoneNumber), null);
        }
      } else {
        ViewTextUtils.setHtmlTextWithLinks(getContext(), mTvReceiverEmail,
            getString(R.string.title_sending_to_contact, recipientInfo.getReceivers().size() + " recipients"), null);
      }
    }

    btnSwipeToPay.setOnActiveListener(this::onSlideToPay);
    // The swipe stays disabled until a card is selected or pay-with-star is checked.
    setPayButtonEnabled(false);
  }

  /**
   * Called after fees load and on every user or balance change. The section appears only when
   * there is a recipient record, the user is logged in and star dollars are enabled in the config.
   */
  private void updatePayWithStarSection() {
    final Context context = getContext();
    if (recipientInfo != null && UserManager.getInstance().isLoggedIn() &&
        AppConfigHelper.isStarDollarEnabled(context)) {

      containerPayWithStar.setVisibility(View.VISIBLE);

      ViewTextUtils.setHtmlTextWithLinks(getContext(), tvPayWithStar, getResources().getString(R.string.ecv_summary_label_pay_with_star), null);

      // Balance and payable amount are both compared in cents.
      final long selectBalance = UserManager.getInstance().getStarBalance();
      final long amount = VoucherBalanceUtils.toCents(payableAmount);

      // With too little balance the radio is unchecked and disabled, and the button state is
      // recomputed so a previously chosen star payment no longer enables the swipe.
      if (selectBalance < amount) {
        tvNotHaveEnoughStar.setVisibility(View.VISIBLE);
        tvStarDollarAmount.setTextColor(getResources().getColor(R.color.rgb_204_204_204));
        radioPayWithStar.setChecked(false);
        radioPayWithStar.setEnabled(false);
        updatePayButtonState();
      } else {
        tvNotHaveEnoughStar.setVisibility(View.GONE);
        radioPayWithStar.setEnabled(true);

        // The listeners are attached only when the balance suffices, so tapping the row cannot
        // select star payment otherwise.
        radioPayWithStar.setOnCheckedChangeListener(this::onPayWithStarChecked);

        containerPayWithStarRow.setOnClickListener(this::onPayWithStarRowClicked);
        tvStarDollarAmount.setTextColor(getResources().getColor(R.color.ms_black));
      }

      tvStarDollarAmount.setText(DisplayFormatter.formatShortAmount(amount));

    } else {
      containerPayWithStar.setVisibility(View.GONE);

      // When star payment is unavailable and no card is chosen, the first available card is
      // selected so the swipe can be enabled.
      if (selectedCard == null) {
        cardAdapter.selectFirstAvailableCard();
      }
    }
  }

  private void onCardSelected(StarPayCardModel card) {
    setSelectedCard(card);
  }

  /**
   * Vibrates, then pays with the current card. A null card means the star path.
   */
  private void onSlideToPay() {
    AppUtils.vibrate(getContext());
    processPayment(selectedCard);
  }

  /**
   * Only the checked state acts. The uncheck triggered by setSelectedCard falls through, which
   * keeps the two selection handlers from undoing each other.
   */
  private void onPayWithStarChecked(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {

      if (selectedCard != null) {
        cardAdapter.clearSelection();
        selectedCard = null;
      }

      updatePayButtonState();
    }
  }

  private void onPayWithStarRowClicked(View view) {
    radioPayWithStar.setChecked(true);
  }

  /**
   * Opens the store page for the PayLah package and lets the swipe button slide back.
   */
  private void onPaylahRedirectConfirmed(String paylahPackageName, DialogInterface dialog, int which) {
    dialog.dismiss();
    NavigationHelper.openPlayStore(getContext(), paylahPackageName);
    resetSlideButton();
  }

  private void onPaylahRedirectCancelled(DialogInterface dialog, int which) {
    dialog.cancel();
    resetSlideButton();
  }

  /**
   * The confirm intent is null when the device has no secure lock screen. That case and any
   * exception just reset the swipe. A result comes back in onActivityResult as request code 104.
   */
  private void authenticateDeviceCredential() {
    try {
      final Context context = getContext();
      KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
      Intent intent = null;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        intent = km.createConfirmDeviceCredentialIntent("Enter Passcode for \"MallPoints\"",
            getResources().getString(R.string.des_pin_code));
      }
      if (intent != null) {
        startActivityForResult(intent, 104);
      } else {
        resetSlideButton();
      }
    } catch (Exception e) {
      resetSlideButton();
    }
  }

  /**
   * The allowed-authenticator flags passed in decide which methods the prompt offers. The device
   * credential is also allowed, so a passcode can be used instead of a biometric.
   */
  private void showBiometricPrompt(int allowAuthenticator) {
    BiometricPrompt.PromptInfo.Builder promptBuilder = new BiometricPrompt.PromptInfo.Builder();
    promptBuilder.setAllowedAuthenticators(allowAuthenticator);
    promptBuilder.setTitle("Enter Passcode for \"MallPoints\"");
    promptBuilder.setConfirmationRequired(true);
    promptBuilder.setDeviceCredentialAllowed(true);
    promptBuilder.setDescription(getResources().getString(R.string.des_pin_code));

    BiometricPrompt.PromptInfo promptInfo = promptBuilder.build();
    BiometricPrompt biometricPrompt = new BiometricPrompt(this,
        new BiometricPrompt.AuthenticationCallback() {
          @Override
          public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            AppLogger.debug("Error " + errorCode + " - " + errString);
            // Without usable biometrics fall back to the device credential screen
            if (errorCode == BiometricPrompt.ERROR_HW_UNAVAILABLE || errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS || errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT) {
              authenticateDeviceCredential();
            } else {
              resetSlideButton();
            }
          }

          @Override
          public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            AppLogger.debug("Failed");
            // Called on a rejected attempt, and returns the swipe button.
            resetSlideButton();
          }

          @Override
          public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            AppLogger.debug("Succeeded");
            // On success the card tokenize flow starts directly, without going through
            // onActivityResult.
            startPurchaseFlow();
            resetSlideButton();
          }
        });
    biometricPrompt.authenticate(promptInfo);
  }

  /**
   * Routes the swipe by card type. PayLah goes through the presenter, PayNow opens the QR screen,
   * a card with stored identity buys with its token, any other card first needs authentication,
   * and a null card with pay-with-star checked goes to star-dollar processing.
   */
  private void processPayment(StarPayCardModel card) {
    if (card != null) {
      cardType = card.getCardType();
      JsonObject extras = buildAnalyticsJson();
      extras.addProperty("cardType", card.getCardType());
      AnalyticsTracker.trackButtonTapWithData(this, "ECVSummaryScreen", "SlideToPayButton", "ECV Summary",
          "Tap on Slide to Pay Button", extras);

      if ("DBS_PAYLAH".equals(card.getCardType())) {
        Context context = getContext();
        // When the PayLah app is missing, the redirect dialog is shown and its buttons reset the
        // swipe.
        if (!AppUtils.isAppInstalled(context,
            getResources().getString(R.string.dbs_paylah_package_name))) {
          showPaylahRedirectDialog(getResources().getString(R.string.dbs_paylah_package_name),
              getResources()
                  .getString(R.string.text_title_dialog_redirect_app_store, "DBS PayLah!"),
              R.string.text_body_dialog_redirect_app_store);
        } else {
          if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(getContext());
            resetSlideButton();
          } else {
            // Online PayLah purchases hand the gift request to the presenter. The swipe is not
            // reset here but in the view callbacks such as openPaylahProcessing or
            // onRetryRequested.
            EcvGiftRequest model = buildEcvPurchaseModel();
            presenter.purchaseWithPaylah(model);
          }
        }
      } else if ("PAYNOW".equals(card.getCardType())) {
        if (!NetworkErrorUtils.isNetworkAvailable()) {
          CommonDialogs.showNoNetworkDialog(getContext());
        } else {
          Double walletBalance = PayNowTransactionManager.getTransactionLimit(this);
          // Example: a payable amount of 120 against a transaction limit of 100 shows the limit
          // message instead of the QR screen.
          if (payableAmount <= walletBalance) {
            startActivity(createIntent(PaynowQRCodeActivity.class));
          } else {
            PayNowTransactionManager.showMaxTransactionLimitFailed();
          }
        }
        // PayNow resets the swipe on every path, whether offline, over the limit or launched.
        resetSlideButton();
      } else {
        // A card with its identity present buys directly with its token, for result code 102.
        if (!card.isMissingCardIdentity()) {
          startActivityForResult(
              createPurchaseIntent(MPGSAddCardAndPurchaseActivity.class, "PURCHASE_WITH_TOKEN",
                  "PURCHASE_ECV", card.getCardToken()), 102);
        } else {
          Context context = getContext();
          if (AppUtils.canUseBiometric(context)) {
            // BIOMETRIC_WEAK | DEVICE_CREDENTIAL
            showBiometricPrompt(33023);
          } else {
            // Without usable biometrics the user is asked to set up authentication first.
            promptBiometricEnrollment();
          }
        }
      }
    } else {
      // With no card, payment proceeds only when pay-with-star is checked. The request model built
      // here already carries the star-dollar amount in cents.
      if (radioPayWithStar.isChecked()) {
        RequestECVModel requestECVModel = buildRequestModel();

        JsonObject extras = buildAnalyticsJson();
        extras.addProperty("cardType", "PayWithSTAR$");
        extras.addProperty("STAR$Value", requestECVModel.getStarDollar());
        AnalyticsTracker.trackButtonTapWithData(this, "ECVSummaryScreen", "SlideToPayButton", "ECV Summary",
            "Tap on Slide to Pay Button", extras);

        Intent intent = new Intent(this, ProcessingCapitaVoucherActivity.class);
        Bundle intentExtras = new Bundle();
        intentExtras.putDouble("key_capita_voucher_amount", voucherAmount);
        intentExtras.putInt("key_processing_type", 9);
        intentExtras.putParcelable("request ecv model", requestECVModel);

        intent.putExtras(intentExtras);
        startActivity(intent);
      }
    }
  }

  private void resetSlideButton() {
    btnSwipeToPay.animateBack();
  }

  private void showPaylahRedirectDialog(String packageName, String title, int message) {
    // Skips a second dialog while one is still showing. The dialog is not cancelable, so only its
    // two buttons close it, and both reset the swipe.
    if (dialog != null && dialog.isShowing()) return;

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(title);
    builder.setMessage(message).setCancelable(false)
        .setPositiveButton(getString(R.string.action_yes),
            (dialog, which) -> onPaylahRedirectConfirmed(packageName, dialog, which))
        .setNegativeButton(getString(R.string.dialog_setup_payment_authen_cancel),
            (dialog, which) -> onPaylahRedirectCancelled(dialog, which));
    dialog = builder.create();
    dialog.show();
  }

  /**
   * The second button opens biometric enrollment on Android R and later, or the set-new-password
   * screen on older versions. Both return with request code 103. The first button only resets the
   * swipe.
   */
  private void promptBiometricEnrollment() {
    CommonDialogs.showSetupPaymentAuthenDialog(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
      @Override
      public void onSecondButtonClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          final Intent intent = new Intent(
              Settings.ACTION_BIOMETRIC_ENROLL);
          // BIOMETRIC_WEAK | DEVICE_CREDENTIAL
          intent.putExtra(
              Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
              33023);
          startActivityForResult(intent, 103);
        } else {
          final Intent intent = new Intent(
              DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
          startActivityForResult(intent, 103);
        }
      }

      @Override
      public void onFirstButtonClick() {
        resetSlideButton();
      }
    });
  }

  /**
   * Only AMEX, VISA and MASTERCARD cards with missing identity get a config description. A brand
   * with promotion text takes precedence, then the brand text, and MASTERCARD falls to the
   * other-card text. Cards with identity get an empty text, PayLah gets a fixed formatted string,
   * and any other type keeps the previous text.
   */
  private void updateDescription() {
    if (selectedCard != null) {
      if ("AMEX".equalsIgnoreCase(selectedCard.getCardType()) || "VISA".equalsIgnoreCase(
          selectedCard.getCardType()) || "MASTERCARD".equalsIgnoreCase(selectedCard.getCardType())) {
        if (selectedCard.isMissingCardIdentity()) {
          // A card whose brand has a promotion label shows the promoted card text.
          if (!TextUtils.isEmpty(StarPayCardUtils.getCardPromoText(this, selectedCard.getCardType()))) {
            if (!TextUtils.isEmpty(promotedCardDescription)) {
              mTvDescriptionOne.setText(promotedCardDescription);
            } else {
              mTvDescriptionOne.setText("");
            }
          } else {

            if ("AMEX".equalsIgnoreCase(selectedCard.getCardType())) {
              if (!TextUtils.isEmpty(amexDescription)) {
                mTvDescriptionOne.setText(amexDescription);
              } else {
                mTvDescriptionOne.setText("");
              }
            } else if ("VISA".equalsIgnoreCase(selectedCard.getCardType())) {
              if (!TextUtils.isEmpty(visaDescription)) {
                mTvDescriptionOne.setText(visaDescription);
              } else {
                mTvDescriptionOne.setText("");
              }
            } else {
              if (!TextUtils.isEmpty(otherDescription)) {
                mTvDescriptionOne.setText(otherDescription);
              } else {
                mTvDescriptionOne.setText("");
              }
            }
          }
        } else {
          mTvDescriptionOne.setText("");
        }
      } else if ("DBS_PAYLAH".equalsIgnoreCase(selectedCard.getCardType())) {
        mTvDescriptionOne.setText(
            getString(R.string.flyout_payment_common_other_amex_description_one, "DBS PayLah!"));
      } else if ("PAYNOW".equalsIgnoreCase(selectedCard.getCardType())) {
        mTvDescriptionOne.setText("");
      }
    }
    // The line is hidden whenever the resulting text is empty. With no selected card, the text is
    // left as it was.
    mTvDescriptionOne.setVisibility(
        mTvDescriptionOne.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
  }

  /**
   * The swipe is enabled when either a card or star payment is chosen.
   */
  private void updatePayButtonState() {
    if (selectedCard != null || radioPayWithStar.isChecked()) {
      setPayButtonEnabled(true);
    } else {
      setPayButtonEnabled(false);
    }
  }

  @Override
  public void onLeftClick() {
    AnalyticsTracker.trackButtonTap(this, "ECVSummaryScreen", "BackButton", "ECV Summary", "Tap on Back Button");
    finish();
  }

  @Override
  public void onRightClick() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.detachView();
    }

    // The login state may have changed since onCreate, so only recipientInfo is checked.
    if (recipientInfo != null) {
      UserManager.getInstance().removeBalanceListener(this);
    }
  }

  /**
   * Unchecks star payment first, and onPayWithStarChecked ignores that uncheck. Then the new card,
   * its description and the button state are applied in that order.
   */
  public void setSelectedCard(StarPayCardModel card) {
    if (radioPayWithStar.isChecked()) {
      radioPayWithStar.setChecked(false);
    }
    selectedCard = card;
    updateDescription();
    updatePayButtonState();
  }

  /**
   * Disabling also slides the button back, so a half-swiped button does not stay out when the
   * selection is lost.
   */
  private void setPayButtonEnabled(boolean enabled) {
    if (enabled) {
      btnSwipeToPay.setAlpha(1);
      btnSwipeToPay.setEnabled(true);
    } else {
      btnSwipeToPay.setAlpha(0.4F);
      btnSwipeToPay.setEnabled(false);
      btnSwipeToPay.animateBack();
    }
  }
}
