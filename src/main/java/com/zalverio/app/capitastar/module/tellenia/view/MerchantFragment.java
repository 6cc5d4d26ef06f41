/*
 * Shows one tab of a merchant list: it binds views, hands a listing request (filter and sort) to
 * the injected presenter, and renders the presenter's merchants in a RecyclerView. The presenter
 * calls back into the view methods such as showLoading, hideLoading, updateMerchantList and
 * showLoadError, and updateMerchantList computes a DiffUtil result off the main thread before
 * applying it to the adapter. The first load waits for onReady from the hosting screen and picks
 * alphabetical or distance sort. Distance goes through a permission request and a location lookup,
 * and falls back to alphabetical on error. The filter and sort picker screens both return through
 * one launcher into handleFilterResult, and the request is saved and restored across recreation.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.PullRefreshHeader;
import com.zalverio.app.capitastar.managers.LocationAccessHandler;
import com.zalverio.app.capitastar.module.tellenia.adapter.MerchantAdapter;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantFilter;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantModel;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import util.common.ComponentProvider;
import util.common.DiffCallback;
import decoration.SpacingItemDecoration;
import app.tellenia.presenter.MerchantListingContract;
import rx.Observable;
import rx.Subscription;
import rx.observables.SyncOnSubscribe;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

public class MerchantFragment extends BackHandlingFragment implements MerchantListingView {

    @BindView(R.id.tv_filter_by)
    TextView mTvFilterBy;
    @BindView(R.id.tv_sort_by)
    TextView mTvSortBy;

    @BindView(R.id.container_loading)
    RelativeLayout mLoadingContainer;

    @BindView(R.id.swipe_container)
    SmartRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_merchant_list)
    RecyclerView mRecyclerMerchant;

    @Inject
    MerchantListingContract presenter;

    private ActivityResultLauncher<Intent> filterLauncher;
    private ActivityResultLauncher<String[]> permissionLauncher;
    private LocationAccessHandler locationManager;
    private LocationResultCallback locationCallback;

    /**
     * Starting request, set by setFilterState or restored in onCreate and handed to the presenter
     * in onViewCreated; onReady reads its sort, so it must be non-null by then.
     */
    private MerchantFilter filterState;
    /**
     * Makes the initial load in onReady happen once per fragment instance; it is not saved, so a
     * recreated fragment loads again on its next onReady.
     */
    private boolean hasLoadedSort;
    private MerchantAdapter adapter;
    /**
     * The diff job started by updateMerchantList, replaced on each update and cancelled in
     * onDestroyView.
     */
    private Subscription subscription;

    public void setFilterState(MerchantFilter filterState) {
        this.filterState = filterState;
    }

    @Override
    public void showLoading() {
        // Shows the full-screen loader only when the list is empty and no pull-to-refresh is
        // running, so a refresh over existing items shows only the header's indicator.
        if (!hasItems() && mSwipeRefreshLayout.getState() == RefreshState.None) {
            if (mLoadingContainer != null && mLoadingContainer.getVisibility() == View.GONE) {
                mLoadingContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingContainer != null && mLoadingContainer.getVisibility() == View.VISIBLE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
        // Also ends the pull-to-refresh header, since a load may have been started by a pull.
        mSwipeRefreshLayout.finishRefresh();
    }

    @Override
    public void onReady() {
        super.onReady();
        // For A-Z, 0-9 the first load starts at once with the loader; any other stored sort goes
        // through requestLocationSort, which ends in a Distance load or an A-Z, 0-9 fallback.
        if (!hasLoadedSort) {
            hasLoadedSort = true;
            if ("A-Z, 0-9".equalsIgnoreCase(filterState.getSortBy())) {
                applySort(true, "A-Z, 0-9");
            } else {
                requestLocationSort(true);
            }
        }
    }
    @Override
    public void showLoadError() {
        CommonDialogs.showGenericFailDialog(getActivity());
    }

    /**
     * The request's filter string, sent as currentTab in every analytics event in this class.
     */
    public String getCurrentTab() {
        return presenter.getListingRequest().getFilterString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the request that onSaveInstanceState stored under FILTER_DATA, read back as a
        // MerchantFilter; it replaces any filterState set earlier.
        if (savedInstanceState != null && savedInstanceState.containsKey("FILTER_DATA")) {
            filterState = (MerchantFilter) savedInstanceState.getSerializable("FILTER_DATA");
        }

        // Launchers are registered here, before the fragment starts; the filter and sort screens
        // both return through filterLauncher, so handleFilterResult checks for each screen's
        // extra.
        filterLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleFilterResult);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> permissions) {
                handlePermissions(permissions);
            }

            // Turns the permission map into the int[] form the location handler takes; for
            // example, fine granted with coarse denied gives a single PERMISSION_GRANTED.
            public void handlePermissions(Map<String, Boolean> permissions) {
                // Only the fine location grant is passed on to the handler
                int[] results = new int[]{Boolean.TRUE.equals(permissions.get(Manifest.permission.ACCESS_FINE_LOCATION)) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED};
                // A result that arrives while no location handler exists is dropped.
                if (locationManager != null) {
                    locationManager.onPermissionResult(results);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_merchant, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onRetry();
        // Cancels a pending diff so its main-thread callback does not reach the adapter after the
        // view is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filterLauncher != null) {
            filterLauncher.unregister();
        }
    }

    @OnClick(R.id.container_filter_by)
    public void onFilterByClick() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentTab", getCurrentTab());
        AnalyticsTracker.trackButtonTapWithData(getContext(), "MerchantListingScreen", "FilterByDropdown", "Merchant Listing", "Tap on FilterBy", jsonObject);

        Intent intent = new Intent(getContext(), MerchantFilterActivity.class);
        // The current filter is passed to the filter screen only when it is non-empty.
        if (!TextUtils.isEmpty(presenter.getListingRequest().getFilterBy())) {
            intent.putExtra("FILTER_SELECTED_MULTIPLE", presenter.getListingRequest().getFilterBy());
        }

        filterLauncher.launch(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the presenter's current request rather than filterState, so a filter or sort
        // chosen after creation survives recreation and returns through onCreate.
        outState.putSerializable("FILTER_DATA", presenter.getListingRequest());
    }

    @OnClick(R.id.container_sort_by)
    public void onSortByClick() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentTab", getCurrentTab());
        AnalyticsTracker.trackButtonTapWithData(getContext(), "MerchantListingScreen", "SortByDropdown", "Merchant Listing", "Tap on SortBy", jsonObject);

        Intent intent = new Intent(getContext(), MerchantSortActivity.class);
        // The sort screen also returns through filterLauncher; its choice comes back in the
        // KEY_SORT_BY_SHARE extra read by handleFilterResult.
        intent.putExtra("KEY_SORT_BY_SHARE", presenter.getListingRequest().getSortBy());

        filterLauncher.launch(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is injected here, so it is null before onViewCreated. The order below
        // matters: the presenter gets this view, setupList creates the adapter, the request is set
        // before the labels read it, and the location handler exists before onReady can call
        // requestLocationSort.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        PullRefreshHeader refreshHeader = new PullRefreshHeader(getContext());
        mSwipeRefreshLayout.setRefreshHeader(refreshHeader);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        setupList();
        presenter.setListingRequest(filterState);
        updateSortFilterLabels();
        startLocationTracking();
    }

    @Override
    public void updateMerchantList() {
        // Only the latest diff is applied: a new update cancels any that is still running.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // loadMerchants computes the diff on a new thread and the result is delivered on the main
        // thread, where the adapter is changed.
        subscription = Observable.create(SyncOnSubscribe.createStateless(emitter -> loadMerchants((rx.Observer) emitter))).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object difUtilResult) {
                dispatchDiff((DiffUtil.DiffResult) difUtilResult);
            }

            public void dispatchDiff(DiffUtil.DiffResult difUtilResult) {
                if (adapter != null) {
                    // The adapter gets a copy of the presenter's list, so the next diff compares
                    // this snapshot with whatever the presenter holds at that time.
                    adapter.setItems(new ArrayList<>(presenter.getMerchants()));
                    difUtilResult.dispatchUpdatesTo(adapter);
                }
            }
        });
    }

    /**
     * Handler for one location request; requestLocationSort installs a new one each time, and
     * startLocationTracking forwards results to whichever is current.
     */
    private interface LocationResultCallback {
        void onLocationFound(Location location);

        void onError();
    }

    /**
     * Handles results from both picker screens. A non-empty filter is stored and shown on every
     * result, and a sort is acted on only if it differs from the current one, ignoring case.
     */
    private void handleFilterResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            if (result.getData().hasExtra("FILTER_SELECTED_MULTIPLE")) {
                String selectedFilters = result.getData().getStringExtra("FILTER_SELECTED_MULTIPLE");
                if (!TextUtils.isEmpty(selectedFilters)) {
                    // Checked before setFilterBy overwrites the request, so the list reloads only
                    // when the selection really changed.
                    boolean needCallApi = !presenter.getListingRequest().matchesFilter(selectedFilters);
                    presenter.getListingRequest().setFilterBy(selectedFilters);
                    updateSortFilterLabels();
                    if (needCallApi) {
                        presenter.loadMerchants(true);
                    }
                }
            }

            if (result.getData().hasExtra("KEY_SORT_BY_SHARE")) {
                String sortBy = result.getData().getStringExtra("KEY_SORT_BY_SHARE");
                if (!presenter.getListingRequest().getSortBy().equalsIgnoreCase(sortBy)) {
                    // Distance with a known location sorts at once; without one, the location is
                    // requested first and the sort is applied by the callback.
                    if ("Distance".equalsIgnoreCase(sortBy)) {
                        if (presenter.getLocation() != null) {
                            applySort(true, "Distance");
                            updateSortFilterLabels();
                        } else {
                            requestLocationSort(true);
                        }
                    } else {
                        // Any other value, null included, is treated as A-Z, 0-9.
                        applySort(true, "A-Z, 0-9");
                        updateSortFilterLabels();
                    }
                }
            }
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // A pull during a running load starts nothing new and closes the header at once.
        if (!presenter.isLoading()) {
            presenter.loadMerchants(true);
        } else {
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    /**
     * Runs on the background thread and diffs the adapter's current items against the presenter's
     * list, using MerchantModel.equals as the comparator with move detection on. It emits exactly
     * one result and then completes.
     */
    private void loadMerchants(rx.Observer sub) {
        DiffCallback diffCallback = new DiffCallback(adapter.getItems(), presenter.getMerchants());
        diffCallback.setItemComparator((oldItem, newItem) -> ((MerchantModel) oldItem).equals((MerchantModel) newItem));
        sub.onNext(DiffUtil.calculateDiff(diffCallback, true));
        sub.onCompleted();
    }

    private void updateSortFilterLabels() {
        mTvSortBy.setText(presenter.getListingRequest().getSortBy());
        mTvFilterBy.setText(presenter.getListingRequest().getCategory());
    }

    private void addPaginationScrollListener(RecyclerView rvList) {
        if (rvList != null) {
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolls can ask for more items.
                    if (dy > 0) {
                        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // pastVisibleItems holds the attached child count and totalItemCount the
                        // first visible position. Their sum reaching visibleItemCount, the item
                        // total, means the end is on screen: 5 children from position 15 in 20
                        // items gives 20 >= 20.
                        int pastVisibleItems = lm.getChildCount();
                        int visibleItemCount = lm.getItemCount();
                        int totalItemCount = lm.findFirstVisibleItemPosition();

                        // hasMore stops requests at the end, and isLoading keeps a second request
                        // from starting while one is running.
                        if (presenter.hasMore() && !presenter.isLoading()
                                && (pastVisibleItems + totalItemCount >= visibleItemCount)) {
                            presenter.loadMerchants(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Creates the location handler once and routes its outcomes to locationCallback. A found
     * location goes to onLocationFound, while an error or a dismissed permission goes to onError,
     * which falls back to A-Z, 0-9. onPermissionNotGranted does nothing, and so does any outcome
     * while no callback is set.
     */
    private void startLocationTracking() {
        if (locationManager == null && getContext() != null) {
            locationManager = new LocationAccessHandler(getContext());
            locationManager.setListener(new LocationAccessHandler.LocationCallback() {
                @Override
                public void onLocationFound(Location location) {
                    if (locationCallback != null) locationCallback.onLocationFound(location);
                }

                @Override
                public void onLocationError() {
                    if (locationCallback != null) locationCallback.onError();
                }

                @Override
                public void onPermissionDismissed() {
                    if (locationCallback != null) locationCallback.onError();
                }

                @Override
                public void onPermissionNotGranted() {

                }
            });
        }
    }

    /**
     * Asks for location permission when checkLocationPermission(true) returns false, then installs
     * a callback that stores the location and sorts by Distance, or sorts A-Z, 0-9 on error. The
     * callback is set on the main thread before any launcher result can be delivered.
     * locationManager must exist, so onViewCreated must have run.
     */
    private void requestLocationSort(boolean showLoadingProgress) {
        if (!locationManager.checkLocationPermission(true)) {
            permissionLauncher.launch(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION});
        }

        locationCallback = new LocationResultCallback() {
            @Override
            public void onLocationFound(Location location) {
                presenter.setLocation(location);
                applySort(showLoadingProgress, "Distance");
            }

            @Override
            public void onError() {
                applySort(showLoadingProgress, "A-Z, 0-9");
            }
        };
    }

    /**
     * Sets the sort on the request, refreshes both labels and reloads, passing the boolean on to
     * presenter.loadMerchants.
     */
    private void applySort(boolean showLoadingProgress, String sortType) {
        presenter.getListingRequest().setSortBy(sortType);
        updateSortFilterLabels();
        presenter.loadMerchants(showLoadingProgress);
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        adapter = new MerchantAdapter(getContext(), new MerchantAdapter.OnMerchantClickListener() {
            @Override
            public void onMerchantClick(MerchantModel model) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("currentTab", getCurrentTab());
                jsonObject.addProperty("value", String.format("%s|%s", model.getBrandName(), model.getMerchantCode()));
                AnalyticsTracker.trackButtonTapWithData(getContext(), "MerchantListingScreen", "MerchantItemButton", "Merchant Listing", "Tap on Merchant Item Button", jsonObject);

                Intent intent = new Intent(getActivity(), IndividualMerchantListingActivity.class);
                intent.putExtra("MERCHANT_ID", model.getMerchantCode());
                intent.putExtra("KEY_FROM_LISTING", true);
                startActivity(intent);
            }
        });
        // Starts empty, so the first diff reports every loaded merchant as an insert.
        adapter.setItems(new ArrayList<>());
        mRecyclerMerchant.setLayoutManager(layoutManager);

        // Add scroll listener
        addPaginationScrollListener(mRecyclerMerchant);

        mRecyclerMerchant.setAdapter(adapter);
        // Gap between rows: 4dp converted to pixels.
        float dimen = getResources().getDimensionPixelSize(R.dimen.dimen_size_4dp);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration((int) dimen);
        mRecyclerMerchant.addItemDecoration(itemDecoration);
    }

    private boolean hasItems() {
        // False before setupList has created the adapter.
        return adapter != null && adapter.getItemCount() > 0;
    }
}
