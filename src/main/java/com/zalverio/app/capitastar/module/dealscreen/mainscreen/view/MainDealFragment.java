/*
 * Shows the deal listing screen: a toolbar with the user's star balance, a tab strip, and a pager
 * with one DealScreenFragment per tab. After injection in onActivityCreated, the presenter is
 * attached and asked to load the filter list, and it calls back setTabs, which builds the pager
 * adapter; until then pagerAdapter is null and most tab work is skipped. onReady wires the balance
 * listener and toolbar, then posts applyPendingFilters, which reads launch arguments either to
 * pick a tab or to push sort, section, mall/brand and location filters into the adapter and into
 * each page that already exists. currentTab is the shared index that onPageSelected writes and
 * selectTab and the refresh helpers read.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import adapter.DealPagerAdapter;

import app.analytics.AnalyticsTracker;

import app.ui.base.BackHandlingFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.managers.ReviewPopupHelper;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;
import com.zalverio.app.capitastar.module.stardollarexpiry.view.StarDollarExpiryDetailsActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.google.gson.JsonObject;

import util.common.ComponentProvider;

import sellaro.FilterListPresenter;

import java.util.List;

import javax.inject.Inject;

import model.SelectableItem;

/**
 * Registered as a balance listener only in onReady for logged-in users, and removed in
 * onDestroyView.
 */
