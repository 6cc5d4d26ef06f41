/*
 * Runs the partner perks screen, which has three parts: a looping banner carousel at the top, a
 * tabbed pager of partner-list fragments, and a search dropdown that lists partner names. onCreate
 * injects the presenter and registers this activity with it. It then builds the pager and the
 * tabs, and finally asks the presenter to load the partner directory. Results come back through
 * the view-interface methods implemented here, which fill the banner, keep the name list, toggle
 * the progress bar or show a failure dialog. partnerList is shared by the search button, the wheel
 * picker and the picker's selection handler. Banner taps open deep links; partner picks open
 * OurPartnerDetailActivity.
 */
package com.zalverio.app.capitastar.module.ourpartner.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.module.home.homefragment.adapter.DealBannerAdapter;
import com.zalverio.app.capitastar.module.ourpartner.fragment.ListOurPartnerFragment;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WheelPicker;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import adapter.OurPartnerPagerAdapter;
import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;
import app.presenter.ourpartner.PartnerDirectoryPresenter;
import rx.Subscription;

import java.util.List;

import javax.inject.Inject;

/**
 * Registers itself in four listener roles: as the presenter's view, as the tab pager's page
 * listener, as the pager adapter's tab-page listener, and as the toolbar's callback target.
 */
public class OurPartnerActivity extends FragmentHostActivity implements OurPartnerPartnerListView,
        ViewPager.OnPageChangeListener,
        OurPartnerPagerAdapter.OnTabPageChangedListener,
        CustomToolbarView.ToolbarListener {

    /**
     * Null until the inject call in onCreate, so nothing may touch it before that line runs.
     */
    @Inject
    PartnerDirectoryPresenter presenter;

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.bannerPager)
    public CustomLoopingViewPager customViewPager;

    @BindView(R.id.dot_indicator_container)
    public CarouselIndicatorView mCarouselIndicatorView;

    @BindView(R.id.our_partner_banner)
    RelativeLayout mContainerBanner;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    CustomTabLayout mTabLayout;

    @BindView(R.id.container_progress_bar)
    LinearLayout mProgressBar;

    /**
     * Built in setupViewPager; refreshFragmentAt looks fragments up through it.
     */
    private OurPartnerPagerAdapter pagerAdapter;
    /**
     * Handle of the most recent deep link started by a banner tap. It is cancelled before a new
     * one starts and again in onDestroy, so at most one is pending.
     */
    private Subscription subscription;

    /**
     * Raw list of partner names. It stays null until setPartnerList receives a non-empty list, and
     * its elements are cast to String or CharSequence where they are read.
     */
    private List partnerList;
    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        // Screen tracking hangs off the base class's appear hook, not off onCreate.
        trackPartnerScreen();
    }
    /**
     * Track partner screen
     */
    private void trackPartnerScreen() {
        AnalyticsTracker.trackScreenView(this, "PartnerPerks", "Partner Perks");
        BrazeLogger.logScreenView(getContext(), "PartnerPerksListingScreen", "partnerPerksListingScreen", "Partner Perks Listing Screen");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_partner);
        // Injection must come before onResult and loadPartnerDirectory, because both dereference
        // the presenter field.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        WindowUtils
                .setTransparentStatusBar(this);
        setSwipeLocked(true);

        mToolbarView.setTitle(getString(R.string.more_menu_our_partners));
        mToolbarView.setCallbackAction(this);

        // The pager must be set up before the tabs: setupWithViewPager creates the tab views that
        // setupTabs and equalizeTabWidths walk through, so the reverse order would find no tabs.
        setupViewPager();
        setupTabs();
        presenter.loadPartnerDirectory();
    }

    private void setupTabs() {

        // getDimension returns pixels and the int cast truncates. For example, 7.5dp at density
        // 1.5 is 11.25px, which becomes 11.
        int start_margin = (int) getResources().getDimension(R.dimen.dimen_size_7_5dp);
        int end_margin = (int) getResources().getDimension(R.dimen.dimen_size_7_5dp);
        int divider_height = (int) getResources().getDimension(R.dimen.dimen_size_13dp);
        int divider_width = (int) getResources().getDimension(R.dimen.dimen_size_1dp);
        int bottom_padding = (int) getResources().getDimension(R.dimen.dimen_size_2dp);

        ViewTextUtils.setTabMargins(this, mTabLayout, start_margin, end_margin);
        equalizeTabWidths();

        ViewTextUtils.setTabDividers(this, mTabLayout, divider_width, divider_height, R.color.ms_white);

        // Only the bottom padding of the strip changes; its left, top and right padding are read
        // back and kept.
        View tabStrip = mTabLayout.getChildAt(0); //this is the linear layout which will contain the tab we want to pad
        ViewTextUtils.setTabPadding(mTabLayout, tabStrip.getPaddingLeft(), tabStrip.getPaddingTop(), tabStrip.getPaddingRight(), bottom_padding);

        // This listener only logs analytics. Switching pages is handled by the
        // ViewPagerOnTabSelectedListener added in setupViewPager.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                String buttonName = "";
                String buttonLabel = "";

                // Maps positions 0 to 2 to event names. Any other position leaves both strings
                // empty, and the tap is still logged with those empty values.
                switch (tab.getPosition()) {
                    case 0:
                        buttonName = "All";
                        buttonLabel = "Tap on All Button";
                        break;
                    case 1:
                        buttonName = "EarnSTAR$Button";
                        buttonLabel = "Tap on Earn STAR$ Button";
                        break;
                    case 2:
                        buttonName = "Promotions";
                        buttonLabel = "Tap on Promotions Button";
                        break;
                }

                AnalyticsTracker.trackButtonTap(OurPartnerActivity.this, "PartnerPerks", buttonName, "Partner Perks", buttonLabel);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showPartners(List items) {
        if (items != null) {
            final DealBannerAdapter adapter = new DealBannerAdapter(this, 1.0F);
            // Each banner page, as it is created, gets its image margins reset by
            // adjustBannerMargins.
            adapter.setItemCreatedListener(this::adjustBannerMargins);

            adapter.setListener(new DealBannerAdapter.OnDealBannerListener() {
                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onBannerClick(MainDealModel item) {
                    // Any earlier link is cancelled first, so a tap on a banner with an empty URL
                    // only cancels and opens nothing.
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        subscription = UrlUtils.handleDeepLink(getContext(), item.getUrl(), item.isOpenInApp(), null);
                    }
                }
            });
            customViewPager.setAdapter(adapter);
            adapter.setDeals(items);
            // The offscreen limit equals the item count, so all banner pages stay loaded. For
            // example, 4 items keep up to 4 pages on each side.
            customViewPager.setOffscreenPageLimit(items.size());
            customViewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customViewPager.setCallback(new CustomLoopingViewPager.LoopingPageListener() {
                @Override
                public void onRealPageSelected(int realPos, int pagerIndex) {
                    // The looping pager supplies two separate indices here: one goes to the
                    // adapter and the other goes to the dot indicator.
                    adapter.setPosition(realPos);
                    mCarouselIndicatorView.selectDot(pagerIndex);
                }

                @Override
                public void onScrollStarted() {

                }

                @Override
                public void onScrollSettled() {

                }
            });

            // Dots appear only when there are two or more items. An empty list still installs the
            // adapter and shows the banner, but with no dots.
            if (items.size() > 1) {
                mCarouselIndicatorView.setVisibility(View.VISIBLE);
                mCarouselIndicatorView.setUpDotIndicator(adapter.getDealCount());
            } else {
                mCarouselIndicatorView.setVisibility(View.GONE);
            }

            // The carousel opens on a position chosen by the adapter rather than on the first
            // page.
            customViewPager.setCurrentItem(adapter.getRandomStartPosition());
            mContainerBanner.setVisibility(View.VISIBLE);
        }

        // The banner is hidden only when no call has ever set an adapter.
        if (customViewPager.getAdapter() == null) {
            mContainerBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        // Both progress methods change visibility only from the opposite state, so repeated calls
        // have no further effect.
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGenericFailure() {
        CommonDialogs.showGenericFailDialog(this);
    }

    @Override
    public void showLoading() {
        if (mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void adjustBannerMargins(View view) {
        View imgContainer = view.findViewById(R.id.container_img_deal_banner);
        // The cast requires the image container's parent to be a RelativeLayout; any other parent
        // would throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgContainer.getLayoutParams();

        // Left and right margins are set to 14dp each, converted to whole pixels.
        params.leftMargin = (int) getResources().getDimension(R.dimen.dimen_size_14dp);
        params.rightMargin = (int) getResources().getDimension(R.dimen.dimen_size_14dp);
        imgContainer.setLayoutParams(params);
    }

    private void setupViewPager() {
        FragmentManager fm = this
                .getSupportFragmentManager();
        pagerAdapter = new OurPartnerPagerAdapter(fm);
        pagerAdapter.setListener(this);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setTextStyles(R.style.Body_2_Dark_Grey, R.style.Heading_5_Purple);
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(this);
        // Makes tab taps move the pager; setupWithViewPager already makes the tabs follow pager
        // swipes.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.setOffscreenPageLimit(3);

        // The starting tab comes from the intent extra and defaults to 0, the first tab.
        int position = getIntent().getIntExtra("Key_Partner_Perks_Tab_Position", 0);
        mViewPager.setCurrentItem(position);
        // when opened on another tab, the first tab is refreshed as well
        if(position!=0){
            // Both refreshes are posted to the pager's queue, so they run after the current setup
            // has finished. The first-tab refresh is posted first, so it also runs first.
            mViewPager.post(() -> refreshFirstTab());
        }
        mViewPager.post(() -> refreshCurrentTab());
    }

    private void refreshFirstTab() {
        refreshFragmentAt(0);
    }

    private void refreshCurrentTab() {
        refreshFragmentAt(mViewPager.getCurrentItem());
    }

    private void refreshFragmentAt(int position) {
        // The cast assumes every page is a ListOurPartnerFragment. When the adapter has no
        // fragment yet for that position, the refresh is skipped.
        ListOurPartnerFragment fragment = (ListOurPartnerFragment) pagerAdapter.getFragmentAt(position);
        if (fragment != null) {
            fragment.onReady();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Posting the call means getCurrentItem already returns the new page when
        // refreshCurrentTab runs. Every page change therefore calls onReady on the fragment that
        // was just selected.
        mViewPager.post(() -> refreshCurrentTab());
    }

    @Override
    public void setPartnerList(List partnerList) {
        // A null or empty list is ignored, and any previously stored list is kept.
        if (partnerList != null && !partnerList
                .isEmpty()) {
            this.partnerList = partnerList;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private void equalizeTabWidths() {
        // Weight 0 with WRAP_CONTENT sizes each tab to its own content instead of sharing the
        // strip width. Each child of the strip is cast to LinearLayout.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            View tabView = (LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            layoutParams.weight = 0;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            tabView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onLeftClick() {
        AnalyticsTracker.trackButtonTap(this, "PartnerPerks",
                "BackButton", "Partner Perks",
                "Tap on Back Button");
        // Logs the back tap before closing the screen.
        this.finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending banner deep link when the screen is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        presenter.onRetry();
    }

    @OnClick(R.id.spinner_search_our_partner)
    public void onSearchBoxClick() {
        AnalyticsTracker.trackButtonTap(this, "PartnerPerks",
                "SeachPartnersDropDownButton",
                "Partner Perks", "Tap on Search Partners Drop Down Button");

        // Before a non-empty name list arrives, the tap is logged but no picker opens.
        if (partnerList != null && !partnerList.isEmpty())
            showSearchBox();
    }

    @Override
    public void onPartnerSelected(String partnerName, String partnerID) {
        // The analytics payload carries both the name and the id; the same pair is then passed on
        // to the detail screen.
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("valueName", partnerName);
        jsonObj.addProperty("valueId", partnerID);
        AnalyticsTracker.trackButtonTapWithData(this, "PartnerPerks",
                "PartnerButton",
                "Partner Perks",
                "Tap on Partner Button",
                jsonObj);

        startPartnerDetail(partnerName, partnerID);
    }

    private void showSearchBox() {
        // The picker is filled and its selection handled through this listener, and both steps
        // read partnerList at the time they are called.
        OurPartnerSearchBoxFragment searchBoxFragment = new OurPartnerSearchBoxFragment();
        searchBoxFragment.setListener(new OurPartnerSearchBoxFragment.OnSearchBoxListener() {

            @Override
            public void onItemSelected(int pos) {

                // Selections whose name is empty are ignored. The detail screen is opened with an
                // empty id, because the picker only provides names.
                if (partnerList != null && !partnerList
                        .isEmpty() && !TextUtils.isEmpty((CharSequence) partnerList.get(pos))) {

                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("valueName", (String) partnerList.get(pos));
                    AnalyticsTracker.trackButtonTapWithData(OurPartnerActivity.this, "PartnerPerks - SearchPartners",
                            "DoneButton", "Partner Perks (Search Partners Drop Down Menu)",
                            "Tap on Done Button", jsonObj);

                    startPartnerDetail((String) partnerList
                            .get(pos), "");

                }

            }

            @Override
            public void onPickerCreated(View view) {
                // The wheel receives the whole name list, so a picker position matches an index in
                // partnerList.
                if (partnerList != null && !partnerList
                        .isEmpty()) {
                    ((WheelPicker) view
                            .findViewById(R.id.main_wheel_center))
                            .setData(partnerList);
                }
            }
        });

        CommonDialogs.showDialogFragment(getSupportFragmentManager(), searchBoxFragment, null);
    }

    private void startPartnerDetail(String partnerName, String partnerID) {
        Intent intent = new Intent(this, OurPartnerDetailActivity.class);
        // The id may be an empty string when the partner was chosen from the search picker.
        intent.putExtra("key_sharing_partner_name", partnerName);
        intent.putExtra("key_sharing_partner_id", partnerID);
        startActivity(intent);
    }
}
