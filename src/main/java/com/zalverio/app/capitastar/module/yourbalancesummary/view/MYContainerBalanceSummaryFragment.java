/*
 * Hosts the balance summary in a ViewPager with a single titled page, a
 * MYStarYourBalanceSummaryFragment. The tab strip is wired to the pager but hidden. The pager
 * adapter stores each page fragment it instantiates in a sparse array by position and removes it
 * when the page is destroyed. This lets refreshFirstTab reach the live first page and pass this
 * fragment's onReady on to it. The page change callbacks are empty, and selectTab only sends an
 * analytics tap event.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.google.android.material.tabs.TabLayout;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;

public class MYContainerBalanceSummaryFragment extends BackHandlingFragment implements ViewPager.OnPageChangeListener, ExpiryDaysView {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    CustomTabLayout mTabLayout;

    private BalanceSummaryPagerAdapter pagerAdapter;

    /**
     * Does nothing before the pager has created page 0. The cast requires the page fragment to
     * extend BackHandlingFragment.
     */
    private void refreshFirstTab() {
        BackHandlingFragment firstTab = (BackHandlingFragment) pagerAdapter.getFragmentAt(0);
        if (firstTab != null)
            firstTab.onReady();
    }

    private void setupTabs() {
        // The number of titles sets the page count, because getCount returns titles.length.
        String[] titles = {"STAR$"};
        mTabLayout.setTextStyles(R.style.Body_2_Purple, R.style.Heading_5_Purple);
        // Only one tab exists, so the tab strip stays hidden
        mTabLayout.setVisibility(View.GONE);
        pagerAdapter = new BalanceSummaryPagerAdapter(getChildFragmentManager());
        // Must run before setAdapter, because the pager calls getCount, which throws a
        // NullPointerException while titles is null.
        pagerAdapter.setTitles(titles);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_my_container_balance_summary, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupTabs();


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class BalanceSummaryPagerAdapter extends FragmentStatePagerAdapter {
        SparseArray<Fragment> fragments = new SparseArray<>();
        String[] titles;

        BalanceSummaryPagerAdapter(FragmentManager fragmentManager) {
            // With this behaviour, only the current page is resumed; off-screen pages stay
            // started.
            super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position gets a new instance. When state is restored, the FragmentManager may
            // supply a restored fragment instead of calling this.
            return new MYStarYourBalanceSummaryFragment();
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position){
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Recording here, after super, also catches fragments restored by the FragmentManager,
            // not only those from getItem.
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        Fragment getFragmentAt(int position) {
            return fragments.get(position);
        }

        void setTitles(String[] titles) {
            this.titles = titles;
        }
    }

    @Override
    public int getSelectedTab() {
        return 1;
    }

    @Override
    public void onReady() {
        super.onReady();
        refreshFirstTab();
    }

    @Override
    public void selectTab(int position) {
        // Only tracks the tap and does not switch pages.
        AnalyticsTracker.trackButtonTap(getActivity(),
                "YourBalanceSummaryScreenSTAR$Tab",
                "eCapitaVoucherTabButton",
                "Your STAR$ Balance Summary",
                "Tap on eCapitaVoucher Tab");
    }
}
