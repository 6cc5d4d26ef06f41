/*
 * Shows a voucher balance summary screen: on view creation it injects a presenter and registers
 * itself as the presenter's view. It then wires two lists, link texts and a marketing banner from
 * app configs stored in shared preferences. The presenter later pushes vouchers through
 * showExpiryList, which shows at most two summaries and highlights them using a day limit read
 * from the configs. onReady posts a one-second delayed task that tracks the screen and asks the
 * presenter to load the balance summary, but only if the fragment is visible when the task runs.
 * Shortcut taps go through a DeepLinkHandler, and onDestroyView clears pending delayed tasks and
 * unsubscribes that handler.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.model.BaseShortcutModel;
import com.zalverio.app.capitastar.managers.DeepLinkHandler;
import com.zalverio.app.capitastar.module.evouchers.model.GiftVoucherModel;
import com.zalverio.app.capitastar.module.evouchers.view.ECapitaAllDetailActivity;
import com.zalverio.app.capitastar.module.home.homefragment.model.ExpirySummaryModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.module.yourbalancesummary.adapter.ECVYourBalanceSummaryExpiryAdapter;
import com.zalverio.app.capitastar.module.yourbalancesummary.adapter.YourBalanceSummaryNavigateAdapter;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.analytics.AnalyticsTracker;
import app.balance.BalanceContract;
import app.ui.base.BackHandlingFragment;
import util.common.ComponentProvider;

/**
 * Serves both as the presenter's BalanceListView and as the navigate adapter's listener, so
 * presenter results and shortcut taps both arrive here.
 */
public class ECVYourBalanceSummaryFragment extends BackHandlingFragment implements BalanceListView, YourBalanceSummaryNavigateAdapter.NavigateListener {
    @BindView(R.id.text_see_more)
    TextView mBtnSeeMore;

    @BindView(R.id.text_see_participating_store)
    TextView mBtnSeeParticipatingStore;

    @BindView(R.id.text_term_and_condition)
    TextView mBtnTermAndCondition;

    @BindView(R.id.rv_expiry)
    RecyclerView mRvExpiry;

    @BindView(R.id.ln_container_expiry)
    LinearLayout mContainerExpiry;

    @BindView(R.id.rv_navigate_screen)
    RecyclerView mRvNavigateScreen;

    @BindView(R.id.container_loading_home)
    RelativeLayout mLoadingContainer;

    @BindView(R.id.ln_notification)
    RelativeLayout mContainerMarketingNotification;

    @BindView(R.id.text_notification)
    TextView mTextMarketingNotification;

    @Inject
    BalanceContract presenter;

    private ECVYourBalanceSummaryExpiryAdapter expiryAdapter;
    private YourBalanceSummaryNavigateAdapter navigateAdapter;
    private LinearLayoutManager expiryLayoutManager;
    private LinearLayoutManager navigateLayoutManager;
    /**
     * Day threshold passed to highlightMatchingDate. It stays 30 unless setupTermsLink finds
     * promotion labels in the configs, so that call must come before any expiry list is shown.
     */
    private int expiryLimit = 30;
    private boolean loading;
    /**
     * Created on the first shortcut tap and reused for later taps; onDestroyView unsubscribes it.
     */
    private DeepLinkHandler deepLinkHandler;

    /**
     * Tied to the thread that constructs the fragment. Only onReady posts to it, and it clears
     * pending tasks first, so at most one delayed load is ever queued.
     */
    private Handler handler = new Handler();


