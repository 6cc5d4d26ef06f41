/*
 * Shows one tab of notifications as a month-sectioned, swipe-refreshable list and opens the
 * matching screen when an entry is tapped. The injected presenter drives the fragment through the
 * NotificationsTabView callbacks: it toggles the loading, error and empty states and sets the
 * loading-more flag. It also hands over item lists, which showNotifications groups by month and
 * diffs into the adapter off the main thread. Requests start from onReady, pull-to-refresh,
 * refresh() and the scroll listener, all keyed by currentTab, which also picks the empty-state
 * text and is kept across recreation through the saved bundle. Injection and view setup happen in
 * onActivityCreated, and every request path uses the presenter, so they rely on that having run.
 */
package com.zalverio.app.capitastar.module.notifications.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.notifications.ui.NotificationAdapter;
import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import app.deeplink.DeepLinkParams;
import app.network.errors.NetworkErrorUtils;
import app.notifications.presenter.NotificationsPresenter;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;
import com.zalverio.app.capitastar.module.campaigndetail.view.CampaignDetailActivity;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.evouchers.view.MyRewardActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.home.homefragment.view.HomeFragment;
import com.zalverio.app.capitastar.module.notifications.model.MonthGroup;
import com.zalverio.app.capitastar.module.notifications.model.NotificationItemModel;
import com.zalverio.app.capitastar.module.tellenia.view.StampCardDetailActivity;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.observables.SyncOnSubscribe;

import util.common.ComponentProvider;
import util.common.DiffCallback;
import comparators.NotificationHeaderComparator;
import comparators.NotificationItemComparator;

/**
 * Acts as the presenter's view, the adapter's tap listener and the swipe layout's refresh listener
 * at once.
 */
