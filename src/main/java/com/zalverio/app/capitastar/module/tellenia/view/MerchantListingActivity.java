/*
 * Hosts the merchant listing as tabs. onCreate reads an optional category and a preselected filter
 * from the launching Intent, sets up the toolbar and tab strip, and asks the presenter for
 * filters. The presenter answers through showMerchants, which builds a pager with one tab per
 * entry and then makes the current tab's fragment start its first load through onReady. That
 * happens either directly or through onPageSelected after switching to the requested tab. Tab
 * changes and toolbar taps are reported to analytics with the current tab name.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;
import pager.MerchantPagerAdapter;
import app.tellenia.presenter.MerchantFilterContract;

import java.util.List;

import javax.inject.Inject;

public class MerchantListingActivity extends FragmentHostActivity implements MerchantListView, ViewPager.OnPageChangeListener {
    @Inject
    MerchantFilterContract presenter;

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.toolbar_tablayout)
    CustomGradientTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;

    private MerchantPagerAdapter pagerAdapter;
    private String filterCategory;
    private String selectedFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_listing);
        WindowUtils.setTransparentStatusBar(this);
        setSwipeLocked(true);
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);

        // Extras are removed once they are read, so later reads of this Intent no longer find
        // them.
        if (getIntent().hasExtra("FILTER_CATEGORY")) {
            filterCategory = getIntent().getStringExtra("FILTER_CATEGORY");
            getIntent().removeExtra("FILTER_CATEGORY");
        }

        if (getIntent().hasExtra("FILTER_SELECTED_MULTIPLE")) {
            selectedFilter = getIntent().getStringExtra("FILTER_SELECTED_MULTIPLE");
            getIntent().removeExtra("FILTER_SELECTED_MULTIPLE");
        }

        mToolbarView.setTitle(getString(R.string.merchant_listing_toolbar_title));
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {

            @Override
            public void onLeftClick() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("currentTab", getCurrentTabName());
                AnalyticsTracker.trackButtonTapWithData(getContext(), "MerchantListingScreen", "BackButton", "Merchant Listing", "Tap on Back Button", jsonObject);

                finish();
            }

            @Override
            public void onRightClick() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("currentTab", getCurrentTabName());
                AnalyticsTracker.trackButtonTapWithData(getContext(), "MerchantListingScreen", "SearchIcon", "Merchant Listing", "Tap on Search Icon", jsonObject);

                Intent intent = new Intent(MerchantListingActivity.this, MerchantSearchActivity.class);
                startActivity(intent);
            }
        });
        mToolbarView.setRightVisible(true);
        mToolbarView.setImageActionRight(R.drawable.ic_look_up_purple);
        int padding =  getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_4dp);
        mToolbarView.setRightPadding(padding,padding,padding,padding);
        mTabLayout.setTabColors(R.style.Body_2_Purple, R.style.Heading_5_Purple);
        mTabLayout.setTabsEnabled(true);
        mTabLayout.getTabLayout().setupWithViewPager(mViewPager);
        BrazeLogger.logScreenView(getContext(), "MerchantListing", "merchantListingScreen", "Merchant Listing");
        presenter.loadMerchantFilters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onRetry();
    }

    @Override
    public void showMerchants(final List merchants) {
        // The pager is rebuilt on every call, with merchants as the tab list; the preselected
        // filter is handed on only when it is set.
        pagerAdapter = new MerchantPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setTabs(merchants);
        if (!TextUtils.isEmpty(selectedFilter)) {
            pagerAdapter.setSelectedFilter(selectedFilter);
        }
        mViewPager.setAdapter(pagerAdapter);
        // Up to three pages on each side of the current one stay attached when the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);
        // Posted so it runs after the pager has taken the adapter and created its pages. If
        // filterCategory names a different tab, setCurrentItem fires onPageSelected, which starts
        // that tab; otherwise the current tab is started here. For tabs [All, Food], Food gives
        // index 1 and a switch, while an unknown category gives -1.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("currentTab", getCurrentTabName());
                AnalyticsTracker.trackButtonTapWithData(getContext(), "MerchantListingScreen", String.format("%sTab", getCurrentTabName()), "Merchant Listing", String.format("Tap on %s Tab", getCurrentTabName()), jsonObject);

                int tabIndex = merchants.indexOf(filterCategory);
                if (tabIndex != -1 && tabIndex != mViewPager.getCurrentItem()) {
                    mViewPager.setCurrentItem(tabIndex);
                } else {
                    selectCurrentTabFragment();
                }
            }
        });
    }

    /**
     * Returns the activity itself, which the analytics and logging calls use.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentTab", getCurrentTabName());
        AnalyticsTracker.trackButtonTapWithData(getContext(), "MerchantListingScreen", String.format("%sTab", getCurrentTabName()), "Merchant Listing", String.format("Tap on %s Tab", getCurrentTabName()), jsonObject);
        // Posted so the fragment lookup runs after the pager has finished the page change; the
        // fragment's onReady loads only once per instance.
        mViewPager.post(() -> selectCurrentTabFragment());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Title at the current position, or an empty string when there are no tabs; pagerAdapter must
     * already be set by showMerchants.
     */
    private String getCurrentTabName() {
        if (!pagerAdapter.getTabTitles().isEmpty()) {
            return (String) pagerAdapter.getTabTitles().get(mViewPager.getCurrentItem());
        }
        return "";
    }

    private void selectCurrentTabFragment() {
        // The fragment is null when that page has not been created yet, and in that case nothing
        // loads.
        BackHandlingFragment fragment = (BackHandlingFragment) pagerAdapter.getFragmentAt(mViewPager.getCurrentItem());
        if (fragment != null) {
            fragment.onReady();
        }
    }
}
