/*
 * Hosts the rewards screen: a toolbar over a pager of voucher and stamp-card tabs. For users whose
 * country code is "MY", the pager is cut to a single vouchers page and the tabs are hidden.
 * onCreate sets the layout and then calls initFromIntent, which builds the toolbar and pager
 * before it reads the intent extras, so the extras can pick a page or open a deal detail at once.
 * The current tab index follows page changes and decides the toolbar's right icon, its action and
 * the analytics names logged. When a page is settled, its fragment is told through onReady.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.analytics.AnalyticsTracker;
import app.network.errors.NetworkErrorUtils;
import app.ui.base.BackHandlingFragment;
import app.ui.base.FragmentHostActivity;
import app.ui.vouchers.EVouchersPagerAdapter;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.managers.DeepLinkHandler;
import com.zalverio.app.capitastar.module.campaigndetail.model.CTADealModel;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class MyRewardActivity extends FragmentHostActivity {
  private EVouchersPagerAdapter pagerAdapter;
  private DeepLinkHandler deeplinkNavigator;
  /**
   * Set when the activity is launched with coupon extras. It makes onViewDidAppear skip exactly
   * one screen-view log and is reset there.
   */
  private boolean couponOpened;
  /**
   * Index of the selected pager page: 0 is vouchers and 1 is stamp cards in the two-tab setup. It
   * starts at 0 and is changed only from onPageSelected.
   */
  private int currentTab;

  @BindView(R.id.toolbar) CustomToolbarView mToolbar;
  @BindView(R.id.toolbar_tablayout) CustomGradientTabLayout mTabLayout;
  @BindView(R.id.view_pager) CustomViewPager mViewPager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_my_reward);
    setSwipeLocked(true);
    WindowUtils.setTransparentStatusBar(MyRewardActivity.this);
    initFromIntent();
  }

  @Override protected void onViewDidAppear() {
    super.onViewDidAppear();
    if (!couponOpened) {
      BrazeLogger.logScreenView(this, "MyVouchersScreen", "myVouchersScreen", "My Vouchers Screen");
    } else {
      couponOpened = false;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The handler is created lazily by openDeeplink, so it exists only if a deep link was opened,
    // hence the null check.
    if (deeplinkNavigator != null) deeplinkNavigator.unsubscribeAll();
  }

  private void setupToolbar() {
    // The title uses the same country check that cuts the pager down to one page.
    mToolbar.setTitle(isMalaysianUser() ? "My Vouchers" : "My Rewards");
    mToolbar.setImageActionRight(R.drawable.ic_toolbar_activity);
    mToolbar.setRightPadding(0, 0, 0, 0);
    mToolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
      @Override public void onLeftClick() {
        if (currentTab == 0){
          AnalyticsTracker.trackButtonTap(MyRewardActivity.this, "MyVouchersScreen", "BackButton", "My Vouchers",
                  "Tap on Back Button");
        }else{
          AnalyticsTracker.trackButtonTap(MyRewardActivity.this, "MyRewardsScreen", "BackButton", "My Rewards Screen",
                  "Tap on Back Button");
        }
        finish();
      }

      @Override public void onRightClick() {
        // On the vouchers tab the right button opens the voucher activity link. On any other tab
        // it opens the merchant listing, which matches the icon chosen in updateToolbarActionIcon.
        if (currentTab == 0){
          AnalyticsTracker.trackButtonTap(MyRewardActivity.this, "MyVouchersScreen", "ActivityButton", "My Vouchers",
                  "Tap on Activity Button");
          openDeeplink("activity_vouchers", null);
        }else{
          AnalyticsTracker.trackButtonTap(MyRewardActivity.this, "MyRewardsScreen", "MerchantListingNavigation", "My Rewards Screen",
                  "Tap on Merchant Listing Navigation Icon");
          openDeeplink("merchant_listing", null);
        }
      }
    });
  }

  private void setupViewPager() {
    pagerAdapter = new EVouchersPagerAdapter(getSupportFragmentManager());

    mTabLayout.setTabColors(R.style.Body_2_Purple, R.style.Heading_5_Purple);
    mTabLayout.setTabsEnabled(true);
    mTabLayout.getTabLayout().setupWithViewPager(mViewPager);
    mTabLayout.setVisibility(isMalaysianUser() ? View.GONE : View.VISIBLE);
    mViewPager.setSwipeEnabled(!isMalaysianUser());
    mViewPager.setOffscreenPageLimit(isMalaysianUser() ? 1 : 2);
    final String[] tabTitles = new String[] { "My Vouchers", "My Stamp Cards" };
    String[] itemTitle = new String[] { "My Vouchers"};
    pagerAdapter.setTitles(isMalaysianUser() ? itemTitle : tabTitles);
    mViewPager.setAdapter(pagerAdapter);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      private void notifySelected(){
        notifyCurrentPageSelected();
      }

      @Override public void onPageSelected(int position) {
        // eventName is read before setCurrentTab, so it names the tab being left. trackingName and
        // trackingValue below name the tab just selected. Example: moving from page 0 to page 1
        // logs currentTab MyVouchers together with MyTelleNiaTab.
        String eventName = getCurrentTab() == 1 ? "MyTelleNia": "MyVouchers";
        setCurrentTab(position);
        refreshToolbarIcon();
        String trackingName = getCurrentTab()  == 1 ? "MyTelleNiaTab" : "MyVouchersTab";
        String trackingValue = getCurrentTab() == 1 ? "Tap on My Stamp Cards Tab" : "Tap on My Vouchers Tab";
        JsonObject data = new JsonObject();
        data.addProperty("currentTab", eventName);
        AnalyticsTracker.trackButtonTapWithData(MyRewardActivity.this, "MyRewardsScreen", trackingName, "My Rewards Screen",
                trackingValue, data);

        // Posting defers onReady to a later pass of the main message queue, after the pager has
        // finished handling the selection.
        mViewPager.post(() -> notifySelected());

      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  /**
   * Builds an internal deep-link model for the given screen type and hands it to the shared
   * handler. Only the filter_by entry of filterBy is copied, and only when it is present. Both
   * callbacks do nothing. MyStampCardFragment calls this with merchant_listing and a Stamp Cards
   * filter.
   */
  public void openDeeplink(String action, HashMap filterBy) {
    CTABaseModel ctaModel = new CTADealModel();
    ctaModel.setScreenType(action);
    ctaModel.setCallToAction("Internal Deeplink");
    if (filterBy != null && filterBy.containsKey("filter_by")) {
      ctaModel.setFilterBy((String) filterBy.get("filter_by"));
    }

    if (deeplinkNavigator == null) {
      deeplinkNavigator = new DeepLinkHandler(MyRewardActivity.this);
    }

    deeplinkNavigator.handleAction(ctaModel, new DeepLinkHandler.DeepLinkCallback() {
      @Override public void onProceed() {
      }

      @Override public void onCancel() {
      }
    });
  }

  /**
   * initFromIntent passes the "coupon number" extra as dealId and the "coupon code" extra as
   * couponNumber. They are forwarded under extra_deal_id and extra_coupon_code. When offline, a
   * dialog is shown instead and no activity starts.
   */
  private void openDealDetail(String dealId, String couponNumber) {
    if (NetworkErrorUtils.isNetworkAvailable()) {
      Intent dealDetailIntent = new Intent(MyRewardActivity.this, DealDetailMainActivity.class);
      dealDetailIntent.putExtra("extra_deal_id", dealId);
      dealDetailIntent.putExtra("extra_coupon_code", couponNumber);
      dealDetailIntent.putExtra("extra_deal_detail_from", 1);
      startActivity(dealDetailIntent);
    } else {
      CommonDialogs.showNoNetworkDialog(MyRewardActivity.this);
    }
  }

  private void notifyCurrentPageSelected(){
    // The cast requires every page fragment to be a BackHandlingFragment. A null fragment for the
    // current item is skipped.
    BackHandlingFragment currentFragment = (BackHandlingFragment) pagerAdapter.getFragment(mViewPager.getCurrentItem());
    if (currentFragment != null){
      currentFragment.onReady();
    }
  }

  private void initFromIntent() {
    setupToolbar();
    setupViewPager();

    int pageIndexToOpen = 0;
    // Both coupon extras must be present. The deal detail then opens on top, couponOpened
    // suppresses the next screen-view log, and all three extras are removed so a later read of
    // this intent does not reopen the deal. CurrentTab is ignored in this case and page 0 stays
    // selected.
    if (getIntent().hasExtra("coupon code") && getIntent().hasExtra("coupon number")) {
      couponOpened = true;
      openDealDetail(getIntent().getStringExtra("coupon number"),
          getIntent().getStringExtra("coupon code"));
      getIntent().removeExtra("coupon code");
      getIntent().removeExtra("coupon number");
      getIntent().removeExtra("CurrentTab");
    } else if (getIntent().hasExtra("CurrentTab")) {
      pageIndexToOpen = getIntent().getIntExtra("CurrentTab", 0);
      getIntent().removeExtra("CurrentTab");
    }

    // Moving to a different page fires onPageSelected, which posts the onReady call itself. When
    // the requested page is already current (0 at start), no page change fires, so the post is
    // made here.
    if (pageIndexToOpen != getCurrentTab()) {
      mViewPager.setCurrentItem(pageIndexToOpen);
    } else {
      mViewPager.post(() -> notifyCurrentPageSelected());
    }

  }

  private boolean isMalaysianUser() {
    // Reads the country code from the user's credentials on every call. Any value other than "MY",
    // including null, gives the two-tab layout.
    return "MY".equals(UserManager.getInstance().getCredentials().getCountryCode());
  }

  private void updateToolbarActionIcon() {
    if (getCurrentTab() == 1) {
      mToolbar.setImageActionRight(R.drawable.ic_merchant);
    } else {
      mToolbar.setImageActionRight(R.drawable.ic_toolbar_activity);
    }
  }

  private void refreshToolbarIcon() {
    updateToolbarActionIcon();
  }

  private void setCurrentTab(int targetTab) {
    this.currentTab = targetTab;
  }

  private int getCurrentTab() {
    return currentTab;
  }
}
