/*
 * Builds the refer-and-earn screen from the referral settings in the stored app configuration and
 * the signed-in user's credentials, then routes taps on copy, share, QR, terms, FAQ and back to
 * their actions. onCreate injects the presenter, reads the referral code from the credentials,
 * asks the presenter to load the profile when that code is empty, and then runs applyAppConfig to
 * fill the views. The referralCode and shareLink fields are shared state: the presenter can update
 * the code later through showReferralCode, and the copy, share and QR actions do nothing beyond
 * analytics until it is non-empty. The back, copy, share, QR, terms and FAQ taps and the screen
 * view are logged with the user's country code as region.
 */
package com.zalverio.app.capitastar.module.referral.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.ReferAndEarnConfiguration;
import com.zalverio.app.capitastar.module.referral.dialog.ReferQRCodeDialog;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.MediaUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.DisplayUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;
import app.profile.ProfileContract;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class ReferralActivity extends FragmentHostActivity implements
    CustomToolbarView.ToolbarListener, ReferralView {

  // region constant variables
  public static int shareRequestCode = 1;
  // endregion

  // region presenter variables
  @Inject
  ProfileContract presenter;
  // endregion

  // region binding variables
  @BindView(R.id.toolbar)
  CustomToolbarView mToolbarView;
  /**
   * Holds one inflated row per how-it-works step, refilled by showHowItWorkSteps.
   */
  @BindView(R.id.container_how_it_work)
  LinearLayout mContainerHowItWork;
  @BindView(R.id.tv_reward_summary)
  TextView tvRewardSummary;
  @BindView(R.id.tv_disclaimer)
  TextView tvDisclaimer;
  @BindView(R.id.tv_refer_Code)
  TextView tvReferCode;
  @BindView(R.id.tv_read_term)
  TextView tvReadTerm;
  @BindView(R.id.tv_link_faq)
  TextView tvLinkFAQ;
  @BindView(R.id.img_campaign)
  ImageView mImageCampaign;
  @BindView(R.id.progressbar)
  ProgressBar mProgressBar;
  /**
   * Wraps the campaign image and is shown or hidden by the config's isShowCampaignImage flag.
   */
  @BindView(R.id.container_campaign)
  View mContainerCampaign;
  // endregion

  // region private variables
  private String shareLink;
  /**
   * A non-empty value gates the copy, share and QR actions; set from the credentials in onCreate
   * and again by showReferralCode.
   */
  private String referralCode;
  // endregion

  // region private methods
  private void applyAppConfig() {
    // The toolbar listener and QR icon are set before the config checks, so the back and QR
    // buttons work even when no referral config is stored.
    mToolbarView.setCallbackAction(this);
    mToolbarView.setImageActionRight(R.drawable.ic_qr_code);
    AppConfiguration appConfig = SharePreferenceUtils
        .getAppConfigs(ReferralActivity.this, "App Configs Model");
    // If any link of the settings chain is missing, none of the title, campaign, texts, links or
    // steps below are applied and the views keep their layout defaults.
    if (appConfig == null || appConfig.getAppSettings() == null
        || appConfig.getAppSettings().getReferralConfiguration() == null
        || appConfig.getAppSettings().getReferralConfiguration().getReferAndEarnConfigurationModel() == null) {
      return;
    }

    ReferAndEarnConfiguration config = appConfig.getAppSettings()
        .getReferralConfiguration().getReferAndEarnConfigurationModel();

    String shareTemplate = appConfig.getAppSettings().getReferralConfiguration()
        .getMessageTemplate();
    // With no template, shareLink stays null and the share intent carries a null text extra.
    if (!TextUtils.isEmpty(shareTemplate)) {
      String referralLink = UserManager.getInstance().getCredentials().referralLink;
      // Pattern.quote makes the braces literal and quoteReplacement keeps any $ or backslash in
      // the link from being read as a group reference; template "Join {ReferralDeeplink} now" with
      // link "L" gives "Join L now", and a null link just removes the placeholder.
      shareLink = shareTemplate.replaceAll(Pattern.quote("{ReferralDeeplink}"),
          Matcher.quoteReplacement(referralLink == null ? "" : referralLink));
    }

    mToolbarView.setTitle(config.getScreenTitle());
    if (config.isShowCampaignImage()) {
      mContainerCampaign.setVisibility(View.VISIBLE);
      // Sizing waits for the first pre-draw, when the image has a measured width; the listener
      // removes itself so the work runs once, and returning true lets that frame draw.
      mImageCampaign.getViewTreeObserver()
          .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
              mImageCampaign.getViewTreeObserver().removeOnPreDrawListener(this);
              DisplayUtils
                  .setImageHeightByMeasuredWidth(getContext(), mImageCampaign, 1035, 468);

              if (!TextUtils.isEmpty(config.getCampaignImage())) {
                ImageUtils.loadImageWithGlide(getContext(), mImageCampaign,
                    config.getCampaignImage(), 0);
              } else {
                // Without a campaign image URL a bundled placeholder drawable is shown instead.
                mImageCampaign.setImageResource(R.drawable.logo_capitastar_brand_loading);
              }
              return true;
            }
          });
    } else {
      mContainerCampaign.setVisibility(View.GONE);
    }
    // Links inside the summary HTML are routed to onRewardLinkClick, which opens them in the
    // in-app browser.
    if (!TextUtils.isEmpty(config.getRewardDetailsSummary())) {
      ViewTextUtils.setHtmlTextWithLinks(getContext(), tvRewardSummary,
          config.getRewardDetailsSummary(), link -> onRewardLinkClick(link));
    }
    tvDisclaimer.setText(config.getDisclaimer());

    // Covers a code already read from the credentials in onCreate; a code that arrives later is
    // shown by showReferralCode.
    if (!TextUtils.isEmpty(referralCode)) {
      tvReferCode.setText(referralCode);
    }

    // The link labels come from string resources, while the terms and FAQ handlers open the URLs
    // held in the config.
    ViewTextUtils
        .setHtmlLinks(tvReadTerm, getResources().getString(R.string.refer_read_term_label),
            url -> onTermsClick(config, url));
    ViewTextUtils
        .setHtmlLinks(tvLinkFAQ, getResources().getString(R.string.refer_faq_label),
            url -> onFaqClick(config, url));
    showHowItWorkSteps(config.getHowItWork());
  }

  private void onRewardLinkClick(String link) {
    UrlUtils.openInAppBrowser(getContext(), link);
  }

  /**
   * The tap is logged even when no terms URL is configured; the boolean passed to openUrl is true
   * only when openTnCUrlIn equals "In-app Browser", ignoring case.
   */
  private void onTermsClick(ReferAndEarnConfiguration config, String url) {
    JsonObject param = new JsonObject();
    param.addProperty("region",
        UserManager.getInstance().getCredentials().getCountryCode());
    AnalyticsTracker.trackButtonTapWithData(getContext(),
        "ReferAndEarnScreen",
        "ReadTnCButton",
        "Refer and Earn",
        "Tap on Read Terms & conditions", param);
    if (!TextUtils.isEmpty(config.getTncUrl())) {
      UrlUtils.openUrl(getContext(),
          "In-app Browser".equalsIgnoreCase(config.getOpenTnCUrlIn()),
          config.getTncUrl());
    }
  }

  /**
   * Same flow as onTermsClick, using the FAQ URL and its openFaqUrlIn setting.
   */
  private void onFaqClick(ReferAndEarnConfiguration config, String url) {
    JsonObject param = new JsonObject();
    param.addProperty("region",
        UserManager.getInstance().getCredentials().getCountryCode());
    AnalyticsTracker.trackButtonTapWithData(getContext(),
        "ReferAndEarnScreen",
        "FAQLinkButton",
        "Refer and Earn",
        "Tap on FAQ Button", param);
    if (!TextUtils.isEmpty(config.getFaqUrl())) {
      UrlUtils.openUrl(getContext(),
          "In-app Browser".equalsIgnoreCase(config.getOpenFaqUrlIn()),
          config.getFaqUrl());
    }
  }

  private void showHowItWorkSteps(List<String> data) {
    // Clearing first keeps repeated calls from stacking rows; a null list leaves the container
    // empty.
    mContainerHowItWork.removeAllViews();
    if (data == null) {
      return;
    }
    LayoutInflater llInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    for (int i = 0; i < data.size(); i++) {
      String item = data.get(i);
      // attachToRoot is false so the row gets layout params from the container but is added only
      // by the addView call below.
      final View view = llInflater.inflate(R.layout.item_referral_step_how_it_work,
          mContainerHowItWork, false);
      TextView tvName = view.findViewById(R.id.tv_step_name);
      TextView tvNumber = view.findViewById(R.id.tv_step_number);
      View lineTop = view.findViewById(R.id.line_top);
      View lineBottom = view.findViewById(R.id.line_bottom);

      tvName.setText(item);
      // Step numbers are 1-based: with three steps the rows read 1, 2 and 3.
      tvNumber.setText(String.valueOf(i + 1));

      // Connector lines are hidden at the ends: the first row loses its top line, the last its
      // bottom line, and a single step hides both.
      if (i == 0) {
        lineTop.setVisibility(View.GONE);
      }
      if (i == data.size() - 1) {
        lineBottom.setVisibility(View.GONE);
      }
      mContainerHowItWork.addView(view);
    }
  }

  // endregion

  // region inherit methods
  @Override
  public Context getContext() {
    // The activity itself serves as the ContextProvider context passed to the helpers and
    // analytics calls.
    return this;
  }

  @Override
  public void onLeftClick() {
    JsonObject param = new JsonObject();
    param.addProperty("region",
        UserManager.getInstance().getCredentials().getCountryCode());
    AnalyticsTracker.trackButtonTapWithData(getContext(), "ReferAndEarnScreen",
        "BackButton", "Refer and Earn",
        "Tap on Back Button", param);
    finish();
  }

  @Override
  public void showReferralCode(String referralCode) {
    this.referralCode = referralCode;
    if (!TextUtils.isEmpty(referralCode)) {
      tvReferCode.setText(referralCode);
    }
  }

  @Override
  public void showProgress(boolean show) {
    mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /**
   * Logs a screen view tagged with the region when the base activity reports the view has
   * appeared.
   */
  @Override
  protected void onViewDidAppear() {
    super.onViewDidAppear();
    JsonObject param = new JsonObject();
    param.addProperty("region",
        UserManager.getInstance().getCredentials().getCountryCode());
    AnalyticsTracker.trackScreenViewWithData(getContext(),
        "ReferAndEarnScreen",
        "Refer and Earn",
        param);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a cancelled result for the share chooser is logged, as a close of the share sheet;
    // other results log nothing.
    if (requestCode == shareRequestCode && resultCode == Activity.RESULT_CANCELED) {
      JsonObject param = new JsonObject();
      param.addProperty("region",
          UserManager.getInstance().getCredentials().getCountryCode());
      AnalyticsTracker.trackButtonTapWithData(getContext(),
          "ReferAndEarnScreen",
          "CloseShareLinkButton",
          "Refer and Earn",
          "Tap on Close Share Link Button", param);
    }
  }

  // endregion

  // Event Listener
  @OnClick(R.id.btnCopy)
  public void onClickCopy(View view) {
    // The tap is logged before the check, so it is recorded even when there is no code to copy.
    JsonObject param = new JsonObject();
    param.addProperty("region",
        UserManager.getInstance().getCredentials().getCountryCode());
    AnalyticsTracker.trackButtonTapWithData(getContext(),
        "ReferAndEarnScreen",
        "CopyReferralCodeButton",
        "Refer and Earn",
        "Tap on Copy Referral Code Button", param);
    if (!TextUtils.isEmpty(referralCode)) {
      MediaUtils.copyToClipboard(getContext(), referralCode);
      Toast.makeText(getContext(), getString(R.string.text_copy_clipboard),
          Toast.LENGTH_LONG).show();
    }
  }

  @OnClick(R.id.btn_share_link)
  public void onClickShared(View view) {
    ViewTextUtils.disableViewTemporarily(view);
    JsonObject param = new JsonObject();
    param.addProperty("region",
        UserManager.getInstance().getCredentials().getCountryCode());
    AnalyticsTracker.trackButtonTapWithData(getContext(),
        "ReferAndEarnScreen",
        "ShareLinkButton",
        "Refer and Earn",
        "Tap on Share Link Button", param);
    // The referral code gates sharing, but the text sent is shareLink, built from the message
    // template in applyAppConfig.
    if (!TextUtils.isEmpty(referralCode)) {
      Intent sendIntent = new Intent(Intent.ACTION_SEND);
      sendIntent.setType("text/plain");
      sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
      // Started for a result with shareRequestCode so onActivityResult can log a cancelled share;
      // the chooser title is empty.
      startActivityForResult(Intent.createChooser(sendIntent, ""), shareRequestCode);
    }
  }

  // region life cycle methods
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_referral);
    //set up presenter
    ComponentProvider.provideSessionComponent().inject(ReferralActivity.this);
    presenter.onResult(this);
    setSwipeLocked(true);

    WindowUtils.setTransparentStatusBar(this);

    // Read before applyAppConfig so the code view is filled there when the credentials already
    // hold it; only an empty code triggers a profile load.
    referralCode = UserManager.getInstance().getCredentials().referralCode;
    if (TextUtils.isEmpty(referralCode)) {
      presenter.loadProfile();
    }
    applyAppConfig();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers a destroy where injection never set the presenter.
    if (presenter != null) {
      presenter.onRetry();
    }
  }
  // endregion

  @Override
  public void onRightClick() {
    // Handles the toolbar's right action, the QR icon set in applyAppConfig: the tap is logged,
    // and ReferQRCodeDialog opens only when a referral code is present.
    JsonObject param = new JsonObject();
    param.addProperty("region",
        UserManager.getInstance().getCredentials().getCountryCode());
    AnalyticsTracker.trackButtonTapWithData(getContext(),
        "ReferAndEarnScreen",
        "QRCodeButton",
        "Refer and Earn",
        "Tap on QR Code Button", param);
    if (!TextUtils.isEmpty(referralCode)) {
      ReferQRCodeDialog dialogInfo = new ReferQRCodeDialog();
      CommonDialogs.showDialogFragmentNoTag(getSupportFragmentManager(), dialogInfo);
    }
  }
}
