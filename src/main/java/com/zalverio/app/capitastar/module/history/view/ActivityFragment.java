/*
 * Hosts the history screen: a toolbar with an info-dialog action, and a tab strip bound to a view
 * pager whose pages are ActivityTabFragment instances. onViewCreated picks one of two pager
 * adapters depending on AppConfigHelper.isSgUser(), fills it with a tab-title string array, and
 * registers this fragment as the page listener. Each page change sends an analytics tap event
 * naming the old and new tab, then posts refreshCurrentTab. refreshCurrentTab finds the visible
 * child fragment and calls its onReady. onReady can also jump once to a tab index passed in the
 * arguments.
 */
package com.zalverio.app.capitastar.module.history.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.DialogUtils;
import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import com.google.gson.JsonObject;

public class ActivityFragment extends BackHandlingFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.toolbar_tablayout)
    CustomGradientTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;
    /**
     * Last selected pager position, changed only in onPageSelected. It starts at 0, like the
     * pager's first page, and onReady compares it with the requested tab index.
     */
    private int currentTabIndex;
    /**
     * Adapters are created lazily and kept across view recreations. Each time setupViewPager runs,
     * only their titles are reassigned.
     */
    private MalaysiaTabAdapter malaysiaAdapter;
    private SingaporeTabAdapter singaporeAdapter;

    private void setupToolbar() {

        mToolbarView.setTitle("Activity");
        mToolbarView.setLeftVisible(false);
        mToolbarView.setRightVisible(true);
        mToolbarView.setImageActionRight(R.drawable.ic_info_tooltip);
        // getDimension returns a float pixel size; the int cast drops any fractional part.
        mToolbarView.setRightIconBottomMargin((int) getResources().getDimension(R.dimen.dimen_size_2dp));
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                //not used
            }

            @Override
            public void onRightClick() {
                DialogUtils.showSimpleOneButtonDialogWithOption(getActivity(),
                        getString(R.string.activity_dialog_info_title),
                        getString(R.string.activity_dialog_info_description),
                        getString(R.string.action_okay),
                        1
                );
            }
        });
    }

    /**
     * Notifies the currently visible tab that it is ready.
     */
    private void refreshCurrentTab() {
        // The runnable is posted, so it can run after the fragment has been detached.
        // getChildFragmentManager throws when the fragment is not attached.
        if (!isAdded()) {
            return;
        }

        // Fetch the currently visible tab from its specific index
        BackHandlingFragment tab =
                (BackHandlingFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + mViewPager.getCurrentItem());

        // Null when the pager has not yet instantiated the page, in which case nothing is
        // notified.
        if (tab != null) {
            tab.onReady();

        }
    }

    private void setupViewPager() {
        // The tab strip is attached before the adapter is set, so its tabs follow the adapter's
        // titles.
        if (mTabLayout != null) {
            mTabLayout.getTabLayout().setupWithViewPager(mViewPager);
        }
        if (!AppConfigHelper.isSgUser()) {
            if (malaysiaAdapter == null) {
                malaysiaAdapter = new MalaysiaTabAdapter(getChildFragmentManager());
            }

            // Titles must be set before setAdapter, because the pager immediately calls getCount,
            // which reads this array.
            malaysiaAdapter.setTabTitles(getResources().getStringArray(R.array.history_tab_array_malaysia));
            mViewPager.setAdapter(malaysiaAdapter);
            // Keeps up to three pages on each side of the current one alive, so switching back
            // does not recreate the tab fragments.
            mViewPager.setOffscreenPageLimit(3);
        } else {
            if (singaporeAdapter == null) {
                singaporeAdapter = new SingaporeTabAdapter(getChildFragmentManager());
            }

            singaporeAdapter.setTabTitles(getResources().getStringArray(R.array.history_tab_array_singapore));
            mViewPager.setAdapter(singaporeAdapter);
            // With four tabs, a limit of four keeps every page alive wherever the user is.
            mViewPager.setOffscreenPageLimit(4);
        }
        // The listener is added to whichever pager instance is bound now, so a recreated view gets
        // its own registration.
        mViewPager.addOnPageChangeListener(this);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_activity, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout.setTabColors(R.style.Body_2_Purple, R.style.Heading_5_Purple);
        mTabLayout.setTabsEnabled(true);
        setupViewPager();
    }

    @Override
    public void onReady() {
        super.onReady();
        setupToolbar();

        Bundle args = getArguments();
        // The requested tab index is one-shot. It is removed from the arguments so that later
        // onReady calls do not jump again.
        if (args != null && args.containsKey("Key_Position_Activity_Tab")) {
            int newTabIndex = args.getInt("Key_Position_Activity_Tab");
            args.remove("Key_Position_Activity_Tab");
            // setCurrentItem fires onPageSelected, which already posts refreshCurrentTab.
            // Returning here avoids notifying the tab twice. If the index equals the current one,
            // no page change happens, so execution falls through to the post below.
            if (newTabIndex != currentTabIndex) {
                mViewPager.setCurrentItem(newTabIndex);
                return;
            }
        }

        // Posting defers the lookup to a later main-thread pass, after the pager has had a chance
        // to add the page fragment whose tag refreshCurrentTab searches for.
        mViewPager.post(this::refreshCurrentTab);

    }

    /**
     * The tab key is passed through a setter rather than through arguments. ActivityTabFragment
     * saves it in its own instance state.
     */
    private ActivityTabFragment buildTabFragment(String tab) {
        ActivityTabFragment fragment = new ActivityTabFragment();
        fragment.setCurrentTab(tab);
        return fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the previously selected index to an analytics label. Any index outside 0..3 keeps
        // the first-tab label.
        String oldTabName = "StarDollar";
        if (currentTabIndex == 0) oldTabName = "StarDollar";
        else if (currentTabIndex == 1) oldTabName = "Vouchers";
        else if (currentTabIndex == 2) oldTabName = "eCapitaVoucher";
        else if (currentTabIndex == 3) oldTabName = "Purchases";

        // Updated before the new label is built, so the next selection reports this position as
        // the old tab.
        currentTabIndex = position;

        // Example: going from index 1 to index 3 reports the index-1 label under "currentTab", and
        // the index-3 names as the button and action. Unknown positions report the first tab.
        String newTabName = "STAR$", actionName = "Tap on STAR$ Tab";
        if (position == 0) {
            newTabName = "STAR$";
            actionName = "Tap on STAR$ Tab";
        } else if (position == 1) {
            newTabName = "VouchersTab";
            actionName = "Tap on Vouchers Tab";
        } else if (position == 2) {
            newTabName = "eCapitaVoucherTab";
            actionName = "Tap on eCapitaVoucher Tab";
        } else if (position == 3) {
            newTabName = "PurchasesTab";
            actionName = "Tap on Purchases Tab";
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentTab", oldTabName);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "ActivityScreen", newTabName, "Activity", actionName, jsonObject);

        // Each selection lets the newly visible tab run its onReady, which tracks the view and
        // loads its history.
        mViewPager.post(this::refreshCurrentTab);
    }

    private class MalaysiaTabAdapter extends FragmentPagerAdapter {
        String[] tabTitles;

        MalaysiaTabAdapter(FragmentManager fm) {
            // Only the page on screen is moved to RESUMED; the other retained pages stay at most
            // STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 1 gets its own tab key; every other position builds the first-tab
            // fragment.
            switch (position) {
                case 1:
                    return buildTabFragment("Vouchers");

                default:
                    return buildTabFragment("StarDollar");
            }
        }


        void setTabTitles(String[] tabTitles) {
            this.tabTitles = tabTitles;
        }

    }

    private class SingaporeTabAdapter extends FragmentPagerAdapter {
        String[] tabTitles;

        SingaporeTabAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 1 to 3 each map to their own tab key; 0 and anything else build the
            // first-tab fragment.
            switch (position) {
                case 1:
                    return buildTabFragment("Vouchers");

                case 2:
                    return buildTabFragment("eCapitaVoucher");
                case 3:
                    return buildTabFragment("Purchases");

                default:
                    return buildTabFragment("StarDollar");
            }
        }

        void setTabTitles(String[] tabTitles) {
            this.tabTitles = tabTitles;
        }


    }
}
