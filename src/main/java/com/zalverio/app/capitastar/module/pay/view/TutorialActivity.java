/*
 * Shows a swipeable series of tutorial pages from a parcelable list passed in the intent, with
 * back, next, skip and continue controls and a dot indicator. openFrom equal to 1 selects
 * info-icon mode. In that mode the buttons change per page, the continue button is renamed, and
 * analytics record the screen view and each button tap with the campaign name. The pager adapter
 * caches live page fragments by position, so the activity can call onReady on the current page
 * after layout and after each page change. Skip and continue both finish with RESULT_OK, and the
 * system back press is ignored.
 */
package com.zalverio.app.capitastar.module.pay.view;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.evouchers.model.TutorialModel;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import app.ui.base.FragmentHostActivity;

import java.util.ArrayList;

public class TutorialActivity extends FragmentHostActivity implements ViewPager.OnPageChangeListener {

  private TutorialPagerAdapter pagerAdapter;

  @BindView(R.id.back_tutorial)
  ImageView mBackButton;

  @BindView(R.id.next_tutorial)
  ImageView mNextButton;

  @BindView(R.id.ecv_tutorial_skip_button)
  TextView mSkipButton;

  @BindView(R.id.view_pager)
  CustomViewPager mViewPager;

  @BindView(R.id.ecv_tutorial_bottom_bar_dot_indicator_container)
  CarouselIndicatorView mDotIndicator;

  @BindView(R.id.ecv_tutorial_continue_button)
  CardView mContinueButton;

  @BindView(R.id.tv_btn_continue)
  TextView mTvButtonContinue;

  private String campaignName;
  /**
   * Read from the intent extras; it defaults to 0 when the key is absent.
   */
  private int openFrom;
  private boolean isInfoIconMode() {
    // Only the value 1 is treated specially; every other value gets the default tutorial layout.
    return 1 == openFrom;
  }

