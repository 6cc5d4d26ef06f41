/*
 * Shows the history list for one tab, chosen through setCurrentTab. The list is a RecyclerView
 * with sticky headers, pull-to-refresh and a back-to-top button. Loading is delegated to an
 * injected HistoryPresenter, which is given the tab's API type and answers through the
 * HistoryTabView callbacks: setLoading clears the busy flag, and updateList publishes new items.
 * updateList diffs the adapter's items against the presenter's on a background thread, then
 * applies the result on the main thread and toggles the empty-state panel. onActivityCreated
 * injects the presenter and builds the list; onReady's first load and every callback rely on both.
 */
package com.zalverio.app.capitastar.module.history.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.PullRefreshHeader;
import com.zalverio.app.capitastar.managers.RecyclerViewNoBugLinearLayoutManager;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.evouchers.view.GiftStatusActivity;
import com.zalverio.app.capitastar.module.history.adapter.ActivityAdapter;
import com.zalverio.app.capitastar.module.history.model.HistoryECapitaVoucherModel;
import com.zalverio.app.capitastar.module.history.model.HistoryDranoToModel;
import com.zalverio.app.capitastar.module.history.model.HistoryReceiptModel;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.receiptdetail.view.ReceiptDetailActivity;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ParentYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import app.analytics.AnalyticsTracker;
import app.history.HistoryPresenter;
import app.network.errors.NetworkErrorUtils;
import app.sticky.StickyHeaderDecoration;
import app.ui.base.BackHandlingFragment;
import util.common.ComponentProvider;
import util.common.DiffCallback;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class ActivityTabFragment extends BackHandlingFragment implements HistoryTabView, ActivityAdapter.HistoryActionListener {
    @BindView(R.id.history_tab_list)
    RecyclerView mHistoryTabList;
    @BindView(R.id.fab_top)
    ImageView mFabBackToTop;

    @BindView(R.id.history_tab_empty_state_container)
    LinearLayout mEmptyStateDialog;

    @BindView(R.id.history_tab_empty_state_message)
    TextView mEmptyStateMessage;
    @Inject
    HistoryPresenter presenter;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.sticky)
    FrameLayout mFrameSticky;
    LinearLayoutManager layoutManager;
    StickyHeaderDecoration stickyHeaderHelper;
    ActivityAdapter adapter;
    @BindView(R.id.swipe_container)
    SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * The in-flight diff computation. It is unsubscribed before a new diff starts and when the
     * view is destroyed, so a stale result is never applied.
     */
    private Subscription subscription;
    /**
     * True from the moment a load is requested until the presenter calls setLoading(false).
     * Refresh and scroll paging both check it so that requests do not overlap.
     */
    private boolean loading = false;
    private String currentTab;
    /**
     * Lets onViewDidAppear skip its first call and track only later reappearances.
     */
    private boolean firstResume = true;

    private void emitDiffResult(Subscriber subscriber) {
        // Compares the adapter's current list with the presenter's latest list using equals, with
        // move detection enabled. This runs on the background thread created in updateList.
        DiffCallback diffCallback = new DiffCallback(adapter.getItems(), presenter.getItems());
        diffCallback.setItemComparator((first, second) -> first.equals(second));
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, true);
        subscriber.onNext(diffResult);
        subscriber.onCompleted();
    }

    private void loadHistory(boolean refresh) {
        // A load counts as "load more" only when it is not a refresh and the adapter already shows
        // items. Example: the first load with an empty list gives loadMore false, so it proceeds
        // even while loading is true. A non-refresh load with items during a load is dropped.
        boolean loadMore = (!refresh && hasItems());
        if (loadMore && loading) {
            return;
        }

        loading = true;
        presenter.loadHistory(mapTabToApiType(), refresh, loadMore);

    }

    private void setupRecyclerView() {
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mHistoryTabList.setLayoutManager(layoutManager);
        adapter = new ActivityAdapter(getActivity(), this);
        // The sticky header is drawn into mFrameSticky using the layout manager's positions and
        // the adapter's header data, with the given background colour.
        stickyHeaderHelper = new StickyHeaderDecoration(layoutManager, adapter, mFrameSticky, getResources().getColor(R.color.WhiteSmoke));
        mHistoryTabList.addItemDecoration(stickyHeaderHelper);
        mHistoryTabList.setAdapter(adapter);
        attachScrollListener(mHistoryTabList);
    }

    private void attachScrollListener(RecyclerView recyclerView) {
        if (recyclerView == null) return;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Show the back-to-top button once the list is scrolled away from the top
                if (recyclerView != null) {
                    // Top offset of the first attached child; 0 when the list has no children.
                    int firstVisibleItemY = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisiblePos = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;

                    // The button is hidden only when the first item is the first visible one and
                    // its top is not scrolled above the list; any other position shows it.
                    mFabBackToTop.setVisibility(firstVisiblePos == 0 && firstVisibleItemY >= 0 ? View.GONE : View.VISIBLE);
                }

                // Handle Pagination (Load More)
                if (dy > 0) {
                    LinearLayoutManager layoutManager = recyclerView != null ? (LinearLayoutManager) recyclerView.getLayoutManager() : null;
                    int visibleItemCount = 0, totalItemCount = 0, firstVisibleItemPosition = 0;

                    if (layoutManager != null) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    }

                    // Triggers when the last item is visible and the presenter reports more pages.
                    // Example: with 10 items, 4 visible and the first visible at 6, 4 + 6 >= 10
                    // fires a load.
                    if (!loading && presenter.getHasMore() &&
                            (visibleItemCount + firstVisibleItemPosition >= totalItemCount)) {

                        // When offline, a dialog is shown and loading stays false, so the next
                        // downward scroll tries again.
                        if (!NetworkErrorUtils.isNetworkAvailable()) {
                            CommonDialogs.showNoNetworkDialog(getContext());
                            return;
                        }

                        // loading is set before the request, so further scroll events are ignored
                        // until setLoading clears it. The presenter is called directly with both
                        // flags false.
                        loading = true;
                        presenter.loadHistory(mapTabToApiType(), false, false);
                    }
                }
            }
        });
    }

    private void openDealDetail(String promotionId, String couponCode, int from) {
        // The deal detail screen is opened only when a network is available; otherwise the
        // no-network dialog is shown.
        if (NetworkErrorUtils.isNetworkAvailable()) {
            Intent intent = new Intent(getActivity(), DealDetailMainActivity.class);
            intent.putExtra("extra_deal_id", promotionId);
            intent.putExtra("extra_coupon_code", couponCode);
            intent.putExtra("extra_deal_detail_from", from);
            startActivity(intent);
        } else {
            CommonDialogs.showNoNetworkDialog(getContext());
        }
    }


    private void trackTabView() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("currentTab", currentTab);
        AnalyticsTracker.trackScreenViewWithData(getContext(), "ActivityScreen", "Activity", jsonObject);

    }

    private void scrollToTop() {
        mHistoryTabList.stopScroll();
        RecyclerView.LayoutManager layoutManager = mHistoryTabList.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    private String mapTabToApiType() {
        // A Java switch on a String throws NullPointerException when currentTab is null, so
        // setCurrentTab or state restore must run first. Unknown keys fall back to the default
        // type.
        switch (currentTab) {
            case "Vouchers":
                return "Voucher";
            case "eCapitaVoucher":
                return "eCapitaVoucher";
            case "Purchases":
                return "Purchase";
            default:
                return "StarDollar";
        }
    }

    private String getEmptyMessage() {
        switch (currentTab) {
            case "Vouchers":
                return getResources().getString(R.string.history_tab_vouchers_empty_message);
            case "eCapitaVoucher":
                return getResources().getString(R.string.history_tab_ecv_empty_message);
            case "Purchases":
                return getResources().getString(R.string.history_tab_purchases_empty_message);
            default:
                return getResources().getString(R.string.history_tab_star_empty_message);
        }
    }

    private boolean hasItems() {
        return adapter != null && !adapter.getItems().isEmpty();
    }

    /**
     * When a load is already running or there is no network, the pull header is closed at once.
     * Otherwise it stays open until setLoading calls finishRefresh.
     */
    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        if (!loading) {
            if (NetworkErrorUtils.isNetworkAvailable()) {
                loadHistory(true);
            } else {
                mSwipeRefreshLayout.finishRefresh();
                CommonDialogs.showNoNetworkDialog(getContext());
            }
        } else {
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onPaymentDetailClick() {
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_STAR_DOLLAR_BALANCE", true);
        startActivity(intent);
    }

    @Override
    public void onECapitaVoucherClick(HistoryECapitaVoucherModel item) {
        Intent intent = new Intent(getActivity(), ECapitaVoucherAwardDetailActivity.class);
        intent.putExtra("KEY_SHARING_HISTORY_DATA", item);
        startActivity(intent);

    }

    @Override
    public void setLoading(boolean isLoading) {
        loading = isLoading;
        mSwipeRefreshLayout.finishRefresh();
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onECapitaVoucherInfoClick(HistoryECapitaVoucherModel item) {
        // Only vouchers of this type whose status is USED or VOIDED open the used-detail screen;
        // taps on other items do nothing.
        if ("E-CAPITAVOUCHER".equals(item.getVoucherType())) {
            if ("USED".equals(item.getStatus()) || "VOIDED".equals(item.getStatus())) {
                Intent intent = new Intent(getActivity(), ECapitaVoucherUsedDetailActivity.class);
                intent.putExtra("KEY_SHARING_TRANS_NO", item.getTransactionNo());
                startActivity(intent);
            }
        }
    }

    public void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        if (firstResume) {
            firstResume = false;
            return; // skip trackTabView on first resume only
        }
        trackTabView();

    }

    @Override
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onVoucherDetailClick() {
        Fragment fragment = new ParentYourBalanceSummaryFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putInt(ParentYourBalanceSummaryFragment.OPEN_TAB_KEY, 0);

        fragment.setArguments(dataBundle);
        // parentCallback comes from the base class; it receives the balance summary fragment with
        // its first tab preselected.
        parentCallback.onFragmentSelected(fragment);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceiptDetailClick(HistoryReceiptModel receiptModel) {
        Intent intent = new Intent(getActivity(), ReceiptDetailActivity.class);
        intent.putExtra("RECEIPT_DATA", receiptModel);
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onReady() {
        // Each time the tab becomes current, it reports a screen view and requests a non-refresh
        // load, which hasItems turns into "load more" once the list has data.
        trackTabView();
        loadHistory(false);
        super.onReady();

    }

    @Override
    public void onDranoToDetailClick(HistoryDranoToModel item) {
        openDealDetail(item.getVoucherNumber(), item.getVoucherCode(), 2);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    public void showEmptyState() {
        // Null checks cover calls that arrive after the views have been unbound.
        if (mEmptyStateDialog != null) {
            mEmptyStateDialog.setVisibility(View.VISIBLE);

            if (mEmptyStateMessage != null) {
                mEmptyStateMessage.setText(getEmptyMessage());
            }
        }

    }

    public void hideEmptyState() {
        if (mEmptyStateDialog != null) {
            mEmptyStateDialog.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAppealClick(HistoryReceiptModel receiptModel) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("currentTab", currentTab);

        AnalyticsTracker.trackButtonTapWithData(getContext(), "ActivityScreen", "AppealButton", "Activity", "Tap on Appeal Button", jsonObject);

        if (AppConfigHelper.isReceiptEligible(getContext(), receiptModel)) {
            Intent intent = new Intent(getActivity(), ReceiptDetailActivity.class);
            intent.putExtra("RECEIPT_DATA", receiptModel);
            intent.putExtra("APPEAL_RECEIPT", true);
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }
        } else {
            CommonDialogs.showAppealRulesFailedDialog(getActivity());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before presenter.onResult, which hands this fragment to the
        // presenter as its view.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        setupRecyclerView();
        // The refresh listener is set after setupRecyclerView, because onRefresh reads the adapter
        // through hasItems.
        PullRefreshHeader refreshHeader=new PullRefreshHeader(getContext());
        mSwipeRefreshLayout.setRefreshHeader(refreshHeader);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @OnClick(R.id.fab_top)
    public void onBackToTopClick(View view) {
        scrollToTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_history_tab_layout, container);
    }

    @Override
    public void onDestroyView() {
        // Stops a pending diff from reaching applyDiffResult after the views have been unbound.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroyView();
        presenter.onRetry();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentTab is set through a setter, not arguments, so it is saved here. A fragment
        // recreated by the FragmentManager would otherwise lose its tab.
        outState.putString("key_current_tab_data", currentTab);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the tab key before mapTabToApiType or getEmptyMessage can read it.
            currentTab = savedInstanceState.getString("key_current_tab_data");

        }
    }

    @Override
    public void updateList() {
        // Cancels an earlier diff whose lists are now outdated. Only the latest result is applied.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Compute the list diff, then apply it to the adapter
        subscription = Observable.unsafeCreate(subscriber -> emitDiffResult(subscriber))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object result) {
                        applyDiffResult((DiffUtil.DiffResult) result);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void applyDiffResult(DiffUtil.DiffResult result) {
        if (adapter == null) return;

        // The cached sticky header is invalidated because the rows under it are about to change.
        stickyHeaderHelper.invalidateHeader();
        mProgressBar.setVisibility(View.GONE);

        if (presenter.getItems().isEmpty()) {
            showEmptyState();
        } else {
            hideEmptyState();
        }

        // Update the adapter with the presenter's items
        adapter.setItems(new ArrayList<>(presenter.getItems()));
        result.dispatchUpdatesTo(adapter);
    }

    @Override
    public void onTransactionDetailClick() {
        Intent intent = new Intent(getContext(), GiftStatusActivity.class);
        // Opens the gift status screen on its second tab, index 1.
        intent.putExtra("open_tab", 1);
        startActivity(intent);

    }
}
