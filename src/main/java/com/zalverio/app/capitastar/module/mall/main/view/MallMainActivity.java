/*
 * Hosts mall lists in a ViewPager with one MallListFragment per country tab, Singapore at page 0
 * and Malaysia at page 1. onCreate picks the starting tab from the signed-in user's country;
 * setupViewPager then chooses titles by feature switch, wires the tabs and the page listener, and
 * posts a refresh. On every page selection the activity logs analytics, records the tab and posts
 * refreshCurrentFragment, which finds the visible fragment by the pager's tag and calls its
 * onReady so it reloads.
 */
package com.zalverio.app.capitastar.module.mall.main.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import app.ui.base.FragmentHostActivity;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.android.material.tabs.TabLayout;
import util.common.ComponentProvider;

public class MallMainActivity extends FragmentHostActivity implements CustomToolbarView.ToolbarListener,
    ViewPager.OnPageChangeListener {

  @BindView(R.id.toolbar_tablayout)
  CustomGradientTabLayout mTabLayout;

  @BindView(R.id.view_pager)
  CustomViewPager mViewPager;

  // Toolbar
  @BindView(R.id.toolbar)
  CustomToolbarView mToolbarView;

  @BindView(R.id.mall_main_bottom)
  LinearLayout mChatbotButton;

  /**
   * Index of the page to show, held in memory only and set in onCreate and on each page selection.
   */
  private int selectedTab = 0;

  private void refreshCurrentFragment() {
    // Refresh latest content
    int currentItem = mViewPager.getCurrentItem();
    // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<item id>, and the item
    // id defaults to the position, so page 1 is found under android:switcher:<view_pager id>:1. A
    // null result means the page has not been added yet, and then no refresh happens.
    BackHandlingFragment currentFragment = (BackHandlingFragment) getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + currentItem);
    if (currentFragment != null) {
      currentFragment.onReady();
    }
  }

  private void setupViewPager() {
    MallPagerAdapter adapter = new MallPagerAdapter(getSupportFragmentManager());

    // With the switch off, the tab strip is hidden and the titles come from the Singapore-only
    // array, and the number of titles sets the number of pages.
    if (AppConfigHelper.isFeatureSwitchOff(this)) {
      mTabLayout.setVisibility(View.GONE);
      adapter.setTitles(getResources().getStringArray(R.array.array_only_singapore_mall));
    } else {
      mTabLayout.setVisibility(View.VISIBLE);
      mTabLayout.setTabColors(R.style.Body_2_Purple, R.style.Heading_5_Purple);
      mTabLayout.setTabsEnabled(false);
      mTabLayout.getTabLayout().setTabMode(TabLayout.MODE_FIXED);
      adapter.setTitles(getResources().getStringArray(R.array.array_country_mall));
    }

    mViewPager.setAdapter(adapter);
    // A limit of 2 keeps both pages alive, so switching tabs reuses the fragments instead of
    // recreating them, and the posted refresh is what reloads their data.
    mViewPager.setOffscreenPageLimit(2);

    if (mTabLayout != null) {
      mTabLayout.getTabLayout().setupWithViewPager(mViewPager);
    }
    mViewPager.addOnPageChangeListener(this);
    mViewPager.setCurrentItem(selectedTab);

    hideChatbotButton();
    // Posted so the lookup runs after the pager has added its fragments; run at once, it can find
    // no fragment and skip the first load.
    mViewPager.post(() -> refreshCurrentFragment());
  }

  private void hideChatbotButton() {
    mChatbotButton.setVisibility(View.GONE);
  }

  @Override
  public void onLeftClick() {
    AnalyticsTracker
        .trackButtonTap(this, "MallsScreen", "BackButton",
            "Malls", "Tap on Back Button");
    finish();
  }

  @Override
  public void onRightClick() {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Every page other than 0 is logged as the Malaysia tab.
    if (position == 0) {
      AnalyticsTracker.trackButtonTap(this, "MallsScreen",
          "SingaporeTab", "Malls", "Tap on Singapore Tab");
    } else {
      AnalyticsTracker.trackButtonTap(this, "MallsScreen",
          "MalaysiaTab", "Malls", "Tap on Malaysia Tab");
    }
    selectedTab = position;
    hideChatbotButton();
    mViewPager.post(() -> refreshCurrentFragment());
  }

  @Override
  protected void onViewDidAppear() {
    super.onViewDidAppear();
    AnalyticsTracker
        .trackScreenView(MallMainActivity.this, "MallsScreen", "Malls");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mall_main);

    setSwipeLocked(true);
    ComponentProvider.provideSessionComponent().inject(this);
    WindowUtils.setTransparentStatusBar(this);

    // Initialize toolbar
    mToolbarView.setTitle("Our Properties");
    mToolbarView.setCallbackAction(this);

    String country = UserManager.getInstance().getCredentials().getCountryCode();
    // The comparison is null-safe, so a missing country or any country other than SG selects page
    // 1; if only one page exists, ViewPager clamps that index to the last page.
    if ("SG".equals(country)) {
      selectedTab = 0;
    } else {
      selectedTab = 1;
    }

    setupViewPager();
  }

  /**
   * This adapter is for wrapping MallListFragment.
   */
  private class MallPagerAdapter extends FragmentPagerAdapter {

    String[] titles;

    MallPagerAdapter(FragmentManager fm) {
      // Only the visible fragment is resumed, and the others stay at most started.
      super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    void setTitles(String[] titles) {
      this.titles = titles;
    }

    @Override
    public int getCount() {
      // titles must be set before the adapter is given to the pager, or this throws
      // NullPointerException; setupViewPager sets them first.
      return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
      MallListFragment fragment = new MallListFragment();
      // Called only when the pager finds no fragment for the position; a position past 1 gets no
      // country code and reaches the presenter with a null query.
      switch (position) {
        case 0:
          fragment.setCountryCode("SG");
          break;

        case 1:
          fragment.setCountryCode("MY");
          break;
      }
      return fragment;
    }
  }
}
