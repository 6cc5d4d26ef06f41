/*
 * Shows the user's vouchers in a pull-to-refresh scroll view, with an optional balance section
 * above the list, and acts as the view for an injected WalletPresenter. The fragment asks the
 * presenter to fetch vouchers and wallet data. The presenter answers through showVouchers,
 * showContent, showEcvDetail and the progress and refresh callbacks. The ecvLoaded flag and the
 * presenter's voucher list together decide, in updateViewState, which containers are visible,
 * while firstLoadDone and loadingMore gate paging. The setup order matters: onAttach keeps the
 * host activity, onCreateView binds views, onViewCreated registers for balance changes,
 * onActivityCreated injects and wires the presenter, onReady starts the first load, and
 * onDestroyView unregisters.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.PullRefreshHeader;
import com.zalverio.app.capitastar.managers.RecyclerViewNoBugLinearLayoutManager;
import com.zalverio.app.capitastar.module.dealdetail.model.Deal;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.evouchers.adapter.EVouchersAdapter;
import com.zalverio.app.capitastar.module.evouchers.dialog.SortEVouchersDialog;
import com.zalverio.app.capitastar.module.evouchers.model.CouponModel;
import com.zalverio.app.capitastar.module.user.ExpiredDateCache;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import util.common.ComponentProvider;
import util.common.DiffCallback;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import app.dranoto.list.WalletPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Acts as three listeners at once: the presenter's view, a balance listener on UserManager and the
 * click listener for each row of the voucher adapter.
 */
public class EVouchersFragment extends BackHandlingFragment implements DranoToDetailView, UserManager.EcvBalanceListener, EVouchersAdapter.OnVoucherClickListener {

    /**
     * Null until onActivityCreated injects it, which is why loadVouchers checks it before use.
     */
    @Inject
    WalletPresenter presenter;

    @BindView(R.id.e_vouchers_tv_sort_type)
    TextView mTvSortType;

    @BindView(R.id.e_vouchers_available_vouchers_scroll_container)
    NestedScrollView mScrollView;

    @BindView(R.id.e_vouchers_empty_container)
    RelativeLayout mEmptyContainer;

    @BindView(R.id.e_vouchers_available_vouchers_container)
    LinearLayout mEVouchersAvailableVouchersContainer;

    @BindView(R.id.vouchers_container)
    LinearLayout mListVoucherContainer;

    @BindView(R.id.e_vouchers_bottom_progress_bar_container)
    RelativeLayout mEVouchersBottomProgressBarContainer;

    @BindView(R.id.e_vouchers_center_progress_bar_container)
    RelativeLayout mEVouchersCenterProgressBarContainer;

    @BindView(R.id.e_vouchers_ecv_section)
    LinearLayout mECVSection;

    @BindView(R.id.line_ecv_section)
    View mLineEcvSection;

    @BindView(R.id.e_vouchers_ecv_section_icon)
    ImageView mECVSectionIcon;

    @BindView(R.id.e_vouchers_ecv_section_expiry_date)
    TextView mECVSectionExpiryDate;

    @BindView(R.id.e_vouchers_ecv_section_title)
    TextView mECVSectionTitle;

    @BindView(R.id.e_vouchers_rlv_e_vouchers)
    RecyclerView mRlvEVouchers;

