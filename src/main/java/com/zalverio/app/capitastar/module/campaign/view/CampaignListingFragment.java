/*
 * Shows a pullable, paginated list of campaigns with sort and filter labels and an auto-scrolling
 * banner carousel, driven by an injected CampaignPresenter that owns the filter state and the
 * loaded data and calls back into this view. The fragment restores its CampaignFilter in onCreate,
 * injects and attaches the presenter in onViewCreated, then hands it the filter in
 * onActivityCreated, so calls must come in that order. The filter and sort screens both return
 * through one activity-result launcher, whose handler compares the returned extras with the
 * presenter's state and reloads only on a change. A new list is diffed against the adapter's items
 * on an IO thread and applied on the main thread, and choosing the "Distance" sort can first
 * trigger location permission and lookup.
 */
package com.zalverio.app.capitastar.module.campaign.view;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import butterknife.BindView;
import butterknife.OnClick;
import util.common.ComponentProvider;
import util.common.DiffCallback;
import app.deeplink.DeepLinkParams;
import app.filter.CampaignPresenter;
import rx.schedulers.Schedulers;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.PullRefreshHeader;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.managers.LocationAccessHandler;
import com.zalverio.app.capitastar.module.campaign.adapter.CampaignAdapter;
import com.zalverio.app.capitastar.module.campaign.model.BannerSectionModel;
import com.zalverio.app.capitastar.module.campaign.model.Campaign;
import com.zalverio.app.capitastar.module.campaign.model.CampaignFilter;
import com.zalverio.app.capitastar.module.campaigndetail.view.CampaignDetailActivity;
import com.zalverio.app.capitastar.module.home.homefragment.adapter.DealBannerAdapter;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.SyncOnSubscribe;

public class CampaignListingFragment extends BackHandlingFragment implements CampaignFilterByView {

