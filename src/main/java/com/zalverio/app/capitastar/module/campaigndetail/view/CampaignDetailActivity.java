package com.zalverio.app.capitastar.module.campaigndetail.view;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.zalverio.app.capitastar.customviews.PullRefreshHeader;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.managers.DeepLinkHandler;
import com.zalverio.app.capitastar.managers.LocationAccessHandler;
import com.zalverio.app.capitastar.managers.RewardNotificationManager;
import com.zalverio.app.capitastar.module.campaign.view.CampaignActivity;
import com.zalverio.app.capitastar.module.campaigndetail.adapter.CampaignDetailAdapter;
import com.zalverio.app.capitastar.module.campaigndetail.model.ActionListModel;
import com.zalverio.app.capitastar.module.campaigndetail.model.CTADealModel;
import com.zalverio.app.capitastar.module.campaigndetail.model.CampaignDetailResponseModel;
import com.zalverio.app.capitastar.module.campaigndetail.model.CampaignDetailReward;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemCtaCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemMiniStampCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.MinistampRedeemResponseModel;
import com.zalverio.app.capitastar.module.campaigndetail.presenter.CampaignDetailPresenter;
import com.zalverio.app.capitastar.module.dealdetail.model.MallModel;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.home.homefragment.model.ECMProductModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;
import com.zalverio.app.capitastar.module.pay.view.TutorialActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.MediaUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;
import app.deeplink.DeepLinkParams;
import app.logging.AppLogger;
import app.model.ValueHolder;
import app.network.errors.NetworkErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * Serves as both the presenter's view and the adapter's listener, so presenter results and section
 * taps all arrive on this one instance and share fields such as campaignId and campaignName.
 */
