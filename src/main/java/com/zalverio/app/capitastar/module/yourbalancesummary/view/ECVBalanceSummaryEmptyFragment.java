/*
 * Shows the screen for a user with no voucher balance. It fills the layout from stored app configs
 * and wires up links, buttons and a shortcut list. onCreateView injects the presenter, registers
 * this view with it and then runs the setup steps. Each tap logs an analytics event, then opens a
 * browser URL, asks the host activity to navigate, or passes a shortcut model to a DeepLinkHandler
 * that is created once and reused. The config model is read again from shared preferences at each
 * use, and the host activity must implement HomeFragment.HomePresenter.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.model.BaseShortcutModel;
import com.zalverio.app.capitastar.managers.DeepLinkHandler;
import com.zalverio.app.capitastar.module.home.homefragment.view.HomeFragment;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.module.yourbalancesummary.adapter.YourBalanceSummaryNavigateAdapter;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;

import java.util.List;

import javax.inject.Inject;

import app.analytics.AnalyticsTracker;
import app.balance.BalanceContract;
import util.common.ComponentProvider;
import app.ui.base.BackHandlingFragment;

/**
 * Views are injected by the generated binding; presenter is injected in onCreateView, so neither
 * may be used before that call.
 */
public class ECVBalanceSummaryEmptyFragment extends BackHandlingFragment implements BalanceListView, YourBalanceSummaryNavigateAdapter.NavigateListener {

    @BindView(R.id.card_view_container_balance_summary)
    CardView mCardViewContainerBalance;
    @BindView(R.id.text_empty_balance_title)
    TextView mEmptyStarBalanceTitle;
    @BindView(R.id.text_empty_balance_description)
    TextView mEmptyStarBalanceDescription;
    @BindView(R.id.ln_btn_snap_your_receipt)
    LinearLayout mBtnRedeemECVoucher;
    @BindView(R.id.ln_notification)
    RelativeLayout mContainerMarketingNotification;
    @BindView(R.id.rv_navigate_screen)
    RecyclerView mRvNavigateScreen;

    @BindView(R.id.text_see_participating_store)
    TextView mBtnSeeParticipatingStore;

    @BindView(R.id.text_term_and_condition)
    TextView mBtnTermAndCondition;

    @BindView(R.id.text_notification)
    TextView mTextMarketingNotification;

    @BindView(R.id.text_btn_name_buy_ecapitavoucher)
    TextView mTextBtnNameBuyECV;

    @BindView(R.id.text_btn_name_scan_or_redeem)
    TextView mTvBtnNameScanOrRedeem;

    @BindView(R.id.container_loading_home)
    RelativeLayout mLoadingContainer;

    @Inject
    BalanceContract presenter;

    private YourBalanceSummaryNavigateAdapter navigateAdapter;
    private HomeFragment.HomePresenter homeListener;
    private DeepLinkHandler shortcutManager;

    /**
     * Leaves the layout's own texts when no config is stored, and overrides each text only when
     * its config value is non-empty. For example, a message "X" with country "MY" sets the text
     * but keeps the banner GONE.
     */
    private void bindAppConfigs() {
        AppConfiguration model = SharePreferenceUtils.getAppConfigsModel(getContext(), "App Configs Model");
        if (model != null && model.getAppConfig() != null) {
            AppConfig appConfig = model.getAppConfig();
            // The card colour is set only when a config model exists.
            mCardViewContainerBalance.setCardBackgroundColor(getResources().getColor(R.color.ms_whiteTwo));
            String country = UserManager.getInstance().getCurrentUser().getCountryCode();
            boolean isSingapore = "SG".equals(country);
            final boolean hasText = !TextUtils.isEmpty(appConfig.getMarketingNotification());
            if (hasText) {
                mTextMarketingNotification.setText(appConfig.getMarketingNotification());
            }
            // The banner is visible only when both a message exists and the country code is
            // exactly "SG".
            mContainerMarketingNotification.setVisibility(hasText && isSingapore ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(appConfig.getBuyEcvButtonName())) {
                mTextBtnNameBuyECV.setText(appConfig.getBuyEcvButtonName());
            }
            if (!TextUtils.isEmpty(appConfig.getEmptyEcvBalanceTitle())) {
                mEmptyStarBalanceTitle.setText(appConfig.getEmptyEcvBalanceTitle());
            }
            if (!TextUtils.isEmpty(appConfig.getEmptyEcvBalanceDescription())) {
                mEmptyStarBalanceDescription.setText(appConfig.getEmptyEcvBalanceDescription());
            }
            if (!TextUtils.isEmpty(appConfig.getScanOrRedeemButtonName())) {
                mTvBtnNameScanOrRedeem.setText(appConfig.getScanOrRedeemButtonName());
            }
        }
    }