    @BindView(R.id.tv_filter_by)
    TextView mTvFilterBy;
    @BindView(R.id.tv_sort_by)
    TextView mTvSortBy;
    @BindView(R.id.recycler_campaign_list)
    RecyclerView mRecyclerCampaign;
    @BindView(R.id.container_loading)
    RelativeLayout mLoadingContainer;
    @BindView(R.id.swipe_container)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.bannerPager)
    public CustomLoopingViewPager customViewPager;
    @BindView(R.id.dot_indicator_container)
    public CarouselIndicatorView mCarouselIndicatorView;
    @BindView(R.id.container_banner_image)
    RelativeLayout mContainerBannerImage;
    @BindView(R.id.container_filter_by)
    CardView mContainerFilterBy;
    @BindView(R.id.container_sort_by)
    CardView mContainerSortBy;
    @BindView(R.id.tv_banner_title)
    TextView mTvBannerTitle;
    @BindView(R.id.campaign_listing_banner)
    LinearLayout mContainerBanner;
    @BindView(R.id.container_campaign_list)
    LinearLayout mContainerCampaignList;

    /**
     * Built once in setupRecyclerView; showCampaignList replaces its items with a copy of the
     * presenter's list before dispatching each diff, so it always mirrors the last applied result.
     */
    private CampaignAdapter campaignAdapter;
    /**
     * Rebuilt on every showBannerSection call; clearBannerAdapter only stops the auto-scroll of
     * the current one.
     */
    private DealBannerAdapter bannerAdapter;

    @Inject
    CampaignPresenter presenter;
    /**
     * Filter given by setFilterModel or restored from the saved state; it is handed to the
     * presenter in onActivityCreated, and after that presenter.getCampaign() holds the live sort
     * and filter values.
     */
    private CampaignFilter filterModel;

    /**
     * Shared by both the filter screen and the sort screen; handleFilterResult tells them apart
     * only by which extras the result carries.
     */
    private ActivityResultLauncher filterLauncher;
    private final int requestCode = 1001;
    private LocationAccessHandler locationHelper;
    private Location lastLocation;
    /**
     * Subscription of the last banner deep-link request; each new tap cancels the previous one
     * before starting another.
     */
    private Subscription bannerSubscription;
    /**
     * Subscription of the current diff job; showCampaignList cancels it before starting a new one,
     * so only the newest diff reaches the adapter.
     */
    private Subscription listSubscription;

    public CampaignListingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the filter written by onSaveInstanceState under the same "FILTER_DATA" key, so
        // a recreated fragment keeps the user's sort and filter choices.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("FILTER_DATA")) {
                filterModel = (CampaignFilter) savedInstanceState.getSerializable("FILTER_DATA");
            }
        }

        // Launchers must be registered while the fragment is being created, before it starts,
        // which is why this happens here and not when a dropdown is tapped.
        filterLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult activityResult) -> handleFilterResult(activityResult));
    }

    private void handleFilterResult(ActivityResult activityResult) {
        // A cancelled screen or a result without data leaves every setting unchanged.
        if (activityResult.getResultCode() != Activity.RESULT_OK || activityResult.getData() == null) return;
        // Starts from the current sort, so when the result carries no sort extra, sortSelected
        // still holds the existing value and the Distance branch below is never reached.
        String sortSelected = presenter.getCampaign().getSortBy();
        boolean isSortSelectedChanged = false;
        if (activityResult.getData().hasExtra("KEY_SORT_BY_SHARE")) {
            sortSelected = activityResult.getData().getStringExtra("KEY_SORT_BY_SHARE");
            // The comparison ignores case: current "New" against a returned "new" counts as no
            // change, while "Distance" counts as a change.
            isSortSelectedChanged = !presenter.getCampaign().getSortBy().equalsIgnoreCase(sortSelected);
        }

        // handle filter item
        boolean isFilterByChanged = false;
        if (activityResult.getData().hasExtra("FILTER_MALL_SELECTED")) {

            ArrayList<String> changedFilters = activityResult.getData().getStringArrayListExtra(
                    "FILTER_MALL_SELECTED");

            // When the returned list matches the current one, nothing is stored and no reload
            // happens for the filter.
            if (presenter.getCampaign().isSameList(presenter.getCampaign().getFilterBy(), changedFilters)) {
                // no change in current list
                isFilterByChanged = false;
            } else {
                isFilterByChanged = true;
                // The new filter is stored and the labels refreshed at once, even though the sort
                // may still be waiting on a location below.
                presenter.getCampaign().setFilterBy(changedFilters);
                updateSortAndFilterLabels();
            }
        }

        boolean isNeedUpdate = isSortSelectedChanged || isFilterByChanged;

        // If both the filter and the sort changed, loadCampaigns(true) runs once for the filter
        // here and again in the sort branch below.
        if (isNeedUpdate) {
            if (isFilterByChanged) {
                presenter.loadCampaigns(true);
            }

            if (isSortSelectedChanged) {
                if ("Distance".equalsIgnoreCase(sortSelected)) {
                    // Without a known location the sort is not stored yet; it is applied only when
                    // the location callback set up by requestLocation reports a position, and
                    // falls back to "New" on failure when the list is empty.
                    if (presenter.getLocation() == null) {
                        // Creates the location helper if there is none yet; it must exist before
                        // the permission check on the next line.
                        requestLocation();

                        // When permission is missing, the system dialog is shown and its answer
                        // goes through permissionLauncher to the helper's onPermissionResult.
                        if (!locationHelper.checkLocationPermission(true)) {

                            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                            permissionLauncher.launch(permissions);
                        }
                    } else {
                        // A location is already known, so the Distance sort is applied and the
                        // list reloaded straight away.
                        presenter.getCampaign().setSortBy(sortSelected);
                        presenter.loadCampaigns(true);
                        updateSortAndFilterLabels();
                        return;
                    }
                } else {
                    // Any sort other than Distance needs no location, so it is applied and the
                    // list reloaded from the first page.
                    presenter.getCampaign().setSortBy(sortSelected);
                    presenter.loadCampaigns(true);
                    updateSortAndFilterLabels();
                }
            }
        }
    }

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created, as
     * registration requires.
     */
    ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> permissions) {
                    handlePermissions(permissions);
                }

                private void handlePermissions(Map<String, Boolean> permissions) {
                    // Only the fine-location answer is passed on, turned into a one-element
                    // grant-result array, so the helper sees the same shape as a classic
                    // permission callback; the coarse answer is ignored.
                    int fineLocation = permissions.get(Manifest.permission.ACCESS_FINE_LOCATION) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                    // The helper is created lazily in requestLocation, so a result can arrive
                    // before one exists; the null check skips forwarding in that case.
                    if (getLocationHelper(CampaignListingFragment.this) != null) {
                        getLocationHelper(CampaignListingFragment.this).onPermissionResult(new int[] { fineLocation });
                    }
                }
            }
    );

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_campaign_listing, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection happens here, so the presenter field is null before onViewCreated and no
        // presenter call may come earlier.
        ComponentProvider.provideSessionComponent().inject(this);

        // Attaches this fragment as the presenter's view, so its show and hide callbacks can reach
        // the views bound above.
        presenter.onResult(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Configure campaign recycler view
        setupRecyclerView();

        // Hands over the restored or externally set filter; the labels on the next lines read it
        // back through presenter.getCampaign().
        presenter.setCampaign(filterModel);

        // setting default filters
        updateSortAndFilterLabels();
        presenter.setLocation(lastLocation);
        // add swipe listener
        final PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(getContext());
        mSwipeRefreshLayout.setRefreshHeader(pullRefreshHeader);
        // Pull-to-refresh goes through onRefreshRequested, which ends the gesture at once when a
        // load is already running.
        mSwipeRefreshLayout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // A tap on an item logs the tap with the current category tab, then opens the detail
        // screen with the campaign's id and name and a flag marking it as opened from the listing.
        campaignAdapter = new CampaignAdapter(getContext(), new CampaignAdapter.OnCampaignClickListener() {
            @Override
            public void onCampaignSelected(String id, String name) {
                JsonObject properties = new JsonObject();
                properties.addProperty("currentTab", presenter.getCampaign().getCategory());
                AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignListingScreen", "CampaignItemButton", "Campaign Listing", "Tap on Campaign Item Button", properties);

                Intent detailIntent = new Intent(getContext(), CampaignDetailActivity.class);
                detailIntent.putExtra("campaign_detail_id", id);
                detailIntent.putExtra("campaign_detail_name", name);
                detailIntent.putExtra("KEY_FROM_LISTING", true);
                startActivity(detailIntent);
            }
        });

        mRecyclerCampaign.setLayoutManager(layoutManager);
        // The list's own size does not depend on its content, which lets RecyclerView skip
        // relayout of the list when items change.
        mRecyclerCampaign.setHasFixedSize(true);
        // The scroll listener is added before the adapter is set; it reads the layout manager on
        // each scroll, so both must be set before the user scrolls.
        addPaginationListener(mRecyclerCampaign);
        mRecyclerCampaign.setAdapter(campaignAdapter);
    }

    private void addPaginationListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only downward scrolls can reach the end of the list, so upward and
                    // horizontal movement is ignored.
                    if (dy > 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstVisibleItemPos = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                        if (presenter.hasMore() && !presenter.isLoading()) {
                            // Loads the next page once the attached child count plus the first
                            // visible position reaches the item count, e.g. 5 children from
                            // position 15 of 20 items gives 20 >= 20 and triggers
                            // loadCampaigns(false).
                            if ((firstVisibleItemPos + visibleItemCount) >= totalItemCount) {
                                presenter.loadCampaigns(false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs when this tab becomes ready: it logs the tab tap and screen view with the current
     * category, then loads the first page only when nothing is shown yet, so returning to a filled
     * tab does not reload it.
     */
    @Override
    public void onReady() {
        super.onReady();
        final String category = presenter.getCampaign().getCategory();
        JsonObject properties = new JsonObject();
        properties.addProperty("currentTab", category);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignListingScreen", category + "Tab", "Campaign Listing", "Tap on " + category + " Tab", properties);

        BrazeLogger.logScreenView(getContext(), "CampaignListingScreen", "campaignListingScreen", "Campaign Listing Screen");

        if (!hasCampaignItems()) {
            loadCampaigns(false);
        }
    }

    /**
     * True only when the adapter exists and holds at least one item; it decides whether to load on
     * ready, whether to show the full-screen loader, and whether a location failure resets the
     * sort.
     */
    private boolean hasCampaignItems() {
        return campaignAdapter != null && campaignAdapter.getItemCount() > 0;
    }

    @Override
    public void onDestroyView() {
        // Before the views go away, banner auto-scroll is stopped and both pending subscriptions
        // are cancelled, so no diff or deep-link callback reaches views that have been released.
        presenter.onRetry();
        clearBannerAdapter();
        if (bannerSubscription != null) {
            bannerSubscription.unsubscribe();
        }
        if (listSubscription != null) {
            listSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The launchers are registered once per fragment, so they are released with it and not
        // with its view.
        if (permissionLauncher!=null) {
            permissionLauncher.unregister();
        }
        if (filterLauncher != null) {
            filterLauncher.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the presenter's live filter, not the field passed in earlier, so changes made on
        // this screen survive recreation.
        outState.putSerializable("FILTER_DATA", presenter.getCampaign());
    }

    @Override
    public void showCampaignList() {
        if (listSubscription != null) {
            listSubscription.unsubscribe();                                               //unsubscribe old one
        }

        // Computes the diff off the main thread with a one-shot emitter and applies it on the main
        // thread, where adapter updates must happen.
        listSubscription = Observable.create(SyncOnSubscribe.createStateless(emitter -> applyDiffResult((Observer) emitter)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {                                 //remember to cancel Subscription
                    @Override
                    public void onCompleted() {

                    }

                    // An error is dropped without a message, leaving the list as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object diffResult) {
                        applyResult((DiffUtil.DiffResult) diffResult);
                    }

                    private void applyResult(DiffUtil.DiffResult result) {
                        if (getCampaignAdapter(CampaignListingFragment.this) != null) {
                            // The adapter gets a copy of the presenter's list before the diff is
                            // dispatched, so later changes to the presenter's list do not alter
                            // the items the adapter shows.
                            getCampaignAdapter(CampaignListingFragment.this).setItems(new ArrayList<>(presenter.getCampaigns()));
                            result.dispatchUpdatesTo(getCampaignAdapter(CampaignListingFragment.this));
                            // The list container is hidden when the applied result leaves no
                            // items.
                            if (isListNotEmpty(CampaignListingFragment.this)) {
                                mContainerCampaignList.setVisibility(View.VISIBLE);
                            } else {
                                mContainerCampaignList.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.container_filter_by)
    public void onFilterByClick(View view) {
        // The view is briefly disabled so a quick second tap cannot open the screen twice; while a
        // load runs, the tap does nothing else.
        ViewTextUtils.disableViewTemporarily(view);
        if (!presenter.isLoading()) {
            // Tap on filter dropdown
            JsonObject properties = new JsonObject();
            properties.addProperty("currentTab", presenter.getCampaign().getCategory());
            AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignListingScreen", "FilterByDropdown", "Campaign Listing", "Tap on FilterBy", properties);


            Intent filterIntent = new Intent(getContext(), CampaignFilterByActivity.class);
            // The current selection is passed only when something is selected, so the filter
            // screen opens with no preselection when the list is empty.
            if (!presenter.getCampaign().getFilterBy().isEmpty()) {
                filterIntent.putStringArrayListExtra("FILTER_MALL_SELECTED", (ArrayList) presenter.getCampaign().getFilterBy());
            }
            filterLauncher.launch(filterIntent);
        }
    }

    @OnClick(R.id.container_sort_by)
    public void onSortByClick(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        if (!presenter.isLoading()) {
            // Tap on sort dropdown
            JsonObject properties = new JsonObject();
            properties.addProperty("currentTab", presenter.getCampaign().getCategory());
            AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignListingScreen", "SortByDropdown", "Campaign Listing", "Tap on SortBy", properties);

            Intent sortIntent = new Intent(getContext(), CampaignSortByActivity.class);
            // The current sort is always sent under the same key that handleFilterResult reads
            // back, so the sort screen can show the present choice.
            sortIntent.putExtra("KEY_SORT_BY_SHARE", presenter.getCampaign().getSortBy());
            filterLauncher.launch(sortIntent);
        }
    }

    /**
     * Category "All" is matched without regard to case and goes through the presenter's
     * filter-aware load; every other category uses the plain load; reload true asks for the list
     * from the start.
     */
    public void loadCampaigns(boolean reload) {
        if ("All".equalsIgnoreCase(presenter.getCampaign().getCategory())) {
            presenter.loadCampaignsWithFilter(reload);
        } else {
            presenter.loadCampaigns(reload);
        }
    }

    /**
     * On refresh event from user
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        // A refresh during a running load is not queued; the header is closed at once and the
        // running load's result is kept.
        if (!presenter.isLoading()) {
            loadCampaigns(true);
        } else {                                              //not refresh
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    /**
     * Computes the difference between the shown and the loaded campaigns
     */
    private void applyDiffResult(Observer<DiffUtil.DiffResult> emitter) {
        // Compares the items the adapter shows now with the presenter's latest list, matching
        // items with Campaign.equals.
        DiffCallback diffCallback = new DiffCallback(campaignAdapter.getItems(), presenter.getCampaigns());
        diffCallback.setItemComparator((item1, item2) -> ((Campaign) item1).equals((((Campaign) item2))));
        // Passing true asks DiffUtil to also detect moved items, so reordering after a sort change
        // animates as moves.
        emitter.onNext(DiffUtil.calculateDiff(diffCallback, true));
        emitter.onCompleted();
    }

    public void showLoadingIndicator() {
        // The visibility check makes repeated calls do nothing while the loader is already shown.
        if (mLoadingContainer != null && mLoadingContainer.getVisibility() == View.GONE) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingFilter() {
        if (mLoadingContainer != null && mLoadingContainer.getVisibility() == View.VISIBLE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
        // Also ends any pull-to-refresh, so the header never stays open after a load finishes,
        // whichever way it started.
        mSwipeRefreshLayout.finishRefresh();// stop pull to refresh
    }

    @Override
    public void showLoadingFilter() {
        // The full-screen loader is shown only on an empty list with no pull in progress, so a
        // refresh or a next-page load keeps the current items visible.
        if (!hasCampaignItems() && mSwipeRefreshLayout.getState() == RefreshState.None) {
            // show loading indicator if no data loaded and no refreshing
            showLoadingIndicator();
        }
    }

    @Override
    public void showFilterError() {
        CommonDialogs.showGenericFailDialog(getActivity());
    }

    /**
     * Method help to update dynamic labels Sort by and Filter by
     */
    private void updateSortAndFilterLabels() {
        // Sort label shows the stored sort value as is, and the filter label shows the selected
        // filters joined into one string by the filter model.
        mTvSortBy.setText(presenter.getCampaign().getSortBy());
        mTvFilterBy.setText(presenter.getCampaign().joinFilters());
    }

    private void requestLocation() {
        // The helper and its listener are created only once and only while the fragment is
        // attached to a context; later calls reuse the same helper.
        if (locationHelper == null && getContext() != null) {
            locationHelper = new LocationAccessHandler(getContext());
            locationHelper.setListener(new LocationAccessHandler.LocationCallback() {
                @Override
                public void onPermissionNotGranted() {
                }

                @Override
                public void onLocationError() {

                    // Both a lookup error and a dismissed permission dialog fall back to the
                    // default sort.
                    onLocationFailed(CampaignListingFragment.this);
                }

                @Override
                public void onPermissionDismissed() {
                    onLocationFailed(CampaignListingFragment.this);
                }

                @Override
                public void onLocationFound(Location location) {
                    // Update sort by Distance
                    presenter.getCampaign().setSortBy("Distance");
                    presenter.setLocation(location);
                    presenter.loadCampaigns(true);

                    refreshLabelsFor(CampaignListingFragment.this);
                }
            });
        }

    }

    /**
     * These static helpers route calls from the anonymous listeners to the fragment's private
     * members and fields, passing the fragment in explicitly.
     */
    static void refreshLabelsFor(CampaignListingFragment fragment) {
        fragment.updateSortAndFilterLabels();
    }

    static boolean isListNotEmpty(CampaignListingFragment fragment) {
        return fragment.hasCampaignItems();
    }

    static LocationAccessHandler getLocationHelper(CampaignListingFragment fragment) {
        return fragment.locationHelper;
    }

    static void onLocationFailed(CampaignListingFragment fragment) {
        fragment.applyDefaultSort();
    }

    static CampaignAdapter getCampaignAdapter(CampaignListingFragment fragment) {
        return fragment.campaignAdapter;
    }

    static DealBannerAdapter getBannerAdapter(CampaignListingFragment fragment) {
        return fragment.bannerAdapter;
    }

    private void applyDefaultSort() {
        // The sort is reset to "New" and the list reloaded only when nothing is shown; with items
        // already on screen, the previous sort and list are left as they are.
        if (!hasCampaignItems()) {
            // update sort by default display
            presenter.getCampaign().setSortBy("New");
            presenter.loadCampaigns(true);
            updateSortAndFilterLabels();
        }
    }

    @Override
    public void showBannerSection() {
        BannerSectionModel bannerSection = presenter.getFilter();
        // The banner block shows only when the presenter has at least one banner; a null section,
        // a null list or an empty list hides the whole block.
        if (bannerSection != null && bannerSection.getBanners() != null && !bannerSection.getBanners().isEmpty()) {
            mContainerBanner.setVisibility(View.VISIBLE);

            // The section title comes from the app configuration stored in shared preferences; a
            // missing configuration at any level or an empty title hides the title view.
            AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfiguration(getContext(), "App Configs Model");
            if (appConfiguration != null && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getBannerCampaignConfiguration() != null) {
                String title = appConfiguration.getAppSettings().getBannerCampaignConfiguration().getSectionTitleOnCampaign();
                if (!TextUtils.isEmpty(title)) {
                    mTvBannerTitle.setVisibility(View.VISIBLE);
                    mTvBannerTitle.setText(title);
                } else {
                    mTvBannerTitle.setVisibility(View.GONE);
                }
            } else
                mTvBannerTitle.setVisibility(View.GONE);

            List bannerList = bannerSection.getBanners();
            // Init banner image
            clearBannerAdapter();
            bannerAdapter = new DealBannerAdapter(getContext(), 0.95F);
            bannerAdapter.setListener(new DealBannerAdapter.OnDealBannerListener() {

                @Override
                public void onPageSelected(int position) {
                    if (customViewPager != null) {
                        customViewPager.setCurrentItem(position);
                    }
                }

                @Override
                public void onBannerClick(MainDealModel dealModel) {
                    String dealType = AnalyticsTracker.getDealType(getContext(), dealModel.getDealType());
                    // Builds the analytics value as type, sub-type and title joined by "|".
                    String dealdetailvalue =
                            dealType + "|"
                                    + dealModel.getSubType() + "|"
                                    + dealModel.getTitle();

                    JsonObject propertyPrimesTap = new JsonObject();
                    propertyPrimesTap.addProperty("value", dealdetailvalue);
                    propertyPrimesTap.addProperty("webLink", dealModel.getUrl());
                    DataTrackingManager.getInstance(getContext()).trackEventWithActionJson("ButtonTap",
                            "CampaignListingScreen",
                            "BannerImageButton",
                            propertyPrimesTap);

                    // Tap on deal banner
                    JsonObject properties = new JsonObject();
                    properties.addProperty("dealType", dealType);
                    properties.addProperty("subType", dealModel.getSubType());
                    properties.addProperty("bannerName", dealModel.getTitle());
                    properties.addProperty("webLink", dealModel.getUrl());
                    DataTrackingManager.getInstance(getContext())
                            .trackScreenEventWithNameJson("Campaign Listing - Tap on Banner Image Button", "ButtonTap",
                                    "CampaignListingScreen",
                                    "BannerImageButton", properties);


                    // After logging, the banner's URL is opened through the deep-link handler in
                    // loadBannerImage.
                    loadBannerImageFor(CampaignListingFragment.this, dealModel);
                }
            });
            customViewPager.setAdapter(bannerAdapter);
            customViewPager.setOffscreenPageLimit(5);
            // Measures the pager with unspecified size specs so it can work out its height from
            // its content before layout.
            customViewPager.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            final int dpBannerPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
            customViewPager.setPadding(dpBannerPadding, 0, dpBannerPadding, 0);
            // Padding with clipToPadding off lets the neighbouring banners show at the left and
            // right edges of the current one.
            customViewPager.setClipToPadding(false);

            final int dpBannerMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
            customViewPager.setPageMargin(dpBannerMargin);

            customViewPager.setCallback(new CustomLoopingViewPager.LoopingPageListener() {
                                            @Override
                                            public void onRealPageSelected(int position, int realPosition) {
                                                // The adapter is told the pager's own position,
                                                // while the indicator gets the real position within
                                                // the banner list.
                                                getBannerAdapter(CampaignListingFragment.this).setPosition(position);
                                                mCarouselIndicatorView.selectDot(realPosition);
                                            }

                                            @Override
                                            public void onScrollStarted() {
                                                // Auto-scroll stops while the user drags and
                                                // restarts once the pager settles, so a manual swipe
                                                // is not overridden.
                                                getBannerAdapter(CampaignListingFragment.this).stopAutoScroll();
                                            }

                                            @Override
                                            public void onScrollSettled() {
                                                getBannerAdapter(CampaignListingFragment.this).startAutoScroll();
                                            }
                                        }
            );


            //set data source
            bannerAdapter.setDeals(bannerList);
            // The indicator appears only for more than one banner, and its dot count comes from
            // getDealCount.
            if (bannerList.size() > 1) {
                mCarouselIndicatorView.setVisibility(View.VISIBLE);
                //setup carousel indicator
                mCarouselIndicatorView.setUpDotIndicator(bannerAdapter.getDealCount());
            } else
                mCarouselIndicatorView.setVisibility(View.GONE);

            int position = bannerAdapter.getPassportPosition();
            // A position of -1 means the adapter has no preferred page, so the pager starts at a
            // random position from the adapter instead.
            if (position != -1)
                customViewPager.setCurrentItem(position);
            else
                customViewPager.setCurrentItem(bannerAdapter.getRandomStartPosition());

            // Auto-scroll is started only after the data, callbacks and starting page are all in
            // place.
            bannerAdapter.startAutoScroll();

        } else {
            mContainerBanner.setVisibility(View.GONE);
        }
    }

    public void clearBannerAdapter() {
        if (bannerAdapter != null) {
            bannerAdapter.stopAutoScroll();
        }
    }

    /**
     * Must be called before onActivityCreated to take effect, because the field is handed to the
     * presenter only there.
     */
    public void setFilterModel(CampaignFilter model) {
        filterModel = model;
    }

    private void loadBannerImage(MainDealModel dealModel) {
        // A new banner tap cancels the previous deep-link request, so only the latest tap can
        // drive the loader.
        if (bannerSubscription != null) {
            bannerSubscription.unsubscribe();
        }

        // A banner with an empty or null URL does nothing when tapped.
        if (!TextUtils.isEmpty(dealModel.getUrl())) {
            bannerSubscription = UrlUtils.handleDeepLink(getContext(), dealModel.getUrl(), dealModel.isOpenInApp(), new UrlUtils.LinkDataCallback() {
                @Override
                public void onOpenInBrowser() {

                }

                @Override
                public void onHideLoading() {
                    // The deep-link handler's loading callbacks reuse the list's loader, so hiding
                    // it also ends any pull-to-refresh in progress.
                    hideLoadingFilter();
                }

                @Override
                public void onShowLoading() {
                    showLoadingFor(CampaignListingFragment.this);
                }

                @Override
                public void onResponse(DeepLinkParams params) {

                }
            });
        }
    }

    /**
     * Lets the banner click listener reach the private loadBannerImage through the fragment it is
     * given.
     */
    static void loadBannerImageFor(CampaignListingFragment fragment, MainDealModel dealModel) {
        fragment.loadBannerImage(dealModel);
    }

    /**
     * Lets the deep-link callback reach showLoadingIndicator, which shows the loader only when it
     * is hidden.
     */
    static void showLoadingFor(CampaignListingFragment fragment) {
        fragment.showLoadingIndicator();
    }
}