  /**
   * Raw list cast to TutorialModel per page; it stays null when the intent has no extras, and the
   * adapter then reports zero pages.
   */
  private ArrayList tutorialList;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ecapita_voucher_tutorial);
    setSwipeLocked(false);
    WindowUtils.setTransparentStatusBar(this);

    // Extras are read before setupViewPager, because the page count and the button layout depend
    // on them.
    if (getIntent().getExtras() != null) {
      tutorialList = getIntent().getExtras().getParcelableArrayList("ecv tutorial data list");
      openFrom = getIntent().getExtras().getInt("key_open_from", 0);
      campaignName = getIntent().getExtras().getString("key_campaign_name");
    }

    if (getWindow() != null) {
      WindowUtils.setLightStatusBar(getWindow().getDecorView());
    }

    setupViewPager();


    if (1 == openFrom)
      mTvButtonContinue.setText(getResources().getString(R.string.ecv_gift_envelop_button_close_text));

  }

  private void notifyCurrentPage() {
    // Looks the page up in the adapter's cache; if that position is not yet instantiated the
    // lookup gives null and nothing is notified.
    BackHandlingFragment fragment = pagerAdapter.getCachedPage(mViewPager.getCurrentItem());
    if (fragment != null) {
      fragment.onReady();
    }
  }

  private void setupViewPager() {
    // The adapter is created once and reused if this method runs again.
    if (pagerAdapter == null) {
      final FragmentManager fm = getSupportFragmentManager();
      pagerAdapter = new TutorialPagerAdapter(fm);
    }
    mViewPager.setAdapter(pagerAdapter);
    // Keeps up to three pages on each side alive, so getCachedPage can return pages near the
    // current one.
    mViewPager.setOffscreenPageLimit(3);

    mViewPager.addOnPageChangeListener(this);

    // Notify the first page once the pager has been laid out.
    mViewPager.post(this::notifyCurrentPage);

    // Sets the buttons for the first page. In info-icon mode, a multi-page list starts with skip
    // and next shown and continue hidden, while a single page shows only continue. Outside that
    // mode only the indicator is set up, and the buttons keep their layout state. With no pages
    // the indicator is hidden.
    if (tutorialList != null && tutorialList.size() > 0) {

      if (isInfoIconMode()) {
        if (tutorialList.size() > 1) {
          mSkipButton.setVisibility(View.VISIBLE);
          mContinueButton.setVisibility(View.INVISIBLE);
          mDotIndicator.setVisibility(View.VISIBLE);
          mNextButton.setVisibility(View.VISIBLE);

          mDotIndicator.setUpDotIndicator(pagerAdapter.getCount());
        } else {
          mSkipButton.setVisibility(View.INVISIBLE);
          mContinueButton.setVisibility(View.VISIBLE);
          mDotIndicator.setVisibility(View.INVISIBLE);
          mNextButton.setVisibility(View.INVISIBLE);
        }

      } else {
        mDotIndicator.setVisibility(View.VISIBLE);
        mDotIndicator.setUpDotIndicator(pagerAdapter.getCount());
      }
    } else {
      mDotIndicator.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(final int position) {
    mDotIndicator.selectDot(position);

    // In info-icon mode the buttons follow the position. For example, with 3 pages: position 0
    // shows next and skip; position 1 shows back, next and skip; position 2 shows back and
    // continue only.
    if (1 == openFrom) {

      int count = pagerAdapter.getCount();

      if (count > 1) {
        mBackButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);

        mNextButton.setVisibility(position < count - 1 ? View.VISIBLE : View.INVISIBLE);
        mSkipButton.setVisibility(position < count - 1 ? View.VISIBLE : View.INVISIBLE);
        mContinueButton.setVisibility(position == pagerAdapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
      } else {
        mContinueButton.setVisibility(View.VISIBLE);
        mSkipButton.setVisibility(View.INVISIBLE);
        mBackButton.setVisibility(View.INVISIBLE);
        mNextButton.setVisibility(View.INVISIBLE);
      }

    } else {

      // Outside info-icon mode only positions 0 and 1 change the buttons; any other position
      // leaves them as they were.
      if (position == 0) {
        // show the "Next" and hide the "Back" & "Continue" button
        mBackButton.setVisibility(View.INVISIBLE);
        mContinueButton.setVisibility(View.INVISIBLE);

        mSkipButton.setVisibility(View.VISIBLE);
        mNextButton.setVisibility(View.VISIBLE);
      } else if (position == 1) {
        // show the "Back" & "Continue" button and hide the "Next" button
        mBackButton.setVisibility(View.VISIBLE);
        mContinueButton.setVisibility(View.VISIBLE);
        mSkipButton.setVisibility(View.INVISIBLE);
        mNextButton.setVisibility(View.INVISIBLE);
      }

    }

    // Update the current screen view.
    mViewPager.post(this::notifyCurrentPage);
  }

  @Override
  protected void onViewDidAppear() {
    super.onViewDidAppear();

    // Only info-icon mode reports the screen view; the campaign name is null if the extra was
    // absent.
    if (isInfoIconMode()) {
      final JsonObject data = new JsonObject();
      data.addProperty("campaignName", campaignName);

      AnalyticsTracker.trackScreenViewWithData(this, "InformationIconScreen", "Information Icon", data);
    }

  }

  @Override
  public void onPageScrollStateChanged(final int state) {

  }

  @OnClick(R.id.back_tutorial)
  public void onBackButtonClicked() {
    if (isInfoIconMode()) {
      final JsonObject data = new JsonObject();
      data.addProperty("campaignName", campaignName);

      AnalyticsTracker.trackButtonTapWithData(this, "InformationIconScreen", "PreviousButton", "Information Icon", "Tap on Previous Button", data);
    }
    // setCurrentItem is called without a range check; ViewPager itself clamps a negative index to
    // the first page.
    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
  }

  @OnClick(R.id.ecv_tutorial_continue_button)
  public void onContinueButtonClicked() {
    if (isInfoIconMode()) {
      final JsonObject data = new JsonObject();
      data.addProperty("campaignName", campaignName);

      AnalyticsTracker.trackButtonTapWithData(this, "InformationIconScreen", "CloseButton", "Information Icon", "Tap on Close Button", data);
    }
    // Continue and skip both finish with RESULT_OK, so the caller cannot tell them apart from the
    // result.
    setResult(RESULT_OK);
    finish();
  }

  @OnClick(R.id.next_tutorial)
  public void onNextButtonClicked() {
    if (isInfoIconMode()) {
      final JsonObject data = new JsonObject();
      data.addProperty("campaignName", campaignName);

      AnalyticsTracker.trackButtonTapWithData(this, "InformationIconScreen", "NextButton", "Information Icon", "Tap on Next Button", data);
    }

    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
  }

  @OnClick(R.id.ecv_tutorial_skip_button)
  public void onSkipButtonClicked() {
    if (isInfoIconMode()) {
      final JsonObject data = new JsonObject();
      data.addProperty("campaignName", campaignName);

      AnalyticsTracker.trackButtonTapWithData(this, "InformationIconScreen", "SkipButton", "Information Icon", "Tap on Skip Button", data);
    }

    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void onBackPressed() {
    // Back press is ignored on this screen
  }

  private class TutorialPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Maps each position to its live page; entries are added in instantiateItem and removed in
     * destroyItem, so it holds only the pages the pager currently keeps.
     */
    SparseArray fragmentsByPosition = new SparseArray();

    public TutorialPagerAdapter(final FragmentManager fm) {
      // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page is resumed; onReady is
      // called on it separately through getCachedPage.
      super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
      // The entry is removed before the super call, so the cache never hands out a page that is
      // being destroyed.
      fragmentsByPosition.remove(position);
      super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
      return tutorialList != null ? tutorialList.size() : 0;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
      // super returns an already-created or restored page when one exists and only otherwise calls
      // getItem, so caching here covers both cases.
      final BackHandlingFragment page = (BackHandlingFragment) super.instantiateItem(container, position);
      fragmentsByPosition.put(position, page);
      return page;
    }

    @Override
    public Fragment getItem(final int position) {
      final ECapitaVoucherTutorialPageFragment fragment = new ECapitaVoucherTutorialPageFragment();
      // A position beyond the end of the list gets a page with no model set.
      if (tutorialList != null && tutorialList.size() - 1 >= position) {
        fragment.setTutorialModel((TutorialModel) tutorialList.get(position));
      }
      return fragment;
    }

    public BackHandlingFragment getCachedPage(int position) {
      // Returns null for any position that is not currently instantiated.
      return (BackHandlingFragment) fragmentsByPosition.get(position);
    }
  }
}
