/*
 * Shows the user's star-dollar balance screen. On view creation it injects the presenter, wires
 * the pull-to-refresh header and two vertical lists, and reads the cached app configuration for
 * the expiry day count, colours and marketing banner. It then fills the balance text and expiry
 * preview from the UserManager singleton. A pull asks VoucherBalanceUtils for a balance refresh,
 * and the spinner stops when UserManager calls back through the listeners added in
 * onActivityCreated and removed in onDestroyView. Shortcut taps go to a DeepLinkHandler, while the
 * banner, see-more and snap-more buttons open a browser, the expiry details screen or the
 * receipt-scan destination.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.zalverio.app.capitastar.customviews.PullRefreshHeader;
import com.zalverio.app.capitastar.managers.DeepLinkHandler;
import com.zalverio.app.capitastar.module.home.homefragment.view.HomeFragment;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.stardollarexpiry.view.StarDollarExpiryDetailsActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.module.yourbalancesummary.adapter.StarYourBalanceSummaryExpiryAdapter;
import com.zalverio.app.capitastar.module.yourbalancesummary.adapter.YourBalanceSummaryNavigateAdapter;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.ui.base.BackHandlingFragment;
import app.ui.base.ContextProvider;

import app.analytics.AnalyticsTracker;

import java.util.List;

import javax.inject.Inject;

import util.common.ComponentProvider;

import app.network.errors.NetworkErrorUtils;

import app.balance.StarBalanceContract;

/**
 * Acts as the context provider, balance listener and shortcut listener for its own views; the host
 * context must implement HomeFragment.HomePresenter, because onAttach casts to it.
 */
public class MYStarYourBalanceSummaryFragment extends BackHandlingFragment implements ContextProvider, UserManager.BalanceListener, YourBalanceSummaryNavigateAdapter.NavigateListener {
    @BindView(R.id.im_ic_star_dollar)
    ImageView mStarIcon;

    @BindView(R.id.text_star_dollar)
    TextView mStarDollar;

    @BindView(R.id.text_star)
    TextView mTextStarDollar;

    @BindView(R.id.linear_btn_snap_more)
    CardView mBtnSnapOrUseToPay;

    @BindView(R.id.card_view_container_balance_summary)
    CardView mCardViewContainerBalance;

    @BindView(R.id.text_btn_snap_more)
    TextView mBtnNameSnapOrUseToPay;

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

    @BindView(R.id.text_your_balance)
    TextView mTextBalance;

    /**
     * Several callbacks call finishRefresh on this layout, so any path that ends a refresh must
     * reach one of them or the spinner keeps running.
     */
    @BindView(R.id.swipe_container)
    SmartRefreshLayout mSwipeRefreshLayout;

    //region Fields
    @Inject
    StarBalanceContract presenter;

    private LinearLayoutManager expiryLayoutManager;

    private LinearLayoutManager navigateLayoutManager;

    private StarYourBalanceSummaryExpiryAdapter expiryAdapter;

    private YourBalanceSummaryNavigateAdapter navigateAdapter;

    /**
     * Set from the host context in onAttach; onSnapMoreClick skips navigation while it is null.
     */
    private HomeFragment.HomePresenter homeCallback;

    /**
     * Built on the first shortcut tap and reused for later taps; onDestroyView unsubscribes it but
     * does not clear it.
     */
    private DeepLinkHandler ctaHandler;
    /**
     * Starts at 30 and is replaced by the configured number-of-day value in loadExpiryLimit; it
     * goes to the expiry adapter's highlightMatchingDate and does not cap the list, which shows at
     * most two rows.
     */
    private int maxExpiryItems = 30;
    //endregion

    public MYStarYourBalanceSummaryFragment() {
    }

