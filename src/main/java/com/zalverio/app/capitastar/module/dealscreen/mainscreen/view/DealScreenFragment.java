/*
 * Shows deals in a two-column grid whose data, sort and filter state live in the injected
 * presenter. Sort choices come from a popup, and mall or brand filters come from a flyout. Each
 * path pushes the change into the presenter, usually calls resetSearch, and then calls loadDeals;
 * the presenter answers through showDeals. showDeals diffs the adapter's items against the
 * presenter's items on an io thread and applies the result on the main thread. Values given
 * through the public setters before the view exists are kept in fields and copied into the
 * presenter in onActivityCreated. onReady picks the initial sort only while the list is empty, and
 * setMenuVisibility replays an onReady that arrived before the fragment was added.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.PullRefreshHeader;
import com.zalverio.app.capitastar.managers.LocationAccessHandler;
import com.zalverio.app.capitastar.managers.RecyclerViewNoBugGridLayoutManager;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter.DealGridAdapter;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import util.common.ComponentProvider;
import util.common.DiffCallback;
import sellaro.DealScreenPresenter;
import app.deeplink.DeepLinkParams;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Serves three roles: the view the presenter drives, the listener for grid card and banner events,
 * and a listener for user balance changes.
 */
public class DealScreenFragment extends BackHandlingFragment implements DealScreenView,
        DealGridAdapter.DealScreenListener,UserManager.BalanceListener {
    @Inject
    DealScreenPresenter presenter;

    @BindView(R.id.rvGridDeal)
    RecyclerView mRecyclerView;
    @BindView(R.id.container_loading_deal_list)
    RelativeLayout mLoadingContainer;
    @BindView(R.id.container_empty_deal)
    RelativeLayout mContainerEmpty;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.filter_by_content)
    TextView mFilterContent;
    @BindView(R.id.swipe_container)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.collapsing_toolbar_appbarlayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_sort_type)
    TextView mTvSortType;
    @BindView(R.id.fab_top)
    ImageView mFabBackToTop;

    private DealGridAdapter adapter;
    private DealRefreshListener listener;
    /**
     * Starts true so that the first completed diff in showDeals reveals the app bar and hides
     * loading; it is cleared there, so this happens once per fragment.
     */
    private boolean needsRefresh = true;
    /**
     * Set by clearAllFilters so that the next completed diff hides the loading overlay once.
     */
    private boolean filtersCleared = false;
    private LocationAccessHandler locationHelper;
    /**
     * Set when onReady runs while the fragment is not added; setMenuVisibility(true) clears it and
     * calls onReady again.
     */
    private boolean resumeRefreshPending;
    /**
     * Set by onPendingRefresh; onReady consumes it only when the list already has items and then
     * calls resetListing.
     */
    private boolean pendingRefresh;
    /**
     * Deep-link handling started from a banner; it is cancelled before a new one starts and in
     * onDestroyView.
     */
    private Subscription subscription;
    /**
     * These values double as positions in the sort popup's string array: the clicked position is
     * compared with them, passed to applySortIndex, and getSortOption's result marks the checked
     * row.
     */
    private final static int SORT_STAR_ASC = 0;
    private final static int SORT_STAR_DESC = 1;
    private final static int SORT_DISTANCE = 2;
    private final static int SORT_RECENTLY_ADDED = 3;
    /**
     * Filled by the public setters, possibly before the presenter is injected; onActivityCreated
     * copies them into the presenter.
     */
    private String filterPrimary;
    private String filterSecondary;
    private String category;
    private String selectedMall;
    private String selectedBrand;
    private Location location;
    private FilteredSectionModel selectedFilter;
    /**
     * The diff started by showDeals; it is disposed before a new diff starts and in onDestroyView.
     */
    private Disposable disposable;
    /**
     * Registered in a field initializer so that registration happens before the fragment is
     * created, as registerForActivityResult requires; both location permissions are requested
     * together in requestLocationAndSort.
     */
    ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    onPermissionsResult((Map<String, Boolean>) result);
                }

                public void onPermissionsResult(Map<String, Boolean> isGranted) {
                    // Only the fine-location answer counts, so a grant of coarse location alone is
                    // passed on as denied; a missing key gives null, which Boolean.TRUE.equals
                    // treats as false.
                    boolean granted = Boolean.TRUE.equals(isGranted.get(Manifest.permission.ACCESS_FINE_LOCATION));
                    int result = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                    // onDestroyView releases the helper and sets it to null, so a result that
                    // arrives after the view is gone is dropped.
                    if (DealScreenFragment.this.locationHelper != null) {
                        locationHelper.onPermissionResult(new int[]{result});
                    }

                }
            });

    @OnClick(R.id.fab_top)
    public void onBackToTopClick(View view) {
        scrollToTopAndReset();
    }

    @OnClick(R.id.tv_sort_type)
    public void onSortButtonClick(View view) {
        // Tags the analytics event with the current tab's category.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentTab", category);
        AnalyticsTracker.trackButtonTapWithData(this.getActivity(), "DealListingScreen", "SortByDropdown", "Deal Listing", "Tap on SortBy", jsonObject);
        final ListPopupWindow popupMenu = new ListPopupWindow(getContext());
        popupMenu.setModal(true);
        popupMenu.setAnchorView(view);
        final String[] staticArrays = getResources().getStringArray(R.array.array_sort_by_deal);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_popup_menu_selection, staticArrays);
        // Sizes the popup to its widest label plus 30dp, so no entry is cut off.
        int measureMaxWidth = ViewTextUtils.measureMaxItemWidth(getContext(), adapter);
        popupMenu.setContentWidth(measureMaxWidth + (int) getResources().getDimension(R.dimen.dimen_size_30dp));
        popupMenu.setAdapter(adapter);
        popupMenu.setOnItemClickListener((listView, convertView, i, l) -> onSortItemSelected(staticArrays, popupMenu, listView, convertView, i, l));
        // A negative offset equal to the anchor's height lifts the popup so it covers the sort
        // label instead of opening below it.
        int dropDownVerticalOffset = -view.getMeasuredHeight();
        popupMenu.setVerticalOffset(dropDownVerticalOffset);
        popupMenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup_window));
        popupMenu.show();
        // getListView is only usable after show(), so the current sort is marked as checked here,
        // after the popup is shown.
        final AbsListView listView = popupMenu.getListView();
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setItemChecked(getSortOption(), true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting in onCreate gives onActivityCreated a presenter; the public setters still
        // check for null because they can run before this.
        ComponentProvider.provideStorageComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.inflateAndBind(inflater, R.layout.fragment_deals_screen, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Passes this fragment to the presenter before any presenter setter or load runs.
        presenter.onResult(this);
        PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(this.getContext());
        mSwipeRefreshLayout.setRefreshHeader(pullRefreshHeader);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // While a load is running no refresh is issued. Otherwise the presenter refreshes
                // and loads from page 1.
                if (!presenter.isLoading()) {
                    presenter.refresh();
                    presenter.loadDeals(true);
                } else {
                    mSwipeRefreshLayout.finishRefresh();
                }
            }
        });
        this.setupRecyclerView();
        // Copies the values stored by the setters; a location given earlier switches the sort to
        // distance ascending.
        presenter.setCategory(category);
        presenter.setBrandAndMall(selectedMall, selectedBrand);
        presenter.setFooterItem(selectedFilter);
        presenter.setFilterType(filterPrimary, filterSecondary);
        presenter.setLastLocation(location);
        if (location != null) {
            presenter.setSortType("Distance");
            presenter.setSortOrder("ASC");
        }
        // Runs after the possible distance override, so the label matches the presenter's final
        // sort.
        updateSortLabel();
        super.onActivityCreated(savedInstanceState);
    }

    private void setupRecyclerView() {
        // A vertical grid with two spans; the span lookup below widens some rows to both columns.
        final RecyclerViewNoBugGridLayoutManager layoutManager = new RecyclerViewNoBugGridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(
                (int) this.getResources().getDimension(R.dimen.dimen_size_14dp),
                (int) this.getResources().getDimension(R.dimen.dimen_size_12dp),
                (int) this.getResources().getDimension(R.dimen.dimen_size_14dp)
        ));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new DealGridAdapter(this.getActivity(), this);
        mRecyclerView.setAdapter(adapter);

        // Section headers, premium deals and carousel rows fill both columns, and every other item
        // takes one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.isSectionHeader(position)) {
                    return layoutManager.getSpanCount();
                }
                if (adapter.isPremiumDeal(position) || adapter.isCarouselPosition(position)) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scheduleBackToTopUpdate();
                if (mRecyclerView != null) {
                    // Paging is checked only on downward scrolls, or on any scroll while the
                    // adapter holds fewer than 6 items.
                    if (dy > 0 || adapter.getItemCount() < 6) {
                        LinearLayoutManager lineIr = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
                        int pastVisibleItems = lineIr.getChildCount();
                        int visibleItemCount = lineIr.getItemCount();
                        int totalItemCount = lineIr.findFirstVisibleItemPosition();
                        // Loads the next page once the child count plus the first visible position
                        // reaches the item count; for example, 6 children, first visible position
                        // 20 and 26 items gives 26 >= 26, so a page is requested.
                        if ((pastVisibleItems + totalItemCount) >= visibleItemCount) {
                            // The isLoading guard stops a second page request while one is still
                            // running.
                            if (!presenter.isLoading()) {
                                presenter.loadDeals(false);
                            }
                        }
                    }
                }
            }
        });
    }

    private void onSortItemSelected(final String[] staticArrays, ListPopupWindow popupMenu, AdapterView<?> listView, View convertView, int i, long l) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentTab", category);
        jsonObject.addProperty("value",staticArrays[i]);
        AnalyticsTracker.trackButtonTapWithData(this.getContext(), "DealListingScreen", "SortByItemButton", "Deal Listing", "Tap on Sort By Item Button", jsonObject);
        popupMenu.dismiss();
        // Picking the sort already in effect only closes the popup.
        if (i != getSortOption()) {
            final CheckedTextView child = (CheckedTextView) convertView;
            child.setChecked(true);

            // presenter.refresh runs before the sort changes and before the load that resetListing
            // starts.
            resetSearch();

            if (SORT_DISTANCE == i) {
                // true forces the permission request even if the user was warned before, because
                // they picked distance explicitly.
                requestLocationAndSort(true);
            } else {
                applySortIndex(i);
            }
        }

    }

    /**
     * Uses the presenter's cached location when there is one. Otherwise it reads the parent's
     * warned flag and sets it the first time, and requests permission when showRationaleDialog is
     * true or no warning has been shown yet. For example, loadInitialSort passes false: the first
     * call gets false from the flag and requests permission, and later calls get true and skip the
     * request. When checkLocationPermission returns false, the launcher asks for both location
     * permissions, and the answer reaches locationHelper.onPermissionResult.
     */
    private void requestLocationAndSort(boolean showRationaleDialog) {
        if(presenter.getLastLocation() != null){
            applyLocationSort(presenter.getLastLocation());
        } else {
            MainDealFragment parentFragment = (MainDealFragment) getParentFragment();
            // With no parent fragment nothing happens, and the current sort stays in place.
            if (parentFragment != null) {
                boolean ignoreWarning = parentFragment.isConfirmNoPermission();

                if (!ignoreWarning) {
                    parentFragment.setConfirmNoPermission(true);
                }

                boolean shouldRequest = showRationaleDialog || !ignoreWarning;

                ensureLocationHelper();
                if (locationHelper != null && !locationHelper.checkLocationPermission(shouldRequest)) {
                    String[] permissionArray = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                    permissionLauncher.launch(permissionArray);
                }
            }
        }
    }

    /**
     * Created lazily and only while a context exists. A denied permission reloads with the current
     * sort, a location error or a dismissed prompt falls back to star ascending unless the
     * presenter reports its filter as shown, and a found location switches to distance sort.
     */
    private void ensureLocationHelper() {
        if (locationHelper == null && getContext() != null) {
            locationHelper = new LocationAccessHandler(getContext());
            locationHelper.setListener(new LocationAccessHandler.LocationCallback() {
                @Override
                public void onPermissionNotGranted() {
                    resetListing();
                }

                @Override
                public void onLocationError() {
                    if (!presenter.isFilterShown()) {
                        applySortIndex(SORT_STAR_ASC);
                    }
                }

                @Override
                public void onPermissionDismissed() {
                    if (!presenter.isFilterShown()) {
                        applySortIndex(SORT_STAR_ASC);
                    }
                }

                @Override
                public void onLocationFound(Location location) {
                    applyLocationSort(location);
                }
            });
        }
    }

    private void applyLocationSort(Location location) {
        // Stores distance ascending together with the new location before resetListing reads the
        // sort.
        applySortOption(SORT_DISTANCE, location);
        resetListing();
        updateSortLabel();
    }

    private void applySortIndex(int sortOption){
        // Keeps the presenter's last location, so a later switch back to distance can reuse it
        // without asking again.
        applySortOption(sortOption, presenter.getLastLocation());
        resetListing();
        updateSortLabel();
    }

    /**
     * Refreshes both labels, then loads deals without a refresh.
     */
    private void resetListing() {
        updateFilterLabel();
        updateSortLabel();
        presenter.loadDeals(false);
    }


    /**
     * Maps the presenter's sort strings back to a popup index, ignoring case; a null or unknown
     * type falls back to star ascending. For example, type "star$" with order "desc" gives 1.
     */
    private int getSortOption() {
        if ("Star$".equalsIgnoreCase(presenter.getSortType())) {
            if ("ASC".equalsIgnoreCase(presenter.getSortOrder())) {
                return SORT_STAR_ASC;
            }
            return SORT_STAR_DESC;
        }

        if ("Distance".equalsIgnoreCase(presenter.getSortType())) {
            return SORT_DISTANCE;
        }

        if ("RecentlyAdded".equalsIgnoreCase(presenter.getSortType())) {
            return SORT_RECENTLY_ADDED;
        }

        return SORT_STAR_ASC;
    }

    /**
     * The checks are independent; an option outside the four constants leaves the presenter
     * unchanged, and only distance replaces the stored location.
     */
    private void applySortOption(int option, Location location) {
        if (option == SORT_STAR_ASC) {
            presenter.setSortType("Star$");
            presenter.setSortOrder("ASC");
        }

        if (SORT_STAR_DESC == option) {
            presenter.setSortType("Star$");
            presenter.setSortOrder("DESC");
        }

        if (SORT_RECENTLY_ADDED == option) {
            presenter.setSortType("RecentlyAdded");
            presenter.setSortOrder("DESC");
        }

        if (SORT_DISTANCE == option) {
            presenter.setSortType("Distance");
            presenter.setSortOrder("ASC");
            presenter.setLastLocation(location);
        }
    }

    @OnClick(R.id.filter_by_button)
    public void onFilterButtonClick(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        // With no network, only the dialog is shown; nothing is tracked and no flyout opens.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(this.getActivity());
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentTab", category);
        AnalyticsTracker.trackButtonTapWithData(this.getActivity(), "DealListingScreen", "FilterByDropdown", "Deal Listing", "Tap on FilterBy", jsonObject);
        Bundle bundle = new Bundle();
        showFilterFlyout(bundle);
    }


    /**
     * Puts the current sort, category, brand and mall into the bundle; callers may already have
     * added FILTER_BRAND_MALL, which is 1 from onFindBrandRequested and 0 from
     * onFindMallRequested. The flyout's listener receives the brand slug first, then the mall
     * slug.
     */
    private void showFilterFlyout(Bundle bundle) {
        bundle.putString("SORT_CATEGORY", presenter.getSortType());
        bundle.putString("FILTER_CATEGORY", category);
        bundle.putString("FILTER_SELECTED_BRAND", presenter.getBrand());
        bundle.putString("FILTER_SELECTED_MALL", presenter.getMallId());
        FragmentManager fragmentManager = getChildFragmentManager();
        BrandMallFilterFlyoutFragment fragment = new BrandMallFilterFlyoutFragment();
        fragment.setOnFilterAppliedListener((brandSlug, mallSlug) -> applyBrandMallFilter(fragment, brandSlug, mallSlug));
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, null);
    }

    /**
     * Dismisses the flyout, stores the chosen slugs in the order brand then mall, marks the list
     * as filtered, resets and reloads.
     */
    private void applyBrandMallFilter(BrandMallFilterFlyoutFragment fragment, String brandSlug, String mallSlug) {
        fragment.getDialog().dismiss();
        presenter.setBrandAndMall(brandSlug, mallSlug);
        presenter.setFiltered(true);
        resetSearch();
        scheduleDealsReload();
    }

    /**
     * Called from the empty-state dialog. Empty brand and mall strings make updateFilterLabel show
     * the default text, and filtersCleared makes the next completed diff hide the loading overlay.
     */
    private void clearAllFilters() {
        DataTrackingManager.getInstance(getContext()).trackEventWithAction("ButtonTap", "EmptyDealFlyout", "ClearAllFiltersButton");
        DataTrackingManager.getInstance(getContext()).trackEventWithValue("EmptyDeal - Tap on Clear All Filters Button", "ButtonTap", "EmptyDealFlyout", "ClearAllFiltersButton");
        presenter.setBrandAndMall("", "");
        resetSearch();
        filtersCleared = true;
        presenter.setFiltered(false);
        scheduleDealsReload();

    }

    /**
     * Does nothing while the fragment is not visible; the label updates at once, and the load is
     * posted 200 ms later and checks visibility again before running.
     */
    private void scheduleDealsReload() {
        if (isVisible()) {
            updateFilterLabel();
            mRecyclerView.postDelayed(this::reloadIfVisible, 200L);
        }
    }

    private void reloadIfVisible() {
        if (isVisible()) {
            presenter.loadDeals(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Releases everything tied to this view: the pending diff, link handling, the location helper
     * (a recreated view makes a new one), the balance listener and the presenter's view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (locationHelper != null) {
            locationHelper.release();
            locationHelper = null;
        }
        UserManager.getInstance().removeBalanceListener(this);
        presenter.onRetry();
    }

    /**
     * The permission launcher is registered once per fragment, so a recreated view still uses it;
     * it is released with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionLauncher != null) {
            permissionLauncher.unregister();
        }
    }

    /**
     * Called before the reloads that sort, filter, user and pending-refresh changes trigger, so
     * the presenter starts the next load from a refreshed state.
     */
    private void resetSearch() {
        presenter.refresh();
    }

    /**
     * Runs once, from the first completed diff: it shows the app bar, makes the background
     * transparent and drops the loading overlay.
     */
    private void showListingContent() {
        mAppBarLayout.setVisibility(View.VISIBLE);
        mCoordinatorLayout.setBackgroundColor(this.getResources().getColor(R.color.transparent00));
        this.hideLoading();
    }

    /**
     * Reads the default sort from the app configuration stored in preferences; a missing level or
     * an empty value leaves "", which falls to star ascending. The match is case-sensitive, so
     * "DISTANCE" gives 2 but "distance" gives 0.
     */
    private int getDefaultSortOption() {
        String sortType = "";
        AppConfiguration appConfigsModel = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfigsModel != null && appConfigsModel.getAppSettings() != null &&
                appConfigsModel.getAppSettings().getDealListingConfiguration() != null && !TextUtils.isEmpty(appConfigsModel.getAppSettings().getDealListingConfiguration().getDefaultSorting())) {
            sortType = appConfigsModel.getAppSettings().getDealListingConfiguration().getDefaultSorting();
        }
        switch (sortType) {
            case "DISTANCE":
                return SORT_DISTANCE;
            case "RECENTLY_ADDED":
                return SORT_RECENTLY_ADDED;
            case "STAR_DOLLAR_HIGH_TO_LOW":
                return SORT_STAR_DESC;
            default:
                return SORT_STAR_ASC;
        }
    }

    /**
     * getSortOption only returns the four constants, so one branch always sets the label.
     */
    private void updateSortLabel() {
        int sortOption = getSortOption();

        if (sortOption == SORT_STAR_ASC) {
            mTvSortType.setText(this.getString(R.string.deal_sort_by_star_ascending));
        } else if (sortOption == SORT_STAR_DESC) {
            mTvSortType.setText(this.getString(R.string.deal_sort_by_star_descending));
        } else if (sortOption == SORT_DISTANCE) {
            mTvSortType.setText(this.getString(R.string.deal_sort_by_distance));
        } else if (sortOption == SORT_RECENTLY_ADDED) {
            mTvSortType.setText(this.getString(R.string.deal_sort_by_recently));
        }
    }

    /**
     * Hides the button only at the very top: the first visible position is 0 or below and the
     * first child's top is not above the list. For example, 10 px into item 0 gives a top of -10,
     * so the button shows.
     */
    private void updateBackToTopVisibility() {
        if (mRecyclerView == null) {
            return;
        }
        int topRowVerticalPosition = (mRecyclerView == null || mRecyclerView.getChildCount() == 0) ? 0 : mRecyclerView.getChildAt(0).getTop();
        int firstVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        mFabBackToTop.setVisibility(firstVisibleItem <= 0 && topRowVerticalPosition >= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * stopScroll comes first so that a running fling cannot move the list again after the jump;
     * the app bar is expanded so the header shows with the first row.
     */
    private void scrollToTopAndReset() {
        if (mRecyclerView != null) {
            mRecyclerView.stopScroll();
            mRecyclerView.getLayoutManager().scrollToPosition(0);
            mAppBarLayout.setExpanded(true);
            scheduleBackToTopUpdate();
        }
    }

    private void scheduleBackToTopUpdate() {
        if (mRecyclerView != null) {
            // Posting defers the check until after the current scroll or layout pass, when child
            // positions are up to date.
            mRecyclerView.post(() -> updateBackToTopVisibility());
        }
    }

    /**
     * When the presenter reports its filter as shown, the current sort is kept. Otherwise the
     * configured default is applied, and distance goes through requestLocationAndSort(false) so
     * that a user who was already warned is not prompted again.
     */
    private void loadInitialSort() {
        if (presenter.isFilterShown()) {
            resetListing();
            return;
        }
        int type = getDefaultSortOption();

        if (SORT_DISTANCE == type) {
            requestLocationAndSort(false);
        } else {
            applySortIndex(type);
        }
    }

    /**
     * Builds the filter label with the mall part first and the brand part second; "(,)" separators
     * become ", ", and Pattern.quote makes the parentheses match literally. For example, mall
     * "A(,)B" and brand "C" give "A, B, C"; both empty gives the default string.
     */
    private void updateFilterLabel() {
        String selectedType = presenter.getMallId();
        String category = presenter.getBrand();
        String replacement = "(,)";
        if (TextUtils.isEmpty(selectedType) && TextUtils.isEmpty(category)) {
            mFilterContent.setText(this.getResources().getString(R.string.deals_listing_dropdown_malls_brands));
        } else if (TextUtils.isEmpty(selectedType)) {
            category = category.replaceAll(Pattern.quote(replacement), ", ");
            mFilterContent.setText("" + category);
        } else if (TextUtils.isEmpty(category)) {
            selectedType = selectedType.replaceAll(Pattern.quote(replacement), ", ");
            mFilterContent.setText("" + selectedType);
        } else {
            String replacedString = "";
            selectedType = selectedType.replaceAll(Pattern.quote(replacement), ", ");
            category = category.replaceAll(Pattern.quote(replacement), ", ");
            replacedString = replacedString + "";
            if (!TextUtils.isEmpty(selectedType)) {
                replacedString = replacedString + selectedType;
            }
            if (TextUtils.isEmpty(selectedType)) {
                replacedString = replacedString + category;
            } else {
                replacedString = replacedString + ", " + category;
            }
            mFilterContent.setText(replacedString);
        }
    }

    /**
     * Stores the value and forwards it at once when the presenter is already injected;
     * onActivityCreated forwards it otherwise.
     */
    public void setSelectedFilter(FilteredSectionModel selectedFilter) {
        this.selectedFilter = selectedFilter;
        if (presenter != null) {
            presenter.setFooterItem(selectedFilter);
        }
    }
    public void setSortParams(String primaryValue, String secondaryValue) {
        this.filterPrimary = primaryValue;
        this.filterSecondary = secondaryValue;
        if (presenter != null) {
            presenter.setFilterType(primaryValue, secondaryValue);
        }
    }

    /**
     * Only stores the value; the presenter receives it in onActivityCreated, so a call made after
     * that point does not reach the presenter.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setSelectedMallAndBrand(String selectedMall, String selectedBranch) {
        this.selectedMall = selectedMall;
        this.selectedBrand = selectedBranch;
        if (presenter != null) {
            presenter.setBrandAndMall(selectedMall, selectedBranch);
        }
    }

    /**
     * Besides storing the location, it forces distance ascending, here when the presenter exists
     * and again in onActivityCreated when the location is non-null.
     */
    public void setLocation(Location location) {
        this.location = location;
        if (presenter != null) {
            presenter.setLastLocation(location);
            presenter.setSortType("Distance");
            presenter.setSortOrder("ASC");
        }
    }

    public void setListener(DealRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Defers itself while the fragment is not added. When the list already has items, it only acts
     * on a pending refresh. Otherwise it registers for balance changes if a user is logged in and
     * applies the initial sort.
     */
    @Override
    public void onReady() {
        super.onReady();
        if (!isAdded()) {
            resumeRefreshPending = true;
            return;
        }
        if (adapter != null && !adapter.getItems().isEmpty()) {
            if (pendingRefresh) {
                pendingRefresh = false;
                resetListing();
            }
            return;
        }
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().addBalanceListener(this);
        }
        loadInitialSort();
    }

    /**
     * Reloads only when the user's star cache has expired; other user updates are ignored.
     */
    @Override
    public void onUserUpdated() {
        if (UserManager.getInstance().isStarCacheExpired()) {
            reloadOnUserChange();
        }
    }

    @Override
    public void onBalanceChanged() {
        reloadOnUserChange();
    }

    /**
     * Removes the balance listener after one reload, so a single change triggers one reload;
     * onReady adds the listener again the next time the list is empty.
     */
    private void reloadOnUserChange() {
        resetSearch();
        scheduleDealsReload();
        UserManager.getInstance().removeBalanceListener(this);
    }

    @Override
    public void stopRefreshing() {
        mSwipeRefreshLayout.finishRefresh();
    }

    @Override
    public void hideLoading() {
        if (mLoadingContainer.getVisibility() == View.VISIBLE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // The overlay only covers an empty list, so a refresh of a populated list keeps the deals
        // visible.
        if (mLoadingContainer.getVisibility() == View.GONE && isListEmpty()) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A list with no adapter counts as empty.
     */
    public boolean isListEmpty() {
        if (mRecyclerView.getAdapter() != null) {
            int itemCount = mRecyclerView.getAdapter().getItemCount();
            return itemCount <= 0;
        }
        return true;
    }

    /**
     * While the empty container shows, the list is INVISIBLE rather than GONE, so it keeps its
     * layout space.
     */
    @Override
    public void setEmptyContainerVisible(boolean visible) {
        mContainerEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Cancels any diff still running, computes a new one through loadDeals on an io thread, and
     * then swaps the adapter's items and dispatches the changes on the main thread.
     */
    @Override
    public void showDeals() {
        this.setEmptyContainerVisible(false);
        if (disposable != null) {
            disposable.dispose();
        }
        Maybe.<DiffUtil.DiffResult>create(e -> loadDeals(e)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MaybeObserver<DiffUtil.DiffResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(DiffUtil.DiffResult diffResult) {
                // The items must be set before dispatching, so that the rebound positions read the
                // new list; the copy keeps later changes to the presenter's list out of the
                // adapter until the next showDeals.
                adapter.setItems(new ArrayList<>(presenter.getItems()));
                diffResult.dispatchUpdatesTo(adapter);
                // A Maybe that succeeds never completes, so the completion steps run from here.
                onComplete();
            }

            @Override
            public void onComplete() {
                if (needsRefresh) {
                    needsRefresh = false;
                    showListingContent();
                }
                if (filtersCleared) {
                    filtersCleared = false;
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Runs on the io thread, comparing the adapter's current items as the old list with the
     * presenter's items as the new list, with move detection on; ObjectEqualityChecker decides
     * identity through equals. A Maybe emits only one terminal event, so onComplete after
     * onSuccess has no effect.
     */
    private void loadDeals(MaybeEmitter<DiffUtil.DiffResult> e) {
        DiffCallback callback = new DiffCallback(adapter.getItems(), presenter.getItems());
        callback.setItemComparator(new ObjectEqualityChecker(this));
        DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(callback, true);
        e.onSuccess(calculateDiff);
        e.onComplete();
    }

    @Override
    public void showError(String errorMsg) {
        // Hides the loading overlay before the failure dialog opens.
        if (mLoadingContainer.getVisibility() == View.VISIBLE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
        CommonDialogs.showGenericFailDialog(this.getActivity());
    }

    @Override
    public void showEmptyState() {
        DataTrackingManager.getInstance(getContext()).trackSimpleEvent("ScreenView", "EmptyDealFlyout");
        DataTrackingManager.getInstance(getContext()).trackNamedEvent("EmptyDeal - View Screen", "ScreenView", "EmptyDealFlyout");
        hideLoading();
        // The dialog's action clears all filters and reloads.
        CommonDialogs.showGenericErrorDialogWithListener(getActivity(), () -> clearAllFilters(), "", this
                .getString(R.string.deal_unavailable_deals), this.
                getString(R.string.dialog_empty_deal_list));
    }

    @Override
    public void onSeeAllRequested() {
        // Requires setListener to have been called earlier; a reload is also scheduled here when
        // the presenter has no category.
        this.listener.onRefresh();
        if(TextUtils.isEmpty(presenter.getCategory())){
            scheduleDealsReload();
        }

    }

    @Override
    public void onFindBrandRequested() {
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(this.getActivity());
            return;
        }
        Bundle bundle = new Bundle();
        // 1 marks the brand side of the flyout; onFindMallRequested passes 0 for the mall side.
        bundle.putInt("FILTER_BRAND_MALL", 1);
        showFilterFlyout(bundle);
    }

    @Override
    public void onFindMallRequested() {
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(this.getActivity());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("FILTER_BRAND_MALL", 0);
        showFilterFlyout(bundle);
    }

    @Override
    public void onDealCardClicked(int position) {
        // An index outside the adapter's list throws, and the exception is only logged; items that
        // are not MainDealModel are ignored.
        try {
            Object item = adapter.getItems().get(position);
            if (item instanceof MainDealModel) {
                MainDealModel mainDealModel = (MainDealModel) item;
                JsonObject jsonObject = new JsonObject();
                String value = AnalyticsTracker.getDealType(getContext(), mainDealModel.getDealType()) + "|" + mainDealModel.getDealName() + "|" + mainDealModel.getDealID();
                jsonObject.addProperty("currentTab", category);
                jsonObject.addProperty("value", value);
                AnalyticsTracker.trackButtonTapWithData(getActivity(), "DealListingScreen", "DealItemButton", "Deal Listing", "Tap on Deal Item Button", jsonObject);
                openDealDetail(position, mainDealModel);
            }
        } catch (Exception exception) {
            AppLogger.errorWithException("error", exception);
        }
    }

    @Override
    public void onDealSelected(int position, MainDealModel item) {
        openDealDetail(position, item);
    }
    /**
     * Sends the source code 3 and the deal id, plus the sort and filters only when they are
     * non-empty. The activity starts the detail screen with request code 1, so the result goes to
     * the activity, not to this fragment.
     */
    private void openDealDetail(int position, MainDealModel item) {
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(this.getContext());
            return;
        }
        Intent intent = new Intent(getActivity(), DealDetailMainActivity.class);
        intent.putExtra("extra_deal_detail_from", 3);
        intent.putExtra("extra_deal_id", item.getDealID());
        if (!TextUtils.isEmpty(presenter.getSortType())) {
            intent.putExtra("SORT_CATEGORY", presenter.getSortType());
        }
        if (!TextUtils.isEmpty(presenter.getCategory())) {
            intent.putExtra("FILTER_CATEGORY", presenter.getCategory());
        }
        if (!TextUtils.isEmpty(presenter.getMallId())) {
            intent.putExtra("FILTER_SELECTED_MALL", presenter.getMallId());
        }
        if (!TextUtils.isEmpty(presenter.getBrand())) {
            intent.putExtra("FILTER_SELECTED_BRAND", presenter.getBrand());
        }
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void onBannerAction(String url, boolean isExternalUrl) {
        // An empty URL is ignored. Otherwise any earlier link handling is cancelled, and the
        // loading callbacks drive the overlay, which showLoading only raises over an empty list.
        if (!TextUtils.isEmpty(url)) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = UrlUtils.handleDeepLink(this.getContext(), url, isExternalUrl, new UrlUtils.LinkDataCallback() {
                @Override
                public void onResponse(DeepLinkParams deepLinkParams) {

                }

                @Override
                public void onOpenInBrowser() {

                }

                @Override
                public void onShowLoading() {
                    DealScreenFragment.this.showLoading();
                }

                @Override
                public void onHideLoading() {
                    DealScreenFragment.this.hideLoading();
                }
            });
        }
    }

    /**
     * Does nothing unless the fragment is added. It clears filters, refreshes and jumps to the
     * top, and the reload itself waits for the next onReady, which sees pendingRefresh.
     */
    public void onPendingRefresh() {
        if (isAdded()) {
            pendingRefresh = true;
            presenter.clearFilters();
            resetSearch();
            scrollToTopAndReset();
        }
    }

    @Override
    public String getCurrentFilter() {
        // Returns null when the presenter has not been injected yet.
        if (presenter != null) {
            return presenter.getFilterType();
        }
        return null;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Replays the onReady that was deferred because the fragment was not yet added.
        if (visible && resumeRefreshPending) {
            resumeRefreshPending = false;
            onReady();
        }
    }

    /**
     * Full-width rows get the top inset and horizontal insets, except carousel rows, which get no
     * side inset; one-column cells split the inset as the inner comment shows. The bottom inset is
     * always 0.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpacing, horizontalSpacing, topSpacing;

        public GridSpacingDecoration(int horizontalSpacing, int topSpacing, int bottomSpacing) {
            super();
            this.horizontalSpacing = horizontalSpacing;
            this.topSpacing = topSpacing;
            this.bottomSpacing = bottomSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            presenter.hasMore();
            // Fixed at 2 to match the grid built in setupRecyclerView.
            final int spanCount = 2;
            if (layoutParams.getSpanSize() == spanCount) {
                int adapterPosition = parent.getChildAdapterPosition(view);
                outRect.top = this.topSpacing;
                if (adapter.isCarouselPosition(adapterPosition)) {
                    outRect.right = 0;
                    outRect.left = 0;
                } else {
                    outRect.left = outRect.right = this.horizontalSpacing;
                }
                // When the first section is redeemable, the first row sits 5dp closer to the top.
                if (adapter.isFirstSectionRedeemable() && adapterPosition == 0) {
                    outRect.top = this.topSpacing - getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_5dp);
                } else {
                    outRect.top = this.topSpacing;
                }
            } else {
                int decoration = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_1dp);
                int adapterPosition = parent.getChildAdapterPosition(view);
                // An even span index keeps the full left inset and half minus 1dp on the right, and an
                // odd one mirrors that. For example, with 14dp = 42px and 1dp = 3px, the sides are
                // 42 and 21 - 3 = 18.
                if (layoutParams.getSpanIndex()%spanCount == 0) {
                    outRect.top = this.topSpacing;
                    outRect.left = outRect.right = this.horizontalSpacing;
                    outRect.right = outRect.left / spanCount - decoration;
                } else {
                    outRect.top = this.topSpacing;
                    outRect.left = outRect.right = this.horizontalSpacing;
                    outRect.left = outRect.right / spanCount - decoration;
                }
            }
            outRect.bottom = 0;
        }
    }
}