    @BindView(R.id.swipe_container)
    SmartRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.e_vouchers_empty_btn_switch_region)
    LinearLayout mEmptyButtonSwitchRegion;

    @BindView(R.id.e_vouchers_empty_btn_switch_region_text)
    TextView mEmptyButtonSwitchRegionText;

    @BindView(R.id.e_vouchers_empty_btn_view_deals_or_snap_receipt_text)
    TextView mButtonViewDealText;

    @BindView(R.id.e_vouchers_available_btn_switch_region)
    TextView mSwitchRegionButton;

    @BindView(R.id.e_vouchers_available_footer_message)
    TextView mSwitchRegionMessage;

    @BindView(R.id.e_vouchers_available_switch_region_container)
    LinearLayout mSwitchRegionContainer;

    @BindView(R.id.e_vouchers_empty_switch_region_desc)
    TextView mEmptySwitchRegionDesc;

    /**
     * Set in onAttach by casting the host, and used to open deep links for the balance summary,
     * deal listing and receipt scan.
     */
    private MyRewardActivity rewardActivity;

    private EVouchersAdapter adapter;

    /**
     * Holds either "ExpiredDate" or "RecentlyAdded", read from ExpiredDateCache at startup and
     * written back whenever the sort dialog changes it.
     */
    private String sortType;

    /**
     * Stays false until the first loadVouchers call. It decides both whether the center spinner
     * may appear and whether a non-forced request counts as load-more.
     */
    private boolean firstLoadDone;
    /**
     * True while the balance section is shown; with an empty voucher list it alone decides between
     * the empty screen and the content screen.
     */
    private boolean ecvLoaded;

    /**
     * Set true when a bottom-scroll fetch starts and changed afterwards only through
     * setRefreshing, so it blocks further load-more and pull-to-refresh until the presenter
     * reports that loading is over.
     */
    private boolean loadingMore = false;

    /**
     * Makes onViewDidAppear skip its first call, because onReady has already recorded a screen
     * view for the initial display.
     */
    private boolean skipFirstResume = true;

    private void onSwitchRegionClick(View v) {
        openChangeLocation();
    }

    /**
     * Offline, this only shows the no-network dialog and loads nothing. firstLoadDone is still set
     * at the end even then, and even when the presenter is null.
     */
    private void loadVouchers() {
        if (presenter != null) {
            if (!NetworkErrorUtils.isNetworkAvailable()) {
                CommonDialogs.showNoNetworkDialog(getContext());
            } else {
                presenter.refreshSyncTime();
                // load ecv
                if (AppConfigHelper.isSgFeatureOn()) {
                    presenter.loadWallet();
                } else {
                    hideEcvSection();
                }
                // load voucher
                requestVouchers(false);
            }
        }
        if (!firstLoadDone)
            firstLoadDone = true;
    }

    private void requestVouchers(boolean isForceReload) {
        // Worked cases: pull-to-refresh passes true, giving isLoadMore false; a later call from
        // loadVouchers passes false after the first load, giving true; and a forced reload never
        // meets the loadingMore check below.
        final boolean isLoadMore = !isForceReload && firstLoadDone;
        // skip load more
        if (isLoadMore && loadingMore) {
            return;
        }
        presenter.fetchVouchers(isForceReload, isLoadMore);
    }

    private void openEcvBalance() {
        if (rewardActivity != null) {
            rewardActivity.openDeeplink("ecv_balance_summary", null);
        }
    }

    /**
     * Any value other than "ExpiredDate", null included, shows the most-recent label.
     */
    private void setSortLabel(String sortType) {
        if ("ExpiredDate".equals(sortType)) {
            mTvSortType.setText(getString(R.string.e_vouchers_sort_by_expiring_soon));
        } else {
            mTvSortType.setText(getString(R.string.e_vouchers_sort_by_most_recent));
        }
    }


    private void setupScrollListener(NestedScrollView nestedScrollView, RecyclerView recyclerView) {
        if (nestedScrollView != null && recyclerView != null) {
            // The cast picks NestedScrollView's own listener type, so the lambda receives the
            // NestedScrollView that onScrolledToBottom measures.
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrolledToBottom(scrollView, scrollX, scrollY, oldScrollX, oldScrollY));
        }
    }

    /**
     * Nested scrolling is turned off so the list scrolls with the outer NestedScrollView, whose
     * scroll events drive paging. Fixed size is off because the item count changes with each page.
     */
    private void setupRecyclerView() {
        // vertical RecyclerView
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        mRlvEVouchers.setLayoutManager(layoutManager);
        mRlvEVouchers.setHasFixedSize(false);
        mRlvEVouchers.setNestedScrollingEnabled(false);
        adapter = new EVouchersAdapter(getActivity(), this);
        mRlvEVouchers.setAdapter(adapter);
    }

    private void trackScreenView() {
        AnalyticsTracker.trackScreenView(getActivity(), "MyVouchersScreen", "My Vouchers");
    }

    /**
     * With country code "MY" the banner offers the Singapore switch and is always shown. Any other
     * code gets the Malaysia texts, and the banner is hidden when
     * AppConfigHelper.isFeatureSwitchOff returns true. The click listener is set again on every
     * call.
     */
    private void showSwitchRegionBanner() {
        mSwitchRegionContainer.setVisibility(View.VISIBLE);
        if ("MY".equals(UserManager.getInstance().getCredentials().getCountryCode())) {
            mSwitchRegionMessage.setText(R.string.e_voucher_available_message_redeemed_for_singapore);
            mSwitchRegionButton.setText(R.string.e_voucher_available_text_switch_to_singapore);
        } else {
            mSwitchRegionMessage.setText(R.string.e_voucher_available_message_redeemed_for_malaysia);
            mSwitchRegionButton.setText(R.string.e_voucher_available_text_switch_to_malaysia);

            if (AppConfigHelper.isFeatureSwitchOff(getContext())) {
                mSwitchRegionContainer.setVisibility(View.GONE);
            } else {
                mSwitchRegionContainer.setVisibility(View.VISIBLE);
            }
        }
        mSwitchRegionContainer.setOnClickListener(v -> onSwitchRegionClick(v));
    }

    /**
     * Offline, no activity starts; only the no-network dialog appears.
     */
    private void openDealDetail(String dealId, String couponCode, int detailFrom) {
        if (NetworkErrorUtils.isNetworkAvailable()) {
            Intent intent = new Intent(getActivity(), DealDetailMainActivity.class);
            intent.putExtra("extra_deal_id", dealId);
            intent.putExtra("extra_coupon_code", couponCode);
            intent.putExtra("extra_deal_detail_from", detailFrom);
            startActivity(intent);
        } else {
            CommonDialogs.showNoNetworkDialog(getContext());
        }
    }

    /**
     * Decides visibility from two inputs. With no balance section and no vouchers, the empty
     * container shows. Otherwise the content container shows, the balance section follows
     * ecvLoaded, and the list with its divider follows whether vouchers exist. Example: with
     * ecvLoaded true and an empty list, the balance section shows while the list and divider are
     * hidden.
     */
    private void updateViewState() {
        final boolean isResultEmpty = presenter.getVouchers() == null || presenter.getVouchers().isEmpty();
        if (!ecvLoaded && isResultEmpty) {
            mEmptyContainer.setVisibility(View.VISIBLE);
            mEVouchersAvailableVouchersContainer.setVisibility(View.GONE);
            updateEmptyState(presenter.hasNextPage(), presenter.isSynced());
        } else {
            mEmptyContainer.setVisibility(View.GONE);
            mEVouchersAvailableVouchersContainer.setVisibility(View.VISIBLE);

            if (!ecvLoaded) {
                mECVSection.setVisibility(View.GONE);
            } else {
                mECVSection.setVisibility(View.VISIBLE);
            }

            if (isResultEmpty) {
                mListVoucherContainer.setVisibility(View.GONE);
                mLineEcvSection.setVisibility(View.GONE);
            } else {
                mListVoucherContainer.setVisibility(View.VISIBLE);
                mLineEcvSection.setVisibility(View.VISIBLE);
            }
            // The same hasNextPage flag also decides the switch-region texts in the empty state.
            if (presenter.hasNextPage()) {
                showSwitchRegionBanner();
            } else {
                hideSwitchRegion();
            }
        }
    }

    /**
     * A zero or negative balance hides the ECV section through hideEcvSection, the same as when the
     * SG feature is off.
     */
    private void updateEcvSection() {
        // Both branches end in showEcvSection or hideEcvSection, so every balance change also
        // recomputes the whole layout through updateViewState.
        if (AppConfigHelper.isSgFeatureOn()) {
            final double ecvBalance = UserManager.getInstance().getEcvBalance();
            if (ecvBalance > 0) {
                showEcvSection();
                // The balance goes through String.valueOf before formatting, so a balance of 12.5
                // reaches DisplayFormatter as "12.5" with '.' passed alongside it.
                String balance = String.valueOf(ecvBalance);
                mECVSectionTitle.setText(getResources().getString(R.string.e_voucher_text_ecv_section_title, DisplayFormatter.formatAmount(balance, '.')));
            } else {
                hideEcvSection();
            }
        } else {
            hideEcvSection();
        }
    }

    private void updateEmptyState(boolean nextPage, boolean isSynced) {
        // The same isSynced flag later chooses the deep link in
        // onEmptyEVouchersButtonViewDealsOrSnapReceiptClicked, so the button text and its
        // destination stay matched.
        if (isSynced) {
            mButtonViewDealText.setText(R.string.e_vouchers_empty_btn_view_available_deals_text);
        } else {
            mButtonViewDealText.setText(R.string.e_vouchers_empty_btn_snap_more_receipt_text);
        }
        // This mirrors showSwitchRegionBanner: "MY" gets the Singapore texts with the button
        // always visible, and other codes get the Malaysia texts with the button hidden when the
        // feature switch is off.
        if (nextPage) {
            mEmptySwitchRegionDesc.setVisibility(View.VISIBLE);
            mEmptyButtonSwitchRegion.setVisibility(View.VISIBLE);
            if ("MY".equals(UserManager.getInstance().getCredentials().getCountryCode())) {
                mEmptySwitchRegionDesc.setText(R.string.e_vouchers_empty_description_switch_to_singapore_v2);
                mEmptyButtonSwitchRegionText.setText(R.string.e_vouchers_empty_btn_switch_to_singapore_v2);
            } else {
                mEmptySwitchRegionDesc.setText(R.string.e_vouchers_empty_description_switch_to_malaysia_v2);
                mEmptyButtonSwitchRegionText.setText(R.string.e_vouchers_empty_btn_switch_to_malaysia_v2);

                if (AppConfigHelper.isFeatureSwitchOff(getContext())) {
                    mEmptyButtonSwitchRegion.setVisibility(View.GONE);
                } else {
                    mEmptyButtonSwitchRegion.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mEmptySwitchRegionDesc.setVisibility(View.GONE);
            mEmptyButtonSwitchRegion.setVisibility(View.GONE);
        }
    }

    private void hideSwitchRegion() {
        mSwitchRegionContainer.setVisibility(View.GONE);
    }

    /**
     * The last child's measured height minus the scroll view's height is the largest possible
     * scrollY. Example: content of 2000 px in an 800 px view counts as bottom once scrollY reaches
     * 1200. Only downward movement while no load is running triggers a fetch.
     */
    private void onScrolledToBottom(NestedScrollView scrollView,
                                    int scrollX, int scrollY,
                                    int oldScrollX, int oldScrollY) {

        final View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        final boolean bottomReached = scrollY >= (view.getMeasuredHeight() - scrollView.getMeasuredHeight());
        final boolean scrollingDown = scrollY > oldScrollY;
        final boolean notLoadingYet = !loadingMore;

        if (bottomReached && scrollingDown && notLoadingYet) {
            //call API load here
            if (!NetworkErrorUtils.isNetworkAvailable()) {
                CommonDialogs.showNoNetworkDialog(getContext());
            } else {
                // Setting the flag before the request keeps repeated scroll events at the bottom
                // from sending more requests until setRefreshing(false) clears it.
                loadingMore = true;
                presenter.fetchVouchers(false, false);
            }
        }
    }

    /**
     * The refresh header is finished straight away when a load-more is running or the device is
     * offline, since no request in those cases would end it later.
     */
    private void onRefresh(RefreshLayout refreshEvent) {
        if (!loadingMore) {
            if (!NetworkErrorUtils.isNetworkAvailable()) {
                mSwipeRefreshLayout.finishRefresh();
                CommonDialogs.showNoNetworkDialog(getContext());
            } else {
                // load ecv
                if (AppConfigHelper.isSgFeatureOn()) {
                    presenter.loadWallet();
                }
                // load voucher
                requestVouchers(true);
            }
        } else {
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showProgress() {
        // The center spinner appears only before the first loadVouchers call completes; later
        // loads show the bottom progress bar or the refresh header instead.
        if (!firstLoadDone && mEVouchersCenterProgressBarContainer != null) {
            mEVouchersCenterProgressBarContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideEcvSection() {
        ecvLoaded = false;
        updateViewState();
    }

    @Override
    public void showLoadMoreProgress() {
        mEVouchersBottomProgressBarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * On the first call the RecyclerView and the scroll listener are set up, which ties paging to
     * the moment vouchers first arrive.
     */
    @Override
    public void showVouchers() {
        updateViewState();
        if (mRlvEVouchers.getAdapter() == null) {
            //setup recyclerview
            setupRecyclerView();
            //setup NestedScrollView
            setupScrollListener(mScrollView, mRlvEVouchers);
        }
        //update list item
        if (adapter != null) {
            // The diff must be computed before setItems replaces the adapter's list, because the
            // callback reads the old items from adapter.getItems(). Moves are not detected.
            DiffCallback diffCallback = new DiffCallback(adapter.getItems(), presenter.getVouchers());
            diffCallback.setItemComparator((oldItem, newItem) -> oldItem.equals(newItem));
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback, false);
            // The adapter gets its own ArrayList copy, so later changes to the presenter's list
            // stay out of the adapter until the next diff.
            adapter.setItems(new ArrayList<>(presenter.getVouchers()));
            result.dispatchUpdatesTo(adapter);

        }
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            trackScreenView();
        }
    }

    /**
     * Records which switch was tapped, based on the current country code, then opens the
     * change-location dialog with that same code.
     */
    public void openChangeLocation() {
        if ("MY".equals(UserManager.getInstance().getCredentials().getCountryCode())) {
            AnalyticsTracker.trackButtonTap(getContext(), "MyVouchersScreen", "SwitchtoSingaporeButton", "My Vouchers", "Tap on Switch to Singapore Button");
        } else {
            AnalyticsTracker.trackButtonTap(getContext(), "MyVouchersScreen", "SwitchtoMalaysiaButton", "My Vouchers", "Tap on Switch to Malaysia Button");
        }
        CommonDialogs.showChangeLocationDialog(getActivity(), UserManager.getInstance().getCredentials().getCountryCode());
    }

    @Override
    public void showContent() {
        updateViewState();
    }

    @Override
    public void onVoucherClick(CouponModel model) {
        // Deal types are matched without regard to case, and any unmatched type leaves the prefix
        // empty. Example: type "carpark" with code C1 and number N1 gives the label
        // "Carpark|C1|N1", while an unknown type gives "|C1|N1".
        String type = "";
        if ("ECOUPON".equalsIgnoreCase(model.getDealType()) || "CARPARK MY".equalsIgnoreCase(model.getDealType())) {
            type = "mVoucher";
        } else if ("3".equalsIgnoreCase(model.getDealType())) {
            type = "CBR";
        } else if ("CARPARK".equalsIgnoreCase(model.getDealType())) {
            type = "Carpark";
        } else if ("LUCKY DRAW".equalsIgnoreCase(model.getDealType())) {
            type = "Chance";
        }

        type = type + "|" + model.getCouponCode() + "|" + model.getCouponNumber();
        JsonObject label = new JsonObject();
        label.addProperty("value", type);

        AnalyticsTracker.trackDealActionWithLabel(getContext(),
                "MyVouchersScreen",
                "LanvaTec",
                "My Vouchers",
                "Tap on Deal Voucher",
                "RowSelect",
                label);

        // The coupon number is what goes into the deal-id extra of openDealDetail, together with
        // the coupon code and origin value 1.
        openDealDetail(model.getCouponNumber(), model.getCouponCode(), 1);
    }

    /**
     * Starts the first load; it relies on onActivityCreated having already injected and wired the
     * presenter.
     */
    @Override
    public void onReady() {
        trackScreenView();
        loadVouchers();

        AppLogger.debug("resetActivityLifecycleHandler: analyticViewScreen onVisible" + this.getClass().getName() + " ");
        super.onReady();
    }

    /**
     * The counterpart of hideEcvSection: it sets the flag and recomputes the layout.
     */
    public void showEcvSection(){
        ecvLoaded = true;
        updateViewState();
    }

    /**
     * UserManager calls this after a balance change, and onActivityCreated calls it once directly
     * to set the initial balance section.
     */
    @Override
    public void onEcvBalanceChanged() {
        updateEcvSection();
    }

    /**
     * Injection has to come before presenter.onResult, since the presenter field is null until
     * then.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // inject
        ComponentProvider.provideSessionComponent().inject(this);
        // assign view
        presenter.onResult(this);
        // setup swipe layout
        mSwipeRefreshLayout.setRefreshHeader(new PullRefreshHeader(getContext()));
        mSwipeRefreshLayout.setOnRefreshListener(e -> onRefresh(e));

        // Whatever the cache returns becomes the current sort; a value that matches neither key
        // leaves both sort options in onSortClick with no effect.
        sortType = ExpiredDateCache.getInstance().getExpiredDate();
        setSortLabel(sortType);

        // update ecv
        onEcvBalanceChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MyRewardActivity, or this cast throws a ClassCastException.
        rewardActivity = (MyRewardActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflateAndBind(inflater, R.layout.fragment_e_vouchers, container);
        // Binding fills the @BindView fields and wires the @OnClick methods below.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in onViewCreated so balance changes no longer reach views
        // that are gone.
        UserManager.getInstance().removeEcvBalanceListener(this);
        presenter.onRetry();
    }

    /**
     * The view is briefly disabled, then the tap is tracked and the balance summary deep link
     * opens through the host activity.
     */
    @OnClick(R.id.e_vouchers_ecv_section)
    public void onECVSectionClicked(View v) {
        ViewTextUtils.disableViewTemporarily(v);
        //TRACK
        AnalyticsTracker.trackButtonTap(getContext(), "MyVouchersScreen", "eCapitaVoucherButton", "My Vouchers", "Tap on eCapitaVoucher");
        openEcvBalance();
    }

    @OnClick(R.id.e_vouchers_empty_btn_switch_region)
    public void onEmptyEVouchersButtonSwitchRegionClicked() {
        openChangeLocation();
    }

    /**
     * Opens the deal listing when synced and the receipt scan otherwise, matching the text set in
     * updateEmptyState.
     */
    @OnClick(R.id.e_vouchers_empty_btn_view_deals_or_snap_receipt_text)
    public void onEmptyEVouchersButtonViewDealsOrSnapReceiptClicked(View v) {
        ViewTextUtils.disableViewTemporarily(v);
        if (rewardActivity != null) {
            if (presenter.isSynced()) {
                rewardActivity.openDeeplink("deal_listing", null);
            } else {
                rewardActivity.openDeeplink("scan_receipt", null);
            }
        }
    }

    @OnClick(R.id.e_vouchers_tv_sort_type)
    public void onSortClick() {

        AnalyticsTracker.trackButtonTap(getContext(), "MyVouchersScreen", "SortByButton", "My Vouchers", "Tap on Sort By Button");

        // The dialog starts with the current sort key selected. Each option acts only when it
        // changes the sort: it saves the new key to ExpiredDateCache, resets the presenter,
        // refetches the first page and updates the label.
        final SortEVouchersDialog dialog = new SortEVouchersDialog();
        dialog.setSortKey(sortType);
        dialog.setCancelable(true);
        dialog.setListener(new SortEVouchersDialog.OnSortOptionListener() {
            @Override
            public void onMostRecentSelected() {
                // Only "ExpiredDate" can change to "RecentlyAdded" here; any other current value,
                // null included, does nothing.
                if ("ExpiredDate".equals(sortType)) {
                    sortType = "RecentlyAdded";
                    ExpiredDateCache.getInstance().setExpiredDate(sortType);
                    // change here and reload when sort change
                    if (!NetworkErrorUtils.isNetworkAvailable()) {
                        CommonDialogs.showNoNetworkDialog(getContext());
                    } else {
                        presenter.reset();
                        presenter.fetchVouchers(false, false);
                    }
                    // The label and the cache change even when offline, while the list itself is
                    // reloaded only when the network is available.
                    setSortLabel(sortType);
                }
            }

            @Override
            public void onExpiringSoonSelected() {
                // Only "RecentlyAdded" can change to "ExpiredDate" here, the mirror of
                // onMostRecentSelected.
                if ("RecentlyAdded".equals(sortType)) {
                    sortType = "ExpiredDate";
                    ExpiredDateCache.getInstance().setExpiredDate(sortType);
                    // change here and reload when sort change
                    if (!NetworkErrorUtils.isNetworkAvailable()) {
                        CommonDialogs.showNoNetworkDialog(getContext());
                    } else {
                        presenter.reset();
                        presenter.fetchVouchers(false, false);
                    }
                    setSortLabel(sortType);
                }
            }
        });
        CommonDialogs.showDialogFragmentNoTag(getFragmentManager(), dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroyView, so it stays tied to the view's lifetime.
        UserManager.getInstance().addEcvBalanceListener(this);
    }

    @Override
    public void hideProgress() {
        // dismiss center progress
        if (mEVouchersCenterProgressBarContainer != null) {
            mEVouchersCenterProgressBarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoadMoreProgress() {
        // dismiss load more
        mEVouchersBottomProgressBarContainer.setVisibility(View.GONE);
        // Also ends the pull-to-refresh header, because a refresh and a load-more both finish
        // through this callback.
        mSwipeRefreshLayout.finishRefresh();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Besides the bottom-scroll fetch, this is the only place loadingMore changes; false also
        // ends the refresh header.
        loadingMore = refreshing;
        if (!refreshing) {
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showEcvDetail(String expiredDate, boolean expired, Deal deal) {
        // The balance section may be hidden here when the balance is zero or below; the expiry and
        // icon views are still updated.
        updateEcvSection();

        // expired date
        if (expired) {
            // The expired flag picks one of two color resources for the expiry date text.
            mECVSectionExpiryDate.setTextColor(getResources().getColor(R.color.rgb_245_82_77));
        } else {
            mECVSectionExpiryDate.setTextColor(getResources().getColor(R.color.rgb_51_51_51));
        }
        mECVSectionExpiryDate.setText(expiredDate);
        if (deal != null) {
            mECVSectionIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Passes three brand image sizes so ImageUtils can choose one by screen density, with
            // a loading drawable shown in the meantime.
            ImageUtils.loadImageForDensity(getContext(), mECVSectionIcon, deal.getBrandImageHighUrl(), deal.getBrandImageMediumUrl(), deal.getBrandImageLowUrl(), R.drawable.logo_capitastar_deal_loading);
        } else {
            if (mECVSectionIcon != null) {
                // Without a deal, a fixed default icon is shown and scaled to fit rather than
                // cropped.
                mECVSectionIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mECVSectionIcon.setImageResource(R.drawable.my_vouchers_ecv_default);
            }
        }
    }
}