public class CampaignDetailActivity extends FragmentHostActivity implements
        CampaignDetailView,
        CampaignDetailAdapter.CampaignDetailListener {

    private LocationAccessHandler locationHelper;

    /**
     * Creates the location helper lazily: the null check means repeated calls reuse the first
     * helper and its listener, and onDestroy releases it only if it was created.
     */
    private void initLocationHelper() {
        if (locationHelper == null) {
            locationHelper = new LocationAccessHandler(this.getContext());
            locationHelper.setListener(new LocationAccessHandler.LocationCallback() {
                @Override
                public void onPermissionNotGranted() {

                }

                @Override
                public void onPermissionDismissed() {

                }

                @Override
                public void onLocationFound(Location location) {

                }

                @Override
                public void onLocationError() {

                }
            });
        }
    }

    /**
     * Returns the activity itself, which is the context used for the dialogs, intents and
     * analytics calls below.
     */
    @Override
    public Context getContext() {
        return CampaignDetailActivity.this;
    }

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.swipe_container)
    SmartRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.campaign_detail_recycler)
    RecyclerView mRecycler;

    @BindView(R.id.container_loading)
    RelativeLayout mContainerLoading;

    private CampaignDetailAdapter adapter;

    @Inject
    CampaignDetailPresenter presenter;

    private String campaignId;

    /**
     * Raw list of tutorial pages from the last detail response; it is later cast to ArrayList and
     * put into a Bundle as a Parcelable list, so its items must be Parcelable.
     */
    private List tutorialDataList;

    /**
     * True only when the last response asked for information pages and a user is logged in;
     * showTutorial checks it again, so the info button cannot open the tutorial for guests.
     */
    private boolean hasTutorial;

    /**
     * Only the latest handler is kept, so handleCta can unsubscribe the previous action before
     * starting a new one.
     */
    private DeepLinkHandler ctaActionHandler;

    /**
     * First taken from the intent so analytics have a name before loading, then overwritten by the
     * name in each detail response.
     */
    private String campaignName;

    /**
     * Return from listing or deeplink
     */
    private boolean fromListing;

    private LinearSmoothScroller smoothScroller;

    private LinearLayoutManager layoutManager;

    /**
     * Logs a popup screen view, then shows the dialog whose OK button runs onExpiredMessageOk,
     * which logs the tap and leaves through goBackToCampaigns.
     */
    @Override
    public void showExpiredPopup() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        jsonObject.addProperty("value", "Expired Message");
        AnalyticsTracker.trackScreenViewWithData(CampaignDetailActivity.this, "InformMessagePopupScreen", "Inform Message Popup", jsonObject);

        CommonDialogs.showGenericErrorDialogWithIcon(CampaignDetailActivity.this, CampaignDetailActivity.this::onExpiredMessageOk,
                getString(R.string.campaign_popup_oops_title),
                getString(R.string.campaign_expired_popup_desc),
                getResources().getString(R.string.action_ok), R.drawable.ic_phone_fail);
    }


    private void onExpiredMessageOk() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        jsonObject.addProperty("value", "Exclusive Message");
        AnalyticsTracker.trackButtonTapWithData(getContext(), "InformMessagePopupScreen", "OKButton", "Inform Message Popup", "Tap on OK Button", jsonObject);
        goBackToCampaigns();
    }

    /**
     * Opens CampaignResultActivity with processing result 1, the campaign name and the message;
     * this screen is not finished, so it stays under the result screen.
     */
    @Override
    public void showErrorMessage(String msg) {
        Intent intent = new Intent(getContext(), CampaignResultActivity.class);
        intent.putExtra("EXTRA_PROCESSING_RESULT", 1);
        intent.putExtra("EXTRA_CAMPAIGN_NAME", campaignName);
        intent.putExtra("EXTRA_ERROR_MSG", msg);
        startActivity(intent);
    }

    @Override
    public void showNoNetwork() {
        CommonDialogs.showNoNetworkDialog(getContext());
    }

    /**
     * Same flow as the expired popup: it logs a screen view, and the OK button logs a tap and
     * leaves the screen through goBackToCampaigns.
     */
    @Override
    public void showExclusivePopup() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        jsonObject.addProperty("value", "Exclusive Message");
        AnalyticsTracker.trackScreenViewWithData(getContext(), "InformMessagePopupScreen", "Inform Message Popup", jsonObject);

        CommonDialogs.showGenericErrorDialogWithIcon(this, this::onExclusiveMessageOk, getString(R.string.campaign_popup_oops_title)
                , getString(R.string.campaign_exclusive_popup_desc), getResources().getString(R.string.action_ok), R.drawable.ic_phone_fail);
    }

    private void onExclusiveMessageOk() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        jsonObject.addProperty("value", "Exclusive Message");
        AnalyticsTracker.trackButtonTapWithData(getContext(), "InformMessagePopupScreen", "OKButton", "Inform Message Popup", "Tap on OK Button", jsonObject);
        goBackToCampaigns();
    }

    @Override
    public void showRedeemTimedOut() {
        CommonDialogs.showTimeoutDismissDialog(this);
    }

    /**
     * The stamps were redeemed before; the page is loaded again so it shows their current state.
     */
    @Override
    public void showAlreadyRedeemed() {
        presenter.loadCampaignDetail(campaignId);
    }

    @Override
    public void showAccountSuspended() {
        CommonDialogs.showSuspendDialog(this);
    }

    /**
     * The dialog's dismiss callback leaves this screen, unlike showRedeemTimedOut, which only
     * shows a dialog.
     */
    @Override
    public void showTimeoutGoBack() {
        CommonDialogs.showTimeoutGoBackDialog(this, this::onPopupDismissed);
    }

    private void onPopupDismissed() {
        goBackToCampaigns();
    }

    /**
     * When the screen was not opened from the listing, CampaignActivity is started before
     * finishing so the user lands on the campaign list instead of leaving the campaign area; from
     * the listing, finishing alone returns there.
     */
    private void goBackToCampaigns() {
        if (!fromListing) {
            Intent intent = new Intent(getContext(), CampaignActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void showCampaignDetail(CampaignDetailResponseModel campaignDetailResponse) {
        // The tutorial depends on both the server flag and login state, so a guest never gets the
        // info button or the automatic tutorial.
        hasTutorial = campaignDetailResponse.isShowInformation() && UserManager.getInstance().isLoggedIn();
        tutorialDataList = campaignDetailResponse.getInformationPage();
        campaignName = campaignDetailResponse.getCampaignName();

        boolean isWrongCountryCode = false;
        String currentCountryCode = UserManager.getInstance().getCredentials().getCountryCode();
        // A mismatch is only flagged when the response has a country code; an empty one is treated
        // as valid for any user. Comparison ignores case, so "sg" and "SG" match.
        if (!TextUtils.isEmpty(campaignDetailResponse.getCountryCode()) && !campaignDetailResponse.getCountryCode().equalsIgnoreCase(currentCountryCode)) {
            isWrongCountryCode = true;
            // Maps "SG" (any case) to Singapore and every other code to Malaysia. The dialog's OK
            // button runs markFirstTimeAndShowTutorial, so the tutorial waits until the location
            // notice is accepted.
            String countryName = campaignDetailResponse.getCountryCode().equalsIgnoreCase("SG") ? "Singapore" : "Malaysia";
            CommonDialogs.showGenericErrorDialogWithListener(CampaignDetailActivity.this,
                    CampaignDetailActivity.this::markFirstTimeAndShowTutorial,
                    getString(R.string.campaign_change_location_title, countryName),
                    getString(R.string.campaign_change_location_desc),
                    getResources().getString(R.string.action_ok));
        }

        mToolbarView.setTitle(campaignDetailResponse.getCampaignName());

        // The info button needs a non-empty tutorial list as well as hasTutorial; the automatic
        // first-time tutorial runs here only when no country dialog was shown, otherwise that
        // dialog's OK triggers it.
        if (hasTutorial && tutorialDataList != null && !tutorialDataList.isEmpty()) {
            mToolbarView.setRightVisible(true);
            mToolbarView.setImageActionRight(R.drawable.ic_denim_more_info);
            if (!isWrongCountryCode) {
                markFirstTimeAndShowTutorial();
            }
        } else {
            mToolbarView.setRightVisible(false);
        }

        // Runs on every detail response, so reloads after a pull refresh, a redeem or a reward
        // event each log another screen view and campaign-open event.
        trackScreenView();
    }


    /**
     * The preference holds the ids of campaigns already opened; a campaign whose id is missing
     * counts as a first visit.
     */
    private boolean isFirstTimeEnter() {
        Set<String> stringSet = SharePreferenceUtils.getStringSet2(CampaignDetailActivity.this, "KEY_FIRST_TIME_ENTER_CAMPAIGN_DETAIL");
        return !stringSet.contains(campaignId);
    }

    /**
     * Records the campaign id before showing the tutorial, so the tutorial opens automatically
     * only once per campaign id; later it opens only from the info button.
     */
    private void markFirstTimeAndShowTutorial() {
        if (isFirstTimeEnter()) {
            Set<String> stringSet = SharePreferenceUtils.getStringSet2(CampaignDetailActivity.this, "KEY_FIRST_TIME_ENTER_CAMPAIGN_DETAIL");
            stringSet.add(campaignId);
            SharePreferenceUtils.saveStringSet(CampaignDetailActivity.this, "KEY_FIRST_TIME_ENTER_CAMPAIGN_DETAIL", stringSet);
            showTutorial(tutorialDataList);
        }
    }

    /**
     * A "Share" action (any case) only shares the deeplink text through the system share flow and
     * never reaches handleCta; with an empty deeplink the tap does nothing and logs nothing.
     */
    @Override
    public void onCtaClicked(ItemCtaCampaignDetail ctaItem) {
        if ("Share".equalsIgnoreCase(ctaItem.getCallToAction())) {
            if (!TextUtils.isEmpty(ctaItem.getDeeplink())) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("campaignName", campaignName);
                AnalyticsTracker.trackButtonTapWithData(this, "CampaignDetailScreen", "ShareButton", "Campaign Detail",
                        "Tap on Share Button", jsonObject);
                MediaUtils.shareText(getContext(), ctaItem.getDeeplink());
            }
            return;
        }
        // Every other action type is logged with its button name and deeplink, then resolved by
        // handleCta.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("buttonName", ctaItem.getButtonName());
        jsonObject.addProperty("campaignName", campaignName);
        jsonObject.addProperty("deeplink", ctaItem.getDeeplink());
        AnalyticsTracker.trackButtonTapWithData(this, "CampaignDetailScreen", "CTAButton", "Campaign Detail",
                "Tap on CTA Button", jsonObject);
        handleCta(ctaItem);
    }

    @Override
    public void onFaqLinkClicked(String url, String openType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("url", url);
        jsonObject.addProperty("campaignName", campaignName);
        AnalyticsTracker.trackButtonTapWithData(this, "CampaignDetailScreen", "FAQButton", "Campaign Detail",
                "Tap on FAQ Button", jsonObject);
        // The in-app flag is true only when openType equals "In-app Browser" ignoring case; any
        // other value, null included, passes false.
        UrlUtils.openUrl(this, "In-app Browser".equalsIgnoreCase(openType), url);
    }

    /**
     * Sends two tracking events for one banner tap, then opens the banner URL through
     * handleUrlLink with the model's in-app flag.
     */
    @Override
    public void onBannerClicked(MainDealModel mainDealModel) {
        final String dealType = AnalyticsTracker.getDealType(CampaignDetailActivity.this, mainDealModel.getDealType());

        // Pipe-joined summary: a deal type "Reward", sub-type "Dining" and title "Lunch" give
        // "Reward|Dining|Lunch".
        final String data = dealType + "|" + mainDealModel.getSubType() + "|" + mainDealModel.getTitle();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("value", data);
        jsonObject.addProperty("webLink", mainDealModel.getUrl());
        jsonObject.addProperty("campaignName", campaignName);
        DataTrackingManager.getInstance(this).trackEventWithActionJson("ButtonTap",
                "CampaignDetailScreen",
                "BannerImageButton",
                jsonObject);

        JsonObject jsonObjectValue = new JsonObject();
        jsonObjectValue.addProperty("dealType", dealType);
        jsonObjectValue.addProperty("subType", mainDealModel.getSubType());
        jsonObjectValue.addProperty("bannerName", mainDealModel.getTitle());
        jsonObjectValue.addProperty("webLink", mainDealModel.getUrl());
        jsonObjectValue.addProperty("campaignName", campaignName);
        DataTrackingManager.getInstance(CampaignDetailActivity.this)
                .trackScreenEventWithNameJson("Campaign Detail - Tap on Banner Image Button",
                        "ButtonTap",
                        "CampaignDetailScreen",
                        "BannerImageButton",
                        jsonObjectValue);

        handleUrlLink(mainDealModel.getUrl(), mainDealModel.isOpenInApp());
    }

    @Override
    public void onCardSeeAllClicked(CTABaseModel cta) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        AnalyticsTracker.trackButtonTapWithData(this, "CampaignDetailScreen", "SeeAllButton", "Campaign Detail",
                "Tap on See All Button", jsonObject);
        handleCta(cta);
    }

    /**
     * Guests get a login prompt carrying a deeplink back to this campaign, and the tap is neither
     * logged nor acted on.
     */
    @Override
    public void onActionClicked(ActionListModel actionListModel) {
        if (!UserManager.getInstance().isLoggedIn()) {
            CommonDialogs.showLoginPromptWithRedirect(getContext(), buildDeeplinkUrl());
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        jsonObject.addProperty("value", actionListModel.getActionName());
        AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignDetailScreen", "ActionItemButton", "Campaign Detail",
                "Tap on Action Item Button", jsonObject);

        handleCta(actionListModel);
    }

    /**
     * visible false means the list was collapsed (See Less), true means it was expanded (See
     * More); only the logged button name and text differ.
     */
    @Override
    public void onSeeLessToggled(boolean visible) {
        String expanded;
        String ctaText;
        if (!visible) {
            expanded = "ActionListSeeLessButton";
            ctaText = "Tap on See Less Button";
        } else {
            expanded = "ActionListSeeMoreButton";
            ctaText = "Tap on See More Button";
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignDetailScreen", expanded, "Campaign Detail", ctaText, jsonObject);
    }

    @Override
    public void onDescriptionLinkOpened(String link, boolean isInTab) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("url", link);
        jsonObject.addProperty("campaignName", campaignName);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignDetailScreen", "ActionDescriptionLink", "Campaign Detail", "Tap on Action Description Link", jsonObject);
        handleUrlLink(link, isInTab);
    }

    @Override
    public void onRewardSelected(CampaignDetailReward reward) {

    }

    @Override
    public void onCardViewAllRequested(CTABaseModel cta) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);

        AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignDetailScreen", "MoreRewardsButton",
                "Campaign Detail", "Tap on More Rewards Like These Button", jsonObject);

        handleCta(cta);
    }

    @Override
    public void onPlayBoardClicked(CTABaseModel cta) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignDetailScreen", "PushMessageFlagCTA",
                "Campaign Detail", "Tap on Push Message Flag Button", jsonObject);
        handleCta(cta);
    }

    @Override
    public void onMarketingMessageClicked(CTABaseModel cta) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignDetailScreen", "MarketingMessageCampaignButton",
                "Campaign Detail", "Tap on Push Promotion Next Button", jsonObject);
        handleCta(cta);
    }

    /**
     * Unlike redeem, there is no network or login check here; the tap logs the stamp counts and
     * runs the item's main-button action.
     */
    @Override
    public void onCollectMoreClicked(String text, ItemMiniStampCampaignDetail miniStampCampaignDetail) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        jsonObject.addProperty("value", text);
        jsonObject.addProperty("voucherCount", miniStampCampaignDetail.getVouchersCount());
        jsonObject.addProperty("maxCount", miniStampCampaignDetail.getMaxCount());
        AnalyticsTracker.trackButtonTapWithData(getContext(),
                "CampaignDetailScreen",
                "ProgressBarMainButton",
                "Campaign Detail",
                "Tap on Progress Bar Main Button",
                jsonObject);
        handleCta(miniStampCampaignDetail.getMainButton());
    }

    /**
     * Checks run in order: no network stops with a dialog, then a guest gets the login prompt with
     * the return deeplink; only a logged-in, online user is logged and sent to the presenter.
     */
    @Override
    public void onRedeemNowClicked(String text, ItemMiniStampCampaignDetail miniStampCampaignDetail) {
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            showNoNetwork();
            return;
        }

        if (!UserManager.getInstance().isLoggedIn()) {
            String deepLink = buildDeeplinkUrl();
            CommonDialogs.showLoginPromptWithRedirect(getContext(), deepLink);
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        jsonObject.addProperty("value", text);
        jsonObject.addProperty("voucherCount", miniStampCampaignDetail.getVouchersCount());
        jsonObject.addProperty("maxCount", miniStampCampaignDetail.getMaxCount());
        AnalyticsTracker.trackButtonTapWithData(getContext(),
                "CampaignDetailScreen",
                "ProgressBarCompletionButton",
                "Campaign Detail",
                "Tap on Progress Bar Completion Button",
                jsonObject);

        // Passes both the campaign id and the stamp item, so the presenter knows which campaign
        // and which stamp card to redeem.
        presenter.redeemMinistamp(campaignId, miniStampCampaignDetail);
    }

    /**
     * One-shot flag read and cleared by showRewards; when set, the next list update skips its
     * post-load visibility report.
     */
    private boolean skipNextUpdate = false;

    @Override
    public void showMinistampRedeemSuccess(MinistampRedeemResponseModel ministampRedeemResponseModel) {
        // Reward types other than "Chance" and "Gamestamp" (any case) set the skip flag, so the
        // reload that follows the redeem does not report the visible sections again.
        if (!"Chance".equalsIgnoreCase(ministampRedeemResponseModel.getRewardType())
                && !"Gamestamp".equalsIgnoreCase(ministampRedeemResponseModel.getRewardType()))
            skipNextUpdate = true;

        // With no campaign id nothing reloads, and a set skip flag waits for whichever showRewards
        // call comes next.
        if (!TextUtils.isEmpty(campaignId)) {
            presenter.loadCampaignDetail(campaignId);
        }
    }

    /**
     * Guests get the login prompt with the return deeplink; logged-in users get the tap logged
     * with its section name and the action run.
     */
    @Override
    public void onCalloutClicked(String sectionName, CTABaseModel cta) {
        if (!UserManager.getInstance().isLoggedIn()) {
            String deepLink = buildDeeplinkUrl();
            CommonDialogs.showLoginPromptWithRedirect(getContext(), deepLink);
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sectionName", sectionName);
        jsonObject.addProperty("campaignName", campaignName);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignDetailScreen", "CalloutBannerButton",
                "Campaign Detail", "Tap on Callout Banner Button", jsonObject);
        handleCta(cta);
    }

    @Override
    public void onTextLinkTapped(String link, boolean isInTab) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("url", link);
        jsonObject.addProperty("campaignName", campaignName);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignDetailScreen", "TextSectionLink",
                "Campaign Detail", "Tap on Text Section Link", jsonObject);
        handleUrlLink(link, isInTab);
    }

    /**
     * Without a network connection only the no-network dialog is shown. Otherwise the deal screen
     * opens for a result, which onActivityResult turns into a voucher view.
     */
    @Override
    public void onDealClicked(int index, MainDealModel mainDealModel, FilteredSectionModel filterRequest) {
        if (NetworkErrorUtils.isNetworkAvailable()) {
            Intent intent = new Intent(CampaignDetailActivity.this, DealDetailMainActivity.class);
            List<MallModel> mallModelList = mainDealModel.getMallsList();
            StringBuilder mallListString = new StringBuilder();
            // Joins non-null mall names, each followed by ", ", and skips malls without a name.
            if (mallModelList != null) {
                for (MallModel mallModel : mallModelList) {
                    if (mallModel.getMallName() != null) {
                        mallListString.append(mallModel.getMallName()).append(", ");
                    }
                }
                // Removes the trailing separator: "A, B, " becomes "A, B". An empty builder is
                // left as it is.
                if (!TextUtils.isEmpty(mallListString.toString()) && mallListString.length() >= 2) {
                    mallListString = new StringBuilder(mallListString.substring(0, mallListString.length() - 2));
                }
            }
            // The deal screen also gets the tapped index and, for the "category" or "mall" filter
            // types (any case), the filter value under the matching extra; other filter types add
            // no filter extra.
            intent.putExtra("extra_deal_detail_from", 0);
            intent.putExtra("extra_deal_id", mainDealModel.getDealID());
            intent.putExtra("position", index);

            if ("category".equalsIgnoreCase(filterRequest.getFilterBy())) {
                intent.putExtra("FILTER_CATEGORY", filterRequest.getFilterValue());
            }
            if ("mall".equalsIgnoreCase(filterRequest.getFilterBy())) {
                intent.putExtra("FILTER_SELECTED_MALL", filterRequest.getFilterValue());
            }
            // REQUEST_CODE_DEAL_DETAIL ties the deal screen's result back to onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_DEAL_DETAIL);
            String dealType = mainDealModel.getDealType();
            dealType = AnalyticsTracker.getDealPrefix(this, dealType);

            // The tracking code is the deal prefix and deal id joined by a pipe, for example
            // "P|123" for prefix "P" and id "123".
            String dataTrackingLocalDeal = dealType + "|" + mainDealModel.getDealID();
            JsonObject localDealJson = new JsonObject();
            localDealJson.addProperty("campaignName", campaignName);
            localDealJson.addProperty("valueCode", dataTrackingLocalDeal);
            DataTrackingManager.getInstance(CampaignDetailActivity.this)
                    .trackEvent("ButtonTap", "CampaignDetailScreen", "FeatureDeals", filterRequest.getTitle(), dataTrackingLocalDeal);
            DataTrackingManager.getInstance(CampaignDetailActivity.this)
                    .trackEventWithSection("Campaign Detail - Tap on Deal Image Button", "ButtonTap", "CampaignDetailScreen", "FeatureDeals", filterRequest.getTitle(), localDealJson);

            // The position is reported 1-based, index + 1. The remaining balance is the star
            // balance minus the deal's points when a balance is known: 500 stars and a 200-point
            // deal give "300". When the formatted balance is "-", "-" is sent instead.
            DataTrackingManager.getInstance(CampaignDetailActivity.this)
                    .trackMallEvent("User_ActionPerformed",
                            UserManager.getInstance().getFormattedStarBalance(),
                            "FeatureDeals",
                            null,
                            "CampaignDetailScreen",
                            mallListString.toString(),
                            mainDealModel.getDealID(),
                            mainDealModel.getTitle(),
                            mainDealModel.getExpireDate(),
                            String.valueOf(mainDealModel.getPointsNeeded()),
                            String.valueOf(index + 1),
                            !"-".equals(UserManager.getInstance().getFormattedStarBalance())
                                    ? String.valueOf(UserManager.getInstance().getStarBalance() - mainDealModel.getPointsNeeded())
                                    : "-",
                            mainDealModel.getDealStatus());
        } else {
            CommonDialogs.showNoNetworkDialog(getContext());
        }
    }

    /**
     * Builds an internal deeplink action for the deal listing screen with the section's filter
     * type and value, so "See All" opens deals filtered the same way as the carousel.
     */
    @Override
    public void onDealSeeAllClicked(FilteredSectionModel filterRequest) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignDetailScreen", "SeeAllButton", "Campaign Detail", "Tap on See All Deal Carousel Button", jsonObject);

        CTADealModel ctaDealModel = new CTADealModel();
        ctaDealModel.setCallToAction("Internal Deeplink");
        ctaDealModel.setScreenType("type_local_deal_listing_by_criteria");
        ctaDealModel.setFilterBy(filterRequest.getFilterBy());
        ctaDealModel.setFilterValue(filterRequest.getFilterValue());

        handleCta(ctaDealModel);
    }

    @Override
    public void onProductSeeAll(String link, boolean isInTab) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignDetailScreen", "ViewAllProductsButton", "Campaign Detail", "Tap on View All Products button", jsonObject);
        handleUrlLink(link, isInTab);
    }

    /**
     * Logs the product's brand, description, URL and prices, then opens the product URL, in-app or
     * not as the product model says.
     */
    @Override
    public void onProductClicked(ECMProductModel ecmProductModel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        jsonObject.addProperty("brandName", ecmProductModel.getBrandTitle());
        jsonObject.addProperty("productDescription", ecmProductModel.getProductDesc());
        jsonObject.addProperty("productURL", ecmProductModel.getUrl());
        jsonObject.addProperty("retailPrice", ecmProductModel.getRetailPrice());
        jsonObject.addProperty("salePrice", ecmProductModel.getSalePrice());

        AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignDetailScreen", "eCMProduct", "Campaign Detail",
                "Tap on Product Item button", jsonObject);

        handleUrlLink(ecmProductModel.getUrl(), ecmProductModel.isOpenUrlInAppBrowser());
    }

    /**
     * Unsubscribes any previous link subscription first, so only the latest link's loading
     * callbacks can reach this screen; the new one is kept for onDestroy.
     */
    public void handleUrlLink(String url, boolean isInTab) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Only the loading callbacks act here: they show and hide the overlay while the link is
        // resolved.
        subscription = UrlUtils.handleDeepLink(CampaignDetailActivity.this, url, isInTab, new UrlUtils.LinkDataCallback() {
            @Override
            public void onShowLoading() {
                showLoading();
            }

            @Override
            public void onHideLoading() {
                hideLoading();
            }

            @Override
            public void onResponse(DeepLinkParams deepLinkParams) {
            }

            @Override
            public void onOpenInBrowser() {
            }
        });
    }

    /**
     * Drops the previous DeepLinkHandler's subscriptions and creates a new one per action, so
     * callbacks from an earlier tap can no longer toggle loading or scroll the list.
     */
    public void handleCta(CTABaseModel callToActionItem) {
        if (this.ctaActionHandler != null) {
            ctaActionHandler.unsubscribeAll();
        }
        this.ctaActionHandler = new DeepLinkHandler(CampaignDetailActivity.this);
        this.ctaActionHandler.handleAction(callToActionItem, new DeepLinkHandler.DeepLinkStringCallback() {
            @Override
            public void onProceed() {
                // onProceed hides the overlay and onCancel shows it, as the handler reports the
                // state of the action.
                hideLoading();
            }

            @Override
            public void onCancel() {
                showLoading();
            }

            @Override
            public void onTarget(String target) {
                // A target string from the action scrolls the list to the section with that title,
                // if one exists.
                scrollToItem(target);
            }
        });
    }

    /**
     * The overlay appears only when it is hidden and the pull-to-refresh is idle, so a pull
     * refresh never shows both indicators at once.
     */
    @Override
    public void showLoading() {
        if (mContainerLoading.getVisibility() == View.GONE
                && mSwipeRefreshLayout.getState() == RefreshState.None) {
            mContainerLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always ends the refresh animation as well, so a load started by a pull refresh stops the
     * header spinner when it ends.
     */
    @Override
    public void hideLoading() {
        if (mContainerLoading.getVisibility() == View.VISIBLE) {
            mContainerLoading.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.finishRefresh();
    }

    /**
     * Request code matched in onActivityResult to recognise results from the deal screen.
     */
    private final int REQUEST_CODE_DEAL_DETAIL = 101;

    /**
     * Only results from the deal screen are handled; a null data intent means no voucher to show,
     * so nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_DEAL_DETAIL) {
            String voucherCode, voucherNumber;

            if (data != null) {
                // Extras present: the coupon code and deal id are read (either may be null); no
                // extras: empty strings are passed, so the voucher screen is opened in every case
                // with data.
                if (data.getExtras() != null) {
                    voucherCode = data.getExtras().getString("extra_coupon_code");
                    voucherNumber = data.getExtras().getString("extra_deal_id");
                } else {
                    voucherCode = "";
                    voucherNumber = "";
                }

                openVoucherDetail(voucherCode, voucherNumber);
            }
        }
    }

    /**
     * Wraps the voucher code and number in an internal deeplink action for the voucher detail
     * screen and routes it through handleCta like any other action.
     */
    private void openVoucherDetail(String voucherCode, String voucherNumber) {
        CTADealModel ctaDealModel = new CTADealModel();
        ctaDealModel.setCallToAction("Internal Deeplink");
        ctaDealModel.setScreenType("voucher_detail");
        ctaDealModel.setVoucherCode(voucherCode);
        ctaDealModel.setVoucherNumber(voucherNumber);

        handleCta(ctaDealModel);
    }

    /**
     * Builds the deeplink that reopens this campaign detail screen.
     */
    private String buildDeeplinkUrl() {
        // Builds a URI with the app's scheme whose query carries the campaign id and screen type;
        // for id "42" the query is campaign_id=42&screen_type=campaign_detail, encoded by
        // Uri.Builder.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("capitastar");
        builder.authority("");
        builder.appendQueryParameter("campaign_id", campaignId);
        builder.appendQueryParameter("screen_type", "campaign_detail");
        return builder.toString();
    }

    private Subscription subscription;

    /**
     * Order matters: injection must happen before presenter.onResult, and the intent extras must
     * be read before setupViews, which starts the first load with campaignId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_detail);
        WindowUtils.setTransparentStatusBar(this);
        setSwipeLocked(true);
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        // Registration is paired with the unregister in onDestroy; onHomeEvent receives events
        // only while registered.
        EventBus.getDefault().register(CampaignDetailActivity.this);
        // Both extras are optional; without an id no load is started in setupViews and pull
        // refresh just ends.
        if (getIntent().hasExtra("campaign_detail_id")) {
            campaignId = getIntent().getStringExtra("campaign_detail_id");
        }

        if (getIntent().hasExtra("campaign_detail_name")) {
            campaignName = getIntent().getStringExtra("campaign_detail_name");
        }

        // Defaults to false, so a launch without this extra, such as from a deeplink, goes through
        // the campaign list when goBackToCampaigns runs.
        fromListing = getIntent().getBooleanExtra("KEY_FROM_LISTING", false);

        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                // The back button only logs and finishes, unlike goBackToCampaigns, which may open
                // the campaign list first.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("campaignName", campaignName);
                AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignDetailScreen", "BackButton", "Campaign Detail", "Tap on Back Button", jsonObject);
                finish();
            }

            @Override
            public void onRightClick() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("campaignName", campaignName);
                AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignDetailScreen", "InformationIconButton", "Campaign Detail", "Tap on Information Icon Button", jsonObject);
                // The info button also needs a non-empty tutorial list, and showTutorial then
                // checks hasTutorial.
                if (tutorialDataList != null && !tutorialDataList.isEmpty()) {
                    showTutorial(tutorialDataList);
                }
            }
        });

        // Request location on opening the screen
        startLocationTracking();
        mToolbarView.setTitleWrapped();
        // Runs last because it creates the adapter and starts the first load, which needs the
        // toolbar set up and campaignId read.
        setupViews();
    }

    /**
     * Creates the helper if needed before asking it for a location, so requestLocation is never
     * called on a null helper.
     */
    private void startLocationTracking() {
        initLocationHelper();
        locationHelper.requestLocation();
    }


    /**
     * A reward notification event reloads the page on the main thread, but only while no reward
     * notification is on screen and the presenter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(ValueHolder holder) {
        if (holder.getValue().equals("event_notification_show_reward")) {
            if (presenter != null && !RewardNotificationManager.getInstance().isShowing()) {
                presenter.loadCampaignDetail(campaignId);
            }
        }
    }

    /**
     * Unregisters from the event bus and cancels the presenter, action handler, link subscription
     * and location helper, so none of them calls back into a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(CampaignDetailActivity.this);

        if (presenter != null)
            presenter.onRetry();
        if (ctaActionHandler != null) {
            ctaActionHandler.unsubscribeAll();
        }
        if (subscription != null) subscription.unsubscribe();

        if (locationHelper != null) locationHelper.release();
    }

    /**
     * Adapter positions already reported in the current visible range; trackItemsVisibility
     * rebuilds it on each pass.
     */
    private List<Integer> trackedItems = new ArrayList<>();

    /**
     * Logs the screen view to analytics and through BrazeLogger with the campaign name as both
     * name and value, then asks the presenter to record the campaign-open event.
     */
    private void trackScreenView() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignName", campaignName);
        AnalyticsTracker.trackScreenViewWithData(CampaignDetailActivity.this, "CampaignDetailScreen", "Campaign Detail", jsonObject);

        List<Pair<String, String>> brazeObjList = new ArrayList<>();
        brazeObjList.add(new Pair<>("campaignName", campaignName));
        brazeObjList.add(new Pair<>("valueName", campaignName));
        BrazeLogger.logScreenViewDetailed(
                CampaignDetailActivity.this,
                "CampaignDetailsScreen",
                "campaignDetailsScreen",
                "Campaign Details Screen",
                BrazeLogger.buildJsonFromPairs(brazeObjList)
        );
        presenter.trackCampaignEvent(campaignId, "OPEN_CAMPAIGN_PAGE");
    }

    @Override
    public void showRewards(List genericItemList) {
        // Resetting the remembered range to an empty one means the next visibility pass diffs
        // against nothing. Example: with 0..3 on screen after a reload, sections 0, 1, 2 and 3
        // are all candidates for reporting.
        firstVisibleIndex = 0;
        lastVisibleIndex = -1;
        // The list width is passed before the items, so the adapter has it when it binds the new
        // sections.
        adapter.setListWidth(mRecycler.getWidth());
        adapter.setItems(genericItemList);

        // A set skip flag is consumed by this one update; otherwise the visibility report is
        // posted to run after the new items are laid out.
        if (skipNextUpdate) {
            skipNextUpdate = false;
        } else
            mRecycler.post(this::trackVisibleItemsLater);
    }

    /**
     * Skips the report when the view is gone or the list is empty, as there is nothing visible to
     * report.
     */
    private void trackVisibleItemsLater() {
        if (mRecycler != null && mRecycler.getAdapter().getItemCount() > 0)
            trackItemsVisibility(mRecycler);
    }

    /**
     * Creates the adapter, layout manager, scroll tracking and refresh header before the first
     * load, so the first showRewards finds them ready.
     */
    private void setupViews() {
        adapter = new CampaignDetailAdapter(this, this);
        // The RecyclerView keeps its saved scroll state until the adapter has items, so the
        // position is not lost while the list is still empty.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);

        // Starts with an empty list, so the adapter has items to count before the first response
        // arrives.
        adapter.setItems(new ArrayList());

        // Prepare scroller.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                // -1 is LinearSmoothScroller's snap-to-start value, so scrollToItem brings the
                // target section to the top of the list.
                return -1;
            }
        };

        layoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(layoutManager);
        // The visibility report runs only when scrolling stops, not on every scroll frame.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackItemsVisibility(recyclerView);
                }
            }
        });
        mRecycler.setHasFixedSize(false);
        mRecycler.setAdapter(adapter);

        PullRefreshHeader header = new PullRefreshHeader(this.getContext());
        mSwipeRefreshLayout.setRefreshHeader(header);

        // Pull-to-refresh goes through onRefresh, which guards against overlapping loads.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        if (!TextUtils.isEmpty(campaignId)) {
            presenter.loadCampaignDetail(campaignId);
        }
    }

    /**
     * A refresh starts a load only when none is running and a campaign id exists; otherwise the
     * header is closed at once so it does not keep spinning.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (!presenter.isLoading()) {
            if (!TextUtils.isEmpty(campaignId)) {
                presenter.loadCampaignDetail(campaignId);
            } else {
                mSwipeRefreshLayout.finishRefresh();
            }
        } else {
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    /**
     * adapter.indexOfItemTitle gives -1 when no section has that title, and then no scroll
     * happens.
     */
    public void scrollToItem(String campaignTitle) {
        int itemPositionToScroll = adapter.indexOfItemTitle(campaignTitle);
        if (itemPositionToScroll != -1) {
            smoothScroller.setTargetPosition(itemPositionToScroll);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Returns without opening anything when hasTutorial is false or the list is empty; otherwise
     * it starts the tutorial and records the campaign-info event.
     */
    private void showTutorial(List tutorialDataList) {
        if (!hasTutorial) {
            return;
        }
        Intent intent = new Intent(getContext(), TutorialActivity.class);
        if (tutorialDataList == null || tutorialDataList.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_open_from", 1);
        bundle.putString("key_campaign_name", campaignName);
        // The raw list is cast to ArrayList for the Bundle, so it must be an ArrayList of
        // Parcelable items.
        bundle.putParcelableArrayList("ecv tutorial data list", (ArrayList) tutorialDataList);
        intent.putExtras(bundle);
        startActivity(intent);
        presenter.trackCampaignEvent(campaignId, "VIEW_CAMPAIGN_INFO");
    }

    /**
     * Last reported visible range; 0..0 until the first load, and empty (0..-1) after a load or reload.
     */
    int firstVisibleIndex = 0;
    int lastVisibleIndex = 0;

    /**
     * Compares the newly fully visible range with the one recorded last time and reports only the
     * sections that entered view. Example: before 0..3, now 2..5 gives [0, 1] leaving and [4, 5]
     * entering, so 4 and 5 are reported and tracked becomes [4, 5].
     */
    private void trackItemsVisibility(RecyclerView recyclerView) {

        // Only completely visible items count, so a partly visible section is reported only once
        // it is fully on screen.
        int currentFirstVisibleIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        int currentLastVisibleIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();

        List<Integer> previousList = createIndexRange(firstVisibleIndex, lastVisibleIndex);
        List<Integer> currentList = createIndexRange(currentFirstVisibleIndex, currentLastVisibleIndex);

        AppLogger.debug("Scroll current index view : " + currentFirstVisibleIndex + " -> " + currentLastVisibleIndex);
        AppLogger.debug("Scroll temp index view : " + firstVisibleIndex + " -> " + lastVisibleIndex);

        /* Build list items to be not tracked anymore */
        List<Integer> unTrackingItems = new ArrayList<>(previousList);
        // Sections that were in the old range but are not in the new one are removed from the
        // tracked list, so they can be reported again when they return.
        unTrackingItems.removeAll(currentList);
        if (!unTrackingItems.isEmpty()) {
            AppLogger.debug("Un tracking for : " + unTrackingItems.toString());
            trackedItems.removeAll(unTrackingItems);
        }

        /* Build list items to be tracked */
        List<Integer> trackingItems = new ArrayList<>(currentList);
        // Only positions new to the range are candidates; sections that stayed visible are not
        // reported again.
        trackingItems.removeAll(previousList);

        if (!trackingItems.isEmpty()) {
            AppLogger.debug("Tracking for : " + trackingItems.toString());
            for (int item : trackingItems) {
                // A candidate already in the tracked list is skipped, so a position is reported at
                // most once while it stays tracked.
                if (!trackedItems.contains(item)) {
                    String itemTitle = adapter.getItemTitle(item);
                    AppLogger.debug("Tracking for item at  : " + item + "   : " + itemTitle);

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("campaignName", campaignName);
                    jsonObject.addProperty("name", itemTitle);
                    AnalyticsTracker.trackSectionView(getContext(), "CampaignDetailScreen", "Campaign Detail", jsonObject);
                }
            }
            // The tracked list is replaced by this pass's new positions rather than extended; when
            // nothing new entered, it keeps its old value.
            trackedItems = trackingItems;
        }

        // The new range becomes the baseline for the next pass; showRewards resets it to 0..-1
        // after each load.
        firstVisibleIndex = currentFirstVisibleIndex;
        lastVisibleIndex = currentLastVisibleIndex;
    }

    /**
     * Builds the inclusive list from first to last: (2, 4) gives [2, 3, 4], and a first greater
     * than the last, as in (0, -1), gives an empty list.
     */
    private static List<Integer> createIndexRange(int firstVisibleIndex, int lastVisibleIndex) {
        List<Integer> result = new ArrayList<>();
        for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
            result.add(i);
        }
        return result;
    }
}