public class MainDealFragment extends BackHandlingFragment
        implements DealTabsView,
        ViewPager.OnPageChangeListener,
        DealRefreshListener,
        UserManager.BalanceListener {
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbar;
    @BindView(R.id.tab_container)
    CustomGradientTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;

    /**
     * Null until the presenter delivers tabs through setTabs, and replaced by a new adapter on
     * each call, so callers check it before use.
     */
    DealPagerAdapter pagerAdapter;
    
    /**
     * Filled by the inject call in onActivityCreated, so it is still null during onCreateView.
     */
    @Inject
    FilterListPresenter presenter;

    /**
     * Set from the KEY_CONFIRM_WITH_NO_PERMISSION argument or the setter, and reset to false
     * whenever the view is destroyed.
     */
    private boolean confirmNoPermission;

    /**
     * Index of the selected page; only onPageSelected writes it, and refresh, tracking and
     * re-selection read it.
     */
    private int currentTab = 0; // Default tab

    /**
     * Null before onActivityCreated, hence the checks in onResume and onDestroyView.
     */
    private ReviewPopupHelper reviewPopupHelper;

    @Override
    protected int getSwipeViewId() {
        return R.id.content_container;
    }

    @Override
    public void onPageSelected(int position) {
        // Stored first so getCurrentTabName below reports the newly selected tab.
        currentTab = position;
        // The refresh is posted to the pager and then posted again through a Handler, so the
        // page's onReady runs two message-loop turns later, after this selection callback has
        // returned.
        mViewPager.post(this::scheduleRefresh);

        String tab = getCurrentTabName();
        // Example: selecting a tab titled Dining logs action DiningTap with label Dining, then the
        // same event under the screen name Deal Listing - Tap on Dining Tab.
        DataTrackingManager.getInstance(getContext()).trackEventWithType("ButtonTap", "DealListingScreen", tab + "Tap", tab);
        String screenName = "Deal Listing - Tap on " + tab + " Tab";
        DataTrackingManager.getInstance(getContext()).trackEventWithToken(screenName, "ButtonTap", "DealListingScreen", tab + "Tap", tab);
    }
    /**
     * Returns an empty string rather than null when tabs have not loaded or the page has no title,
     * so callers can concatenate and log it without checks.
     */
    public String getCurrentTabName(){
        if (pagerAdapter != null) {
            return pagerAdapter.getPageTitle(currentTab) != null ? pagerAdapter.getPageTitle(currentTab).toString() : "";
        }
        return "";
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public boolean hasCustomBackAction() {
        return true;
    }
    @Override
    protected void onSwipeBack() {
        // After the base swipe handling, the host is asked to finish this screen, the same request
        // the toolbar back button makes.
        super.onSwipeBack();
        parentCallback.onFinishRequested();
    }
    @Override
    public void onNewArguments(Bundle args){
        super.onNewArguments(args);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Presenter is attached after onCreateView has bound the views, so a setTabs callback from
        // loadFilterList can reach mViewPager.
        ComponentProvider.provideStorageComponent().inject(this);
        presenter.onResult(this);
        presenter.loadFilterList();
        // The host shows a new screen without calling onReady (only a shown-again one gets it).
        runDeferredInit();

        reviewPopupHelper = new ReviewPopupHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_deal_listing, container, false);
        // Fills mToolbar, mTabLayout and mViewPager; everything below and every later callback
        // assumes they are set.
        ButterKnife.bind(this, view);

        mTabLayout.setTabColors(R.style.Body_2_Purple, R.style.Heading_5_Purple);
        mTabLayout.setTabsEnabled(true);
        // Links the tab strip to the pager, so tabs follow the adapter's page titles once setTabs
        // installs an adapter.
        mTabLayout.getTabLayout().setupWithViewPager(mViewPager);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so a recreated view starts with false until arguments set it again.
        confirmNoPermission = false;
        presenter.onRetry();

        // Pairs with addBalanceListener in onReady so a destroyed view gets no more title updates.
        UserManager.getInstance().removeBalanceListener(this);

        if (reviewPopupHelper != null) {
            reviewPopupHelper.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (reviewPopupHelper != null) {
            reviewPopupHelper.checkReviewPopup();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setTabs(List tabs) {
        // A null list leaves any existing adapter in place.
        if (tabs == null) return;

        // Uses the child fragment manager so the page fragments belong to this fragment.
        pagerAdapter = new DealPagerAdapter(getChildFragmentManager());
        pagerAdapter.setTabs(tabs);
        pagerAdapter.setRefreshListener(this);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of the pager
        // default of one.
        mViewPager.setOffscreenPageLimit(3);
        // Removing first means repeated setTabs calls leave exactly one registration of this
        // listener.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    private void scheduleRefresh() {
        // Callers already run from a pager post, so this second post pushes the refresh one more
        // message-loop turn later.
        new Handler().post(
                this::refreshCurrentFragment
        );
    }

    private void scheduleTabSelect(final int tabPosition) {
        // Posted so the indicator moves after messages already queued on the main thread, such as
        // the pager switch.
        mTabLayout.post(
                () -> selectTabItem(tabPosition)
        );
    }


    private void trackTabChange(String tab){
        // Logs a screen view with the tab name as the currentTab property, plus a second
        // screen-view event that carries no tab.
        JsonObject properties = new JsonObject();
        properties.addProperty("currentTab", tab);
        AnalyticsTracker.logScreen(getActivity(), "DealListingScreen", "Deal Listing", properties);
        BrazeLogger.logScreenView(getContext(), "eDealsListingScreen", "eDealsListingScreen", "eDeals Listing Screen");
    }

    private void setToolbarTitle(String title) {
        // The formatted star balance fills the placeholder of the title_toolbar_with_star_banlance
        // string.
        mToolbar.setTitle(getString(R.string.title_toolbar_with_star_banlance, title));
    }

    private void setupToolbar() {
        boolean isLoggedIn = UserManager.getInstance().isLoggedIn();

        CustomTextView mTitle = mToolbar.getTitleTextView();

        // Logged-out users get a fixed purple title; logged-in users get orange text whose content
        // comes from onBalanceChanged.
        if (!isLoggedIn) {
            mTitle.setTextAppearance(getContext(), R.style.Heading_4_Purple);
            mToolbar.setTitle("Explore Deals");
        } else {
            mTitle.setTextAppearance(getContext(), R.style.Heading_4_Orange);
        }

        mToolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                // Toolbar back does nothing until tabs have loaded, because the tracked event
                // needs the current tab title.
                if(pagerAdapter != null){
                    String tab = pagerAdapter.getPageTitle(currentTab).toString();
                    DataTrackingManager.getInstance(getContext()).trackEventWithType("ButtonTap", "DealListingScreen", "BackButton", tab);
                    String screenName = "Deal Listing - Tap on Back Button";
                    DataTrackingManager.getInstance(getContext()).trackEventWithToken(screenName, "ButtonTap", "DealListingScreen", "BackButton", tab);
                    parentCallback.onFinishRequested();
                }
            }

            @Override
            public void onRightClick() {

            }
        });

        // Tapping the title opens the expiry details screen.
        mToolbar.setTitleCallback(new CustomToolbarView.TitleClickListener() {
            @Override
            public void onTitleClick() {
                openExpiryDetails();
            }
        });
    }

    @Override
    public void onReady() {
        super.onReady();

        // Logged-in users listen for balance changes, a fresh balance is requested, and
        // onBalanceChanged runs at once so the title shows the current value without waiting for
        // that request.
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().addBalanceListener(this);

            VoucherBalanceUtils.requestBalanceRefresh();

            onBalanceChanged();
        }

        // Runs after the balance title is set; for logged-out users it sets the title itself.
        setupToolbar();

        // When shouldHandleBackPress is true, arguments are not re-applied and only the back-press
        // marker is cleared.
        if (shouldHandleBackPress()) {
            clearBackPressArg();
        } else {
            // Posted so it runs after this callback; applyPendingFilters still does nothing if
            // tabs have not arrived.
            mViewPager.post(this::applyPendingFilters);
        }
    }

    @Override
    public void onUserUpdated() {
        setToolbarTitle(UserManager.getInstance().getFormattedStarBalance());
    }

    /**
     * Both this and onUserUpdated rebuild the title from the balance UserManager currently
     * formats.
     */
    @Override
    public void onBalanceChanged() {
        setToolbarTitle(UserManager.getInstance().getFormattedStarBalance());
    }

    private void openExpiryDetails() {
        Intent intent = new Intent(getContext(), StarDollarExpiryDetailsActivity.class);

        Bundle bundle = new Bundle();
        // The nearest-expiring account summaries go to the expiry screen under
        // ACCOUNT_SUMMARY_LIST.
        bundle.putParcelableArrayList("ACCOUNT_SUMMARY_LIST", UserManager.getInstance().getNearestExpiringSummary());

        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * Turns launch arguments into pager state and requires a non-null pagerAdapter, which
     * applyPendingFilters checks. A category request selects a matching tab and returns early;
     * otherwise sort, section, mall/brand and location values go to the adapter and to each page
     * already created, then the current tab is re-selected and logged.
     */
    private void applyArguments() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            String filterType = arguments.getString("KEY_DEAL_LIST_FILTER_NAME");
            // Removed once read, so a later onReady neither takes the category branch by filter
            // name nor re-applies this sort type.
            arguments.remove("KEY_DEAL_LIST_FILTER_NAME");

            // Redirect to category tab
            if (arguments.containsKey("FILTER_CATEGORY") || "category".equalsIgnoreCase(filterType)) {
                // FILTER_CATEGORY wins, otherwise KEY_DEAL_LIST_FILTER_VAL names the tab. Example:
                // filter name category with value dining selects the tab named Dining, ignoring
                // case, or tab 0 when none matches.
                String tab = arguments.getString("FILTER_CATEGORY", arguments.getString("KEY_DEAL_LIST_FILTER_VAL"));
                // Removed so this redirect happens once; the other filter keys stay in the bundle.
                arguments.remove("FILTER_CATEGORY");
                trackTabChange(tab);
                selectTab(findTabIndex(tab));
                // Returning here skips the sort and filter steps and the final selectTab and
                // tracking below.
                return;
            }

            String filterValue = arguments.getString("KEY_DEAL_LIST_FILTER_VAL");

            if (!TextUtils.isEmpty(filterType)) {
                // Sort params are passed on only when a filter name was supplied; the value may be
                // null.
                pagerAdapter.setSortParams(filterType, filterValue);
            }

            if (arguments.containsKey("KEY_ALL_DEAL_SECTION")) {
                FilteredSectionModel section = (FilteredSectionModel) arguments.getSerializable("KEY_ALL_DEAL_SECTION");
                pagerAdapter.setSelectedFilter(section);
            }

            if (arguments.containsKey("FILTER_SELECTED_BRAND") ||
                    arguments.containsKey("FILTER_SELECTED_MALL")) {
                String brand = arguments.getString("FILTER_SELECTED_BRAND");
                String mall = arguments.getString("FILTER_SELECTED_MALL");
                pagerAdapter.setSelectedMallAndBrand(brand, mall);
            }

            if (arguments.containsKey("KEY_DEAL_LIST_LOCATION")) {
                pagerAdapter.setLocation((Location) arguments.getParcelable("KEY_DEAL_LIST_LOCATION"));
            }

            if (arguments.containsKey("KEY_CONFIRM_WITH_NO_PERMISSION")) {
                // Falls back to false when the key holds a value that is not a boolean.
                confirmNoPermission = arguments.getBoolean("KEY_CONFIRM_WITH_NO_PERMISSION", false);
            }

            // Pages that already exist get the same values directly and are marked for a pending
            // refresh; null entries are skipped.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                DealScreenFragment dealScreenFragment = (DealScreenFragment) pagerAdapter.getFragment(i);
                if (dealScreenFragment != null) {
                    dealScreenFragment.onPendingRefresh();

                    if (!TextUtils.isEmpty(filterType)) {
                        dealScreenFragment.setSortParams(filterType, filterValue);
                    }

                    if (arguments.containsKey("KEY_ALL_DEAL_SECTION")) {
                        dealScreenFragment.setSelectedFilter((FilteredSectionModel) arguments.getSerializable("KEY_ALL_DEAL_SECTION"));
                    }

                    if (arguments.containsKey("FILTER_SELECTED_BRAND") || arguments.containsKey("FILTER_SELECTED_MALL")) {
                        dealScreenFragment.setSelectedMallAndBrand(
                                arguments.getString("FILTER_SELECTED_BRAND"),
                                arguments.getString("FILTER_SELECTED_MALL")
                        );
                    }

                    if (arguments.containsKey("KEY_DEAL_LIST_LOCATION")) {
                        dealScreenFragment.setLocation((Location) arguments.getParcelable("KEY_DEAL_LIST_LOCATION"));
                    }
                }
            }
        }

        // Re-selecting the current tab schedules a refresh, so the visible page's onReady runs
        // with the new values.
        selectTab(currentTab);

        trackTabChange(getCurrentTabName());
    }

    private void applyPendingFilters() {
        // Tabs may not have arrived yet; then nothing is applied and the arguments wait for a
        // later onReady.
        if (pagerAdapter != null) {
            applyArguments();
        }
    }

    private void refreshCurrentFragment() {
        // Checked because this always runs from posted messages.
        if (mViewPager != null) {
            DealScreenFragment dealScreenFragment = (DealScreenFragment) pagerAdapter.getFragment(currentTab);

            if (dealScreenFragment != null) {
                dealScreenFragment.onReady();
            }
        }
    }

    private void selectTab(int tabIndex) {
        // Looked up before the switch so a page that already exists can be told directly.
        DealScreenFragment dealScreenFragment = (DealScreenFragment) pagerAdapter.getFragment(tabIndex);

        // currentTab is not written here; it changes only when the pager reports onPageSelected.
        if (currentTab != tabIndex) {
            mViewPager.setCurrentItem(tabIndex);
            scheduleTabSelect(tabIndex);

            // A page not yet created is refreshed on a later turn through scheduleRefresh instead.
            if (dealScreenFragment == null) {
                scheduleRefresh();
            } else {
                dealScreenFragment.onReady();
            }
        } else {
            // On the same tab the pager does not change page, so the refresh has to be scheduled
            // explicitly.
            scheduleRefresh();
        }
    }

    private int findTabIndex(String tag) {
        // Defaults to the first tab when no name matches or tag is null. Example: tabs All,
        // Dining, Fashion and tag dining give 1; tag Beauty gives 0.
        int index = 0;

        List items = pagerAdapter.getTabs();

        for (int i = 0; i < items.size(); i++) {
            if (((SelectableItem) items.get(i)).getName().equalsIgnoreCase(tag)) {
                index = i;
                break;
            }
        }

        return index;
    }

    private void selectTabItem(int tabIndex) {
        if (mTabLayout != null) {
            // Moves the indicator straight to the tab with no offset and without updating the
            // selected-text state.
            mTabLayout.getTabLayout().setScrollPosition(tabIndex, 0.0F, false);
        }
    }

    public boolean isConfirmNoPermission() {
        return confirmNoPermission;
    }

    public void setConfirmNoPermission(boolean confirmNoPermission) {
        this.confirmNoPermission = confirmNoPermission;
    }

    /**
     * Called through the refresh listener set in setTabs: the adapter's filters are reset, every
     * created page is marked pending, and the first tab is selected, which refreshes it.
     */
    @Override
    public void onRefresh() {
        pagerAdapter.resetFilters();

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            DealScreenFragment dealScreenFragment = (DealScreenFragment) pagerAdapter.getFragment(i);
            if (dealScreenFragment != null) {
                dealScreenFragment.onPendingRefresh();
            }
        }

        // Example: on tab 2, selectTab(0) switches the pager and refreshes page 0; already on tab
        // 0, it only schedules a refresh.
        selectTab(0);
    }
}
