/*
 * Shows one partner's detail page: a banner carousel, an HTML description and terms, a promo code,
 * and a footer whose mode the presenter chooses. The footer can be a call-to-action button, an
 * email-linking form, login options or the linked state. onCreate reads the partner name and id
 * from the intent, attaches this activity to the presenter and asks it to load the detail. The
 * presenter then calls back through the view methods to fill sections and switch footers. Banner,
 * description, terms, call-to-action and sign-up links all go through openUrl, which shares one
 * subscription field. callToActionClick reads parameters that showCallToAction stored as view
 * tags, so showCallToAction must run before any tap.
 */
package com.zalverio.app.capitastar.module.ourpartner.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.module.dbsconversion.view.DBSResultActivity;
import com.zalverio.app.capitastar.module.dealscreen.dialog.view.FlowLayout;
import com.zalverio.app.capitastar.module.home.homefragment.adapter.DealBannerAdapter;
import com.zalverio.app.capitastar.module.ourpartner.model.DBSConfiguration;
import com.zalverio.app.capitastar.module.ourpartner.model.PartnerDetailModel;
import com.zalverio.app.capitastar.module.uob.view.UOBConversionActivity;
import com.zalverio.app.capitastar.module.uob.view.UOBResultActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.deeplink.DeepLinkParams;
import util.common.ComponentProvider;
import app.network.errors.NetworkErrorUtils;
import app.presenter.ourpartner.PartnerDetailPresenter;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Serves as the presenter's view, the toolbar's callback target and the click listener for the
 * sign-up text, so all three routes land in methods of this one activity.
 */