    /**
     * Reuses one handler across taps so onDestroyView has a single instance to unsubscribe. The
     * callbacks switch the loading overlay: onProceed hides it, onCancel shows it.
     */
    private void handleShortcut(BaseShortcutModel model) {
        if (shortcutManager == null) {
            shortcutManager = new DeepLinkHandler(getActivity());
        }

        shortcutManager.handleAction(model, new DeepLinkHandler.DeepLinkCallback() {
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

    private void setupParticipatingStores() {
        // The model is read once here and captured by the lambda, so a tap uses the config as
        // stored when the view was built, not when tapped.
        AppConfiguration model = SharePreferenceUtils.getAppConfigsModel(getContext(), "App Configs Model");
        String link = getResources().getString(R.string.text_see_participating_stores);
        ViewTextUtils.setHtmlLinks(mBtnSeeParticipatingStore, link, url -> {
            openParticipatingStores(model, url);
        });
    }

    private void setupTermsLink() {
        // Also sets up the participating-stores link, so callers only invoke this method.
        setupParticipatingStores();
        mBtnTermAndCondition.setText(Html.fromHtml(getResources().getString(R.string.text_term_and_condition_your_balance_summary)));
        // Link colour is set to the text's default colour so the links look like the surrounding
        // text.
        mBtnTermAndCondition.setLinkTextColor(mBtnTermAndCondition.getTextColors().getDefaultColor());
        mBtnTermAndCondition.setOnClickListener(view -> {
            openTermsAndConditions(view);
        });
    }

    /**
     * The tap is logged before the browser opens, whichever URL is used.
     */
    private void openParticipatingStores(AppConfiguration appConfig, String urlName) {
        AnalyticsTracker.trackButtonTap(getActivity(), "YourBalanceSummaryScreenECVTab",
                "SeeParticipatingStoresButton",
                "Your ECV Balance Summary",
                "Tap on See Participating Stores Button");

        // Prefer the link from the app configs, fall back to the bundled one
        if (appConfig != null && appConfig.getAppConfig() != null && !TextUtils.isEmpty(appConfig.getAppConfig().getECVParticipatingStoresUrl())) {
            UrlUtils.openInBrowser(getContext(), appConfig.getAppConfig().getECVParticipatingStoresUrl());
        } else {
            UrlUtils.openInBrowser(getContext(), getString(R.string.link_see_participating_stores_your_balance_summary));
        }
    }

    private void openTermsAndConditions(View view) {
        AnalyticsTracker.trackButtonTap(getActivity(), "YourBalanceSummaryScreenECVTab",
                "ReadTermsAndConditionsButton",
                "Your ECV Balance Summary",
                "Tap on Read Terms And Conditions Button");
        // Always opens the bundled link; no config value is consulted.
        UrlUtils.openInBrowser(getContext(), getString(R.string.link_term_and_condition_your_balance_summary));
    }

    private void loadNavigateItems() {
        // Requires setupRecyclerView to have created navigateAdapter first, or this throws a
        // NullPointerException.
        List list = presenter.getShortcuts();
        navigateAdapter.setItems(list);
    }

    private void setupRecyclerView() {
        navigateAdapter = new YourBalanceSummaryNavigateAdapter(getContext());
        // Registering this fragment routes row taps to onShortcutSelected.
        navigateAdapter.setListener(this);
        mRvNavigateScreen.setAdapter(navigateAdapter);
        mRvNavigateScreen.setHasFixedSize(true);
        mRvNavigateScreen.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void setProgressVisible(boolean isVisible) {

    }

    @Override
    public void showExpiryList(List list) {

    }

    @Override
    public void onReady() {
        // The screen view is logged before the base class does its ready handling.
        AnalyticsTracker.trackScreenView(getActivity(), "YourBalanceSummaryScreenECVTab", "Your ECV Balance Summary (No eCV & STAR$)");
        super.onReady();
    }

    /**
     * With button name "Deals" this logs "Tap on Deals Button" with value "Deals". An empty or
     * null name logs an empty description and no "value" property, but the shortcut still runs.
     */
    @Override
    public void onShortcutSelected(BaseShortcutModel model) {
        JsonObject params = new JsonObject();
        String desc = "";
        if (!TextUtils.isEmpty(model.getButtonName())) {
            desc = "Tap on " + model.getButtonName() + " Button";
            params.addProperty("value", model.getButtonName());
        }
        AnalyticsTracker.trackButtonTapWithData(getActivity(), "YourBalanceSummaryScreenECVTab", "CTAButton",
                "Your ECV Balance Summary",
                desc, params);
        handleShortcut(model);
    }

    /**
     * Acts only when the overlay is VISIBLE, so an INVISIBLE overlay is left alone.
     */
    public void hideLoading() {
        if (mLoadingContainer.getVisibility() == View.VISIBLE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the overlay is GONE. An INVISIBLE overlay stays invisible.
     */
    public void showLoading() {
        if (mLoadingContainer.getVisibility() == View.GONE) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    public void updateRedeemButtonVisibility() {
        // The redeem button's visibility comes solely from the config flag read through
        // AppConfigHelper.
        boolean mIsRedeemEcvEnabled = AppConfigHelper.isRedeemEcvButtonEnabled(getContext());

        mBtnRedeemECVoucher.setVisibility(mIsRedeemEcvEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // HomeFragment.HomePresenter.
        homeListener = (HomeFragment.HomePresenter) context;
    }

    @OnClick({R.id.ln_btn_buy_ecapitavoucher})
    public void onBuyECVClick() {
        AnalyticsTracker.trackButtonTap(getActivity(), "YourBalanceSummaryScreenECVTab",
                "BuyeCapitaVoucherButton",
                "Your ECV Balance Summary",
                "Tap on Buy eCapitaVoucher Button");

        // Without a listener the tap is only logged.
        if (homeListener != null) {
            homeListener.navigateTo("buy_ecapitavouchers", null, "FROM_BALANCE_SUM_ECV");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come first, because every setup step below touches bound views. Injection
        // must come before presenter.onResult, and setupRecyclerView must come before
        // loadNavigateItems.
        View parentView = inflateAndBind(inflater, R.layout.fragment_empty_ecv_balance_summary, container);
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        setupRecyclerView();
        setupTermsLink();
        loadNavigateItems();
        updateRedeemButtonVisibility();
        bindAppConfigs();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told through onRetry when the view goes away, and any deep-link
        // subscriptions are released.
        presenter.onRetry();
        if (shortcutManager != null) {
            shortcutManager.unsubscribeAll();
        }
    }

    @OnClick(R.id.ln_notification)
    public void onMarketingBannerClick() {
        AppConfiguration model = SharePreferenceUtils.getAppConfigsModel(getContext(), "App Configs Model");
        // If no URL is configured the tap does nothing and nothing is logged.
        if (model != null && model.getAppConfig() != null && !TextUtils.isEmpty(model.getAppConfig().getECVMarketingMessageUrl())) {
            UrlUtils.openInAppBrowser(getContext(), model.getAppConfig().getECVMarketingMessageUrl());
        }
    }

    @OnClick(R.id.ln_btn_snap_your_receipt)
    public void onRedeemWithStarClick() {
        AnalyticsTracker.trackButtonTap(getActivity(), "YourBalanceSummaryScreenECVTab",
                "RedeemWithSTAR$Button", "Your ECV Balance Summary",
                "Tap on Redeem with STAR$ Button");
        // A synthetic shortcut sends this button through the same deep-link path, and the same
        // loading callbacks, as the list items.
        BaseShortcutModel model = new BaseShortcutModel();
        model.setCallToAction("Internal Deeplink");
        model.setScreenType("ecv_deal_detail");
        handleShortcut(model);
    }
}
