/*
 * The logged-in home screen. It swaps tab screens into one container through showFragment, keeps
 * the bottom bar in step with the back stack, and turns intent extras, push payloads and deep
 * links into either a hosted screen or a hand-off to NavigationHelper. handleIntent runs from both
 * onCreate and onNewIntent and clears each navigation flag and payload it acts on; the two
 * balance-refresh flags are left in place. The injected HomeActivityPresenter loads drawer,
 * balance, ad and profile data and answers through HomeView, while HomeFragment asks this activity
 * for navigation and overlay state through HomeFragment.HomePresenter. The popup ad, the
 * coach-mark overlay and the wallet flag together hold back HomeFragment's loading.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.capitamallsasia.capitastar.R;
import com.google.android.material.appbar.AppBarLayout;
import com.zalverio.app.capitastar.base.BaseCapitaDrawerActivity;
import com.zalverio.app.capitastar.customviews.campaign.ContainerStackRibbonRelativeLayout;
import com.zalverio.app.capitastar.customviews.campaign.RibbonStackController;
import com.zalverio.app.capitastar.managers.PayNowTransactionManager;
import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.zalverio.app.capitastar.managers.DeepLinkHandler;
import com.zalverio.app.capitastar.managers.RewardNotificationManager;
import com.zalverio.app.capitastar.module.campaigndetail.view.CampaignDetailActivity;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.MainDealFragment;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.BuyECapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECapitaVoucherAmountActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.GiftingECVInputAmountActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.TermsAndConditionsCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.history.view.ActivityFragment;
import com.zalverio.app.capitastar.module.home.homeactivity.model.PopupAd;
import com.zalverio.app.capitastar.module.home.homeactivity.model.PopupAdsResponse;
import com.zalverio.app.capitastar.module.home.homeactivity.model.ReferralWelcomePopupResponseModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.DigitalPassportMaintenance;
import com.zalverio.app.capitastar.module.game.view.DigitalMaintenanceActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MarketingCommunicationActivity;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.view.HomeFragment;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AdBannerConfiguration;
import com.zalverio.app.capitastar.module.notifications.view.NotificationsFragment;
import com.zalverio.app.capitastar.module.pay.view.PayFragment;
import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;
import com.zalverio.app.capitastar.module.profile.view.ChangePasswordActivity;
import com.zalverio.app.capitastar.module.stardollarexpiry.view.StarDollarExpiryDetailsActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ParentYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;
import com.zalverio.app.capitastar.sharedmodule.views.navigationdrawer.model.NavigationDrawerModel;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.KeyValueHolder;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import app.model.ValueHolder;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import app.deeplink.DeepLinkParams;
import app.home.presenter.HomeActivityPresenter;
import app.home.tabs.CaseyTabProvider;
import app.home.tabs.DefaultTabProvider;
import app.home.tabs.TabProvider;
import app.ui.base.BackHandlingFragment;
import pl.droidsonroids.gif.GifImageView;
import util.common.ComponentProvider;

/**
 * The post-login root. Hosts the bottom-bar tabs (Explore = HomeFragment, Pay, Activity, Scan
 * Receipt or Casey) in R.id.container, the side drawer, the popup ad, the coach-mark overlay and
 * the reward ribbons, and dispatches the GO_TO_* / HOME_REFRESH / noti-data / DEEPLINK_MODEL
 * extras its callers send (in onCreate and, for a reused instance, onNewIntent).
 */
