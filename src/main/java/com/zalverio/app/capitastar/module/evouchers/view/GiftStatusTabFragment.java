/*
 * Shows one tab's list of gifted vouchers, loads more as the user scrolls, and lets the user
 * remind or share with the recipient of a selected voucher. tabType must be set through setTabType
 * before the view is created, because setupViews reads it to choose which buttons show and to
 * configure the adapter. The injected presenter does the loading: requestGifts asks it for data,
 * and it calls back showGifts, showEmptyState and the loading methods. Each new list is diffed
 * against the adapter's current list on a background thread and applied on the main thread.
 * Loading starts on onReady, called by the host, or on pull to refresh.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientSelectionActivity;
import com.zalverio.app.capitastar.module.evouchers.adapter.GiftStatusAdapter;
import com.zalverio.app.capitastar.module.evouchers.model.GiftVoucherModel;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.MediaUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;

import util.common.ComponentProvider;
import util.common.DiffCallback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.network.errors.NetworkErrorUtils;
import app.dranoto.list.ForOtherPresenter;

import rx.Observable;
import rx.Subscription;

public class GiftStatusTabFragment extends BackHandlingFragment implements GiftStatusView, GiftStatusAdapter.OnSelectionChangedListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Injected in setupViews, so it stays null until onViewCreated has run.
     */
    @Inject
    ForOtherPresenter presenter;
    @BindView(R.id.recycler_tobe_accepted)
    RecyclerView mRcvGift;
    @BindView(R.id.buy_some_view_all__center_progress_bar_container)
    RelativeLayout mContainerLoading;
    @BindView(R.id.btn_view_all_detail_buy_for_other_capita_remind)
    View mBtnRemind;
    @BindView(R.id.btn_view_all_detail_buy_for_other_capita_share)
    View mBtnShare;
    @BindView(R.id.swipe_refresh_notifications)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_no_gift_ecapitavoucher)
    RelativeLayout mRlNoGift;

    private GiftStatusAdapter adapter;
    private Subscription subscription;
    /**
     * Compared case-insensitively with "toBeAccepted", "accepted" and "expired". Any other value
     * gets onReady's "To be accepted" label but shows neither action button.
     */
    private String tabType;

    private void attachLoadMoreListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only downward scrolls can trigger a load.
                    if (dy > 0) {
                        // The cast relies on setupViews having installed a LinearLayoutManager.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        if (presenter.hasMore() && !presenter.isLoading()) {
                            // Fires once the laid-out items reach the end of the list. For
                            // example, with 5 children on screen, the first at position 15 and 20
                            // items in total, 5 + 15 >= 20 requests more. The hasMore and
                            // isLoading checks stop repeated requests while one is running or
                            // after the last page.
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                                requestGifts(false);
                            }
                        }
                    }
                }
            });
        }
    }

    private void setupViews() {
        ComponentProvider.provideSessionComponent().inject(this);
        // Registers this fragment as the presenter's view, so results arrive through showGifts and
        // showEmptyState.
        presenter.onResult(this);

        setRemindVisible("toBeAccepted".equalsIgnoreCase(tabType));
        setShareVisible("toBeAccepted".equalsIgnoreCase(tabType));

        mRcvGift.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new GiftStatusAdapter(getContext());
        adapter.setStatus(tabType);
        adapter.setListener(this);
        // Starting with an empty list does two things: onReady sees zero items and triggers the
        // first load, and the first diff has an empty old side.
        adapter.setVouchers(new ArrayList<>());

        mRcvGift.setAdapter(adapter);
        attachLoadMoreListener(mRcvGift);
        // Both actions start disabled and dimmed to 30% until a voucher is selected.
        mBtnRemind.setEnabled(false);
        mBtnRemind.setAlpha(0.3f);

        mBtnShare.setEnabled(false);
        mBtnShare.setAlpha(0.3f);
    }

    private void bindGiftList(final List gifts) {
        // Cancels any diff still being computed, so an older list cannot be applied after a newer
        // one.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // SyncOnSubscribe runs computeGiftDiff on a new thread and emits one DiffResult. observeOn
        // then delivers it on the main thread, where the adapter may be touched.
        subscription = Observable.create(rx.observables.SyncOnSubscribe.createStateless(emi -> computeGiftDiff(gifts, (rx.Observer) emi)))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object diffResult) {
                        applyDiff((DiffUtil.DiffResult) diffResult);
                    }

                    // The adapter's list is replaced with a copy of gifts before dispatching, so
                    // the change notifications match the data the diff was computed against.
                    private void applyDiff(final DiffUtil.DiffResult diffResult) {
                        if (adapter != null) {
                            adapter.setVouchers(new ArrayList<>(gifts));
                            diffResult.dispatchUpdatesTo(adapter);
                        }
                    }
                });
    }

    private void computeGiftDiff(List newList, rx.Observer emitter) {

        // The adapter's current list, read from the background thread, is the old side of the
        // diff.
        final DiffCallback diffCallback = new DiffCallback(adapter.getVouchers(), newList);

        // Whether two items match is decided by GiftVoucherModel.equals through this comparator.
        diffCallback.setItemComparator((oldItem, newItem) -> {
            GiftVoucherModel oldMessage = (GiftVoucherModel) oldItem;
            GiftVoucherModel newMessage = (GiftVoucherModel) newItem;
            return oldMessage.equals(newMessage);
        });

        // true turns on move detection, so reordered vouchers are reported as moves; the extra
        // cost stays off the main thread.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback, true);

        emitter.onNext(result);
        emitter.onCompleted();
    }

    private void setNoGiftVisible(boolean visible) {
        if (visible) {
            mRlNoGift.setVisibility(View.VISIBLE);
        } else {
            mRlNoGift.setVisibility(View.GONE);
        }
    }

    private void setRefreshing(final boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    private void setRemindVisible(final boolean visible) {
        mBtnRemind.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setShareVisible(final boolean visible) {
        mBtnShare.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void requestGifts(final boolean refresh) {
        // With no network connection nothing is requested. The refresh spinner is stopped and a
        // dialog is shown, so the pull-to-refresh state does not stay on.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            setRefreshing(false);
            CommonDialogs.showNoNetworkDialog(getContext());
            return;
        }
        // The refresh flag is passed straight through: pull to refresh sends true, while onReady
        // and load-more send false.
        presenter.loadVouchers(tabType, refresh);
    }

    @Override
    public void onSelectionChanged() {
        // Remind is enabled for any selection. Share also needs the selected voucher to have a
        // non-empty accept URL, because that URL goes into the shared text.
        mBtnRemind.setEnabled(true);
        mBtnRemind.setAlpha(1f);

        GiftVoucherModel voucherModel = adapter.getSelectedVoucher();

        if (voucherModel != null && !TextUtils.isEmpty(voucherModel.getAcceptEcvUrl())) {
            mBtnShare.setEnabled(true);
            mBtnShare.setAlpha(1f);
        } else {
            mBtnShare.setEnabled(false);
            mBtnShare.setAlpha(0.3f);
        }

    }

    // region: view.

    @Override
    public void showLoading() {
        setRefreshing(false);

        if(mContainerLoading.getVisibility() == View.VISIBLE){
            mContainerLoading.setVisibility(View.GONE);
        }

    }

    @Override
    public void hideLoading() {
        if(mContainerLoading.getVisibility() == View.GONE) {
            mContainerLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        // Maps tabType to the label sent with the screen view; unmatched values fall back to "To
        // be accepted".
        String currentTab = "To be accepted";
        if ("accepted".equalsIgnoreCase(tabType)) {
            currentTab = "Accepted";
        } else if ("expired".equalsIgnoreCase(tabType)) {
            currentTab = "Expired";
        }

        JsonObject properties = new JsonObject();
        properties.addProperty("currentTab", currentTab);

        AnalyticsTracker.trackScreenViewWithData(getContext(), "ECVGiftStatusScreen", "ECV Gift Status", properties);

        // Loads only while the list is empty, so returning to a tab that already has items logs
        // the view without fetching again.
        if (adapter != null && adapter.getItemCount() == 0) {
            requestGifts(false);
        }
    }

    @Override
    public void showEmptyState() {
        setNoGiftVisible(true);
        setRemindVisible(false);
        setShareVisible(false);
    }
    // endregion

    // region: onAction
    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_status, container, false);
        // Fills the @BindView fields and attaches the @OnClick handlers before any other view
        // setup runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onRetry();
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onRefresh() {
        // Shows the spinner directly; requestGifts turns it off again if there is no network.
        setRefreshing(true);
        requestGifts(true);
    }

    @OnClick(R.id.btn_view_all_detail_buy_for_other_capita_remind)
    public void onRemindClick() {
        // A suspended account gets a dialog and nothing else, before any selection is read.
        if(AppConfigHelper.isSuspended(getContext())){ CommonDialogs.showSuspendDialog(getActivity()); return;}

        GiftVoucherModel voucherModel = adapter.getSelectedVoucher();

        if (voucherModel != null) {
            AnalyticsTracker.trackButtonTap(getContext(), "ECVGiftStatusScreen", "RemindRecipientButton", "ECV Gift Status", "Tap on Remind Recipient Button");

            String voucherId = voucherModel.getCardNumber();
            Intent intent = new Intent(getContext(), RecipientSelectionActivity.class);
            // Recipient type is 1 for an "email" receiver (case-insensitive) and 2 for any other
            // value, including null. Open-from-action 2 and the card number, empty when null, are
            // passed as extras.
            if ("email".equalsIgnoreCase(voucherModel.getReceiverType())) {
                intent.putExtra("KEY_RECIPIENT_TYPE", 1);
            } else {
                intent.putExtra("KEY_RECIPIENT_TYPE", 2);
            }

            intent.putExtra("KEY_OPEN_FROM_ACTION", 2);
            intent.putExtra("key_card_number", voucherId == null ? "" : voucherId);

            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_view_all_detail_buy_for_other_capita_share)
    public void onShareClick() {
        ViewTextUtils.disableViewTemporarily(mBtnShare);
        GiftVoucherModel voucherModel = adapter.getSelectedVoucher();
        ViewTextUtils.disableViewTemporarily(mBtnShare);
        // Fills the share template with the receiver name, the amount formatted with '.', and the
        // accept URL. The share button is only enabled when that URL is non-empty.
        String buildTextShare = getString(R.string.capita_text_share_content, voucherModel.getReceiverName(), DisplayFormatter.formatAmount(String.valueOf(voucherModel.getAmount()), '.'), voucherModel.getAcceptEcvUrl());
        if (getContext() != null) {
            MediaUtils.shareText(getContext(), buildTextShare);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers pull to refresh and its spinner colours before setupViews runs.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // setupViews needs the bound views, so it runs here, after onCreateView has bound them.
        setupViews();
    }

    @Override
    public void showGifts(List gifts) {
        // Undoes showEmptyState: hides the empty view and restores the action buttons on the
        // to-be-accepted tab.
        setNoGiftVisible(false);
        setRemindVisible("toBeAccepted".equalsIgnoreCase(tabType));
        setShareVisible("toBeAccepted".equalsIgnoreCase(tabType));
        // The list itself updates later, once the background diff has finished.
        bindGiftList(gifts);
    }
    // endregion
}