public class OurPartnerDetailActivity
    extends DBSCallbackActivity
    implements CustomToolbarView.ToolbarListener, OurPartnerDetailView, View.OnClickListener {

  /**
   * Used both to check whether the partner app is installed and as the store listing id when it is
   * not.
   */
  private static final String UOB_APP_PACKAGE_ID = "com.uob.mighty.app";
  /**
   * A single instance is shown by showLoadingDialog and dismissed in hideLoadingDialog, so both act on
   * the same fragment.
   */
  private final ChangiRewardsProcessingDialogFragment loadingDialog = new ChangiRewardsProcessingDialogFragment();
  /**
   * Injected in onCreate before presenter.onResult(this); moving any presenter call above the
   * inject line would hit a null field.
   */
  @Inject
  PartnerDetailPresenter presenter;
  @BindView(R.id.toolbar)
  CustomToolbarView mToolbarView;
  @BindView(R.id.our_partner_detail_banner)
  RelativeLayout mContainerBanner;
  @BindView(R.id.bannerDetailPager)
  CustomLoopingViewPager mCustomViewPager;
  @BindView(R.id.dot_indicator_detail_container)
  CarouselIndicatorView mCarouselIndicatorView;
  @BindView(R.id.our_partner_detail_description)
  TextView mTvDescription;
  @BindView(R.id.our_partner_detail_promo_code_title)
  TextView mTvPromoCodeTitle;
  @BindView(R.id.our_partner_detail_promo_code)
  TextView mTvPromoCodeDetail;
  @BindView(R.id.our_partner_detail_term_and_condition_content)
  TextView mTvTermAndCondition;
  @BindView(R.id.changi_rewards_content_footer)
  LinearLayout mFooterContainer;
  @BindView(R.id.changi_rewards_email_container)
  RelativeLayout mEmailContainer;
  @BindView(R.id.container_term_and_condition)
  LinearLayout mContainerTermAndCondition;
  @BindView(R.id.container_promotion_code)
  LinearLayout mContainerPromotionCode;
  @BindView(R.id.edit_text_card_no)
  CustomEditText mEdtCardNo;
  @BindView(R.id.edit_text_changi_rewards_email)
  CustomEditText mEdtEmail;
  @BindView(R.id.changi_rewards_button_link_membership)
  RelativeLayout mButtonLinkMembership;
  @BindView(R.id.changi_rewards_button_successfully_linked)
  RelativeLayout mButtonSuccessfullyLinked;
  @BindView(R.id.changi_rewards_sign_up_container)
  FlowLayout mSignupContainer;
  @BindView(R.id.changi_rewards_button_sign_up)
  TextView mButtonSignUp;
  @BindView(R.id.content_scroll_view)
  ScrollView mScrollView;
  @BindView(R.id.changi_rewards_progressbar_space)
  FrameLayout mProgressBar;
  @BindView(R.id.til_card_no)
  CustomTextInputLayoutV2 mTilCardNo;
  @BindView(R.id.til_changi_rewards_email)
  CustomTextInputLayoutV2 mTilEmail;
  @BindView(R.id.btn_our_partner_detail_call_to_action)
  TextView mbtCallToAction;
  @BindView(R.id.our_partner_detail_call_to_action)
  View mvCallToAction;
  @BindView(R.id.container)
  RelativeLayout mContainerDetail;
  @BindView(R.id.our_partner_detail_button_login)
  View mButtonLoginRegister;
  @BindView(R.id.divider_bottom)
  View mDividerBottom;
  /**
   * Both come from intent extras and stay null when the intent has none; they are passed as they
   * are to loadPartnerDetail, the login URI and every analytics payload.
   */
  private String partnerName;
  private String partnerId;
  /**
   * Holds the handle from the latest openUrl(String, boolean) call. Every link entry point and
   * onDestroy call unsubscribe() on it before it is replaced or dropped.
   */
  private rx.Subscription subscription;
  /**
   * Set by setPendingUrl and consumed by onSignUpRequested. An empty value there shows the
   * generic fail dialog instead.
   */
  private String pendingUrl;
  /**
   * Recomputed on each text change by the watcher and forced to false by the empty-field check in
   * onButtonLinkMembershipClicked; linkPartner is reached only while it is true.
   */
  private boolean emailValid = false;
  /**
   * Defaults to true until setPendingUrl replaces it, and is read only by onSignUpRequested;
   * callToActionClick uses a local of the same name read from a view tag instead.
   */
  private boolean openInApp = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_our_partner_detail);
    // Must precede every presenter use below, because the presenter field is filled only by this
    // injection.
    ComponentProvider.provideSessionComponent().inject(this);

    setSwipeLocked(true);
    WindowUtils.setTransparentStatusBar(this);
    mToolbarView.setCallbackAction(this);
    presenter.onResult(this);

    // With no extras both fields stay null, the title is left as the layout sets it, and the
    // presenter is still asked to load with nulls.
    if (getIntent().getExtras() != null) {
      partnerName = getIntent().getExtras().getString("key_sharing_partner_name");
      partnerId = getIntent().getExtras().getString("key_sharing_partner_id");
    }

    // Provisional title from the intent; showPartnerDetail overwrites it when the loaded model
    // carries a non-empty name.
    if (!TextUtils.isEmpty(partnerName)) {
      mToolbarView.setTitle(partnerName);
    }

    mButtonSignUp.setOnClickListener(this);
    addEmailTextWatcher();

    // Without a network only the dialog is shown and the detail is never requested, so the content
    // stays in whatever state the layout gives it.
    if (!NetworkErrorUtils.isNetworkAvailable()) {
      CommonDialogs.showNoNetworkDialog(getContext());
    } else {
      presenter.loadPartnerDetail(partnerName, partnerId);
    }
    mEdtEmail.setOnFocusChangeListener(this::onEmailFocusChanged);
    mEdtEmail.setOnEditorActionListener(this::onEmailEditorAction);
  }

  @Override
  protected void onViewDidAppear() {
    super.onViewDidAppear();
    // Screen analytics fire on every appearance reported by the base class, not once per creation.
    trackPartnerDetailsScreen();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The pending link handle gets unsubscribe() before the presenter is detached.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    presenter.onRetry();
  }

  /**
   * The DBS redirect link that DeeplinkActivity hands back is handled by DBSCallbackActivity; setIntent
   * is not called, so the screen keeps the partner taken from the original intent.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  public void onLeftClick() {
    // Logs the tap with the partner name before finishing, so the event is sent even though the
    // screen closes right after.
    JsonObject dataObject = new JsonObject();
    dataObject.addProperty("valueName", partnerName);
    AnalyticsTracker.trackButtonTapWithData(
        this,
        "PartnerDetailsScreen",
        "BackButton",
        "Partner Details",
        "Tap on Back Button",
        dataObject
    );
    finish();
  }

  @Override
  public void onRightClick() {

  }

  @Override
  public void showPartnerDetail(PartnerDetailModel partnerViewModel) {
    // Each optional section below is set to GONE when its text is empty but never set back to
    // VISIBLE here, so a section hidden by one call stays hidden on later calls.
    mContainerDetail.setVisibility(View.VISIBLE);
    // showBanners accepts a null or empty list and then hides the banner area itself.
    showBanners(partnerViewModel.getDeals());

    if (!TextUtils.isEmpty(partnerViewModel.getPartnerName())) {
      mToolbarView.setTitle(partnerViewModel.getPartnerName());
    }

    if (TextUtils.isEmpty(partnerViewModel.getDescription())) {
      mTvDescription.setVisibility(View.GONE);
    } else {
      // Links inside the description HTML go to openDescriptionLink, which always opens them in
      // the app.
      ViewTextUtils.setHtmlTextWithLinks(getContext(), mTvDescription, partnerViewModel.getDescription(), this::openDescriptionLink);
    }

    if (TextUtils.isEmpty(partnerViewModel.getPromoCodeTitle())) {
      mTvPromoCodeTitle.setVisibility(View.GONE);
    } else {
      mTvPromoCodeTitle.setText(partnerViewModel.getPromoCodeTitle());
    }

    if (TextUtils.isEmpty(partnerViewModel.getPromoCode())) {
      mContainerPromotionCode.setVisibility(View.GONE);
    } else {
      mTvPromoCodeDetail.setText(partnerViewModel.getPromoCode());
    }

    if (TextUtils.isEmpty(partnerViewModel.getTermCondition())) {
      mContainerTermAndCondition.setVisibility(View.GONE);
    } else {
      // Terms links follow the same path through openTermsLink.
      ViewTextUtils.setHtmlTextWithLinks(getContext(), mTvTermAndCondition, partnerViewModel.getTermCondition(), this::openTermsLink);
    }
  }

  @Override
  public void setPendingUrl(String deeplink, boolean openInApp) {
    // No check is made here; an empty or null link is caught later, when onSignUpRequested shows
    // the generic fail dialog.
    this.pendingUrl = deeplink;
    this.openInApp = openInApp;
  }

  @Override
  public void displayConfiguration(DBSConfiguration payload) {
    // A null payload and an empty message are treated the same way: the failure dialog is shown
    // with false, so the screen stays open. A non-empty message is used directly as the address
    // for the in-app browser.
    if (payload == null || TextUtils.isEmpty(payload.getTxtMessage())) {
      showFailureDialog(false);
    } else {
      UrlUtils.openInAppBrowser(this, payload.getTxtMessage());
    }
  }

  @Override
  public void showLoadingDialog() {
    // Shows the shared loadingDialog field, so hideLoadingDialog can dismiss the very instance
    // shown here.
    CommonDialogs.showDialogFragmentNoTag(getSupportFragmentManager(), loadingDialog);
  }

  @Override
  public void showMultipleAccountsError() {

    // Links inside the message go to handleContactLink, and the title margin is adjusted once the
    // dialog view exists.
    CommonDialogOneButtonFragmentV2 dialog = new CommonDialogOneButtonFragmentV2();
    dialog.setTitle(getString(R.string.memberships_dialog_title_multiple_cr_account));
    dialog.setSpannedMessage(getString(R.string.memberships_dialog_description_multiple_cr_account));
    dialog.setButtonText(getString(R.string.action_dismiss));
    dialog.setMessageListener(this::handleContactLink);
    // Dismissing with state loss allowed avoids the exception the framework raises when the dialog
    // is dismissed after the activity state is saved.
    dialog.setButtonListener(()->dialog.dismissAllowingStateLoss());
    dialog.setViewCreatedListener(this::adjustDialogTitleMargin);
    CommonDialogs.showDialogFragmentNoTag(getSupportFragmentManager(), dialog);
  }

  @Override
  public void showCallToAction(String callToActionType, String callToActionText, String url, boolean openInApp, String applicationId) {
    // Switches the footer to call-to-action mode: the email and card inputs are hidden and the
    // card field is made read-only by removing its key listener.
    mFooterContainer.setVisibility(View.VISIBLE);
    mDividerBottom.setVisibility(View.VISIBLE);
    mEmailContainer.setVisibility(View.GONE);
    mTilEmail.setVisibility(View.GONE);
    mTilCardNo.setVisibility(View.GONE);
    mEdtCardNo.setEnabled(false);
    mTilCardNo.clearError();
    mEdtCardNo.setKeyListener(null);

    mbtCallToAction.setText(callToActionText);
    // Keys are string resource ids used only as unique tag keys. The opening mode is stored as a
    // boxed Boolean, and a null application id is stored as "" so callToActionClick's emptiness
    // check treats both the same.
    mvCallToAction.setTag(R.string.our_partner_detail_key_call_to_action_url, url);
    mvCallToAction.setTag(R.string.our_partner_detail_key_call_to_action_type, callToActionType);
    mvCallToAction.setTag(R.string.our_partner_detail_key_call_to_action_url_opening_mode, openInApp);
    mvCallToAction.setTag(R.string.our_partner_detail_key_call_to_action_application_id, applicationId == null ? "" : applicationId);
    mvCallToAction.setEnabled(true);
    mvCallToAction.setVisibility(View.VISIBLE);
  }

  @Override
  public void showEmailLinkForm(String email) {
    // Switches the footer to the email-linking form, hiding the success button and the
    // call-to-action.
    mFooterContainer.setVisibility(View.VISIBLE);
    mDividerBottom.setVisibility(View.VISIBLE);
    mButtonSuccessfullyLinked.setVisibility(View.GONE);

    mButtonLinkMembership.setVisibility(View.VISIBLE);
    mSignupContainer.setVisibility(View.VISIBLE);
    mEmailContainer.setVisibility(View.VISIBLE);
    mvCallToAction.setVisibility(View.GONE);

    mTilEmail.setVisibility(View.VISIBLE);
    mTilCardNo.setVisibility(View.GONE);
    mTilEmail.setEnabled(true);
    // setText fires the text watcher, so emailValid and the error state already reflect the
    // prefilled address before any typing.
    mEdtEmail.setText(email);
    // Focus moves from the field to the link button so the prefilled field does not start in its
    // focused, editing state.
    mEdtEmail.clearFocus();
    mButtonLinkMembership.requestFocus();
  }

  @Override
  public void showAccountNotFound() {
    // The first button's callback runs the same sign-up path as the sign-up text; the second
    // callback does nothing here.
    CommonDialogs.showTwoButtonDialog(this,
        new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
          @Override
          public void onFirstButtonClick() {
            onSignUpRequested();
          }

          @Override
          public void onSecondButtonClick() {
          }
        },
        getString(R.string.changi_rewards_account_not_existed_dialog_title), getString(R.string.changi_rewards_account_not_existed_dialog_message),
        getString(R.string.action_back), getString(R.string.action_sign_me_up)
    );
  }

  @Override
  public void showInactiveAccount() {
    CommonDialogs.showGenericErrorDialog(this,
        getString(R.string.changi_rewards_inactive_account_dialog_title), getString(R.string.changi_rewards_inactive_account_dialog_message),
        getString(R.string.action_dismiss));
  }

  @Override
  public void showLinkOptions(RewardProgram program) {
    mFooterContainer.setVisibility(View.VISIBLE);
    mDividerBottom.setVisibility(View.VISIBLE);
    // The sign-up row appears only for RewardProgram.CHANGI; the other programs get just the
    // login/register button.
    mSignupContainer.setVisibility(program == RewardProgram.CHANGI ? View.VISIBLE : View.GONE);
    mEmailContainer.setVisibility(View.GONE);
    mvCallToAction.setVisibility(View.GONE);
    mButtonLoginRegister.setVisibility(View.VISIBLE);
  }

  @Override
  public void showLinkSuccess(String cardNo) {
    // Acknowledging the success dialog switches the footer to the linked state, with cardNo shown in
    // the card field.
    CommonDialogs.showGenericErrorDialogWithIcon(this, () -> {
          onLinkSuccessAcknowledged(cardNo);
        }, getString(R.string.changi_rewards_linked_successfully_dialog_title),
        getString(R.string.changi_rewards_linked_successfully_dialog_message),
        getString(R.string.changi_rewards_linked_successfully_dialog_button_ok_great),
        R.drawable.ic_success_check);
  }

  @Override
  public void hideLoadingDialog() {
    // Dismisses even after the activity state is saved, which a plain dismiss would reject with an
    // exception.
    loadingDialog.dismissAllowingStateLoss();
  }

  @Override
  public void openUobConversion(String deeplink) {
    Intent goToUob = new Intent(this, UOBConversionActivity.class);
    // The target screen receives the link under the "deeplink" extra key; that key must match what
    // the started activity reads.
    goToUob.putExtra("deeplink", deeplink);
    startActivity(goToUob);
  }

  @Override
  public void showProgress() {
    // The null check covers calls arriving when the view is not bound; isShown also returns false
    // while an ancestor is hidden, in which case visibility is set again.
    if (mProgressBar != null && !mProgressBar.isShown()) {
      mProgressBar.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideProgress() {
    if (mProgressBar != null) {
      mProgressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void hideFooter() {
    mEmailContainer.setVisibility(View.GONE);
    mvCallToAction.setVisibility(View.GONE);
    mFooterContainer.setVisibility(View.GONE);
    mDividerBottom.setVisibility(View.GONE);
  }

  @Override
  public void showUnableToLink() {
    CommonDialogs.showGenericErrorDialog(this, getString(R.string.changi_rewards_unable_to_link_dialog_title),
        getString(R.string.changi_rewards_unable_to_link_dialog_message), getString(R.string.action_dismiss));
  }

  @Override
  public void showLinked(String cardNo) {

    // Final linked state: the link and sign-up controls are hidden, the success button is shown
    // dimmed at 40% opacity and the card number is shown read-only with any old error cleared.
    mFooterContainer.setVisibility(View.VISIBLE);
    mDividerBottom.setVisibility(View.VISIBLE);
    mButtonLinkMembership.setVisibility(View.GONE);
    mSignupContainer.setVisibility(View.GONE);
    mButtonSuccessfullyLinked.setVisibility(View.VISIBLE);
    mButtonSuccessfullyLinked.setAlpha(0.4F);
    mvCallToAction.setVisibility(View.GONE);
    mTilEmail.setVisibility(View.GONE);
    mTilCardNo.setVisibility(View.VISIBLE);
    mEdtCardNo.setText(cardNo);
    mEdtCardNo.setEnabled(false);
    mTilCardNo.clearError();
    mEdtCardNo.setKeyListener(null);
  }

  @Override
  public void showGenericFailure() {
    CommonDialogs.showGenericFailDialog(this);
  }

  @Override
  public boolean isHomeRedirectEnabled() {
    // Always returns false for this screen, so whatever the base class gates on this flag is off
    // here.
    return false;
  }

  /**
   * Reached from the sign-up button and from the first button of the showAccountNotFound dialog.
   */
  public void onSignUpRequested() {
    // For example, if the presenter never called setPendingUrl, pendingUrl is null and the user
    // sees the generic fail dialog instead of a link opening.
    if (TextUtils.isEmpty(pendingUrl)) {
      showGenericFailure();
    } else {
      if (subscription != null) {
        subscription.unsubscribe();
      }
      // Uses the open-in-app flag saved with the link by setPendingUrl, true by default.
      openUrl(pendingUrl, openInApp);
    }
  }

  @Override
  public void showFailureDialog(boolean isFinishing) {
    // When isFinishing is true, acknowledging the dialog also closes the screen; with false the
    // screen stays.
    CommonDialogs.showGenericFailDialogWithListener(this, () -> finishIf(isFinishing));
  }

  @Override
  public Context getContext() {
    return OurPartnerDetailActivity.this;
  }

  private void scrollToView(View view) {
    // getTop is measured from the view's parent, so the scroll lands 5dp above the view only when
    // that parent starts at the top of the scroll content.
    int dySize = (int) getResources().getDimension(R.dimen.dimen_size_5dp);
    mScrollView.scrollTo(0, view.getTop() - dySize);
  }

  private boolean isEmailInputValid() {
    // Checks the raw, untrimmed text, while linkPartner is given the trimmed text.
    return ValidationUtils.isEmail(mEdtEmail.getText().toString());
  }

  @OnClick(R.id.changi_rewards_button_link_membership)
  public void onButtonLinkMembershipClicked() {
    // A blank field, whitespace included, gets a "required" error. It is scrolled into view and
    // focused, and emailValid is cleared so the block below does nothing.
    if (TextUtils.isEmpty(mEdtEmail.getText().toString().trim())) {
      scrollToView(mEmailContainer);
      mEdtEmail.requestFocus();
      mTilEmail.showError(getResources().getString(R.string.profile_hint_email_no_address)
          + getResources().getString(R.string.changi_reward_error_required));
      emailValid = false;
    }

    // A non-empty but invalid address already has its error from the text watcher, and emailValid
    // is false, so the tap is ignored without a new message.
    if (emailValid) {
      mEdtEmail.clearFocus();
      if (!NetworkErrorUtils.isNetworkAvailable()) {
        CommonDialogs.showNoNetworkDialog(getContext());
      } else {
        presenter.linkPartner(mEdtEmail.getText().toString().trim());
      }
    }
  }

  @OnClick(R.id.our_partner_detail_button_login)
  public void loginRegisterButtonClick(View view) {
    ViewTextUtils.disableViewTemporarily(view);
    Uri.Builder builder = new Uri.Builder();
    builder.scheme("capitastar");
    builder.authority("");
    builder.appendQueryParameter("partner_name", partnerName);
    builder.appendQueryParameter("screen_type", "partner_detail");
    NavigationHelper.openSsoFromGuest(getContext(), builder.toString());
  }

  @OnClick(R.id.our_partner_detail_call_to_action)
  public void callToActionClick(View view) {
    ViewTextUtils.disableViewTemporarily(view);
    JsonObject dataObject = new JsonObject();
    dataObject.addProperty("valueName", partnerName);
    AnalyticsTracker.trackButtonTapWithData(
        this,
        "PartnerDetailsScreen",
        "PartnerCTAButton",
        "Partner Details",
        "Tap on Partner CTA Button",
        dataObject
    );
    // The call-to-action parameters travel as view tags written by showCallToAction. Keys and value
    // types must match those writes. The type is compared case-insensitively, and an unrecognised
    // type does nothing beyond the analytics event.
    String callToActionType = (String) mvCallToAction.getTag(R.string.our_partner_detail_key_call_to_action_type);

    // Plain web links are passed through UrlUtils.ensureHttps and openUrl. Custom-scheme links
    // need an application id; with an empty id, or with an empty url, nothing happens beyond the
    // analytics event.
    if ("Link to Url".equalsIgnoreCase(callToActionType)) {
      if (subscription != null) {
        subscription.unsubscribe();
      }
      String url = (String) mvCallToAction.getTag(R.string.our_partner_detail_key_call_to_action_url);
      // The opening-mode tag is stored as a boxed Boolean and unboxed here. If showCallToAction has
      // not run first, the null tag throws NullPointerException.
      boolean openInApp = (boolean) mvCallToAction.getTag(R.string.our_partner_detail_key_call_to_action_url_opening_mode);
      String applicationId = (String) mvCallToAction.getTag(R.string.our_partner_detail_key_call_to_action_application_id);

      if (!TextUtils.isEmpty(url)) {
        if (!UrlUtils.isCustomScheme(url)) {
          openUrl(UrlUtils.ensureHttps(url), openInApp);
          return;
        }
        // Custom-scheme links open the partner app, or its store page when it is not installed
        if (!TextUtils.isEmpty(applicationId)) {
          if (!AppUtils.isAppInstalled(this, applicationId)) {
            NavigationHelper.openPlayStore(this, applicationId);
            return;
          }
          UrlUtils.openUri(this, url);
          return;
        }
      }
    } else if ("UOB".equalsIgnoreCase(callToActionType)) {
      // The checks run in a fixed order and each returns early, so only the first failure is
      // reported: network, availability, suspension, wallet block (result 5), then the balance cap
      // (result 6).
      if (!NetworkErrorUtils.isNetworkAvailable()) {
        CommonDialogs.showNoNetworkDialog(this);
        return;
      }

      if (AppConfigHelper.isQcTimeoutUnavailable(getContext())) {
        CommonDialogs.showQcDownDialogWithFeature(this, "UOB Conversion");
        return;
      }

      if (AppConfigHelper.isSuspended(this)) {
        CommonDialogs.showSuspendDialog(this);
        return;
      }

      if (AppConfigHelper.isWalletBlocked(this)) {
        Intent goToConversionFail = new Intent(this, UOBResultActivity.class);
        goToConversionFail.putExtra("EXTRA_PROCESSING_RESULT", 5);
        startActivity(goToConversionFail);
        return;
      }

      double ecvCap = AppConfigHelper.getExchangeRateThreshold(this);
      // The cap is inclusive: with a balance of 500 and a threshold of 500, the user goes to the
      // result screen with code 6 and the cap value as an extra.
      if (UserManager.getInstance().getEcvBalance() >= ecvCap) {
        Intent goToExceedECV = new Intent(this, UOBResultActivity.class);
        goToExceedECV.putExtra("EXTRA_PROCESSING_RESULT", 6);
        goToExceedECV.putExtra("EXTRA_EXCEED_LIMIT_VALUE", ecvCap);
        startActivity(goToExceedECV);
        return;
      }

      // If the partner app is installed, a processing dialog leads to onUobAppConfirmed. Otherwise
      // the user is asked whether to open the store listing.
      if (AppUtils.isAppInstalled(this, UOB_APP_PACKAGE_ID)) {
        AnalyticsTracker.trackScreenViewNamed(this,
            "UOBRedirectionPopup",
            "UOB Redirection Popup",
            "View Popup"
        );
        CommonDialogs.showProcessingDialog(this, this::onUobAppConfirmed, getString(R.string.uob_popup_confirm_open_uob_app_title),
            "", 0, 3000L);
      } else {
        showUobRedirectDialog();
      }
    } else if ("DBS Rewards".equalsIgnoreCase(callToActionType)) {
      // Same gate order as the previous branch, but its result screen gets no limit value, and the
      // last step asks the presenter to load configuration rather than opening a dialog.
      if (!NetworkErrorUtils.isNetworkAvailable()) {
        CommonDialogs.showNoNetworkDialog(this);
        return;
      }

      if (AppConfigHelper.isQcTimeoutUnavailable(getContext())) {
        CommonDialogs.showQcDownDialogWithFeature(this, "DBS Conversion");
        return;
      }

      if (AppConfigHelper.isSuspended(this)) {
        CommonDialogs.showSuspendDialog(this);
        return;
      }

      if (AppConfigHelper.isWalletBlocked(this)) {
        Intent goToConversionFail = new Intent(this, DBSResultActivity.class);
        goToConversionFail.putExtra("EXTRA_PROCESSING_RESULT", 5);
        startActivity(goToConversionFail);
        return;
      }

      double ecvCap = AppConfigHelper.getExchangeRateThreshold(this);
      if (UserManager.getInstance().getEcvBalance() >= ecvCap) {
        Intent goToExceedECV = new Intent(this, DBSResultActivity.class);
        goToExceedECV.putExtra("EXTRA_PROCESSING_RESULT", 6);

        startActivity(goToExceedECV);
        return;
      }

      // The null check lets the tap end without effect instead of crashing if injection did not
      // fill the field.
      if (presenter != null) {
        presenter.loadDbsConfiguration();
      }
    }
  }

  private void onUobAppConfirmed() {
    // Callback for the processing dialog confirmation; the presenter takes over and reports back
    // through the view methods.
    if (presenter != null) {
      presenter.loadUobConfig();
    }
  }

  private void onEmailFocusChanged(View v, boolean hasFocus) {
    // Forwards the focus change to the input layout; skipped when the binding is absent.
    if (mTilEmail != null) {
      mTilEmail.onFocusChanged(hasFocus);
    }
  }

  private boolean onEmailEditorAction(TextView v, int actionId, KeyEvent event) {
    // Done only clears focus. Returning false leaves the event unconsumed, so the editor's default
    // Done handling, such as hiding the keyboard, still runs.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      mEdtEmail.clearFocus();
    }
    return false;
  }

  private void addEmailTextWatcher() {
    mEdtEmail.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read from the field rather than from s; both hold the same content at this
        // point.
        String input = mEdtEmail.getText().toString();
        // An empty field clears the error, while any non-empty text that ValidationUtils.isEmail
        // rejects, such as "ab", shows the invalid-address error.
        if (!TextUtils.isEmpty(input) && !isEmailInputValid()) {
          mTilEmail.showError(getResources().getString(R.string.profile_hint_email_no_address) + " "
              + getResources().getString(R.string.changi_reward_email_invalid));
        } else {
          mTilEmail.clearError();
        }
        // True only for non-empty text the validator accepts; this is the flag
        // onButtonLinkMembershipClicked tests.
        emailValid = !TextUtils.isEmpty(input) && isEmailInputValid();
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  private void trackPartnerDetailsScreen() {
    // Sends the same partner name to two trackers: a Gson payload to AnalyticsTracker and an
    // org.json payload to BrazeLogger, each under its own screen names.
    JsonObject dataObject = new JsonObject();
    dataObject.addProperty("valueName", partnerName);
    AnalyticsTracker.trackScreenViewWithData(this,
        "PartnerDetailsScreen",
        "Partner Details",
        dataObject
    );

    JSONObject dataObjectForBraze = BrazeLogger.buildJsonProperty("valueName", partnerName);
    BrazeLogger.logScreenViewWithProps(getContext(),
        "PartnerPerksDetailsScreen",
        "partnerPerksDetailsScreen",
        "Partner Perks Details Screen",
        dataObjectForBraze
    );
  }

  private void applyBannerMargins(View view) {
    // Runs for each banner page the adapter creates; the cast assumes the container's parent is a
    // RelativeLayout and throws ClassCastException otherwise.
    View containerBannerOnView = view.findViewById(R.id.container_img_deal_banner);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerBannerOnView.getLayoutParams();
    layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.dimen_size_14dp);
    layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.dimen_size_14dp);
    containerBannerOnView.setLayoutParams(layoutParams);
  }

  private void openDescriptionLink(String url) {
    // The previous link subscription is dropped even when the new url is empty and nothing opens.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    if (!TextUtils.isEmpty(url)) {
      openUrl(url, true);
    }
  }

  private void openTermsLink(String url) {
    // Same rules as openDescriptionLink: always opens in the app, and ignores empty urls after
    // unsubscribing.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    if (!TextUtils.isEmpty(url)) {
      openUrl(url, true);
    }
  }

  private void openUrl(String link, boolean externalLink) {
    // Callers pass their open-in-app flag as externalLink; it is forwarded unchanged to
    // UrlUtils.handleDeepLink.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    // This is the only place subscription is assigned. Any earlier one is unsubscribed first,
    // so at most one is held. The loading callbacks map to showProgress and hideProgress.
    // onResponse and onOpenInBrowser add nothing here.
    subscription = UrlUtils.handleDeepLink(getContext(), link, externalLink, new UrlUtils.LinkDataCallback() {
      @Override
      public void onShowLoading() {
        showProgress();
      }

      @Override
      public void onHideLoading() {
        hideProgress();
      }

      @Override
      public void onResponse(DeepLinkParams deepLinkParams) {

      }

      @Override
      public void onOpenInBrowser() {

      }
    });
  }

  private void finishIf(boolean shouldFinish) {
    // Lets one dialog listener serve both closing and non-closing failures.
    if (shouldFinish) {
      finish();
    }
  }

  private void showUobRedirectDialog() {
    // The dialog cannot be cancelled by tapping outside or pressing back, so the user must choose:
    // the positive button opens the store listing, the negative button only cancels.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getResources().getString(R.string.text_title_dialog_redirect_app_store, "UOB Mighty"));
    builder.setMessage(R.string.text_body_dialog_redirect_app_store)
        .setCancelable(false)
        .setPositiveButton(getString(R.string.action_yes), this::openUobApp)
        .setNegativeButton(getString(R.string.dialog_setup_payment_authen_cancel), (dialog, which) -> {
          dialog.cancel();
        });
    AlertDialog alert = builder.create();
    alert.show();
  }

  private void openUobApp(DialogInterface dialog, int which) {
    // The dialog is dismissed before the store opens, so it is already gone when the user returns.
    dialog.dismiss();
    NavigationHelper.openPlayStore(getContext(), UOB_APP_PACKAGE_ID);
  }

  private void showBanners(final List<MainDealModel> dealBanners) {
    // The adapter and pager are set up only for a non-empty list; a null or empty list skips
    // straight to the visibility check below.
    if (dealBanners != null && !dealBanners.isEmpty()) {
      final DealBannerAdapter bannerAdapter = new DealBannerAdapter(OurPartnerDetailActivity.this, 1.0f);
      bannerAdapter.setItemCreatedListener(this::applyBannerMargins);
      bannerAdapter.setListener(new DealBannerAdapter.OnDealBannerListener() {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onBannerClick(MainDealModel model) {
          // Each banner tap cancels any pending link first; banners without a url are ignored, and
          // each banner carries its own open-in-app flag.
          if (subscription != null) {
            subscription.unsubscribe();
          }

          if (!TextUtils.isEmpty(model.getUrl())) {
            openUrl(model.getUrl(), model.isOpenInApp());
          }
        }
      });

      mCustomViewPager.setAdapter(bannerAdapter);
      bannerAdapter.setDeals(dealBanners);

      // Keeps up to five pages on each side of the current one alive, so nearby banners need not
      // be rebuilt on swipe.
      mCustomViewPager.setOffscreenPageLimit(5);
      mCustomViewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      mCustomViewPager.setCallback(new CustomLoopingViewPager.LoopingPageListener() {
        @Override
        public void onRealPageSelected(int selectedPosition, int realPosition) {
          // The looping pager reports two positions: the selected position goes to the adapter,
          // and the real position, within the deal count, goes to the dot indicator.
          bannerAdapter.setPosition(selectedPosition);
          mCarouselIndicatorView.selectDot(realPosition);
        }

        @Override
        public void onScrollStarted() {

        }

        @Override
        public void onScrollSettled() {

        }
      });

      // Dots appear only for two or more banners. Their count comes from the adapter's deal count,
      // not from the list size.
      if (dealBanners.size() > 1) {
        mCarouselIndicatorView.setVisibility(View.VISIBLE);
        mCarouselIndicatorView.setUpDotIndicator(bannerAdapter.getDealCount());
      } else {
        mCarouselIndicatorView.setVisibility(View.GONE);
      }
      // The carousel starts on a position chosen by the adapter's getRandomStartPosition.
      mCustomViewPager.setCurrentItem(bannerAdapter.getRandomStartPosition());
      mContainerBanner.setVisibility(View.VISIBLE);
    }

    // Hides the area only if no adapter was ever set; an adapter from an earlier call stays, so an
    // empty list later leaves the old banners visible.
    if (mCustomViewPager.getAdapter() == null) {
      mContainerBanner.setVisibility(View.GONE);
    }
  }

  private void handleContactLink(String link) {
    if (link.startsWith("mailto://")) {
      NavigationHelper.sendEmail(getContext(),
          getString(R.string.memberships_email),
          "",
          DisplayFormatter.buildContactEmailBody(getContext()));
    } else if (link.startsWith("callto://")) {
      AppUtils.dialPhone(getContext(), getString(R.string.memberships_phone_number));
    }
  }

  private void adjustDialogTitleMargin(View view) {
    TextView title = view.findViewById(R.id.dialog_common_title);
    // The cast assumes the dialog's title sits inside a LinearLayout; any other parent layout
    // throws ClassCastException here.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();
    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp);
    title.setLayoutParams(params);
  }

  private void onLinkSuccessAcknowledged(String cardNo) {
    // Runs when the success dialog is acknowledged, so the footer switches to the linked state
    // only after the user confirms.
    showLinked(cardNo);
  }

  @Override
  public void onClick(View v) {
    // This listener is registered only on the sign-up text in onCreate, so this id is the only one
    // it handles.
    if (v.getId() == R.id.changi_rewards_button_sign_up) {
      ViewTextUtils.disableViewTemporarily(v);
      onSignUpRequested();
    }
  }

  /**
   * Passed to showLinkOptions; in this class only CHANGI is tested, where it turns on the sign-up
   * row.
   */
  public enum RewardProgram {
    CHANGI,
    UOB,
    DBS
  }
}