public class HomeActivity extends BaseCapitaDrawerActivity implements HomeView, HomeFragment.HomePresenter,
        BottomBarView.BottomBarListener, BaseCapitaDrawerActivity.DrawerListener, BackHandlingFragment.ParentCallback {

    RelativeLayout mHomeAdsWrapper;
    View mAdsWrapper;
    GifImageView mAdsImage;
    ImageView mHomeAdsCancel;
    ProgressBar mAdsProgressbarImg;
    BottomBarView mBottomBarView;
    TextView mProfileNametv;
    RelativeLayout mLoadingContainer;
    RelativeLayout mTooltipContainer;
    TextView mTooltipMessage;
    LinearLayout mTooltipContainerBg;
    ImageView mTooltipCloseButton;
    View mContainerBlockHome;
    FrameLayout mOnboardScreen;
    FrameLayout mContainerCasey;
    FrameLayout mContainer;

    /** Set by HomeActivityMembersInjector, so it stays non-private. */
    @Inject
    HomeActivityPresenter presenter;

    /**
     * Chosen once in onCreate. Every tab-to-position lookup goes through it, and indexOf gives -1
     * for a tab this provider does not offer.
     */
    private TabProvider tabProvider;
    /**
     * Built lazily by getCampaignView once the ribbon container exists, then reused.
     */
    private RibbonStackController campaignView;
    /**
     * Set by HomeFragment; while true, openDealList asks the deal list to confirm without location
     * permission.
     */
    private boolean unsupportedLocation;
    /**
     * Set true by HOME_REFRESH or set by HomeFragment, and read back by HomeFragment through
     * needsReload(); this class never sets it false itself.
     */
    private boolean needsReload;
    /**
     * Reported by HomeFragment; while true, isLoadMoreBlocked answers true.
     */
    private boolean walletAnimating;
    /**
     * True only while handleDeepLink runs, so HomeFragment can tell that a screen change came from
     * a link.
     */
    private boolean launchingDeepLink;
    /** Screen type that NavigationHelper handed back here (no screen took it); it is dropped when it comes back. */
    private String routedScreenType;
    /** Screen type NavigationHelper is routing for this screen, while it does. */
    private String routingScreenType;
    /** Polls the stored PayNow payments each time a reload is asked (a new PayNow QR code, a PayNow push). */
    private PayNowTransactionManager payNowTransactionManager;
    private final BroadcastReceiver payNowStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The manager is made on the first reload broadcast and reused for later ones;
            // onDestroy releases it if one was made.
            if (payNowTransactionManager == null) payNowTransactionManager = new PayNowTransactionManager(HomeActivity.this);
            payNowTransactionManager.startPolling();
        }
    };

    /**
     * Called from UrlUtils.showCaseyChat as the Casey view is added to or removed from
     * container_casey.
     */
    public interface CaseyCallback {
        void onOpened();

        void onClosed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Injection has to come before presenter.attach and before every presenter call below.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.attach(this);

        setListener(this);
        initialize();

        // The Scan Receipt flag goes into the CaseyTabProvider constructor and also through
        // setScanReceiptEnabled; the setter is the only way DefaultTabProvider receives it here.
        boolean scanReceiptEnabled = AppConfigHelper.isShowEarnStarDollars(this);
        tabProvider = AppConfigHelper.isSgFeatureOn() ? new CaseyTabProvider(this, scanReceiptEnabled) : new DefaultTabProvider(this);
        tabProvider.setScanReceiptEnabled(scanReceiptEnabled);
        mBottomBarView.setBottomBarListener(this);
        mBottomBarView.setAdapter(tabProvider);
        mBottomBarView.setTabsEnabled(true);

        // Closing the ad goes through onDismissRequested, so the home reload held back by the ad
        // can run.
        mHomeAdsCancel.setOnClickListener(v -> onDismissRequested());
        mAdsImage.setOnClickListener(v -> onPopupAdClicked());
        // Every overlay starts hidden. isShowingPopup and isShowingOnboarding read these
        // visibilities, so home's first load is not held back.
        mContainerCasey.setVisibility(View.GONE);
        mOnboardScreen.setVisibility(View.GONE);
        mHomeAdsWrapper.setVisibility(View.GONE);
        mTooltipContainer.setVisibility(View.GONE);
        updateProfileName();

        // Each registration here has its matching unregistration in onDestroy.
        EventBus.getDefault().register(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(payNowStatusReceiver, new IntentFilter("intent_action_reload_paynow_status"));
        // After every back-stack change, the selected bottom tab is realigned with the screen now
        // in the container.
        getSupportFragmentManager().addOnBackStackChangedListener(this::syncBottomBar);
        // A screen shown in the container for the first time gets its onReady once its own
        // onActivityCreated has run (PayFragment injects its presenter there), through
        // BackHandlingFragment.runDeferredInit; showFragment calls it on one shown again.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentActivityCreated(androidx.fragment.app.FragmentManager manager, Fragment fragment, Bundle savedInstanceState) {
                // Only fragments in the main container count; with recursive set to false, nested
                // child fragments are not reported at all.
                if (fragment instanceof BackHandlingFragment && fragment.getId() == R.id.container) {
                    ((BackHandlingFragment) fragment).runDeferredInit();
                }
            }
        }, false);

        // Explore is shown before the intent is handled, so any screen an extra opens lands on top
        // of it.
        selectTab(TabProvider.Tab.EXPLORE);
        if (UserManager.getInstance().isLoggedIn()) {
            presenter.loadDrawerData();
            presenter.loadStarDollarExpiry();
            showReferralWelcomeIfNeeded();
            // SHOW_ADS is one-shot: it is cleared before loading, so the popup ad request runs
            // once each time something sets the flag.
            if (SharePreferenceUtils.getBoolean(this, "SHOW_ADS", false)) {
                SharePreferenceUtils.putBoolean(this, "SHOW_ADS", false);
                presenter.loadHomeData();
            }
        }
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent, which no longer holds the
        // extras handleIntent removes.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserManager.getInstance().isLoggedIn()) {
            // Balance and pending reward notices refresh each time the screen returns to the
            // foreground, for logged-in members only.
            presenter.refreshEcvBalance();
            RewardNotificationManager.getInstance().showPending();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payNowStatusReceiver);
        if (payNowTransactionManager != null) payNowTransactionManager.release();
        // The presenter is detached after the receivers are gone and before the superclass tears
        // the activity down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Order: the drawer or popup ad first, then one back-stack step while more than one entry
        // is stacked; with a single entry left, back finishes the activity and that entry is never
        // popped.
        if (handleBackPress()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            popBackStackSafely();
            return;
        }
        finish();
    }

    /** Keeps the bottom bar on the tab whose screen is on top after the back stack changes. */
    private void syncBottomBar() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        TabProvider.Tab tab = null;
        // Only Explore, Pay and Activity map to tabs; for any other screen, such as a deal list or
        // the balance summary, the bar keeps its current tab.
        if (current instanceof HomeFragment) {
            tab = TabProvider.Tab.EXPLORE;
        } else if (current instanceof PayFragment) {
            tab = TabProvider.Tab.PAY;
        } else if (current instanceof ActivityFragment) {
            tab = TabProvider.Tab.ACTIVITY;
        }
        // A tab the provider does not offer (index -1) is skipped rather than selected.
        if (tab != null && tabProvider.indexOf(tab) != -1) {
            mBottomBarView.setActiveByPosition(tabProvider.indexOf(tab));
        }
    }

    // ---- intent extras -------------------------------------------------------------------

    private void handleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        // A restart request comes before everything else and ends handling: the flag is removed
        // first so the same intent does not restart twice, and no other extra is looked at.
        if (extras.getBoolean("HOME_RESTART")) {
            intent.removeExtra("HOME_RESTART");
            AppUtils.restartActivity(this);
            return;
        }
        // These two flags are read but not removed, so handling the same intent again refreshes
        // again.
        if (extras.getBoolean("TRIGGER_BALANCE_API") || extras.getBoolean("KEY_REFRESH_SCREEN")) {
            presenter.refreshEcvBalance();
            presenter.loadStarDollarExpiry();
        }
        // The push, deep link and campaign blocks are separate ifs: one intent carrying all three
        // runs all three, before the GO_TO flags below.
        if (extras.containsKey("noti-data")) {
            NotificationMessageModel model = extras.getParcelable("noti-data");
            intent.removeExtra("noti-data");
            handleNotification(model);
        }
        if (extras.containsKey("DEEPLINK_MODEL")) {
            DeepLinkParams params = (DeepLinkParams) extras.getSerializable("DEEPLINK_MODEL");
            intent.removeExtra("DEEPLINK_MODEL");
            handleDeepLink(params);
        }
        if (extras.containsKey("campaign_detail_id")) {
            openCampaignDetail(extras.getString("campaign_detail_id"));
            intent.removeExtra("campaign_detail_id");
        }

        // Only the first set flag in this chain is acted on and removed; for example, with
        // GO_TO_ECV_BALANCE and GO_TO_MY_ECAPITA_VOUCHER both set, the second stays in the intent.
        if (consume(intent, "HOME_REFRESH")) {
            selectTab(TabProvider.Tab.EXPLORE);
            presenter.refreshEcvBalance();
            presenter.loadStarDollarExpiry();
            // Tells HomeFragment, through needsReload(), to load again.
            needsReload = true;
        } else if (consume(intent, "GO_TO_DEAL_LIST")) {
            // Empty filter name and value give the unfiltered deal list.
            openDealList("", "", null);
        } else if (consume(intent, "GO_TO_DEAL_DETAIL")) {
            Intent detail = new Intent(this, DealDetailMainActivity.class);
            // A missing deal_id becomes "0"; the deal_id extra itself is not removed.
            detail.putExtra("extra_deal_id", extras.getString("deal_id", "0"));
            startActivity(detail);
        } else if (consume(intent, "GO_TO_ACTIVITY_TAB_STAR_DOLLAR")) {
            // Activity sub-tab indexes here: 0 Star Dollars, 2 eCapitaVouchers, 3 purchases.
            openActivityTab(0);
        } else if (consume(intent, "GO_TO_ACTIVITY_TAB_ECV")) {
            openActivityTab(2);
        } else if (consume(intent, "GO_TO_ACTIVITY_TAB_PURCHASE")) {
            openActivityTab(3);
        } else if (consume(intent, "GO_TO_ACTIVITY")) {
            // -1 adds no position, so ActivityFragment opens on its own default page.
            openActivityTab(-1);
        } else if (consume(intent, "GO_TO_STAR_DOLLAR_BALANCE")) {
            // Balance summary tabs: 1 Star Dollars, 0 eCapitaVouchers.
            openBalanceSummary(1);
        } else if (consume(intent, "GO_TO_ECV_BALANCE") || consume(intent, "GO_TO_MY_ECAPITA_VOUCHER")) {
            openBalanceSummary(0);
        } else if (consume(intent, "GO_TO_E_CAPITAR_VOUCHER")) {
            openBalanceSummary(0);
            // The use-eCV screen opens only together with GO_TO_E_CAPITAR_VOUCHER, on top of the
            // eCV balance summary.
            if (consume(intent, "GO_TO_USE_ECAPITA_VOUCHER")) {
                navigateTo(DeepLinkParams.TYPE_USE_ECV_VOUCHER, null, "FROM_HOME");
            }
        } else if (consume(intent, "GO_TO_BUY_E_CAPITAR_VOUCHER") || consume(intent, "GO_TO_BUY_ECV_SELF_USE")
                || consume(intent, "GO_TO_E_CAPITAR_VOUCHER_AMOUNT_FOR_OTHER")) {
            navigateTo(DeepLinkParams.TYPE_BUY_ECAPITA_VOUCHERS, null, "FROM_HOME");
        } else if (consume(intent, "GO_TO_GIFT_STATUS")) {
            navigateTo(DeepLinkParams.TYPE_ECV_VOUCHER_GIFT_STATUS, null, "FROM_HOME");
        } else if (consume(intent, "GO_TO_PAYMENT_METHOD")) {
            // KEY_REFRESH_TAB 1 picks the eCV purchase payment tab; any other value, or none,
            // picks the earn-cashback tab.
            int tab = extras.getInt("KEY_REFRESH_TAB", 0);
            navigateTo(tab == 1 ? DeepLinkParams.TYPE_PAYMENT_TAB_ECV_PURCHASE : DeepLinkParams.TYPE_PAYMENT_TAB_EARN_CASHBACK, null, "FROM_HOME");
        } else if (consume(intent, "GO_TO_VOUCHER")) {
            NavigationHelper.openMyReward(this);
        } else if (consume(intent, "GO_TO_PAY_ECV_SCREEN")) {
            selectTab(TabProvider.Tab.PAY);
        }
    }

    private static boolean consume(Intent intent, String key) {
        // A false or missing flag is left untouched; a true one is removed, so each flag acts once
        // per intent.
        if (intent.getBooleanExtra(key, false)) {
            intent.removeExtra(key);
            return true;
        }
        return false;
    }

    private void handleNotification(NotificationMessageModel model) {
        if (model == null) {
            return;
        }
        // Priority: hyperlink, then call to action, then campaign code, then the notifications
        // list for a logged-in member; a guest push with none of these opens nothing.
        if (!TextUtils.isEmpty(model.getHyperlink())) {
            // Opens in the app when either of the two in-app flags is set, and in the external
            // browser otherwise.
            loadInAppPage(model.getHyperlink(), model.isOpenInApp() || model.isOpenUrlInAppBrowser());
        } else if (!TextUtils.isEmpty(model.getCallToAction())) {
            // The push's call to action (SsoActivity forwards its callToAction, screenType, url, ...).
            new DeepLinkHandler(this).handleAction(model, null);
        } else if (!TextUtils.isEmpty(model.getCampaignCode())) {
            openCampaignDetail(model.getCampaignCode());
        } else if (UserManager.getInstance().isLoggedIn()) {
            navigateTo(DeepLinkParams.TYPE_NOTIFICATIONS, null, "FROM_PUSH");
        }
    }

    /**
     * Screens this activity hosts are opened here; any other screen type goes to
     * NavigationHelper once (it sends the types it does not know back here, which are dropped).
     */
    private void handleDeepLink(DeepLinkParams params) {
        if (params == null || TextUtils.isEmpty(params.screen_type)) {
            return;
        }
        String type = params.screen_type;
        // Only non-empty fields are copied, so openHostedScreen's null checks treat an empty
        // string as absent.
        HashMap<String, String> extras = new HashMap<>();
        putIfSet(extras, "category", params.category);
        putIfSet(extras, "mall", params.mall);
        putIfSet(extras, "brand", params.brand);
        putIfSet(extras, "filter_by", params.filter_by);
        putIfSet(extras, "filter_value", params.filter_value);
        putIfSet(extras, "deal_id", params.deal_id);
        putIfSet(extras, "campaign_id", params.campaign_id);
        // Raised for the whole dispatch and lowered in finally, so it is true only during these
        // calls, even if one throws.
        launchingDeepLink = true;
        try {
            if (openHostedScreen(type, extras)) {
                return;
            }
            // Example: a type neither side opens is routed on the first pass, NavigationHelper
            // starts HomeActivity, startActivity records the type, and the returning link stops
            // here, with the mark cleared.
            if (type.equals(routedScreenType)) {
                routedScreenType = null;
                return;
            }
            route(params);
        } finally {
            launchingDeepLink = false;
        }
    }

    private static void putIfSet(HashMap<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /**
     * Returns true when the screen type is one of the screens inside this activity.
     */
    private boolean openHostedScreen(String page, HashMap params) {
        String value;
        switch (page) {
            case DeepLinkParams.TYPE_HOME:
                selectTab(TabProvider.Tab.EXPLORE);
                return true;
            case DeepLinkParams.TYPE_DEAL_LISTING:
            case DeepLinkParams.TYPE_LOCAL_DEAL_LISTING_BY_CRITERIA:
                // Precedence within a listing link: category, then mall or brand, then the
                // filter_by and filter_value pair, which default to the unfiltered list.
                if (params != null && params.get("category") != null) {
                    filterByCategory((String) params.get("category"));
                } else if (params != null && (params.get("mall") != null || params.get("brand") != null)) {
                    // Either mall or brand may be null here; the deal list receives whichever is
                    // set.
                    filterByMallBrand((String) params.get("mall"), (String) params.get("brand"));
                } else {
                    value = params != null ? (String) params.get("filter_value") : null;
                    String type = params != null ? (String) params.get("filter_by") : null;
                    openDealList(type == null ? "" : type, value == null ? "" : value, null);
                }
                return true;
            case DeepLinkParams.TYPE_DEAL_LISTING_DEALS_YOU_CAN_AFFORD:
            case DeepLinkParams.TYPE_DEAL_LISTING_EXCLUSIVE_DEALS:
                // The screen type itself serves as the filter name, with an empty value.
                openDealList(page, "", null);
                return true;
            case DeepLinkParams.TYPE_DEAL_DETAIL:
            case DeepLinkParams.TYPE_VOUCHERS_DETAIL:
                // Without a deal_id the type is not handled here, and the caller passes it on to
                // NavigationHelper.
                if (params != null && params.get("deal_id") != null) {
                    Intent detail = new Intent(this, DealDetailMainActivity.class);
                    detail.putExtra("extra_deal_id", (String) params.get("deal_id"));
                    startActivity(detail);
                    return true;
                }
                return false;
            case DeepLinkParams.TYPE_ACTIVITY_STARS:
            case DeepLinkParams.TYPE_HISTORY_ALL:
                // All-history links share the stars page, index 0.
                openActivityTab(0);
                return true;
            case DeepLinkParams.TYPE_ACTIVITY_VOUCHERS:
                openActivityTab(1);
                return true;
            case DeepLinkParams.TYPE_ACTIVITY_ECAPITA_VOUCHER:
                openActivityTab(2);
                return true;
            case DeepLinkParams.TYPE_ACTIVITY_PURCHASES:
                openActivityTab(3);
                return true;
            case DeepLinkParams.TYPE_NOTIFICATIONS:
                // Notifications open in the main container with no arguments.
                showFragment(R.id.container, NotificationsFragment.class, null);
                return true;
            case DeepLinkParams.TYPE_BALANCE_SUMMARY_ECAPITA_VOUCHERS:
            case DeepLinkParams.TYPE_YOUR_ECAPITA_VOUCHERS:
            case DeepLinkParams.TYPE_EVOUCHERS:
                openBalanceSummary(0);
                return true;
            case DeepLinkParams.TYPE_BALANCE_SUMMARY_STAR_DOLLAR:
                openBalanceSummary(1);
                return true;
            case DeepLinkParams.TYPE_PAYMENTS:
                selectTab(TabProvider.Tab.PAY);
                return true;
            case DeepLinkParams.TYPE_SCAN_RECEIPT:
                NavigationHelper.openCaptureReceipt(this);
                return true;
            case DeepLinkParams.TYPE_STAR_EXPIRY:
                startActivity(new Intent(this, StarDollarExpiryDetailsActivity.class));
                return true;
            case DeepLinkParams.TYPE_CHANGE_PASSWORD:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                return true;
            case DeepLinkParams.TYPE_COMMUNICATION_PREFERENCES:
                startActivity(new Intent(this, MarketingCommunicationActivity.class));
                return true;
            case DeepLinkParams.TYPE_ECV_AMOUNT_SCREEN:
            case DeepLinkParams.TYPE_BUY_ECAPITA_VOUCHERS_FOR_SELF_USE:
            case DeepLinkParams.TYPE_BUY_ECAPITA_VOUCHERS_FOR_GIFTING:
                // The amount screens of buying eCVs: as from the purchase hub (buy_ecapitavouchers),
                // for a member who may buy them, with the buy mode that the hub stores for the
                // screens after them; a member who has not accepted their terms gets the terms
                // screen first, and onActivityResult opens the amount screen after it.
                if (!AppConfigHelper.isSgVoucherEligible(this)) {
                    // Members who may not buy eCVs are not handled here and go on to
                    // NavigationHelper.
                    return false;
                }
                boolean gift = DeepLinkParams.TYPE_BUY_ECAPITA_VOUCHERS_FOR_GIFTING.equals(page);
                // Saved before either branch, so the screens after the terms screen see the buy
                // mode too.
                SharePreferenceUtils.saveString(this, "KEY_SELECT_BUY_MODE", gift ? "FOR_OTHER" : "SELF_USE");
                if (!VoucherBalanceUtils.shouldShowTermsAndConditions(this)) {
                    // The request code records gift or self-use for onActivityResult;
                    // show_join_term_and_condition is true only for a member without StarPay
                    // cards.
                    startActivityForResult(new Intent(this, TermsAndConditionsCapitaVoucherActivity.class).putExtra("show_join_term_and_condition",
                            !AppConfigHelper.hasStarPayCards(this)), gift ? BuyECapitaVoucherActivity.REQUEST_CODE_TERM_AND_CONDITION_FOR_OTHER : BuyECapitaVoucherActivity.REQUEST_CODE_TERM_AND_CONDITION_SELF_USE);
                    return true;
                }
                // Terms already settled: straight to the gifting or the self-use amount screen.
                startActivity(new Intent(this, gift ? GiftingECVInputAmountActivity.class : ECapitaVoucherAmountActivity.class));
                return true;
            default:
                // Any other type is not hosted here; the caller routes it.
                return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The eCV terms asked for by a link, accepted: the amount screen that the link named.
        if (resultCode == RESULT_OK && (requestCode == BuyECapitaVoucherActivity.REQUEST_CODE_TERM_AND_CONDITION_FOR_OTHER || requestCode == BuyECapitaVoucherActivity.REQUEST_CODE_TERM_AND_CONDITION_SELF_USE)) {
            // Any result other than RESULT_OK, such as a cancelled terms screen, opens nothing.
            startActivity(new Intent(this, requestCode == BuyECapitaVoucherActivity.REQUEST_CODE_TERM_AND_CONDITION_FOR_OTHER ? GiftingECVInputAmountActivity.class : ECapitaVoucherAmountActivity.class));
        }
    }

    // ---- screens inside the activity -----------------------------------------------------

    private void selectTab(TabProvider.Tab tab) {
        int index = tabProvider.indexOf(tab);
        // A tab this provider lacks is ignored, and neither the bar nor the content changes.
        if (index == -1) {
            return;
        }
        mBottomBarView.setActiveByPosition(index);
        showTab(tab);
    }

    private void showTab(TabProvider.Tab tab) {
        switch (tab) {
            case EXPLORE:
                showFragment(R.id.container, HomeFragment.class, null);
                break;
            case PAY:
                showFragment(R.id.container, PayFragment.class, null);
                break;
            case ACTIVITY:
                showFragment(R.id.container, ActivityFragment.class, null);
                break;
            // Scan Receipt and Casey open outside the container, so the container keeps its
            // current screen.
            case SCAN_RECEIPT:
                NavigationHelper.openCaptureReceipt(this);
                break;
            case CASEY:
                openCasey();
                break;
        }
    }

    private void openActivityTab(int position) {
        Bundle args = new Bundle();
        // A negative position leaves the key out altogether.
        if (position >= 0) {
            args.putInt("Key_Position_Activity_Tab", position);
        }
        int index = tabProvider.indexOf(TabProvider.Tab.ACTIVITY);
        if (index != -1) {
            // The bar moves to Activity even when a link opened it, and it stays put when the
            // provider has no Activity tab.
            mBottomBarView.setActiveByPosition(index);
        }
        showFragment(R.id.container, ActivityFragment.class, args);
    }

    private void openBalanceSummary(int tabType) {
        Bundle args = new Bundle();
        // 0 for eCapitaVouchers and 1 for Star Dollars, as the callers above pass them.
        args.putInt(ParentYourBalanceSummaryFragment.OPEN_TAB_KEY, tabType);
        showFragment(R.id.container, ParentYourBalanceSummaryFragment.class, args);
    }

    private void openDealListWith(Bundle args) {
        showFragment(R.id.container, MainDealFragment.class, args);
    }

    /**
     * Opens the Casey chat in container_casey. Its address is the drawer item keyed "casey".
     */
    private void openCasey() {
        String url = null;
        // Walks every section's items; when several items are keyed "casey" with a url, the last
        // one found wins.
        List sections = presenter.getDrawerItems();
        if (sections != null) {
            for (Object section : sections) {
                List items = ((NavigationDrawerModel.NavigationMenuSection) section).getItems();
                if (items == null) continue;
                for (Object o : items) {
                    NavigationDrawerModel.NavigationMenuItem item = (NavigationDrawerModel.NavigationMenuItem) o;
                    if ("casey".equalsIgnoreCase(item.getKey()) && !TextUtils.isEmpty(item.getUrl())) {
                        url = item.getUrl();
                    }
                }
            }
        }
        // With no drawer data or no such item, the Casey tab does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        UrlUtils.showCaseyChat(this, mContainerCasey, url, new CaseyCallback() {
            @Override
            public void onOpened() {
                // Both callbacks set the tabs enabled, and shouldAnimateTab follows that flag.
                mBottomBarView.setTabsEnabled(true);
            }

            @Override
            public void onClosed() {
                mBottomBarView.setTabsEnabled(true);
            }
        });
    }

    /**
     * After signing up with a friend's referral code (CreateNewAccountFragment keeps
     * KEY_SHOW_REFERRAL_PROGRAM at 1), home shows the referral programme's welcome popup of the
     * app's configs, once: its first button runs the popup's call to action, its second opens
     * Refer and earn.
     */
    private void showReferralWelcomeIfNeeded() {
        if (SharePreferenceUtils.getInt(this, "KEY_SHOW_REFERRAL_PROGRAM", 0) != 1) {
            return;
        }
        // Reset before any config check, so the popup is tried only once even when the configs
        // hold no popup.
        SharePreferenceUtils.putInt(this, "KEY_SHOW_REFERRAL_PROGRAM", 0);
        AppConfiguration configs = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (configs == null || configs.getAppSettings() == null || configs.getAppSettings().getReferralConfiguration() == null) {
            return;
        }
        ReferralWelcomePopupResponseModel model = configs.getAppSettings().getReferralConfiguration().getReferralWelcomePopupResponseModel();
        // A popup switched off in the configs is skipped too, and the one-shot flag is already
        // spent.
        if (model == null || !model.isPopupVisibility()) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("refferal_config_model", model);
        ReferralProgramWelcomePopup popup = new ReferralProgramWelcomePopup();
        popup.setArguments(args);
        popup.setListener(new ReferralProgramWelcomePopup.ReferralPopupListener() {
            @Override
            public void onPrimaryAction(CTABaseModel action) {
                new DeepLinkHandler(HomeActivity.this).handleAction(action, null);
            }

            @Override
            public void onSecondaryAction() {
                navigateTo("refer_and_earn", null, "FROM_HOME");
            }

            @Override
            public void onCancel() {
            }
        });
        // Shown without a tag through the activity's support fragment manager.
        popup.show(getSupportFragmentManager(), null);
    }

    private void onPopupAdClicked() {
        // showPopupAd stored the response on the wrapper's tag; it is read before
        // onDismissRequested clears the tag.
        PopupAdsResponse response = (PopupAdsResponse) mHomeAdsWrapper.getTag();
        onDismissRequested();
        if (response != null && response.getAdsEntity() != null && !TextUtils.isEmpty(response.getAdsEntity().getLink())) {
            // Only an ad with a non-empty link opens anything; its open-url value tells the
            // presenter where.
            presenter.openUrl(response.getAdsEntity().getOpenUrl(), response.getAdsEntity().getLink());
        }
    }

    private void updateProfileName() {
        // Guests and members with no name fall back to the casey_title string.
        if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUser() != null
                && !TextUtils.isEmpty(UserManager.getInstance().getUser().name)) {
            mProfileNametv.setText(UserManager.getInstance().getUser().name);
        } else {
            mProfileNametv.setText(R.string.casey_title);
        }
    }

    private void showOnboardingIfNeeded() {
        // Skipped for guests, once the tutorial has been shown, or while the overlay is already
        // up, so repeated layout callbacks do not stack overlays.
        if (!UserManager.getInstance().isLoggedIn()
                || SharePreferenceUtils.getBoolean(this, "KEY_TUTORIAL_SHOWED", false)
                || mOnboardScreen.getVisibility() == View.VISIBLE) {
            return;
        }
        Bundle rects = new Bundle();
        rects.putParcelable(OverlayScreen.EARN_STAR_BUTTON_KEY, getScanReceiptRect());
        rects.putParcelable(OverlayScreen.SHORTCUT_KEY, getShortcutRect());
        rects.putParcelable(OverlayScreen.PAYMENT_METHOD_BUTTON_KEY, getPaymentMethodRect());
        if (rects.getParcelable(OverlayScreen.EARN_STAR_BUTTON_KEY) == null || rects.getParcelable(OverlayScreen.SHORTCUT_KEY) == null
                || rects.getParcelable(OverlayScreen.PAYMENT_METHOD_BUTTON_KEY) == null) {
            // OverlayScreen takes its steps' targets from this screen by position (earn, shortcut,
            // pay): the coach marks wait until all three are laid out.
            mBottomBarView.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // One-shot: the listener removes itself before retrying, and the retry adds a
                    // new one only if a target is still missing.
                    mBottomBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    showOnboardingIfNeeded();
                }
            });
            return;
        }
        // The shortcuts' step puts its card below their row, so the row has to be near the top of
        // the screen: the feed's app bar (the row leads the feed) collapses until the coach marks close.
        AppBarLayout appBar = findViewById(R.id.appbar);
        appBar.setExpanded(false, false);
        OverlayScreen overlay = new OverlayScreen(this);
        overlay.setContext(this);
        // On close: the app bar expands again, the tutorial is marked as shown so it never
        // returns, the overlay is cleared, and home runs the load it held back.
        overlay.setCallback(() -> {
            appBar.setExpanded(true, false);
            SharePreferenceUtils.putBoolean(this, "KEY_TUTORIAL_SHOWED", true);
            mOnboardScreen.removeAllViews();
            mOnboardScreen.setVisibility(View.GONE);
            reloadHomeAfterOverlay();
        });
        mOnboardScreen.removeAllViews();
        mOnboardScreen.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mOnboardScreen.setVisibility(View.VISIBLE);
        // The targets are handed over only after the overlay is attached and visible.
        overlay.setData(rects);
    }

    /**
     * HomeFragment skips its load (app configs, account status, unread count) while the coach
     * marks or a popup ad show; it runs once the last of them has closed.
     */
    private void reloadHomeAfterOverlay() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        // isHomeVisible already proved the fragment is a HomeFragment, so the cast holds. An ad
        // closed while the coach marks are up does nothing here; the coach marks' close runs the
        // reload later.
        if (isHomeVisible() && !isShowingPopup() && !isShowingOnboarding()) {
            ((HomeFragment) current).onWalletRefresh();
        }
    }

    private static RectF rectOf(View view) {
        // A zero width means the view is not laid out yet, and the null tells
        // showOnboardingIfNeeded to wait for layout.
        if (view == null || view.getWidth() == 0) {
            return null;
        }
        int[] location = new int[2];
        // Window coordinates: a 200×100 view at (40, 1700) gives RectF(40, 1700, 240, 1800).
        view.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    // ---- members other classes call -------------------------------------------------------

    /** Target of the first coach mark: the Scan Receipt (or Casey) tab. */
    public RectF getScanReceiptRect() {
        View tab = mBottomBarView.getTabView(TabProvider.Tab.SCAN_RECEIPT);
        if (tab == null) {
            tab = mBottomBarView.getTabView(TabProvider.Tab.CASEY);
        }
        return rectOf(tab);
    }

    /** Target of the second coach mark: the Explore feed's shortcuts. */
    public RectF getShortcutRect() {
        return rectOf(findViewById(R.id.recycler_home_section_shortcut));
    }

    /**
     * Target of the last coach mark, which opens the side drawer: the drawer's item keyed
     * "payments", where it is once the drawer is open (the step may come before the drawer slides).
     */
    public RectF getPaymentMethodRect() {
        List<NavigationDrawerModel.NavigationMenuSection> sections = getMenuSections();
        // Counts the scrollable list's items in drawer order, so it ends at the payments row's
        // adapter position: sections of 3 and 2 items, then payments first in the next section,
        // gives 5.
        int position = 0;
        for (int i = 0; sections != null && i < sections.size(); i++) {
            // The drawer's scrollable list holds the items of every section but the sticky one.
            List<NavigationDrawerModel.NavigationMenuItem> items = sections.get(i).getItems();
            if (items == null || "Sticky Section".equalsIgnoreCase(sections.get(i).getName())) continue;
            for (NavigationDrawerModel.NavigationMenuItem item : items) {
                if (DeepLinkParams.TYPE_PAYMENTS.equalsIgnoreCase(item.getKey())) {
                    // findViewByPosition returns null for a row that is not laid out, such as one
                    // scrolled off, and rectOf passes that null on.
                    RectF rect = rectOf(getScrollableRecyclerView().getLayoutManager().findViewByPosition(position));
                    // A closed drawer lies left of the screen by its width; an open one at 0.
                    if (rect != null) rect.offset(-findViewById(R.id.drawer_menu).getLeft(), 0);
                    return rect;
                }
                position++;
            }
        }
        // With no payments item, the null holds the coach marks back until a later layout pass.
        return null;
    }

    public RibbonStackController getCampaignView() {
        if (campaignView == null) {
            ContainerStackRibbonRelativeLayout container = findViewById(R.id.container_top_home);
            // Nothing is cached while the layout lacks container_top_home, so the next call tries
            // again.
            if (container == null) {
                return null;
            }
            campaignView = new RibbonStackController(this, container);
            campaignView.setListener(new RibbonStackController.RibbonStackListener() {
                @Override
                public void onMessageClicked(NotificationMessageModel model) {
                    // Only clickable messages with a campaign code open a campaign.
                    if (!TextUtils.isEmpty(model.getCampaignCode()) && model.isClickable()) {
                        openCampaignDetail(model.getCampaignCode());
                    }
                }

                @Override
                public void onDismiss() {
                    // Dismissing a ribbon asks for the next pending reward notice.
                    RewardNotificationManager.getInstance().showPending();
                }
            });
        }
        return campaignView;
    }

    public void openCampaignDetail(String campaignCode) {
        // Null or empty codes open nothing.
        if (TextUtils.isEmpty(campaignCode)) {
            return;
        }
        Intent intent = new Intent(this, CampaignDetailActivity.class);
        intent.putExtra("campaign_detail_id", campaignCode);
        startActivity(intent);
    }

    /** A link opened from home (Braze, pushes): handled in the app or in the in-app browser. */
    public void loadInAppPage(String url, boolean openInWebView) {
        // true passes an empty open-in value and false passes "External Browser"; the presenter
        // chooses the browser from that string.
        presenter.openUrl(openInWebView ? "" : "External Browser", url);
    }

    /**
     * The feed's passport card starts the digital-passport game. While the app's configs put the
     * passport under maintenance ("On"), its maintenance screen shows instead; otherwise the start
     * is registered for the member (START_DIGITAL_PASSPORT_GAME) and the card's page opens.
     */
    @Override
    public void startDigitalPassport(String url, boolean openInApp) {
        AppConfiguration configs = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        DigitalPassportMaintenance maintenance = configs == null || configs.getAppSettings() == null ? null
                : configs.getAppSettings().getPassportMaintenanceScreenConfiguration();
        // Matched case-insensitively; any other value, or missing configs, starts the game.
        if (maintenance != null && "On".equalsIgnoreCase(maintenance.getMaintenanceScreenModeOfDigitalPassport())) {
            startActivity(new Intent(this, DigitalMaintenanceActivity.class));
            return;
        }
        presenter.loadDigitalPassport();
        loadInAppPage(url, openInApp);
    }

    @Override
    public Context getContext() {
        return this;
    }

    // ---- BaseCapitaDrawerActivity -------------------------------------------------------

    @Override
    public DrawerLayout getDrawerLayout() {
        return findViewById(R.id.drawer_layout);
    }

    @Override
    public List<NavigationDrawerModel.NavigationMenuSection> getMenuSections() {
        return presenter.getDrawerItems();
    }

    @Override
    public void onMenuItemSelected(int menuItemId) {
        // The drawer closes first for every selection, even an id with no item.
        getDrawerLayout().closeDrawer(GravityCompat.START);
        NavigationDrawerModel.NavigationMenuItem item = presenter.findMenuItem(menuItemId);
        if (item == null) {
            return;
        }
        // Order: a url wins, then the profile key, then any other key as a screen type; an item
        // with neither url nor key does nothing.
        if (!TextUtils.isEmpty(item.getUrl())) {
            presenter.openUrl(item.getOpenUrlIn(), item.getUrl());
        } else if ("profile".equalsIgnoreCase(item.getKey())) {
            openProfile();
        } else if (!TextUtils.isEmpty(item.getKey())) {
            navigateTo(item.getKey(), null, "FROM_SIDE_MENU");
        }
    }

    @Override
    public void onClick(View view) {
        getDrawerLayout().closeDrawer(GravityCompat.START);
        // Every click routed here opens mall information after the drawer closes.
        navigateTo(DeepLinkParams.TYPE_MALL_INFORMATION, null, "FROM_SIDE_MENU");
    }

    @Override
    public void onMenuLoaded() {
        updateProfileName();
    }

    void headerUserClicked() {
        getDrawerLayout().closeDrawer(GravityCompat.START);
        // Guests get the SSO screen instead of the profile.
        if (UserManager.getInstance().isLoggedIn()) {
            openProfile();
        } else {
            NavigationHelper.openSsoFromGuest(this, null);
        }
    }

    void tooltipCloseButtonClicked() {
        mTooltipContainer.setVisibility(View.GONE);
    }

    // ---- BottomBarView.BottomBarListener ------------------------------------------------

    @Override
    public void onTabReselected(int index) {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        // Reselecting reruns the current screen's onReady, as showFragment does for a screen shown
        // again.
        if (current instanceof BackHandlingFragment) {
            ((BackHandlingFragment) current).onReady();
        }
    }

    @Override
    public void onTabTapped(int index) {
        // Any tab tap hides the tooltip, whether or not the tab is then selected.
        mTooltipContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean canSelectTab(int index) {
        TabProvider.Tab tab = tabProvider.tabAt(index);
        // Guests may only use Explore; any other tab shows the login prompt and stays unselected.
        if (tab != TabProvider.Tab.EXPLORE && !UserManager.getInstance().isLoggedIn()) {
            CommonDialogs.showLoginPrompt(this);
            return false;
        }
        showTab(tab);
        // Scan Receipt opens its own screen and Casey an overlay: the selection stays where it was.
        return tab != TabProvider.Tab.SCAN_RECEIPT && tab != TabProvider.Tab.CASEY;
    }

    @Override
    public boolean shouldAnimateTab(int index) {
        return mBottomBarView.isTabsEnabled();
    }

    // ---- BackHandlingFragment.ParentCallback --------------------------------------------

    @Override
    public void onFinishRequested() {
        popBackStackSafely();
    }

    /** A hosted screen asks for another one (e.g. the balance summary) with its arguments. */
    @Override
    public void onFragmentSelected(Fragment fragment) {
        // The passed instance itself is not added here; only its class and arguments go to
        // showFragment.
        showFragment(R.id.container, fragment.getClass(), fragment.getArguments());
    }

    // ---- HomeView -----------------------------------------------------------------------

    @Override
    public void refreshDrawer() {
        // The drawer's data changed (HomePresenter.loadDrawerData).
        refreshMenu();
    }

    @Override
    public void showPopupAd(PopupAdsResponse response) {
        PopupAd ad = response.getAdsEntity();
        // Ads without a high-resolution image url are ignored, and nothing becomes visible.
        if (ad == null || TextUtils.isEmpty(ad.getImgHighUrl())) {
            return;
        }
        // The tag carries the response to onPopupAdClicked.
        mHomeAdsWrapper.setTag(response);
        mHomeAdsWrapper.setVisibility(View.VISIBLE);
        mAdsProgressbarImg.setVisibility(View.VISIBLE);
        Glide.with(this).load(ad.getImgHighUrl()).into(mAdsImage);
        // The progress bar is hidden right after the image load is started, not when Glide
        // finishes.
        mAdsProgressbarImg.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        mLoadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mLoadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCachedPopupAd(PopupAdsResponse response) {
        // Cached and fresh ads are shown the same way.
        showPopupAd(response);
    }

    @Override
    public void showNoNetwork() {
        CommonDialogs.showNoNetworkDialog(this);
    }

    @Override
    public void refreshProfile() {
        updateProfileName();
        refreshMenu();
    }

    @Override
    public void hidePopupAd() {
        // Hides the ad without clearing its tag or running the held-back home reload, unlike
        // onDismissRequested.
        mHomeAdsWrapper.setVisibility(View.GONE);
    }

    @Override
    public void openProfile() {
        navigateTo(DeepLinkParams.TYPE_MY_PROFILE, null, "FROM_SIDE_MENU");
    }

    // ---- HomeFragment.HomePresenter -----------------------------------------------------

    @Override
    public void openMerchantList() {
        navigateTo(DeepLinkParams.TYPE_MERCHANT_LISTING, null, "FROM_HOME");
    }

    @Override
    public void setUnsupportedLocation(boolean unsupported) {
        unsupportedLocation = unsupported;
    }

    @Override
    public boolean isShowingPopup() {
        return mHomeAdsWrapper.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setNeedsReload(boolean needsReload) {
        this.needsReload = needsReload;
    }

    @Override
    public void filterByCategory(String category) {
        Bundle args = new Bundle();
        args.putString("FILTER_CATEGORY", category);
        openDealListWith(args);
    }

    @Override
    public void onLocationReceived(Location location) {
        if (location != null) {
            // Stored as strings: a latitude of 1.2903 becomes "1.2903"; a null location keeps the
            // last saved pair.
            SharePreferenceUtils.saveString(this, "prefs_last_lat", String.valueOf(location.getLatitude()));
            SharePreferenceUtils.saveString(this, "prefs_last_lng", String.valueOf(location.getLongitude()));
        }
    }

    @Override
    public void onBannerSelected(AdBannerConfiguration config) {
        if (config == null) {
            return;
        }
        // A url wins over a screen; a banner with neither does nothing.
        if (!TextUtils.isEmpty(config.getUrl())) {
            presenter.openUrl(config.getOpenUrlIn(), config.getUrl());
        } else if (!TextUtils.isEmpty(config.getScreen())) {
            NavigationHelper.openDeepLinkScreen(config.getScreen(), this);
        }
    }

    @Override
    public void onDismissRequested() {
        // The reload runs only if an ad was really showing, so dismissing a hidden ad only clears
        // state.
        boolean popupClosed = isShowingPopup();
        mHomeAdsWrapper.setVisibility(View.GONE);
        mHomeAdsWrapper.setTag(null);
        if (popupClosed) {
            reloadHomeAfterOverlay();
        }
    }

    @Override
    public void onUserRefreshed() {
        updateProfileName();
        if (UserManager.getInstance().isLoggedIn()) {
            // The cached name shows first and again after the profile loads; a failed load keeps
            // the cached name.
            presenter.loadProfile(new ProfileCallback() {
                @Override
                public void onProfileLoaded(CustomerProfile profile) {
                    UserManager.updateFromProfile(profile);
                    updateProfileName();
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    @Override
    public void onLoadFailed() {
        mLoadingContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean isLaunchingDeepLink() {
        return launchingDeepLink;
    }

    @Override
    public void openPartners() {
        navigateTo(DeepLinkParams.TYPE_OUR_PARTNERS, null, "FROM_HOME");
    }

    @Override
    public boolean isLoadMoreBlocked() {
        return isShowingPopup() || isShowingOnboarding() || walletAnimating;
    }

    @Override
    public boolean needsReload() {
        return needsReload;
    }

    @Override
    public void openDealList(String filterType, String filterValue, FilteredSectionModel sectionState) {
        Bundle args = new Bundle();
        args.putString("KEY_DEAL_LIST_FILTER_NAME", filterType);
        args.putString("KEY_DEAL_LIST_FILTER_VAL", filterValue);
        // The section state is added only when given; the permission flag only after HomeFragment
        // reported an unsupported location.
        if (sectionState != null) {
            args.putSerializable("KEY_ALL_DEAL_SECTION", sectionState);
        }
        if (unsupportedLocation) {
            args.putBoolean("KEY_CONFIRM_WITH_NO_PERMISSION", true);
        }
        openDealListWith(args);
    }

    @Override
    public boolean isHomeVisible() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        // Both must hold: the container's fragment is a HomeFragment and it is currently visible.
        return current instanceof HomeFragment && current.isVisible();
    }

    @Override
    public void onHomeViewCreated() {
        mLoadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void setWalletAnimating(boolean animating) {
        walletAnimating = animating;
    }

    @Override
    public void openSideDrawer() {
        refreshMenu();
        getDrawerLayout().openDrawer(GravityCompat.START);
    }

    @Override
    public void onHomeLayoutUpdated() {
        if (!isShowingPopup()) {
            // Posted so the coach-mark targets are measured after the current layout pass; while a
            // popup ad shows, the coach marks do not start.
            mBottomBarView.post(this::showOnboardingIfNeeded);
        }
    }

    @Override
    public void openMerchantDetail(String merchantId) {
        DeepLinkParams params = new DeepLinkParams();
        params.screen_type = DeepLinkParams.TYPE_MERCHANT_DETAIL;
        params.merchant_id = merchantId;
        // Sent straight to NavigationHelper instead of through route(), so a bounce back is not
        // recorded for this type.
        NavigationHelper.routeDeepLink(params, this);
    }

    @Override
    public void onHomeDataLoaded() {
        mLoadingContainer.setVisibility(View.GONE);
        presenter.showHomeData();
    }

    @Override
    public void openStoryList() {
        selectTab(TabProvider.Tab.EXPLORE);
    }

    @Override
    public boolean isHomeTabActive() {
        return mBottomBarView.getCurrentIndex() == tabProvider.indexOf(TabProvider.Tab.EXPLORE);
    }

    @Override
    public void filterByMallBrand(String mall, String brand) {
        Bundle args = new Bundle();
        args.putString("FILTER_SELECTED_MALL", mall);
        args.putString("FILTER_SELECTED_BRAND", brand);
        openDealListWith(args);
    }

    @Override
    public int getBottomNavigationHeight() {
        return mBottomBarView.getHeight();
    }

    @Override
    public void navigateTo(String page, HashMap params, String source) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        // Hosted screens get the params; for any other page, only the screen type is routed and
        // the params are dropped.
        if (openHostedScreen(page, params)) {
            return;
        }
        DeepLinkParams deepLinkParams = new DeepLinkParams();
        deepLinkParams.screen_type = page;
        route(deepLinkParams);
    }

    /**
     * Hands a link to NavigationHelper. It hands a type it opens no screen for back to this
     * screen, and only then is the type kept, so that the link is dropped when it comes back; a
     * link whose screen opened leaves nothing behind, and the next one of its type is routed again.
     */
    private void route(DeepLinkParams params) {
        // Set only for the synchronous routeDeepLink call: a HomeActivity start during it marks
        // the type as sent back, and one started after it does not.
        routingScreenType = params.screen_type;
        NavigationHelper.routeDeepLink(params, this);
        routingScreenType = null;
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // startActivity(Intent) also ends up in this overload; only a start of HomeActivity itself
        // during routing records the type, and other screens leave routedScreenType untouched.
        if (routingScreenType != null && intent.getComponent() != null
                && HomeActivity.class.getName().equals(intent.getComponent().getClassName())) {
            routedScreenType = routingScreenType;
        }
        super.startActivity(intent, options);
    }

    @Override
    public boolean handleBackPress() {
        DrawerLayout drawer = getDrawerLayout();
        // The drawer closes first, then the popup ad; returning false lets onBackPressed go on to
        // the back stack.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }
        if (isShowingPopup()) {
            onDismissRequested();
            return true;
        }
        return false;
    }

    @Override
    public boolean isShowingOnboarding() {
        return mOnboardScreen.getVisibility() == View.VISIBLE;
    }

    // ---- events -------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(KeyValueHolder event) {
        if ("EVENT_SHOW_SIDE_DRAWER".equals(event.getPrimary())) {
            getDrawerLayout().openDrawer(GravityCompat.START);
        } else if ("EVENT_HIDE_SIDE_DRAWER".equals(event.getPrimary())) {
            getDrawerLayout().closeDrawer(GravityCompat.START);
        } else if ("EVENT_REMOVE_CASEY".equals(event.getPrimary())) {
            // Removing Casey empties and hides its container; the CaseyCallback hooks are not
            // called from here.
            mContainerCasey.removeAllViews();
            mContainerCasey.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(ValueHolder holder) {
        // A reward notice request shows pending rewards; a balance request reloads both the eCV
        // balance and Star Dollar expiry.
        if ("event_notification_show_reward_on_home".equals(holder.getValue())) {
            RewardNotificationManager.getInstance().showPending();
        } else if ("event_call_api_get_balance".equals(holder.getValue())) {
            presenter.refreshEcvBalance();
            presenter.loadStarDollarExpiry();
        }
    }
}