    /**
     * Does nothing when the cached configuration or its promotion labels are missing, so the
     * layout's own colours and banner state then remain.
     */
    private void applyConfigStyles() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfiguration != null && appConfiguration.getPromotionLabels() != null) {
            AppConfig appConfig = appConfiguration.getPromotionLabels();
            // region Card view Balance
            if (ViewColorUtils.isValidColor(appConfig.getBalanceSummaryBackgroundColor())) {
                // Colours are applied only when isValidColor accepts the string, so a malformed
                // value leaves the existing background in place.
                mCardViewContainerBalance.setCardBackgroundColor(ViewColorUtils.parseColor(appConfig.getBalanceSummaryBackgroundColor()));
            }

            // region card view CTA
            if (ViewColorUtils.isValidColor(appConfig.getCtaBackgroundColor())) {
                mBtnSnapOrUseToPay.setCardBackgroundColor(ViewColorUtils.parseColor(appConfig.getCtaBackgroundColor()));
            }
            //endregion

            ViewTextUtils.loadBackground(mStarIcon, appConfig.getStarIcon());

            ViewColorUtils.applyTextColor(mStarDollar, appConfig.getBalanceValueTextColor());
            ViewColorUtils.applyTextColor(mTextStarDollar, appConfig.getBalanceTypeTextColor());
            ViewColorUtils.applyTextColor(mTextBalance, appConfig.getBalanceTypeTextColor());
            ViewColorUtils.applyTextColor(mBtnNameSnapOrUseToPay, appConfig.getCtaTextColor());

            // region Marketing banner
            String message;
            // Any country code other than exactly "SG", including null, selects the other market's
            // message.
            if ("SG".equals(UserManager.getInstance().getCredentials().getCountryCode())) {
                message = appConfig.getSgSTARMarketingMessage();
            } else {
                message = appConfig.getMySTARMarketingMessage();
            }
            if (!TextUtils.isEmpty(message)) {
                mTextMarketingNotification.setText(message);
            }
            // Text is set only for a non-empty message and the container is hidden otherwise, so
            // an empty message never shows old banner text.
            mContainerMarketingNotification.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            // endregion
        }
    }

    private void loadExpiryLimit() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfiguration != null && appConfiguration.getPromotionLabels() != null) {
            // The configured value is taken as it is, including zero or a negative number.
            maxExpiryItems = appConfiguration.getPromotionLabels().getNumberOfDay();
        }
    }

    //region Pull to Refresh
    private void onPullRefresh(RefreshLayout refreshLayout) {
        // When offline the spinner is stopped here and a dialog is shown, and no refresh is
        // requested.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            mSwipeRefreshLayout.finishRefresh();
            CommonDialogs.showNoNetworkDialog(getContext());
            return;
        }
        // Nothing here stops the spinner; it ends when onBalanceChanged, onUserUpdated or the
        // star-balance listener calls finishRefresh.
        VoucherBalanceUtils.requestBalanceRefresh();
    }

    private void loadNavigateItems() {
        // The presenter supplies the shortcut rows; navigateAdapter must already exist, which is
        // why onCreateView runs setupRecyclerViews first.
        List<BaseShortcutModel> list = presenter.getBalanceSummary();
        navigateAdapter.setItems(list);
    }

    /**
     * Builds new layout managers each time, as a recreated view cannot take ones the old lists
     * still hold. navigateAdapter must exist before loadNavigateItems calls setItems.
     */
    private void setupRecyclerViews() {
        // New adapters are built on each view creation, so rows from an earlier view are dropped
        // until they are reloaded.
        expiryAdapter = new StarYourBalanceSummaryExpiryAdapter(getContext());
        navigateAdapter = new YourBalanceSummaryNavigateAdapter(getContext());
        // Registering this fragment as the listener routes row taps to onShortcutSelected.
        navigateAdapter.setListener(this);
        mRvExpiry.setAdapter(expiryAdapter);
        mRvNavigateScreen.setAdapter(navigateAdapter);
        // setHasFixedSize tells each list that its own size does not change with adapter content,
        // so item updates can skip a full relayout.
        mRvExpiry.setHasFixedSize(true);
        mRvNavigateScreen.setHasFixedSize(true);
        expiryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        navigateLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvExpiry.setLayoutManager(expiryLayoutManager);
        mRvNavigateScreen.setLayoutManager(navigateLayoutManager);
    }

    //region Updating Balance
    private void updateStarDollarBalance() {
        // Formats the balance UserManager currently holds; this runs again on every balance
        // change.
        String starBalanceSummary = DisplayFormatter.formatShortAmount(UserManager.getInstance().getStarBalance());
        mStarDollar.setText(starBalanceSummary);
    }

    private void updateExpiryList() {
        List summaryList = UserManager.getInstance().getNearestExpiringSummary();
        // A null or empty list hides the whole expiry section.
        if (summaryList == null || summaryList.isEmpty()) {
            mContainerExpiry.setVisibility(View.GONE);
            return;
        }
        mContainerExpiry.setVisibility(View.VISIBLE);
        // See-more appears only when there are more rows than the two shown; with 3 rows, two are
        // shown and the button opens the full list.
        mBtnSeeMore.setVisibility(summaryList.size() > 2 ? View.VISIBLE : View.GONE);

        // Caps the preview at two rows: size 1 gives subList(0, 1), and size 5 gives subList(0,
        // 2).
        int maxItems = summaryList.size() > 1 ? 2 : 1;
        // subList returns a view backed by UserManager's list, not a copy.
        expiryAdapter.setItems(summaryList.subList(0, maxItems));
        // Called after setItems, with the configured day count.
        expiryAdapter.highlightMatchingDate(maxExpiryItems);
    }
    //endregion

    private void refreshBalanceViews() {
        // Shared by view creation, onReady and onBalanceChanged, so all three redraw the amount
        // and the expiry preview the same way.
        updateStarDollarBalance();
        updateExpiryList();
    }
    //endregion

    //region Event callbacks
    @Override
    public void onBalanceChanged() {
        // Ends any running pull-to-refresh before redrawing with the new balance.
        mSwipeRefreshLayout.finishRefresh();
        refreshBalanceViews();
    }

    @Override
    public void onUserUpdated() {
        // A user update only stops the spinner; the balance views are not redrawn.
        mSwipeRefreshLayout.finishRefresh();
    }

    @Override
    public void onReady() {
        // Logs the screen view before the base class handles readiness, then redraws the balance
        // views.
        AnalyticsTracker.trackScreenView(getActivity(), "YourBalanceSummaryScreenSTAR$Tab", "Your STAR$ Balance Summary");
        super.onReady();
        refreshBalanceViews();
    }
    //endregion

    //region NavigateAdapter.NavigateListener
    @Override
    public void onShortcutSelected(BaseShortcutModel data) {
        String btnName = "";
        JsonObject jsonObject = new JsonObject();
        // With no button name, the analytics label stays empty and the JSON payload carries no
        // value property.
        if (!TextUtils.isEmpty(data.getButtonName())) {
            btnName = "Tap on " + data.getButtonName() + " Button";
            jsonObject.addProperty("value", data.getButtonName());
        }
        AnalyticsTracker.trackButtonTapWithData(getActivity(), "YourBalanceSummaryScreenSTAR$Tab", "CTAButton", "Your STAR$ Balance Summary", btnName, jsonObject);

        if (ctaHandler == null) {
            ctaHandler = new DeepLinkHandler(getActivity());
        }
        ctaHandler.handleAction(data, new DeepLinkHandler.DeepLinkCallback() {
            @Override
            public void onProceed() {
            }

            @Override
            public void onCancel() {
            }
        });
    }
    //endregion

    //region Lifecycle
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Added here and removed in onDestroyView, so balance callbacks stop reaching the fragment
        // once its views are gone.
        UserManager.getInstance().addBalanceListener(this);
        UserManager.getInstance().addStarBalanceListener(refreshListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement HomeFragment.HomePresenter.
        homeCallback = (HomeFragment.HomePresenter) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expiryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        navigateLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come first, because every step below uses the annotated view fields.
        View view = inflateAndBind(inflater, R.layout.fragment_my_star_balance_summary, container);
        // Injection fills presenter, which the next line and loadNavigateItems need; it runs on
        // each view creation.
        ComponentProvider.provideSessionComponent().inject(this);

        // Passes this fragment to the presenter before loadNavigateItems asks it for rows.
        presenter.onResult(this);
        PullRefreshHeader header = new PullRefreshHeader(getContext());
        mSwipeRefreshLayout.setRefreshHeader(header);
        mSwipeRefreshLayout.setOnRefreshListener(refreshLayout -> MYStarYourBalanceSummaryFragment.this.onPullRefresh(refreshLayout));
        // Order matters: adapters exist before items load, and loadExpiryLimit sets maxExpiryItems
        // before refreshBalanceViews passes it to the expiry adapter.
        setupRecyclerViews();
        loadExpiryLimit();
        loadNavigateItems();
        applyConfigStyles();
        refreshBalanceViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onRetry();
        UserManager.getInstance().removeBalanceListener(this);
        UserManager.getInstance().removeStarBalanceListener(refreshListener);
        if (ctaHandler != null) {
            // The handler is not cleared, so a later view reuses the same instance after this
            // unsubscribe.
            ctaHandler.unsubscribeAll();
        }
    }
    //endregion

    //region Actions
    /**
     * Opens the STAR$ campaign link configured for the user's country
     */
    @OnClick(R.id.ln_notification)
    public void onMarketingBannerClick() {
        // Repeats the configuration and country lookup from applyConfigStyles; with no
        // configuration or an empty URL the tap does nothing.
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfiguration != null && appConfiguration.getPromotionLabels() != null) {
            String url;
            boolean isSG = "SG".equals(UserManager.getInstance().getCredentials().getCountryCode());
            AppConfig appConfig = appConfiguration.getPromotionLabels();
            if (isSG) {
                url = appConfig.getSgSTARCampaignUrl();
            } else {
                url = appConfig.getMySTARCampaignUrl();
            }

            if (!TextUtils.isEmpty(url)) {
                UrlUtils.openInAppBrowser(getContext(), url);
            }
        }
    }

    @OnClick(R.id.text_see_more)
    public void onSeeMoreExpiryClick() {
        AnalyticsTracker.trackButtonTap(getActivity(), "YourBalanceSummaryScreenSTAR$Tab", "SeeMoreButton", "Your STAR$ Balance Summary", "Tap on See More Button");
        Intent intent = new Intent(getContext(), StarDollarExpiryDetailsActivity.class);
        Bundle bundle = new Bundle();
        // Passes the full list to the details screen under the ACCOUNT_SUMMARY_LIST key, not the
        // two-row preview.
        bundle.putParcelableArrayList("ACCOUNT_SUMMARY_LIST", UserManager.getInstance().getNearestExpiringSummary());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.linear_btn_snap_more)
    public void onSnapMoreClick() {
        AnalyticsTracker.trackButtonTap(getActivity(), "YourBalanceSummaryScreenSTAR$Tab", "SnapMoreButton", "Your STAR$ Balance Summary", "Tap on Snap More Button");
        // Skipped when onAttach has set no host callback; the tap is still logged.
        if (homeCallback != null) {
            homeCallback.navigateTo("scan_receipt", null, "FROM_BALANCE_SUM_STAR");
        }
    }
    //endregion

    UserManager.StarBalanceListener refreshListener = new UserManager.StarBalanceListener() {
        @Override
        public void onStarBalanceChanged() {
            // This listener only stops the spinner; redraws come through onBalanceChanged.
            mSwipeRefreshLayout.finishRefresh();
        }
    };
}
