/*
 * Shows the empty star balance state. Its card colour, texts and marketing banner come from the
 * cached app config, and a list of shortcuts comes from the presenter. onCreateView injects the
 * presenter, attaches the view, builds the list, fills it and applies the config, in that order. A
 * shortcut tap is tracked and then handed to a DeepLinkHandler, which is created on first use and
 * unsubscribed in onDestroyView. Banner and receipt button clicks arrive through the bound click
 * handlers, and the country code decides which label and URL the banner uses.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.balance.StarShortcutContract;
import app.ui.base.BackHandlingFragment;
import app.ui.base.ContextProvider;
import util.common.ComponentProvider;

import java.util.List;

import javax.inject.Inject;

public class StarBalanceSummaryEmptyFragment extends BackHandlingFragment implements ContextProvider,
        YourBalanceSummaryNavigateAdapter.NavigateListener {

    @BindView(R.id.card_view_container_balance_summary)
    CardView mCardViewContainerBalance;

    @BindView(R.id.text_empty_balance_title)
    TextView mEmptyStarBalanceTitle;

    @BindView(R.id.text_empty_balance_description)
    TextView mEmptyStarBalanceDescription;

    @BindView(R.id.text_btn_name_scan_or_redeem)
    TextView mTvBtnNameScanOrRedeem;

    @BindView(R.id.ln_notification)
    RelativeLayout mContainerMarketingNotification;

    @BindView(R.id.text_notification)
    TextView mTextMarketingNotification;

    @BindView(R.id.rv_navigate_screen)
    RecyclerView mRvNavigateScreen;

    @Inject
    StarShortcutContract emptyPresenter;

    private YourBalanceSummaryNavigateAdapter navigateAdapter;

    private HomeFragment.HomePresenter homeListener;
    /**
     * Null until the first shortcut tap, then reused for later taps.
     */
    private DeepLinkHandler actionHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateAndBind(inflater, R.layout.fragment_empty_star_balance_summary, container);
        ComponentProvider.provideSessionComponent().inject(this);
        // The view must be attached before getShortcuts is called during setup.
        emptyPresenter.onResult(this);

        // The adapter has to exist before loadNavigateItems sets its items.
        setupNavigateList();

        loadNavigateItems();

        bindAppConfig();

        return rootView;
    }

    private void bindAppConfig() {
        // Read from shared preferences under this key. If it or its promotion labels are missing,
        // the texts and colours from the layout are left as they are.
        AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");

        if (appConfig != null && appConfig.getPromotionLabels() != null) {

            AppConfig continerStarSummary = appConfig.getPromotionLabels();

            String colourBgContainerBalanceSummaryStr = continerStarSummary.getBalanceSummaryBackgroundColor();
            // An invalid colour string leaves the card's background from the layout.
            if (ViewColorUtils.isValidColor(colourBgContainerBalanceSummaryStr)) {
                mCardViewContainerBalance.setCardBackgroundColor(ViewColorUtils.parseColor(colourBgContainerBalanceSummaryStr));
            }

            // Set marketing description
            String promotionLabel = "";
            // Any country code other than "SG", including null, uses the MY message.
            if (!"SG".equals(UserManager.getInstance().getCredentials().getCountryCode())) {
                // Display the MY STAR$ promotion label
                promotionLabel = continerStarSummary.getMySTARMarketingMessage();
            } else {
                // Display the SG STAR$ promotion label
                promotionLabel = continerStarSummary.getSgSTARMarketingMessage();
            }
            if (!TextUtils.isEmpty(promotionLabel)) {
                mTextMarketingNotification.setText(promotionLabel);
            }
            // An empty label hides the whole banner. A non-empty one was set just above.
            mContainerMarketingNotification.setVisibility(TextUtils.isEmpty(promotionLabel) ? View.GONE : View.VISIBLE);

            //Set the button name
            String buttonName = continerStarSummary.getNoSTARBannerbuttonName();
            // This and the next texts replace the layout defaults only when the config value is
            // non-empty.
            if (!TextUtils.isEmpty(buttonName)) {
                mTvBtnNameScanOrRedeem.setText(buttonName);
            }

            String emptyBalanceTitle = continerStarSummary.getNoSTARBannerHeader();
            if (!TextUtils.isEmpty(emptyBalanceTitle)) {
                mEmptyStarBalanceTitle.setText(emptyBalanceTitle);
            }

            String emptyBalanceDescription = continerStarSummary.getNoSTARBannerBodyText();
            if (!TextUtils.isEmpty(emptyBalanceDescription)) {
                mEmptyStarBalanceDescription.setText(emptyBalanceDescription);
            }
        }
    }

    private void loadNavigateItems() {
        List<BaseShortcutModel> menuItems = emptyPresenter.getShortcuts();

        // The presenter's list is passed to the adapter as returned.
        navigateAdapter.setItems(menuItems);
    }

    private void setupNavigateList() {
        navigateAdapter = new YourBalanceSummaryNavigateAdapter(getContext());
        navigateAdapter.setListener(this);
        mRvNavigateScreen.setAdapter(navigateAdapter);
        // Tells the RecyclerView that its size does not depend on the adapter contents.
        mRvNavigateScreen.setHasFixedSize(true);
        mRvNavigateScreen.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onReady() {

        // The screen view is tracked before the base class handles onReady.
        AnalyticsTracker.trackScreenView(getActivity(), "YourBalanceSummaryScreenSTAR$Tab", "Your STAR$ Balance Summary");

        super.onReady();
    }

    @Override
    public void onShortcutSelected(BaseShortcutModel item) {
        JsonObject data = new JsonObject();
        String action = "";
        // Without a button name, the action text stays empty and the data carries no value
        // property.
        if (!TextUtils.isEmpty(item.getButtonName())) {
            action = "Tap on " + item.getButtonName() + " Button";
            data.addProperty("value", item.getButtonName());
        }

        AnalyticsTracker.trackButtonTapWithData(getActivity(), "YourBalanceSummaryScreenSTAR$Tab", "CTAButton",
                "Your STAR$ Balance Summary", action, data);

        if (actionHandler == null) {
            actionHandler = new DeepLinkHandler(getActivity());
        }

        // Both callbacks are empty, so this fragment takes no action on either outcome.
        actionHandler.handleAction(item, new DeepLinkHandler.DeepLinkCallback() {

            @Override
            public void onProceed() {

            }

            @Override
            public void onCancel() {

            }

        });
    }

    @OnClick(R.id.ln_notification)
    public void onMarketingBannerClick() {
        // The config is read again from preferences on every tap instead of being kept from
        // bindAppConfig.
        AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");

        if (appConfig != null && appConfig.getPromotionLabels() != null) {
            String url = "";
            if (!"SG".equals(UserManager.getInstance().getCredentials().getCountryCode())) {
                // Open the MY Campaign URL
                url = appConfig.getPromotionLabels().getMySTARCampaignUrl();
            } else {
                // Open the SG Campaign URL
                url = appConfig.getPromotionLabels().getSgSTARCampaignUrl();
            }
            // An empty URL does nothing, so a banner shown with a label but no URL is inert.
            if (!TextUtils.isEmpty(url)) {
                UrlUtils.openInAppBrowser(getContext(), url);
            }
        }

    }

    /**
     * Open the receipt capture feature
     */
    @OnClick(R.id.ln_btn_snap_your_receipt)
    public void onReceiptClick() {

        AnalyticsTracker.trackButtonTap(getActivity(), "YourBalanceSummaryScreenSTAR$Tab", "SnapYourReceiptNowButton",
                "Your STAR$ Balance Summary", "Tap on Snap Your Receipt Now Button");

        // Navigation happens only when a host listener is set. The tap is tracked either way.
        if (null != homeListener) {
            homeListener.navigateTo("scan_receipt", null, "FROM_BALANCE_SUM_STAR");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement HomePresenter, or this cast throws ClassCastException.
        homeListener = (HomeFragment.HomePresenter) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        emptyPresenter.onRetry();

        // The handler exists only if a shortcut was tapped during this view's life.
        if (actionHandler != null) {
            actionHandler.unsubscribeAll();
        }
    }
}
