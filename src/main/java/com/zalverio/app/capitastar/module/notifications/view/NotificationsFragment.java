/*
 * Shows notifications in a toolbar screen with a tabbed pager, where each tab is a
 * NotificationsTabFragment labelled All, Promotions or Transactions. onViewCreated registers with
 * EventBus and builds the pager, and onDestroyView unregisters, so event delivery is tied to the
 * view's lifetime. Choosing a page logs two analytics events and then posts a call to the visible
 * tab's onReady. A reset event reloads the visible tab when the network is up. currentTab keeps
 * the previous position until onPageSelected overwrites it.
 */
package com.zalverio.app.capitastar.module.notifications.view;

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
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.KeyValueHolder;

import app.ui.base.BackHandlingFragment;
import app.network.errors.NetworkErrorUtils;
import app.logging.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotificationsFragment extends BackHandlingFragment
        implements CustomToolbarView.ToolbarListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.toolbar_tablayout)
    CustomGradientTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;

    private NotificationsPagerAdapter pagerAdapter;
    private int currentTab;

    /**
     * Finds the tab by the tag FragmentPagerAdapter gives it, "android:switcher:" plus the pager
     * id plus ":" plus the item id, which by default is the position. It returns null when that
     * page has not been attached yet.
     */
    private NotificationsTabFragment getCurrentTabFragment() {
        return (NotificationsTabFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + mViewPager.getCurrentItem());
    }

    private void setupToolbar() {
        mToolbarView.setTitle(getString(R.string.notifications_toolbar_title));
        mToolbarView.setCallbackAction(this);
    }

    /**
     * Only the reset key acts. Without a network a dialog is shown and the tab is not refreshed.
     */
    private void handleResetEvent(KeyValueHolder event) {
        if ("EVENT_RESET_NOTIFICATION_AT_NOTIFICATIONS_SCREEN".equals(event.getPrimary())) {

            if (!NetworkErrorUtils.isNetworkAvailable()) {
                CommonDialogs.showNoNetworkDialog(getContext());
                return;
            }
            getCurrentTabFragment().refresh();
        }
    }

    /**
     * The view and tab null checks cover calls that run before the pager or tab exists, and any
     * other failure is only logged.
     */
    private void refreshCurrentTab() {
        try {
            if (mViewPager != null) {
                BackHandlingFragment currentTabFragment = getCurrentTabFragment();
                if (currentTabFragment != null) {
                    currentTabFragment.onReady();
                }
            }
        } catch (Exception e) {
            AppLogger.errorWithException("error", e);
        }
    }

    private void setupViewPager() {

        // The adapter is reused when the view is recreated, while the titles and pager wiring are
        // redone each time.
        if (pagerAdapter == null) {
            pagerAdapter = new NotificationsPagerAdapter(getChildFragmentManager());
        }

        pagerAdapter.setTitles(getResources().getStringArray(R.array.notifications_tab_array));
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not destroy their fragments.
        mViewPager.setOffscreenPageLimit(3);
        // Tab labels come from the adapter's getPageTitle.
        mTabLayout.getTabLayout().setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onLeftClick() {
        // The tab label is read from the selected tab, logged in two events and then used before
        // the screen is closed.
        int selPos = mTabLayout.getTabLayout().getSelectedTabPosition();
        String tabName = mTabLayout.getTabLayout().getTabAt(selPos).getText().toString();

        DataTrackingManager.getInstance(getContext())
                .trackEventWithType("ButtonTap", "NotificationsScreen", "BackButton", tabName);

        DataTrackingManager.getInstance(getContext())
                .trackEventWithToken("Notifications - Tap on Back Button", "ButtonTap", "NotificationsScreen", "BackButton", tabName);

        parentCallback.onFinishRequested();
    }

    @Override
    protected int getSwipeViewId() {
        return R.id.content_container;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        //Track first
        String action = "ButtonTap";
        String screenName = "NotificationsScreen";
        String elementName = "";

        // Worked out from currentTab before it is overwritten, so it names the tab being left.
        // Moving from Promotions (1) to Transactions (2) gives the label "Promotions", the element
        // "Tap on Transactions Tab" and the tab name "TransactionsTab".
        String trackingLabel = "All";
        switch (currentTab) {
            case 1:
                trackingLabel = "Promotions";
                break;
            case 2:
                trackingLabel = "Transactions";
        }

        currentTab = position;
        switch (position) {
            // Although it is listed first, default still matches only positions other than 1 and
            // 2.
            default:
                elementName = "Tap on All Tab";
                break;
            case 1:
                elementName = "Tap on Promotions Tab";
                break;
            case 2:
                elementName = "Tap on Transactions Tab";
                break;
        }

        String tabName = "AllTab";
        switch (position) {
            case 1:
                tabName = "PromotionsTab";
                break;
            case 2:
                tabName = "TransactionsTab";
        }

        DataTrackingManager.getInstance(getContext())
                .trackEventWithType(action, screenName, tabName, trackingLabel);

        DataTrackingManager.getInstance(getContext())
                .trackEventWithToken("Notifications - " + elementName, action, screenName, tabName, trackingLabel);

        // Posted so it runs after the pager finishes the page change and the tab fragment can be
        // found by its tag.
        mViewPager.post(this::refreshCurrentTab);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onReady() {
        setupToolbar();
        // Posted for the same reason, so the tab lookup happens after the pager has laid out its
        // pages.
        mViewPager.post(this::refreshCurrentTab);
        super.onReady();
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public boolean hasCustomBackAction() {
        return false;
    }

    @Override
    protected void onSwipeBack() {
        super.onSwipeBack();
        // A swipe closes the screen without the analytics events the back button sends.
        parentCallback.onFinishRequested();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRightClick() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_notifications, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onViewCreated so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

        mTabLayout.setTabColors(R.style.Body_2_Purple, R.style.Heading_5_Purple);
        mTabLayout.setTabsEnabled(true);
        setupViewPager();
    }

    /**
     * Drops events when the fragment is detached and runs the handling on the UI thread, because
     * it touches views and dialogs.
     */
    @Subscribe
    public void handleEvents(KeyValueHolder event) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        getActivity().runOnUiThread(
                () -> handleResetEvent(event)
        );

    }

    /**
     * Builds one tab fragment per title, with titles supplied by setTitles.
     */
    private class NotificationsPagerAdapter extends FragmentPagerAdapter {

        String[] tabTitles;

        void setTitles(String[] tabTitles) {
            this.tabTitles = tabTitles;
        }

        @Override
        public int getCount() {
            // setTitles must be called before the pager asks for the count, since tabTitles is
            // null until then.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            NotificationsTabFragment fragment = null;

            // Positions 1 and 2 map to Promotions and Transactions. Position 0 and any other
            // position fall back to All.
            switch (position) {
                case 0:
                    fragment = new NotificationsTabFragment();
                    fragment.setCurrentTab("All");
                    return fragment;
                case 1:
                    fragment = new NotificationsTabFragment();
                    fragment.setCurrentTab("Promotions");
                    break;
                case 2:
                    fragment = new NotificationsTabFragment();
                    fragment.setCurrentTab("Transactions");
                    break;
                default:
                    fragment = new NotificationsTabFragment();
                    fragment.setCurrentTab("All");
                    break;
            }

            return fragment;

        }

        public NotificationsPagerAdapter(FragmentManager fm) {
            // Only the selected tab is resumed, while the other tabs stay at most started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
    }
}
