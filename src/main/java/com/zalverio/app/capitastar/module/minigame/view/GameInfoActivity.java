/*
 * Hosts a swipeable tutorial of mini-game info pages taken from the MINI_GAME_INFO_DATA intent
 * extra. onCreate styles the status bar, reads the list and calls setupPager, which feeds
 * GameInfoPagerAdapter and sets the first visibility of skip, next, continue and the dot indicator
 * by page count. onPageSelected then updates the dots and buttons for each new position. Both
 * setup and page changes post notifyCurrentPageSelected so the current page's fragment gets
 * onReady. Skip and continue close the activity; back and next move one page.
 */
package com.zalverio.app.capitastar.module.minigame.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import app.ui.base.BackHandlingFragment;
import app.ui.base.FragmentHostActivity;
import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import minigame.pager.GameInfoPagerAdapter;

import java.util.ArrayList;

public class GameInfoActivity extends FragmentHostActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.game_tutorial_bottom_bar_dot_indicator_container)
    CarouselIndicatorView mDotIndicator;
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;
    @BindView(R.id.game_tutorial_skip_button)
    TextView mSkipButton;
    @BindView(R.id.next_tutorial)
    ImageView mNextButton;
    @BindView(R.id.back_tutorial)
    ImageView mBackButton;
    @BindView(R.id.game_tutorial_continue_button)
    CardView mContinueButton;
    @BindView(R.id.tv_btn_continue)
    TextView mTvButtonContinue;

    private GameInfoPagerAdapter pagerAdapter;
    /**
     * Stays null when the intent has no extras or lacks the key; the adapter then receives null.
     */
    private ArrayList miniGameInfos;

    private void setupPager() {

        // init pagerAdapter
        if (pagerAdapter == null) {
            // Created once and reused if setupPager runs again.
            pagerAdapter = new GameInfoPagerAdapter(getSupportFragmentManager());
        }
        pagerAdapter.setInfos(miniGameInfos);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one attached.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);
        // ViewPager sends no onPageSelected for the first page, so it is notified here; posting
        // waits until the adapter has had a chance to create that page's fragment.
        mViewPager.post(this::notifyCurrentPageSelected);

        //init dot indicator
        if (miniGameInfos != null && miniGameInfos.size() > 0) {
            if (miniGameInfos.size() > 1) {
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
            mDotIndicator.setVisibility(View.INVISIBLE);
        }
    }

    private void notifyCurrentPageSelected() {
        // Null when the adapter has not produced a fragment for that position yet, in which case
        // nothing is notified.
        BackHandlingFragment page = pagerAdapter.getFragment(mViewPager.getCurrentItem());
        if (page != null) {
            page.onReady();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mDotIndicator.selectDot(position);

        // E.g. with three pages: position 1 shows back, next and skip and hides continue; position
        // 2 shows back and continue and hides next and skip.
        if (pagerAdapter.getCount() > 1) {
            mBackButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
            mNextButton.setVisibility(position < pagerAdapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
            mSkipButton.setVisibility(position < pagerAdapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
            mContinueButton.setVisibility(position == (pagerAdapter.getCount() - 1) ? View.VISIBLE : View.INVISIBLE);
        } else {
            mContinueButton.setVisibility(View.VISIBLE);
            mSkipButton.setVisibility(View.INVISIBLE);
            mBackButton.setVisibility(View.INVISIBLE);
            mNextButton.setVisibility(View.INVISIBLE);

        }

        // Posted so onReady reaches the newly selected page.
        mViewPager.post(this::notifyCurrentPageSelected);
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
    }

    @OnClick(R.id.back_tutorial)
    public void onBackButtonClicked() {
        // onPageSelected hides this button on the first page, so the index normally stays at zero
        // or above.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
    }

    @OnClick(R.id.game_tutorial_continue_button)
    public void onContinueButtonClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_info_tutorial);
        setSwipeLocked(false);

        // init layout
        WindowUtils.setTransparentStatusBar(this);
        if (getWindow() != null) {
            WindowUtils.setLightStatusBar(getWindow().getDecorView());
        }

        //retrieve args
        if (getIntent().getExtras() != null) {
            // ArrayList of the page models handed to the adapter; it may be null.
            miniGameInfos = getIntent().getExtras().getParcelableArrayList("MINI_GAME_INFO_DATA");
        }

        setupPager();
    }

    @OnClick(R.id.next_tutorial)
    public void onNextButtonClicked() {
        // onPageSelected hides this button on the last page when there are several pages.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    @OnClick(R.id.game_tutorial_skip_button)
    public void onSkipButtonClicked() {
        finish();
    }
}
