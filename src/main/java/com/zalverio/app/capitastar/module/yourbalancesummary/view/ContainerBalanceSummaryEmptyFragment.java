/*
 * Shows the balance summary's empty state as a tab pager. When AppConfigHelper.isSgFeatureOn() is
 * true it has two pages, eCapitaVoucher at 0 and STAR$ at 1; otherwise it has a single STAR$ page
 * and the tab strip is hidden. onViewCreated builds the adapter through setupTabs. Each page
 * change then goes through onPageSelected, which stores the index, logs an analytics tap and posts
 * refreshSelectedTab. refreshSelectedTab calls onReady on the page fragment cached by the adapter,
 * and selectTab reaches it directly when the requested tab is already showing.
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

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import pager.ObjectAtPositionInterface;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.wcviewpager.WrapContentViewPager;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.google.android.material.tabs.TabLayout;

public class ContainerBalanceSummaryEmptyFragment extends BackHandlingFragment
        implements ViewPager.OnPageChangeListener, ExpiryDaysView {

    @BindView(R.id.view_pager)
    WrapContentViewPager mViewPager;

    @BindView(R.id.tabs)
    CustomTabLayout mTabLayout;

    /**
     * Index last reported by onPageSelected, starting at 0. refreshSelectedTab looks up this
     * value, even while getSelectedTab reports 1.
     */
    private int selectedTab;

    private EmptyBalanceTabAdapter tabAdapter;

    /**
     * Caches each page fragment by position. An entry is added in instantiateItem and removed in destroyItem, so
     * getFragment returns null for a position that hasn't been created yet or has already been
     * removed.
     */
    class EmptyBalanceTabAdapter extends FragmentStatePagerAdapter implements ObjectAtPositionInterface {
        String[] titles;
        SparseArray fragments = new SparseArray();

        EmptyBalanceTabAdapter(FragmentManager fm) {
            // Only the visible page fragment is moved to RESUMED; the others stay at most STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Object getObjectAtPosition(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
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
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // With the flag on, position 0 gets the eCapitaVoucher page and 1 the STAR$ page,
            // matching the title order in setupTabs; with it off, the only page is STAR$.
            if (AppConfigHelper.isSgFeatureOn())
                return position != 0 ? new StarBalanceSummaryEmptyFragment() : new ECVBalanceSummaryEmptyFragment();
            else
                return new StarBalanceSummaryEmptyFragment();
        }

        Fragment getFragment(int position) {
            return (Fragment) fragments.get(position);
        }

        void setTitles(String[] titles) {
            this.titles = titles;
        }
    }

    private void refreshSelectedTab() {
        // The cast requires every page fragment to be a BackHandlingFragment; a null result means
        // the page isn't cached, and then nothing is refreshed.
        BackHandlingFragment currentFragment = (BackHandlingFragment) tabAdapter.getFragment(selectedTab);
        if (currentFragment != null)
            currentFragment.onReady();
    }

    private void setupTabs() {
        String[] tabs = AppConfigHelper.isSgFeatureOn() ? new String[]{"eCapitaVoucher", "STAR$"}
                : new String[]{"STAR$"};

        // The strip is shown only when both pages exist.
        mTabLayout.setVisibility(AppConfigHelper.isSgFeatureOn() ? View.VISIBLE : View.GONE);

        mTabLayout.setTextStyles(R.style.Body_2_Purple, R.style.Heading_5_Purple);
        tabAdapter = new EmptyBalanceTabAdapter(getChildFragmentManager());
        // Titles must be set before setAdapter below, because getCount() reads titles.length and would
        // dereference null.
        tabAdapter.setTitles(tabs);
        // setupWithViewPager runs before the adapter is attached, so TabLayout builds its tabs
        // from getPageTitle once setAdapter runs.
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(this);

        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        // A limit of 3 is above the page count of 1 or 2, so every page stays instantiated and
        // cached while the pager lives.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(tabAdapter);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void selectTab(int tabIndex) {
        // This compares against getSelectedTab. With the flag off, a request for 1 counts as
        // already selected and refreshes the single page at selectedTab 0 instead of moving the
        // pager.
        if (getSelectedTab() != tabIndex) {
            mViewPager.setCurrentItem(tabIndex);
        } else {
            refreshSelectedTab();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Returns the currently selected tab; 1 (STAR$) when only the STAR$ tab is shown.
     */
    @Override
    public int getSelectedTab() {
        return AppConfigHelper.isSgFeatureOn() ? selectedTab : 1;
    }

    @Override
    public void onPageSelected(int i) {
        selectedTab = i;

        // Page 0 is logged as an eCapitaVoucher tab tap under the STAR$ screen name; any other
        // page is logged as a STAR$ tab tap under the ECV screen name.
        if (i == 0) {
            AnalyticsTracker.trackButtonTap(
                    getActivity(),
                    "YourBalanceSummaryScreenSTAR$Tab",
                    "eCapitaVoucherTabButton",
                    "Your STAR$ Balance Summary",
                    "Tap on eCapitaVoucher Tab"
            );

        } else {
            AnalyticsTracker.trackButtonTap(
                    getActivity(),
                    "YourBalanceSummaryScreenECVTab",
                    "STAR$TabButton",
                    "Your ECV Balance Summary",
                    "Tap on STAR$ Tab"
            );
        }

        // Posted so onReady runs after this callback returns; refreshSelectedTab still skips a
        // page not yet cached.
        mViewPager.post(() -> refreshSelectedTab());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_empty_container_balance_summary, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tabAdapter is created here, so selectTab and refreshSelectedTab must not run before
        // onViewCreated.
        setupTabs();
    }
}