    /**
     * Reads the configs fresh on each call. If the configs or their promotion labels are missing,
     * nothing changes and the banner keeps its layout visibility. An empty message leaves the old
     * text in place but hides the banner.
     */
    private void updateMarketingNotification() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfiguration != null && appConfiguration.getPromotionLabels() != null) {
            AppConfig promotionLabels = appConfiguration.getPromotionLabels();
            boolean isSingapore = "SG".equals(UserManager.getInstance().getCurrentUser().getCountryCode());
            boolean isMessageEmpty = TextUtils.isEmpty(promotionLabels.getECVMarketingMessage());
            if (!isMessageEmpty) {
                mTextMarketingNotification.setText(promotionLabels.getECVMarketingMessage());
            }
            // The banner is only shown to Singapore users with a message configured
            mContainerMarketingNotification.setVisibility(isSingapore && !isMessageEmpty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reuses one DeepLinkHandler for all taps and switches the loading overlay from its callbacks.
     */
    private void handleShortcut(BaseShortcutModel model) {
        if (deepLinkHandler == null) {
            deepLinkHandler = new DeepLinkHandler(getActivity());
        }
        deepLinkHandler.handleAction(model, new DeepLinkHandler.DeepLinkCallback() {
            @Override
            public void onProceed() {
                hideLoading();
            }

            @Override
            public void onCancel() {
                showLoading();
            }
        });
    }

    private void setupParticipatingStoreLink() {
        // The configs are read once here and captured by the link callback, so a later tap uses
        // the configs as they were when the view was built.
        AppConfiguration configuration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");

        ViewTextUtils.setHtmlLinks(mBtnSeeParticipatingStore, getResources().getString(R.string.text_see_participating_stores), url -> {
            openParticipatingStores(configuration, url);
        });
    }

    /**
     * Besides the terms link, this loads expiryLimit from the configs and sets up the
     * participating-stores link.
     */
    private void setupTermsLink() {
        AppConfiguration configuration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (configuration != null && configuration.getPromotionLabels() != null) {
            expiryLimit = configuration.getPromotionLabels().getNumberOfDay();
        }

        setupParticipatingStoreLink();

        mBtnTermAndCondition.setText(Html.fromHtml(getResources().getString(R.string.text_term_and_condition_your_balance_summary)));
        // Gives the HTML link the same colour as the plain text instead of the default link
        // colour.
        mBtnTermAndCondition.setLinkTextColor(mBtnTermAndCondition.getTextColors().getDefaultColor());
        // A plain click listener handles a tap anywhere on the text, not only on the link span.
        mBtnTermAndCondition.setOnClickListener(this::onTermsClick);
    }

    private void openParticipatingStores(AppConfiguration configuration, String url) {
        AnalyticsTracker.trackButtonTap(getActivity(),
                "YourBalanceSummaryScreenECVTab",
                "SeeParticipatingStoresButton",
                "Your ECV Balance Summary",
                "Tap on See Participating Stores Button");
        // Falls back to the string resource URL when the configs, their labels or the configured
        // URL are missing or empty. For example, a configured empty string opens the resource
        // link.
        if (configuration == null || configuration.getPromotionLabels() == null || TextUtils.isEmpty(configuration.getPromotionLabels().getECVParticipatingStoresUrl()))
            UrlUtils.openUrl(getContext(), true, getString(R.string.link_see_participating_stores_your_balance_summary));
        else
            UrlUtils.openUrl(getContext(), true, configuration.getPromotionLabels().getECVParticipatingStoresUrl());
    }

    private void onTermsClick(View view) {
        AnalyticsTracker.trackButtonTap(getActivity(),
                "YourBalanceSummaryScreenECVTab",
                "ReadTermsAndConditionsButton", "Your ECV Balance Summary",
                "Tap on Read Terms And Conditions Button");
        UrlUtils.openUrl(getContext(), true, getString(R.string.link_term_and_condition_your_balance_summary));
    }

    /**
     * Fills only the navigate list, using the presenter's shortcuts. Expiry items arrive later
     * through showExpiryList.
     */
    private void loadExpirySummaries() {
        List<BaseShortcutModel> shortcuts = presenter.getShortcuts();
        navigateAdapter.setItems(shortcuts);
    }

    /**
     * Builds new layout managers each time, as a recreated view cannot take ones the old lists
     * still hold. It must run before loadExpirySummaries, which uses navigateAdapter.
     */
    private void setupRecyclerViews() {
        expiryAdapter = new ECVYourBalanceSummaryExpiryAdapter(getContext());
        navigateAdapter = new YourBalanceSummaryNavigateAdapter(getContext());
        navigateAdapter.setListener(this);

        mRvExpiry.setAdapter(expiryAdapter);
        mRvNavigateScreen.setAdapter(navigateAdapter);

        mRvExpiry.setHasFixedSize(true);
        mRvNavigateScreen.setHasFixedSize(true);

        expiryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        navigateLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvExpiry.setLayoutManager(expiryLayoutManager);
        mRvNavigateScreen.setLayoutManager(navigateLayoutManager);
    }

    @Override
    public void showExpiryList(List<GiftVoucherModel> expiryList) {
        // A null or empty list hides the whole expiry container. The adapter keeps whatever items
        // it already held.
        if (expiryList == null || expiryList.isEmpty()) {
            mContainerExpiry.setVisibility(View.GONE);
        } else {
            mContainerExpiry.setVisibility(View.VISIBLE);
            // Only the first two vouchers are summarised here; the rest are behind "see more"
            List<ExpirySummaryModel> summaries = new ArrayList<>();
            // Example: five vouchers give two summaries and show see-more. Exactly two vouchers
            // give two summaries and hide it.
            for (int i = 0; i < expiryList.size() && i < 2; i++) {
                summaries.add(new ExpirySummaryModel(expiryList.get(i).getAmount(), expiryList.get(i).getExpiry(), expiryList.get(i).getCardNumber()));
            }
            expiryAdapter.setItems(summaries);
            // Uses expiryLimit as loaded by setupTermsLink, which is 30 when the configs lack
            // promotion labels.
            expiryAdapter.highlightMatchingDate(expiryLimit);
            mBtnSeeMore.setVisibility(expiryList.size() > 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only records the flag read by isLoading. No view changes here.
     */
    @Override
    public void setProgressVisible(boolean visible) {
        this.loading = visible;
    }

    /**
     * Returns the last value the presenter passed to setProgressVisible, and false before any
     * call.
     */
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onReady() {
        if (handler == null)
            handler = new Handler();
        // Drops a load still pending from an earlier call, so several onReady calls within one
        // second trigger only one load.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, one second later. A fragment hidden or removed by
                // then neither tracks the screen nor loads.
                if (isVisible()) {
                    String screenName = UserManager.isAbTestingVariation() ? "Your ECV Balance Summary (A/B testing variation)" : "Your ECV Balance Summary";
                    AnalyticsTracker.trackScreen(getActivity(),
                            "YourBalanceSummaryScreenECVTab",
                            screenName);
                    if (presenter != null) {
                        presenter.loadBalanceSummary();
                    }
                }
            }
        }, 1000);
        // super.onReady runs at once, before the delayed load.
        super.onReady();
    }

    @Override
    public void onShortcutSelected(BaseShortcutModel shortcut) {
        JsonObject properties = new JsonObject();
        // With no button name, the event is sent with an empty label and no value property.
        String label = "";
        if (!TextUtils.isEmpty(shortcut.getButtonName())) {
            label = "Tap on " + shortcut.getButtonName() + " Button";
            properties.addProperty("value", shortcut.getButtonName());
        }
        AnalyticsTracker.trackEventWithProperties(getActivity(), "YourBalanceSummaryScreenECVTab", "CTAButton",
                "Your ECV Balance Summary", label, properties);

        // The analytics event is sent before navigation starts.
        handleShortcut(shortcut);
    }

    public void hideLoading() {
        // Changes visibility only when it differs, so repeated calls do nothing.
        if (mLoadingContainer.getVisibility() == View.VISIBLE)
            mLoadingContainer.setVisibility(View.GONE);
    }

    public void showLoading() {
        if (mLoadingContainer.getVisibility() == View.GONE)
            mLoadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupRecyclerViews, called from onCreateView, replaces these with new ones.
        expiryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        navigateLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateAndBind(inflater, R.layout.fragment_ecv_balance_summary, container);
        // Must come before the next line, because presenter stays null until it is injected.
        ComponentProvider.provideSessionComponent().inject(this);
        // Registers this fragment as the view that receives the presenter's results.
        presenter.onResult(this);
        // Creates navigateAdapter, which loadExpirySummaries fills two lines later.
        setupRecyclerViews();
        setupTermsLink();
        loadExpirySummaries();
        updateMarketingNotification();
        return view;
    }

    @OnClick(R.id.text_see_more)
    public void onSeeMoreExpiryClick() {
        AnalyticsTracker.trackButtonTap(getActivity(),
                "YourBalanceSummaryScreenECVTab",
                "SeeMoreButton",
                "Your ECV Balance Summary",
                "Tap on See More Button");
        // Opens the full voucher detail screen with no extras.
        startActivity(new Intent(getContext(), ECapitaAllDetailActivity.class));
    }

    @OnClick(R.id.ln_notification)
    public void onMarketingBannerClick() {
        AppConfiguration config = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        // Does nothing when no URL is configured, even if the banner is visible.
        if (config != null && config.getPromotionLabels() != null && !TextUtils.isEmpty(config.getPromotionLabels().getECVMarketingMessageUrl())) {
            UrlUtils.handleUrl(getContext(), config.getPromotionLabels().getECVMarketingMessageUrl());
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onRetry();
        // Cancels a pending delayed load, so its screen tracking and presenter call do not run
        // after the view is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (deepLinkHandler != null) {
            deepLinkHandler.unsubscribeAll();
        }
        super.onDestroyView();
    }

}
