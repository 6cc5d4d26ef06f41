/*
 * Shows the STAR$ balance summary screen: an optional marketing banner, up to two entries from
 * UserManager's nearest-expiring summary with a See More link, and a list of shortcut buttons.
 * When the view is created, it injects and attaches the presenter and builds both RecyclerView
 * adapters. It then fills the expiry list from UserManager and the shortcut list from the
 * presenter. The banner text and campaign URL come from cached app configs and are chosen by the
 * user's country. Shortcut taps come back through NavigateListener, are logged to analytics, and
 * are passed to a lazily created DeepLinkHandler, which is unsubscribed when the view is
 * destroyed.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.content.Intent;
import android.os.Bundle;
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
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.stardollarexpiry.view.StarDollarExpiryDetailsActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.module.yourbalancesummary.adapter.StarYourBalanceSummaryExpiryAdapter;
import com.zalverio.app.capitastar.module.yourbalancesummary.adapter.YourBalanceSummaryNavigateAdapter;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import app.ui.base.ContextProvider;
import app.balance.StarShortcutContract;
import util.common.ComponentProvider;

import java.util.List;

import javax.inject.Inject;

public class StarYourBalanceSummaryFragment extends BackHandlingFragment implements ContextProvider, YourBalanceSummaryNavigateAdapter.NavigateListener {

    @BindView(R.id.ln_notification)
    RelativeLayout mContainerMarketingNotification;

    @BindView(R.id.text_notification)
    TextView mTextMarketingNotification;

    @BindView(R.id.rv_navigate_screen)
    RecyclerView mRvNavigateScreen;

    @BindView(R.id.rv_expiry)
    RecyclerView mRvExpiry;

    @BindView(R.id.ln_container_expiry)
    LinearLayout mContainerExpiry;

    @BindView(R.id.text_see_more)
    TextView mBtnSeeMore;

    private StarYourBalanceSummaryExpiryAdapter expiryAdapter;
    private LinearLayoutManager expiryLayoutManager;
    private YourBalanceSummaryNavigateAdapter navigateAdapter;
    private LinearLayoutManager navigateLayoutManager;
    private DeepLinkHandler shortcutActionManager;

    /**
     * Day count passed to the expiry adapter for highlighting; it starts at 30 and is replaced by
     * the configured getNumberOfDay value whenever promotion labels exist.
     */
    private int expiryDisplayLimit = 30;

    @Inject
    StarShortcutContract presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expiryLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        navigateLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflateAndBind(inflater, R.layout.fragment_star_balance_summary, container);
        // Injection must run before presenter is used on the next line; until then the field is
        // null.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);

        // Must come before refreshExpiryList and loadNavigateList, because both use expiryAdapter
        // and navigateAdapter, which are only created here.
        setupRecyclerViews();

        refreshExpiryList();

        loadNavigateList();

        showMarketingNotification();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, matching the onResult call made in onCreateView.
        presenter.onRetry();
        // The handler exists only after the first shortcut tap, so it may still be null here.
        if (shortcutActionManager != null) {
            shortcutActionManager.unsubscribeAll();
        }
    }

    private void showMarketingNotification() {
        AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfigs != null) {
            AppConfig labels = appConfigs.getPromotionLabels();
            if (labels != null) {
                String promotionText;
                // Country "SG" picks the AuSTAR message; any other value, including null, picks
                // the MySTAR one.
                if ("SG".equals(UserManager.getInstance().getCredentials().getCountry())) {
                    promotionText = labels.getAuSTARMarketingMessage();
                } else {
                    promotionText = labels.getMySTARMarketingMessage();
                }
                if (!TextUtils.isEmpty(promotionText)) {
                    mTextMarketingNotification.setText(promotionText);
                }
                // The banner is hidden whenever the chosen text is null or empty; if the configs
                // or labels are missing, visibility stays as the layout set it.
                mContainerMarketingNotification.setVisibility(TextUtils.isEmpty(promotionText) ? View.GONE : View.VISIBLE);
            }
        }
    }


    @OnClick(R.id.ln_notification)
    public void onMarketingBannerClick() {
        AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfigs != null) {
            AppConfig labels = appConfigs.getPromotionLabels();
            if (labels != null) {
                String promotionUrl;
                // Same country rule as the banner text; a null or empty URL makes the tap do
                // nothing.
                if ("SG".equals(UserManager.getInstance().getCredentials().getCountry())) {
                    promotionUrl = labels.getAuSTARCampaignUrl();
                } else {
                    promotionUrl = labels.getMySTARCampaignUrl();
                }
                if (!TextUtils.isEmpty(promotionUrl)) {
                    UrlUtils.openInAppBrowser(getContext(), promotionUrl);
                }
            }
        }
    }

    private void refreshExpiryList() {
        // Missing configs or labels keep the previous expiryDisplayLimit, which is 30 on first
        // use.
        AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfigs != null) {
            AppConfig labels = appConfigs.getPromotionLabels();
            if (labels != null) {
                expiryDisplayLimit = labels.getNumberOfDay();
            }
        }

        List accountSummary = UserManager.getInstance().getNearestExpiringSummary();
        if (accountSummary != null && !accountSummary.isEmpty()) {
            mContainerExpiry.setVisibility(View.VISIBLE);
            // See More appears only when there are entries beyond the two shown: 3 entries show
            // it, 2 hide it.
            mBtnSeeMore.setVisibility(accountSummary.size() > 2 ? View.VISIBLE : View.GONE);
            // Show at most the two nearest expiring entries
            accountSummary = accountSummary.subList(0, accountSummary.size() > 1 ? 2 : 1);
            // The slice is a subList view of the UserManager list: size 1 keeps index 0, and size
            // 5 keeps indices 0 and 1.
            expiryAdapter.setItems(accountSummary);
            expiryAdapter.highlightMatchingDate(expiryDisplayLimit);
        } else {
            // A null or empty summary hides the whole expiry section.
            mContainerExpiry.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.text_see_more)
    public void onSeeMoreExpiryClick() {
        AnalyticsTracker.trackButtonTap(getActivity(), "YourBalanceSummaryScreenSTAR$Tab",
                "SeeMoreButton", "Your STAR$ Balance Summary",
                "Tap on See More Button");
        Intent intent = new Intent(getContext(), StarDollarExpiryDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The details screen gets the full list from UserManager, not the two-entry slice shown
        // here; putParcelableArrayList needs it to be an ArrayList of Parcelable items.
        bundle.putParcelableArrayList("ACCOUNT_SUMMARY_LIST",
                UserManager.getInstance().getNearestExpiringSummary());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void loadNavigateList() {
        List<BaseShortcutModel> shortcutList = presenter.getShortcuts();
        navigateAdapter.setItems(shortcutList);
    }

    private void setupRecyclerViews() {
        expiryAdapter = new StarYourBalanceSummaryExpiryAdapter(getContext());
        navigateAdapter = new YourBalanceSummaryNavigateAdapter(getContext());

        // Routes the adapter's shortcut taps to onShortcutSelected.
        navigateAdapter.setListener(this);

        mRvExpiry.setAdapter(expiryAdapter);
        mRvNavigateScreen.setAdapter(navigateAdapter);

        mRvExpiry.setHasFixedSize(true);
        mRvNavigateScreen.setHasFixedSize(true);

        expiryLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        navigateLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRvExpiry.setLayoutManager(expiryLayoutManager);
        mRvNavigateScreen.setLayoutManager(navigateLayoutManager);
    }

    @Override
    public void onShortcutSelected(final BaseShortcutModel shortcutModel) {
        // With a blank button name, the event is sent with an empty description and an empty
        // extras object.
        String additionalInfo = "";
        final JsonObject extras = new JsonObject();
        if (!TextUtils.isEmpty(shortcutModel.getButtonName())) {
            additionalInfo = "Tap on " + shortcutModel.getButtonName() + " Button";
            extras.addProperty("value", shortcutModel.getButtonName());
        }
        AnalyticsTracker.trackButtonTapWithData(getActivity(), "YourBalanceSummaryScreenSTAR$Tab",
                "CTAButton", "Your STAR$ Balance Summary",
                additionalInfo, extras);

        // Created on the first tap and reused afterwards; onDestroyView unsubscribes it.
        if (shortcutActionManager == null) {
            shortcutActionManager = new DeepLinkHandler(getActivity());
        }
        // Both callbacks are empty, so the result of the action does not change this screen.
        shortcutActionManager.handleAction(shortcutModel, new DeepLinkHandler.DeepLinkCallback() {
            @Override
            public void onProceed() {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onReady() {
        // The screen view is logged before the parent's onReady runs.
        AnalyticsTracker.trackScreenView(getActivity(), "YourBalanceSummaryScreenSTAR$Tab", "Your STAR$ Balance Summary");
        super.onReady();
    }
}
