/*
 * Lets the member pick how to get an eCV: buy for themselves, gift someone, or convert partner
 * points. onCreate binds the views, injects the presenter, registers itself through
 * presenter.onResult(this), loads the promotion banners, then asks the presenter for partners.
 * That request comes back through showPartners, which shows or hides the convert button and stores
 * the list for the convert screen. Both buy buttons run the same gate of checks, save the chosen
 * mode in shared preferences, and call openNextScreen. That method either opens the terms screen
 * for a result, which onActivityResult then maps to an amount screen, or opens the amount screen
 * directly. onDestroy hands back to the presenter through onRetry.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.FitXCropYImageView;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.ourpartner.model.ListOurPartnerResponseModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;
import app.network.errors.NetworkErrorUtils;
import app.valnonia.OurPartnerContract;

import javax.inject.Inject;

public class BuyECapitaVoucherActivity extends FragmentHostActivity
        implements CustomToolbarView.ToolbarListener, PartnerListView {

    /**
     * Shared preference key under which the two buy clicks store "SELF_USE" or "FOR_OTHER" before
     * moving on.
     */
    private static final String KEY_SELECT_BUY_MODE = "KEY_SELECT_BUY_MODE";
    /**
     * The two request codes only tell onActivityResult which amount screen follows the terms
     * screen (here, and in HomeActivity for the eCV purchase links).
     */
    public static final int REQUEST_CODE_TERM_AND_CONDITION_SELF_USE = 112;
    /**
     * onActivityResult branches only on 111. Any other code, including 112, leads to the self-use
     * amount screen.
     */
    public static final int REQUEST_CODE_TERM_AND_CONDITION_FOR_OTHER = 111;
    @Inject
    OurPartnerContract presenter;
    @BindView(R.id.buy_ecv_banner)
    ImageView mBanner;
    @BindView(R.id.buy_ecv_btn_convert_partner_point)
    LinearLayout mBtnConvertPartnerPoint;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.container_loading)
    RelativeLayout mLoadingContainer;
    @BindView(R.id.backgroundCampaign)
    FitXCropYImageView mBannerBackground;
    /**
     * Stays null until showPartners receives a non-empty list, and an empty result later does not
     * clear it.
     */
    private ListOurPartnerResponseModel partnerResponse;

    /**
     * When shouldShowTermsAndConditions returns false, the terms screen starts for a result and
     * the amount screen opens later from onActivityResult. When it returns true, the amount screen
     * opens at once. The scenario decides which one: "FOR_OTHER" in any letter case leads to the
     * gifting screen, and anything else leads to the self-use screen. Calling equalsIgnoreCase on
     * the literal also makes a null scenario take the self-use path.
     */
    private void openNextScreen(String authenticationScenario) {

        if (!VoucherBalanceUtils.shouldShowTermsAndConditions(getContext())) {
            Intent intent = new Intent(this, TermsAndConditionsCapitaVoucherActivity.class);
            // The join-terms section is requested only when the member has no StarPay cards.
            intent.putExtra("show_join_term_and_condition", !AppConfigHelper.hasStarPayCards(this));

          int selectedRequestCode = REQUEST_CODE_TERM_AND_CONDITION_SELF_USE;
          if ("FOR_OTHER".equalsIgnoreCase(authenticationScenario)) {
            selectedRequestCode = REQUEST_CODE_TERM_AND_CONDITION_FOR_OTHER;
          }
          startActivityForResult(intent, selectedRequestCode);
        } else {
          Intent intent;
          if ("FOR_OTHER".equalsIgnoreCase(authenticationScenario)) {
            intent = new Intent(this, GiftingECVInputAmountActivity.class);
          } else {
            intent = new Intent(this, ECapitaVoucherAmountActivity.class);
          }
          startActivity(intent);
        }
    }

    /**
     * The campaign pair is chosen whenever its content URL is non-empty. Otherwise the default
     * pair is used if its content URL is non-empty. Only the content URL is tested, so the chosen
     * background may be empty. If there is no config, no labels, or both content URLs are empty,
     * nothing is loaded and the views keep whatever the layout gives them.
     */
    private void loadBannerImages() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (appConfiguration != null && appConfiguration.getPromotionLabels() != null) {
            if (!TextUtils.isEmpty(appConfiguration.getPromotionLabels().getCampaignBannerContent())) {
                ImageUtils.loadImageWithGlide(this, mBannerBackground, appConfiguration.getPromotionLabels().getCampaignBannerBackground(), 0);
                ImageUtils.loadImageWithGlide(this, mBanner, appConfiguration.getPromotionLabels().getCampaignBannerContent(), 0);
            } else if (!TextUtils.isEmpty(appConfiguration.getPromotionLabels().getDefaultBannerContent())) {
                // Fall back to the secondary banner images
                ImageUtils.loadImageWithGlide(this, mBannerBackground, appConfiguration.getPromotionLabels().getDefaultBannerBackground(), 0);
                ImageUtils.loadImageWithGlide(this, mBanner, appConfiguration.getPromotionLabels().getDefaultBannerContent(), 0);
            }
        }
    }

    @Override
    public void onLeftClick() {
        AnalyticsTracker.trackButtonTap(this, "BuyECVSelectRecipientScreen", "BackButton",
                "Buy ECV Select Recipient", "Tap on Back Button");
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void hideLoading() {
        // Visibility changes only when the state differs, so repeated show or hide calls from the
        // presenter are harmless.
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

    @OnClick(R.id.buy_ecv_btn_buy_for_me)
    public void buyForMeClick(View view) {
        // Briefly disables the button so a quick second tap cannot launch the flow twice.
        ViewTextUtils.disableViewTemporarily(view);
        // The checks run in a fixed order: service timeout, which shows a dialog that finishes
        // this screen; then suspension; then the analytics events, so a tap is tracked even when
        // it later stops at the network check; then connectivity; then a blocked wallet. Only a
        // tap that passes every check saves the buy mode.
        if (AppConfigHelper.isQcTimeoutUnavailable(getContext())) {
            CommonDialogs.showQcDownDialogWithListener(this, this::finish, "Buy eCV");
            return;
        }
        if (AppConfigHelper.isSuspended(this)) {
            CommonDialogs.showSuspendDialog(this);
            return;
        }

        JsonObject customData = new JsonObject();
        customData.addProperty("ecvPurchaseType", "Self");
        DataTrackingManager.getInstance(this)
                .trackAdobeEvent("Buy eCV select recipient \u2013 Tap on Buy for me button", customData);

        AnalyticsTracker.trackButtonTap(this, "BuyECVSelectRecipientScreen", "BuyForMeButton",
                "Buy ECV Select Recipient", "Tap on Buy For Me Button");

        //check connection
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(this);
            return;
        }
        // Blocked wallet: show the result screen instead of buying
        if (AppConfigHelper.isWalletBlocked(this)) {
            // A blocked wallet goes to the result screen instead, and nothing is saved or opened
            // in the purchase flow.
            Intent intent = new Intent(this, ECVProcessingResultActivity.class);
            intent.putExtra("processing result", 17);
            startActivity(intent);
            return;
        }

        // Saved before navigating, so the buy mode is already stored when the next screen starts.
        SharePreferenceUtils.saveString(this, KEY_SELECT_BUY_MODE, "SELF_USE");
        openNextScreen("SELF_USE");
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(this, "BuyECVSelectRecipientScreen", "Buy ECV Select Recipient");
    }

    @OnClick(R.id.buy_ecv_btn_gift_someone)
    public void giftSomeOneClick(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        // Same gate as buyForMeClick, but with no blocked-wallet check, so gifting goes straight
        // from the network check to saving "FOR_OTHER".
        if (AppConfigHelper.isQcTimeoutUnavailable(getContext())) {
            CommonDialogs.showQcDownDialogWithListener(this, this::finish, "Gift eCV");
            return;
        }
        if (AppConfigHelper.isSuspended(this)) {
            CommonDialogs.showSuspendDialog(this);
            return;
        }

        JsonObject customData = new JsonObject();
        customData.addProperty("ecvPurchaseType", "Gift");
        DataTrackingManager.getInstance(this)
                .trackAdobeEvent("Buy eCV Select Recipient \u2013 Tap on Gift Someone Button", customData);
        AnalyticsTracker.trackButtonTap(this, "BuyECVSelectRecipientScreen", "GiftSomeoneButton",
                "Buy ECV Select Recipient", "Tap on Gift Someone Button");

        //check connection
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(this);
            return;
        }

        SharePreferenceUtils.saveString(this, KEY_SELECT_BUY_MODE, "FOR_OTHER");
        openNextScreen("FOR_OTHER");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Intent intent;
            if (requestCode == REQUEST_CODE_TERM_AND_CONDITION_FOR_OTHER) {
                intent = new Intent(this, GiftingECVInputAmountActivity.class);
            } else {
                intent = new Intent(this, ECapitaVoucherAmountActivity.class);
            }
            startActivity(intent);
        }
    }

    /**
     * Links out only for the campaign banner, and only when both its content and URL are
     * non-empty. A default banner, or a missing config, makes the tap do nothing.
     */
    @OnClick(R.id.container_banner)
    public void onBannerClicked() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (appConfiguration == null) {
            return;
        }

        if (appConfiguration.getPromotionLabels() != null && !TextUtils.isEmpty(appConfiguration.getPromotionLabels().getCampaignBannerContent()) && !TextUtils.isEmpty(appConfiguration.getPromotionLabels().getCampaignBannerUrl())) {
            UrlUtils.openInAppBrowser(this, appConfiguration.getPromotionLabels().getCampaignBannerUrl());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up each required
        // view and fails if one is absent.
        setContentView(R.layout.activity_buy_ecapita_voucher);
        WindowUtils.setTransparentStatusBar(this);
                /* inject view */
        ButterKnife.bind(this);

        // Injection must come before presenter.onResult, and loadOurPartners runs last so that
        // showPartners finds the convert button already bound.
        ComponentProvider.provideSessionComponent()
                .inject(this);
        presenter.onResult(this);

        setSwipeLocked(true);
        mToolbarView.setTitle(R.string.buy_ecv_screen_title);
        mToolbarView.setCallbackAction(this);
        loadBannerImages();

        presenter.loadOurPartners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null only if onCreate stopped before injection, so the check avoids a crash
        // when the screen is torn down early.
        if (presenter != null) {
            presenter.onRetry();
        }
    }

    @OnClick(R.id.buy_ecv_btn_convert_partner_point)
    public void onPartnerConvertPointClick(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        // check if Suspended
        if (AppConfigHelper.isSuspended(this)) {
            CommonDialogs.showSuspendDialog(this);
            return;
        }

        // If no non-empty partner list has arrived, partnerResponse is null and the extra carries
        // null. Unlike the buy buttons, this path has no network or service-timeout check.
        Intent convertPointAccInputIntent = new Intent(this, PartnerPointConversionActivity.class);
        convertPointAccInputIntent.putExtra("KEY_SHARING_PARTNER_CONVERT_POINTS", partnerResponse);
        startActivity(convertPointAccInputIntent);
    }

    @Override
    public void showPartners(ListOurPartnerResponseModel listOurPartnerResponseModel) {
        // A null response, a null list, or an empty list all hide the button. Only a list with at
        // least one partner shows it and replaces the stored response.
        if (listOurPartnerResponseModel != null
                && listOurPartnerResponseModel.getOurPartnerModels() != null
                && !listOurPartnerResponseModel.getOurPartnerModels().isEmpty()) {
            // Show button partner Convert Points
            mBtnConvertPartnerPoint.setVisibility(View.VISIBLE);
            partnerResponse = listOurPartnerResponseModel;
        } else {
            // Hide button partner Convert Points
            mBtnConvertPartnerPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
