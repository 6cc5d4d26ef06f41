/*
 * Hosts a tabbed pager of gift-status lists and reports tab changes to analytics. onCreate
 * inflates the layout, sets up the toolbar and reads the starting tab from the "open_tab" extra.
 * It then attaches the pager adapter and tab strip and registers a page-change listener before
 * moving to the starting tab. Each page selection logs a tap event naming both the tab left and
 * the tab entered, then asks the now-current page fragment to refresh through onReady. currentTab
 * is the state shared by that listener, instance-state saving and restore.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import app.ui.base.FragmentHostActivity;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.ui.vouchers.GiftStatusPagerAdapter;

public class GiftStatusActivity extends FragmentHostActivity implements CustomToolbarView.ToolbarListener {

    /**
     * Index of the selected tab. It stays 0 when neither the extra nor saved state supplies a
     * value, and inside onPageSelected it still holds the previous tab until it is overwritten.
     */
    private int currentTab;

    // region ====  view binding ====

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.tabs)
    CustomGradientTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    // endregion

    private GiftStatusPagerAdapter giftPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecapita_voucher_buy_someone_vew_all_detail);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);

        mToolbarView.setTitle(getString(R.string.gift_ecapita_voucher_detail_screen_title));
        mToolbarView.setCallbackAction(this);

        if (getIntent().getExtras() != null) {
            // getInt returns 0 when "open_tab" is absent, so the first tab opens by default.
            currentTab = getIntent().getExtras().getInt("open_tab");
        }
        // setup viewpager.
        giftPagerAdapter = new GiftStatusPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(giftPagerAdapter);
        // Keeps up to three pages on each side of the current one alive. The three positions named
        // in onPageSelected (0 to 2) therefore keep their fragments and loaded lists while the
        // user switches tabs.
        mViewPager.setOffscreenPageLimit(3);

        // setup tab.
        mTabLayout.setTabColors(R.style.Body_2_Purple, R.style.Heading_5_Purple);
        mTabLayout.setTabsEnabled(true);

        // The tab strip takes its tabs and titles from the pager's adapter and keeps its selection
        // in sync with the pager in both directions.
        mTabLayout.getTabLayout().setupWithViewPager(mViewPager);

        // ViewPagerListener.
        final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // currentTab is read before it is overwritten below, so this label names the tab
                // being left. For example, moving from position 0 to 2 sends currentTab "To be
                // accepted" with screen "ExpiredTab".
                String currentPosition = "To be accepted";
                if (currentTab == 0) {
                    currentPosition = "To be accepted";
                } else if (currentTab == 1) {
                    currentPosition = "Accepted";
                } else if (currentTab == 2) {
                    currentPosition = "Expired";
                }

                // A position above 2 keeps the "To be accepted" defaults for both screen and event
                // text.
                currentTab = position;
                String screen = "ToBeAcceptedTab";
                String eventdata = "Tap on To be Accepted Tab";
                if (position == 0) {
                    screen = "ToBeAcceptedTab";
                    eventdata = "Tap on To be Accepted Tab";
                } else if (position == 1) {
                    screen = "AcceptedTab";
                    eventdata = "Tap on Accepted Tab";
                } else if (position == 2) {
                    screen = "ExpiredTab";
                    eventdata = "Tap on To be Expired Tab";
                }

                JsonObject tapProperties = new JsonObject();
                tapProperties.addProperty("currentTab", currentPosition);
                AnalyticsTracker.trackButtonTapWithData(getApplicationContext(), "ECVGiftStatusScreen", screen, "ECV Gift Status", eventdata, tapProperties);

                // Posted rather than called directly, so it runs after the pager finishes handling
                // the selection and getCurrentItem already returns the new position.
                mViewPager.post(GiftStatusActivity.this::refreshCurrentTab);
            }
        };

        mViewPager.addOnPageChangeListener(pageChangeListener);
        mViewPager.setCurrentItem(currentTab);
        // Refresh the initially selected tab.
        mViewPager.post(GiftStatusActivity.this::refreshCurrentTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // region ====  view onActions ====

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the restored index does not affect the setCurrentItem call
        // there. It mainly feeds the "tab left" label in the next onPageSelected.
        currentTab = savedInstanceState.getInt("key_current_tab_data");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_current_tab_data", currentTab);
    }

    private void refreshCurrentTab() {
        // getFragment returns null if the adapter has not yet created this position's fragment, in
        // which case nothing is refreshed. The cast assumes every page is a BackHandlingFragment.
        final BackHandlingFragment currentFragment = (BackHandlingFragment) giftPagerAdapter.getFragment(mViewPager.getCurrentItem());
        if (currentFragment != null) {
            currentFragment.onReady();
        }
    }
    // endregion

    // region ====  onCLick ====

    @Override
    public void onLeftClick() {
        // The label comes from the tab strip's selection rather than currentTab. Its visible title
        // is sent with both tracking calls before the screen closes.
        int tabPos = mTabLayout.getTabLayout().getSelectedTabPosition();
        String message = mTabLayout.getTabLayout().getTabAt(tabPos).getText().toString();
        DataTrackingManager.getInstance(this).trackEventWithType("ButtonTap", "ECVGiftStatusScreen",
                "BackButton", message);

        DataTrackingManager.getInstance(this).trackEventWithToken("ECV Gift Status - Tap on Back Button", "ButtonTap",
                "ECVGiftStatusScreen",
                "BackButton", message);

        finish();
    }

    @Override
    public void onRightClick() {

    }

    // endregion
}