public class NotificationsTabFragment extends BackHandlingFragment
        implements NotificationsTabView, NotificationAdapter.NotificationClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by the inject call in onActivityCreated and null until then, so every presenter call
     * relies on that having run.
     */
    @Inject
    NotificationsPresenter notificationsPresenter;

    @BindView(R.id.notifications_tab_list)
    RecyclerView mNotificationList;
    @BindView(R.id.notifications_txt_error)
    TextView mErrorText;
    /**
     * Required binding, so the empty-state methods use it without a null check.
     */
    @BindView(R.id.notifications_empty_state_container)
    FinalScreenView mFinalScreenView;
    @BindView(R.id.swipe_refresh_notifications)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.container_loading_notifications)
    RelativeLayout mLoadingContainer;

    /**
     * Tab key compared against "All", "Promotions" and "Transactions"; set by setCurrentTab or
     * restored from the saved bundle, and passed to the adapter and to every presenter request.
     */
    private String currentTab;
    private NotificationAdapter adapter;
    /**
     * True while the presenter reports a page request in flight; written only through
     * setLoadingMore and read by the scroll listener and loadNotifications so page requests don't
     * stack.
     */
    private boolean loadingMore = false;
    /**
     * Pending diff job from showNotifications; replaced on each call and cancelled in
     * onDestroyView.
     */
    private Subscription itemsSubscription;
    private HomeFragment.HomePresenter homeListener;
    /**
     * Lets onViewDidAppear skip screen tracking on the first appearance.
     */
    private boolean firstResume = true;
    /**
     * Written per tab by updateEmptyState and read later, when the empty view calls back, by
     * adjustEmptyIconMargin.
     */
    private int emptyIconTopMargin;
    /**
     * Deep-link lookup started by the most recent tap on a link notification.
     */
    private Subscription marketingSubscription;
    /**
     * Month group to its sorted items; LinkedHashMap keeps insertion order, so the keys stay in
     * sorted group order. Rebuilt on each showNotifications.
     */
    private Map sectionedItems;

    private void loadMarketingItem(String url, boolean openInApp) {
        // Cancels the previous lookup so an earlier tap can't toggle the loading overlay after a
        // newer one has started.
        if (this.marketingSubscription != null) {
            this.marketingSubscription.unsubscribe();
        }
        // UrlUtils resolves the link and reports progress through this callback, which reuses the
        // fragment's own loading overlay.
        this.marketingSubscription = UrlUtils.handleDeepLink(getContext(), url, openInApp, new UrlUtils.LinkDataCallback() {
            @Override
            public void onOpenInBrowser() {

            }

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
        });
    }

    /**
     * Only the list is set up here. The list is an optional binding, so the adapter stays null
     * when the layout has no list view.
     */
    private void setupList() {
        if (this.mNotificationList != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            this.mNotificationList.setHasFixedSize(true);
            this.mNotificationList.setLayoutManager(linearLayoutManager);
            this.adapter = new NotificationAdapter(getContext(), this.currentTab);
            this.adapter.setListener(this);
            this.mNotificationList.setAdapter(this.adapter);
        }
    }

    private void addLoadMoreListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can trigger a page request; upward scrolls never do.
                    if (dy > 0) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Example: 8 rows visible from position 42 in a 50-item adapter gives 8 +
                        // 42 = 50 >= 50, so a request goes out; from position 30 it gives 38 and
                        // nothing happens.
                        int childCount = linearLayoutManager.getChildCount();
                        int itemCount = linearLayoutManager.getItemCount();
                        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                        // Request the next page once the end of the list comes into view
                        if (!NotificationsTabFragment.this.loadingMore && childCount + firstVisiblePosition >= itemCount) {
                            // Checked on every trigger, so scrolling while offline shows a dialog
                            // instead of sending a request.
                            if (!NetworkErrorUtils.isNetworkAvailable()) {
                                CommonDialogs.showNoNetworkDialog(NotificationsTabFragment.this.getContext());
                            } else {
                                // Passes the tab with both flags false, whereas loadNotifications
                                // derives its load-more flag from the adapter contents.
                                NotificationsTabFragment.this.notificationsPresenter.refreshNotifications(NotificationsTabFragment.this.currentTab, false, false);
                            }
                        }
                    }
                }
            });
        }
    }

    private void loadNotifications(boolean pullToRefresh) {
        // Offline: stops the pull-to-refresh spinner so it doesn't keep spinning, shows a dialog
        // and sends nothing.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            this.mSwipeRefreshLayout.setRefreshing(false);
            CommonDialogs.showNoNetworkDialog(getContext());
            return;
        }
        // loadMore is true only for a non-pull request when the adapter already holds rows.
        boolean loadMore = !pullToRefresh && hasItems();
        // Trace: pull-to-refresh gives loadMore false and always sends; a first load with an empty
        // adapter also gives false and sends; a non-pull call with rows while loadingMore is true
        // is skipped. Only a page request already in flight suppresses a repeat.
        if (!loadMore || !this.loadingMore) {
            this.notificationsPresenter.refreshNotifications(this.currentTab, pullToRefresh, loadMore);
        }
    }

    private void trackScreen() {
        // Sends the active tab with the screen view, so views can be split by tab.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentTab", this.currentTab);
        AnalyticsTracker.trackScreenViewWithData(getContext(), "NotificationsScreen", "Notifications", jsonObject);
    }

    /**
     * Keeps the first occurrence of each month group in input order; contains relies on
     * MonthGroup.equals, and the scan grows quadratically with the number of items.
     */
    private List removeDuplicates(List list) {
        List uniqueGroups = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            MonthGroup monthGroup = (MonthGroup) it.next();
            if (!uniqueGroups.contains(monthGroup)) {
                uniqueGroups.add(monthGroup);
            }
        }
        return uniqueGroups;
    }

    /**
     * False when no adapter exists (no list view) or it has no rows; this decides the load-more
     * flag in loadNotifications.
     */
    private boolean hasItems() {
        return this.adapter != null && !this.adapter.getItems().isEmpty();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved so the tab survives recreation; read back under the same key in
        // onViewStateRestored and onActivityCreated.
        bundle.putString("key_current_tab_data", this.currentTab);
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (bundle != null) {
            this.currentTab = bundle.getString("key_current_tab_data");
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Restored here as well because this callback runs before onViewStateRestored, and
        // setupViews below already needs the tab for the empty-state text and the adapter.
        if (bundle != null) {
            this.currentTab = bundle.getString("key_current_tab_data");
        }
        // Must come before the next line and before any request, because the presenter field is
        // null until injection.
        ComponentProvider.provideSessionComponent().inject(this);
        // Registers this fragment as the presenter's view so the presenter can call back into it.
        this.notificationsPresenter.onResult(this);
        this.mSwipeRefreshLayout.setOnRefreshListener(this);
        this.mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        setupViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement HomeFragment.HomePresenter; otherwise the cast throws
        // ClassCastException at attach time.
        this.homeListener = (HomeFragment.HomePresenter) context;
    }

    public void refresh() {
        // Passes true here, while onReady passes false and only for the "All" tab.
        this.notificationsPresenter.refreshUnreadCount(true);
        loadNotifications(false);
    }

    public void setCurrentTab(String tab) {
        // Reaches the adapter only if set before setupList runs, because the adapter receives the
        // tab when it is constructed.
        this.currentTab = tab;
    }

    @Override
    public void showLoading() {
        // The check skips setting it again when it is already shown.
        if (this.mLoadingContainer.getVisibility() != View.VISIBLE) {
            this.mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        // The first appearance is skipped; each later one records a screen view, and onReady
        // tracks separately.
        if (!this.firstResume) {
            trackScreen();
        } else {
            this.firstResume = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return inflateAndBind(layoutInflater, R.layout.fragment_notifications_tab_layout, viewGroup);
    }

    @Override
    public void showError(String message) {
        // The list and error text are optional bindings and may be null, so they are null-checked.
        if (this.mErrorText != null) {
            this.mErrorText.setVisibility(View.VISIBLE);
            this.mErrorText.setText(message);
        }
        if (this.mNotificationList != null) {
            this.mNotificationList.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        // Also stops the swipe spinner, so one call ends both indicators whichever one started the
        // load.
        this.mSwipeRefreshLayout.setRefreshing(false);
        if (this.mLoadingContainer.getVisibility() != View.GONE) {
            this.mLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both jobs are cancelled so their callbacks don't reach the views of the destroyed
        // layout.
        if (this.marketingSubscription != null) {
            this.marketingSubscription.unsubscribe();
        }
        if (this.itemsSubscription != null) {
            this.itemsSubscription.unsubscribe();
        }
        this.notificationsPresenter.onRetry();
    }

    @Override
    public void onReady() {
        trackScreen();

        // The unread count is fetched only on the "All" tab.
        if ("All".equals(this.currentTab)) {
            this.notificationsPresenter.refreshUnreadCount(false);
        }

        // With an empty adapter this resolves to a first-page request.
        loadNotifications(false);

        super.onReady();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so the context is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always sends a request, even while a page load is in flight.
        loadNotifications(true);
    }

    private void openRewards() {
        NavigationHelper.openMyReward(getActivity());
    }

    @Override
    public void onItemSelected(NotificationItemModel notificationItemModel) {
        // A null selection is ignored; types are matched case-insensitively, and an unmatched type
        // does nothing.
        if (notificationItemModel != null) {
            String hyperlink = notificationItemModel.getHyperlink();
            // A MARKETING item without a hyperlink does nothing; otherwise the item's own flag
            // decides whether the link opens in the app.
            if ("MARKETING".equalsIgnoreCase(notificationItemModel.getType())) {
                if (!TextUtils.isEmpty(hyperlink)) {
                    loadMarketingItem(hyperlink, notificationItemModel.isOpenUrlInAppBrowser());
                }
            } else if ("STAR_$_AWARDED".equalsIgnoreCase(notificationItemModel.getType()) || "RECEIPT_REJECTED".equalsIgnoreCase(notificationItemModel.getType()) || "STAR_$_CONVERSION".equalsIgnoreCase(notificationItemModel.getType()) || "GIFT_STAR_DOLLAR".equalsIgnoreCase(notificationItemModel.getType()) || "CONVERT_CV_TO_STAR_DOLLAR".equalsIgnoreCase(notificationItemModel.getType())) {
                Intent intent = new Intent(getContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("GO_TO_ACTIVITY_TAB_STAR_DOLLAR", true);
                startActivity(intent);
            } else if ("ECOUPON_EXPIRING".equalsIgnoreCase(notificationItemModel.getType()) || "ECOUPONISSUANCE".equalsIgnoreCase(notificationItemModel.getType())) {
                startActivity(new Intent(getContext(), MyRewardActivity.class));
            } else if ("STARPAY".equalsIgnoreCase(notificationItemModel.getType())) {
                Intent intent = new Intent(getContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("GO_TO_ACTIVITY_TAB_PURCHASE", true);
                startActivity(intent);
            } else if ("ECAPITA_VOUCHER".equalsIgnoreCase(notificationItemModel.getType())) {
                Intent intent = new Intent(getContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("GO_TO_ECV_BALANCE", true);
                startActivity(intent);
            } else if ("BURN_ECV".equalsIgnoreCase(notificationItemModel.getType()) || "HISTORY_VOUCHER".equalsIgnoreCase(notificationItemModel.getType()) || "ECV_CONVERSION".equalsIgnoreCase(notificationItemModel.getType())) {
                Intent intent = new Intent(getContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("GO_TO_ACTIVITY_TAB_ECV", true);
                startActivity(intent);
            } else if ("ECV_EXPIRING".equalsIgnoreCase(notificationItemModel.getType())) {
                // When the config helper reports the service unavailable, a dialog is shown
                // instead and nothing opens.
                if (AppConfigHelper.isQcTimeoutUnavailable(getContext())) {
                    CommonDialogs.showQcDownDialog(getActivity());
                    return;
                }
                Intent intent = new Intent(getContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("GO_TO_MY_ECAPITA_VOUCHER", true);
                startActivity(intent);
            } else if ("ECV_EXPIRING_GIFT".equalsIgnoreCase(notificationItemModel.getType())) {
                if (AppConfigHelper.isQcTimeoutUnavailable(getContext())) {
                    CommonDialogs.showQcDownDialogWithFeature(getActivity(), "eCV Gift Status");
                    return;
                }
                Intent intent = new Intent(getContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("GO_TO_GIFT_STATUS", true);
                startActivity(intent);
            } else if ("STAR_DOLLAR_EXPIRING".equalsIgnoreCase(notificationItemModel.getType())) {
                // The link always opens in the app here, regardless of the item's flag; without a
                // link the star-dollar balance screen opens instead.
                if (!TextUtils.isEmpty(hyperlink)) {
                    loadMarketingItem(hyperlink, true);
                } else {
                    Intent intent = new Intent(getContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("GO_TO_STAR_DOLLAR_BALANCE", true);
                    startActivity(intent);
                }
            } else if ("BONUS_ECV".equalsIgnoreCase(notificationItemModel.getType())) {
                Intent intent = new Intent(getContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("GO_TO_ACTIVITY_TAB_ECV", true);
                startActivity(intent);
            } else if ("UOB_CONVERSION".equalsIgnoreCase(notificationItemModel.getType())) {
                Intent intent = new Intent(getContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("GO_TO_ACTIVITY_TAB_ECV", true);
                startActivity(intent);
            } else if ("CAMPAIGN_REWARD".equalsIgnoreCase(notificationItemModel.getType())) {
                // Only clickable campaign rewards navigate; all others are ignored.
                if (notificationItemModel.isClickable()) {
                    Intent intent = new Intent(getContext(), CampaignDetailActivity.class);
                    intent.putExtra("campaign_detail_id", notificationItemModel.getCampaignCode());
                    startActivity(intent);
                }
            } else if ("REWARD_ISSUANCE".equalsIgnoreCase(notificationItemModel.getType())) {
                openRewards();
            } else if ("STAMP_ISSUANCE".equalsIgnoreCase(notificationItemModel.getType())) {
                // With a merchant code the stamp card opens, and the return skips the rewards
                // fallback below.
                if (!TextUtils.isEmpty(notificationItemModel.getMerchantCode())) {
                    Intent intent = new Intent(getContext(), StampCardDetailActivity.class);
                    intent.putExtra("KEY_MERCHANT_CODE", notificationItemModel.getMerchantCode());
                    startActivity(intent);
                    return;
                }
                openRewards();
            } else if ("BEACON_MALL_EVENTS".equalsIgnoreCase(notificationItemModel.getType())) {
                if (!TextUtils.isEmpty(hyperlink)) {
                    loadMarketingItem(hyperlink, notificationItemModel.isOpenUrlInAppBrowser());
                }
            } else if ("BEACON_EDEAL".equalsIgnoreCase(notificationItemModel.getType())) {
                Intent intent = new Intent(getContext(), DealDetailMainActivity.class);
                // The voucher number travels as the deal id and the voucher code as the coupon
                // code.
                intent.putExtra("extra_deal_id", notificationItemModel.getVoucherNumber());
                intent.putExtra("extra_coupon_code", notificationItemModel.getVoucherCode());
                intent.putExtra("extra_deal_detail_from", 1);
                startActivity(intent);
            } else if ("DBS_CONVERSION".equalsIgnoreCase(notificationItemModel.getType())) {
                Intent intent = new Intent(getContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("GO_TO_ACTIVITY_TAB_ECV", true);
                startActivity(intent);
            } else if ("RULE_ENGINE_REWARD".equalsIgnoreCase(notificationItemModel.getType())) {
                // A hyperlink takes precedence; otherwise the destination comes from the item's
                // activity tab, matched case-insensitively, and an unmatched value does nothing.
                if (!TextUtils.isEmpty(hyperlink)) {
                    loadMarketingItem(hyperlink, notificationItemModel.isOpenUrlInAppBrowser());
                } else if ("Voucher".equalsIgnoreCase(notificationItemModel.getActivityTab())) {
                    openHomeTab("GO_TO_ACTIVITY_TAB_VOUCHER");
                } else if ("StarDollar".equalsIgnoreCase(notificationItemModel.getActivityTab())) {
                    openHomeTab("GO_TO_ACTIVITY_TAB_STAR_DOLLAR");
                } else if ("eCapitaVoucher".equalsIgnoreCase(notificationItemModel.getActivityTab())) {
                    openHomeTab("GO_TO_ACTIVITY_TAB_ECV");
                }
            }
        }
    }

    @Override
    public void showEmptyState() {
        // Refreshes the text first so the empty view matches the current tab.
        updateEmptyState();
        this.mFinalScreenView.setVisibility(View.VISIBLE);
        if (this.mNotificationList != null) {
            this.mNotificationList.setVisibility(View.GONE);
        }
        if (this.mErrorText != null) {
            this.mErrorText.setVisibility(View.GONE);
        }
    }

    private void updateEmptyState() {
        // For any other tab value no branch matches, so the previous title, icon and margin stay.
        this.mFinalScreenView.setBottomContainerVisible(false);
        if ("All".equals(currentTab)) {
            mFinalScreenView.setTitleAndResult(getResources().getString(R.string.notifications_empty_result_tab_all),
                    R.drawable.ic_phone, "", "");
            emptyIconTopMargin = getResources().getDimensionPixelSize(R.dimen.dimen_size_42dp);
        } else if ("Promotions".equals(currentTab)) {
            mFinalScreenView.setTitleAndResult(getResources().getString(R.string.notifications_empty_result_tab_promotions),
                    R.drawable.ic_phone, "", "");
            emptyIconTopMargin = getResources().getDimensionPixelSize(R.dimen.dimen_size_42dp);
        } else if ("Transactions".equals(currentTab)) {
            mFinalScreenView.setTitleAndResult(getResources().getString(R.string.notifications_empty_result_tab_transactions),
                    R.drawable.ic_activity_empty_state, "", "");
            emptyIconTopMargin = getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp);
        }
        // The margin is applied later, when FinalScreenView invokes this callback with its view,
        // using the value stored above.
        this.mFinalScreenView.setViewCallback(view -> adjustEmptyIconMargin(view));
    }

    private void adjustEmptyIconMargin(View view) {
        // Expects the view to contain image_result_icon laid out inside a ConstraintLayout;
        // otherwise the lookup or cast fails.
        ImageView imageView = (ImageView) view.findViewById(R.id.image_result_icon);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.topMargin = this.emptyIconTopMargin;
        imageView.setLayoutParams(layoutParams);
    }

    private void setupViews() {
        updateEmptyState();
        if (this.mErrorText != null) {
            this.mErrorText.setVisibility(View.GONE);
        }
        if (this.mNotificationList != null) {
            this.mNotificationList.setVisibility(View.VISIBLE);
            addLoadMoreListener(this.mNotificationList);
        }
        // The adapter is created last; until then hasItems returns false.
        setupList();
    }

    @Override
    public void hideEmptyState() {
        this.mFinalScreenView.setVisibility(View.GONE);
    }

    @Override
    public void hideError() {
        if (this.mErrorText != null) {
            this.mErrorText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        // Written by the presenter around page requests; read by the scroll listener and
        // loadNotifications.
        this.loadingMore = loadingMore;
    }

    @Override
    public void showNotifications(List list) {
        if (this.mNotificationList != null) {
            this.mNotificationList.setVisibility(View.VISIBLE);
        }
        // Cancels the previous diff so an older list can't be applied after a newer one.
        if (this.itemsSubscription != null) {
            this.itemsSubscription.unsubscribe();
        }
        final List displayItems = new ArrayList();
        this.sectionedItems = new LinkedHashMap();
        List allGroups = new ArrayList();
        // One month group per item, taken from its send time; duplicates are removed next.
        for (NotificationItemModel item : (List<NotificationItemModel>) list) {
            allGroups.add(new MonthGroup(item.getSendDateMillis()));
        }
        // Example: items sent on 5 Mar, 20 Mar and 10 Feb give [Mar, Mar, Feb], then [Mar, Feb],
        // which the header comparator then orders.
        List monthGroups = removeDuplicates(allGroups);
        Collections.sort(monthGroups, new NotificationHeaderComparator());
        Iterator it = monthGroups.iterator();
        while (it.hasNext()) {
            MonthGroup monthGroup = (MonthGroup) it.next();
            List groupItems = new ArrayList();
            Iterator itemIterator = list.iterator();
            while (itemIterator.hasNext()) {
                NotificationItemModel notificationItemModel = (NotificationItemModel) itemIterator.next();
                // An item joins a group only when its month-year string equals the group's label;
                // an item that matches no label is left out of the display.
                if (notificationItemModel.getMonthYear().equals(monthGroup.getMonthLabel())) {
                    groupItems.add(notificationItemModel);
                }
            }
            Collections.sort(groupItems, new NotificationItemComparator());
            this.sectionedItems.put(monthGroup, groupItems);
        }

        // Flatten into a header followed by its items for each month
        for (Object next : this.sectionedItems.keySet()) {
            displayItems.add(next);
            displayItems.addAll((Collection) this.sectionedItems.get(next));
        }

        // The diff is computed on a new thread and delivered on the main thread, where the adapter
        // is updated.
        this.itemsSubscription = Observable.create(SyncOnSubscribe.createStateless(emitter -> applyDiff(displayItems, (Observer) emitter)))
                .subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            public void applyResult(DiffUtil.DiffResult diffResult) {
                if (NotificationsTabFragment.this.adapter != null) {
                    // The new list is installed before the updates are dispatched, so adapter
                    // callbacks see the new positions; the copy keeps the adapter's list separate
                    // from displayItems.
                    NotificationsTabFragment.this.adapter.setItems(new ArrayList<>(displayItems));
                    diffResult.dispatchUpdatesTo(NotificationsTabFragment.this.adapter);
                }
            }

            @Override
            public void onNext(Object result) {
                applyResult((DiffUtil.DiffResult) result);
            }
        });
    }

    private void applyDiff(List list, Observer emitter) {
        // Compares the adapter's current rows with the new flattened list, reading the adapter
        // from the worker thread.
        DiffCallback diffCallback = new DiffCallback(this.adapter.getItems(), list);
        // Headers and items are both compared with equals.
        diffCallback.setItemComparator((oldItem, newItem) -> {
            if ((oldItem instanceof MonthGroup) && (newItem instanceof MonthGroup)) {
                return ((MonthGroup) oldItem).equals(newItem);
            }
            return oldItem.equals(newItem);
        });
        // Passing true enables move detection, so reordered rows are reported as moves.
        emitter.onNext(DiffUtil.calculateDiff(diffCallback, true));
        emitter.onCompleted();
    }

    /**
     * Builds the same HomeActivity intent as the inline branches, with the given extra set to
     * true.
     */
    private void openHomeTab(String extraKey) {
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(extraKey, true);
        startActivity(intent);
    }
}
