/*
 * Runs an onboarding overlay that walks the user through screen regions passed in as RectF intent
 * extras. onCreate builds steps from whichever extras are present, in a fixed order, gives them to
 * a ShowcaseController, and renders a step in showStep when the controller reports a step change.
 * The user first sees a start screen with falling stars; get started fades it out and moves to
 * step 0, the arrows and the card's button move between steps, and going back from step 0 brings
 * the start screen back. Done, skip, next past the last step, or get started with no steps all
 * store the member number and close. Balance and user updates rewrite the balances step's
 * subtitle.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import app.ui.base.BaseActivity;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.ShowcaseView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.feature.effect.stars.falling.StarFallingAnimator;
import com.zalverio.app.capitastar.feature.onboarding.showcase.tutorial.ShowcaseController;
import com.zalverio.app.capitastar.feature.onboarding.showcase.tutorial.ShowcaseStep;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.InactivityTimer;

import java.util.ArrayList;
import java.util.List;

public class OverlayActivity extends BaseActivity implements
        InactivityTimer.InactivityListener, UserManager.BalanceListener {



  /**
   * Intent extra keys; each should carry a RectF of the region to highlight, and a missing or null
   * extra just leaves its step out.
   */
  public static String EXTRA_BUTTON_PAY = "SHOWCASE_BUTTON_PAY";
  public static String EXTRA_BUTTON_EARN_STAR = "SHOWCASE_BUTTON_EARN_STAR";
  public static String EXTRA_WALLET_BALANCES = "SHOWCASE_WALLET_YOUR_BALANCES";
  public static String EXTRA_HELLO = "SHOWCASE_HELLO";

  @BindView(R.id.container_showcase)
  RelativeLayout mShowcaseContainer;

  @BindView(R.id.tv_showcase_info)
  CustomTextView mTvShowcaseInfo;

  /**
   * Start screen shown before step 0 and shown again when the user goes back from step 0.
   */
  @BindView(R.id.container_get_start)
  RelativeLayout mContainerGetStared;

  @BindView(R.id.starFallingContainer)
  RelativeLayout mStarFallingContainer;

  @BindView(R.id.overlay_container)
  RelativeLayout mOverlayContainer;

  @BindView(R.id.button_prev_showcase)
  ImageView mButtonPrev;

  @BindView(R.id.button_next_showcase)
  ImageView mButtonNext;

  @BindView(R.id.button_done)
  CustomTextView mButtonDone;

  @BindView(R.id.button_skip)
  CustomTextView mButtonSkip;

  StarFallingAnimator starFallingAnimator;

  /**
   * Holds the step list and the current index; created in onCreate, so every click and timer
   * handler here expects onCreate to have run.
   */
  ShowcaseController showcaseController;
  /**
   * Card for the current step; replaced on each showStep, dismissed on the way back to the start
   * screen, and null until the first step is shown.
   */
  private ShowcaseView showcaseView;

  private InactivityTimer inactivityTimer;

  /**
   * This rewrites the stored content of step 0 when it is the balances step. The visible text changes only while step 0 is on
   * screen, and other steps pick up their stored content when shown.
   */
  private void refreshSubtitle() {
    boolean isShowDefaultSubtitle = shouldShowDefaultSubtitle();
    // The balances step is added first, and only when this extra is a non-null RectF, so index 0
    // is that step exactly when this check passes.
    if (showcaseController != null && getIntent() != null
            && getIntent().getParcelableExtra(EXTRA_WALLET_BALANCES) != null) {
      showcaseController.getSteps().get(0).content =
              getString(isShowDefaultSubtitle ? R.string.on_boarding_showcase_1_subtitle : R.string.on_boarding_showcase_1_subtitle_my);
      if (showcaseController.getCurrentIndex() == 0 && showcaseView != null) {
        showcaseView.setContentText(showcaseController.getSteps().get(0).content);
      }
    }
  }

  /**
   * On the last step there is no wrap-around: next ends the tutorial.
   */
  private void goToNextStep() {
    if (showcaseController.hasNext()) {
      showcaseController.next();
    } else {
      finishTutorial();
    }
  }

  /**
   * With no step before index 0, this restores the start screen instead: it fades in over 500 ms
   * and stays visible because of fillAfter. The controller index stays 0, so get started can call
   * moveTo(0) again.
   */
  private void goToPrevStep() {
    if (showcaseController.getCurrentIndex() == 0) {
      mContainerGetStared.setVisibility(View.VISIBLE);
      AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
      alphaAnimation.setDuration(500);
      alphaAnimation.setFillAfter(true);
      mContainerGetStared.startAnimation(alphaAnimation);

      mButtonSkip.setVisibility(View.GONE);
      mStarFallingContainer.setVisibility(View.VISIBLE);
      mTvShowcaseInfo.setVisibility(View.GONE);

      mButtonPrev.setVisibility(View.GONE);
      mButtonNext.setVisibility(View.GONE);

      mOverlayContainer.setBackgroundColor(getResources().getColor(R.color.transparent85));

      if (showcaseView != null && showcaseView.isShowing()) {
          showcaseView.setBackGroundColor(getResources().getColor(R.color.transparent00));
          showcaseView.invalidate();
          showcaseView.dismiss();
      }
    } else {
      showcaseController.previous();
    }
  }

  /**
   * Steps are added in the order balances, hello, pay, earn stars. For example, an intent with
   * only the hello and pay extras gives hello at index 0 and pay at index 1, and refreshSubtitle
   * then does nothing. With no usable extras the list is empty, and get started finishes at once.
   */
  private List<ShowcaseStep> buildShowcaseSteps() {
    List<ShowcaseStep> showcaseStepList = new ArrayList<>();
    Intent intent = getIntent();
    int horizontalCorner = getResources().getDimensionPixelOffset(R.dimen.dimen_size_4dp);

    if (intent != null) {

      if (intent.hasExtra(EXTRA_WALLET_BALANCES)) {
        RectF showcaseRect = getIntent().getParcelableExtra(EXTRA_WALLET_BALANCES);
        if (showcaseRect != null)
          showcaseStepList.add(new ShowcaseStep(showcaseRect, 
                  0, 30, ShowcaseView.TipDirection.bottom,
                  ShowcaseView.VerticalPosition.bottom,
                  getResources().getDimensionPixelOffset(R.dimen.dimen_size_69dp), horizontalCorner,
                  getString(R.string.on_boarding_showcase_1_title),
                  getString(shouldShowDefaultSubtitle() ? R.string.on_boarding_showcase_1_subtitle : R.string.on_boarding_showcase_1_subtitle_my),
                  false));
      }

      if (intent.hasExtra(EXTRA_HELLO)) {
        RectF showcaseRect = getIntent().getParcelableExtra(EXTRA_HELLO);
        if (showcaseRect != null)
          showcaseStepList.add(new ShowcaseStep(showcaseRect,
                  R.drawable.showcase_image_welcome, -50, ShowcaseView.TipDirection.right,
                  ShowcaseView.VerticalPosition.bottom,
                  getResources().getDimensionPixelOffset(R.dimen.dimen_size_34dp), horizontalCorner,
                  getString(R.string.on_boarding_showcase_2_title),
                  getString(R.string.on_boarding_showcase_2_subtitle),
                  true));
      }

      if (intent.hasExtra(EXTRA_BUTTON_PAY)) {
        RectF showcaseRect = getIntent().getParcelableExtra(EXTRA_BUTTON_PAY);
        if (showcaseRect != null)
          showcaseStepList.add(new ShowcaseStep(showcaseRect,
                  R.drawable.showcase_image_pay_button, 70, ShowcaseView.TipDirection.top,
                  ShowcaseView.VerticalPosition.top,
                  getResources().getDimensionPixelOffset(R.dimen.dimen_size_162dp), horizontalCorner,
                  getString(R.string.on_boarding_showcase_3_title),
                  getString(R.string.on_boarding_showcase_3_subtitle),
                  true));
      }

      if (intent.hasExtra(EXTRA_BUTTON_EARN_STAR)) {
        RectF showcaseRect = getIntent().getParcelableExtra(EXTRA_BUTTON_EARN_STAR);
        if (showcaseRect != null)
          showcaseStepList.add(new ShowcaseStep(showcaseRect,
                  R.drawable.showcase_image_earn_star_button, -110, ShowcaseView.TipDirection.left,
                  ShowcaseView.VerticalPosition.top,
                  getResources().getDimensionPixelOffset(R.dimen.dimen_size_162dp), horizontalCorner,
                  getString(R.string.on_boarding_showcase_4_title),
                  getString(R.string.on_boarding_showcase_4_subtitle),
                  true));
      }
    }

    return showcaseStepList;
  }

  /**
   * The default subtitle is used only in the default country (any but Malaysia). For a logged-in
   * user it also needs both balances to be zero and the user not to be a previous member (the
   * member who signed out last). For example, with balance 0
   * and star balance 0 but a previous member, the star value becomes Long.MIN_VALUE, which is
   * nonzero, so the result is false. A logged-out user in the default country gets true.
   */
  private boolean shouldShowDefaultSubtitle() {
    // The comparison ignores case, so "my" also counts as Malaysia.
    boolean showDefault = !"MY".equalsIgnoreCase(UserManager.getInstance().getCredentials().getCountryCode());
    if (UserManager.getInstance().isLoggedIn() && showDefault) {
      double balance = UserManager.getInstance().getBalance();
      long starBalances = UserManager.getInstance().getStarBalance();
      // TextUtils.equals treats two nulls as equal, so a missing stored value and a null memberNo
      // also count as a previous member.
      if (TextUtils.equals(SharePreferenceUtils.getStringValue(this, "previous_member_no"), UserManager.getInstance().getCredentials().memberNo)){
        // forces the non-default subtitle
        starBalances = Long.MIN_VALUE;
      }

      // Compared exactly, so any nonzero double balance, however small, selects the non-default
      // subtitle.
      if (balance != 0 || starBalances != 0) {
        showDefault = false;
      }
    }

    return showDefault;
  }

  /**
   * Runs from a post in onCreate, so the container has been laid out first; the null check skips
   * the animation if the view is not bound.
   */
  private void startStarFalling() {
    if (mStarFallingContainer != null) {
      starFallingAnimator = new StarFallingAnimator(this, mStarFallingContainer, 25);
      starFallingAnimator.start();
    }
  }

  /**
   * index is zero-based and is shown as index + 1. For example, with three steps, index 2 passes 3
   * and 3 to the info string, shows done and hides skip; index 0 passes 1 and 3 and shows skip.
   */
  private void updateShowcaseInfo(int index, boolean isShow) {
    if (isShow && mTvShowcaseInfo != null) {
      mTvShowcaseInfo.setText(getString(R.string.on_boarding_show_case_info, index + 1,
              showcaseController.getStepCount()));

      if (index == showcaseController.getStepCount() - 1) {
        mButtonDone.setVisibility(View.VISIBLE);
        mButtonSkip.setVisibility(View.GONE);
      } else {
        mButtonDone.setVisibility(View.GONE);
        mButtonSkip.setVisibility(View.VISIBLE);
      }
    }
  }

  private void showStep(final int index, final ShowcaseStep showcaseStep) {
    // Dismissing the previous card first keeps only one card on mShowcaseContainer at a time.
    if (showcaseView != null && showcaseView.isShowing()) {
      showcaseView.dismiss();
    }

    // change color
    mOverlayContainer.setBackgroundColor(showcaseStep.darkOverlay ?
            getResources().getColor(R.color.transparent85) : getResources().getColor(R.color.transparent00));

    ShowcaseView.ShowcaseBuilder builder = new ShowcaseView.ShowcaseBuilder(this);
    builder.setTitle(showcaseStep.title);
    builder.setContentText(showcaseStep.content);
    builder.setArrowRotation(showcaseStep.offset);
    builder.setPosition(showcaseStep.alignment);
    builder.setTipDirection(showcaseStep.side);
    builder.setMessageOffset(showcaseStep.margin);
    builder.setTargetRect(showcaseStep.target);
    builder.setDiameter(showcaseStep.corner);
    builder.setButtonName(getString(R.string.tutorial_next));
    // The card background is the opposite of the overlay: a dark-overlay step gets a clear card
    // background, and any other step gives the card the 85 colour.
    builder.setBackgroundColor(showcaseStep.darkOverlay ?
            getResources().getColor(R.color.transparent00) : getResources().getColor(R.color.transparent85));
    builder.setParentLayout(mShowcaseContainer);
    showcaseView = builder.build();
    // The card's own button moves on like the next arrow.
    showcaseView.setCallback(this::goToNextStep);
    showcaseView.show();
    updateShowcaseInfo(index, true);
  }

  /**
   * Every exit from the tutorial ends here: done, skip, next past the last step, and get started
   * with no steps.
   */
  private void finishTutorial() {
    SharePreferenceUtils.saveString(this,
            "previous_member_no_tutorial", UserManager.getInstance().getCredentials().memberNo);
    finish();
  }

  /**
   * Session expiry does nothing on this screen.
   */
  @Override
  public void onSessionExpired() {

  }

  @Override
  public void onBalanceChanged() {
    refreshSubtitle();
  }

  /**
   * Actions are handled only while a step is on screen. Codes other than ACTION_NEXT and ACTION_PREVIOUS are ignored.
   */
  @Override
  public void onShowcaseAction(int action) {
    if (showcaseView != null && showcaseView.isShowing()) {
      switch (action) {
        case InactivityTimer.ACTION_NEXT:
          goToNextStep();
          break;
        case InactivityTimer.ACTION_PREVIOUS:
          goToPrevStep();
          break;
      }
    }
  }

  @Override
  public void onUserUpdated() {
    refreshSubtitle();
  }

  /**
   * Every touch goes to the inactivity timer before normal dispatch, so a tap on any child view
   * also counts as activity.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    inactivityTimer.onTouch(event);
    return super.dispatchTouchEvent(event);
  }

  /**
   * With steps present, the start screen and the stars fade out over 500 ms, and moveTo(0) is
   * called right away instead of waiting for the fade. Skip, the info text and the arrows become
   * visible only when the start-screen fade ends.
   */
  @OnClick(R.id.button_get_started)
  public void onClickButtonGetStarted() {
    if (showcaseController.isEmpty()) {
      finishTutorial();
    } else {
      final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
      alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // Guards the end callback in case the view is no longer bound when the animation
          // finishes.
          if (mContainerGetStared != null) {
            mContainerGetStared.setVisibility(View.GONE);
            mButtonSkip.setVisibility(View.VISIBLE);
            mStarFallingContainer.setVisibility(View.GONE);
            mTvShowcaseInfo.setVisibility(View.VISIBLE);
            mButtonPrev.setVisibility(View.VISIBLE);
            mButtonNext.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
      alphaAnimation.setDuration(500);

      mContainerGetStared.startAnimation(alphaAnimation);

      // This fade has no fillAfter; the star container is hidden in the other animation's
      // onAnimationEnd.
      final AlphaAnimation alphaAnimationForstarFallingContainer = new AlphaAnimation(1.0f, 0.0f);
      alphaAnimationForstarFallingContainer.setDuration(500);
      mStarFallingContainer.startAnimation(alphaAnimationForstarFallingContainer);

      showcaseController.moveTo(0);
    }
  }

  @OnClick(R.id.button_done)
  public void onClickButtonDone() {
    finishTutorial();
  }

  @OnClick(R.id.button_skip)
  public void onClickButtonSkip() {
    finishTutorial();
  }

  @OnClick(R.id.button_next_showcase)
  public void onClickNextShowcase() {
    goToNextStep();
  }

  @OnClick(R.id.button_prev_showcase)
  public void onClickPrevShowcase() {
    goToPrevStep();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowUtils.setTransparentStatusBar(this);
    WindowUtils.makeTranslucent(this);
    setContentView(R.layout.activity_overlay);
    setSwipeLocked(false);
    WindowUtils.setLightStatusBar(getWindow().getDecorView());

    inactivityTimer = new InactivityTimer(this, this);
    inactivityTimer.start(50);
    // Posted so the stars start only after the container has been laid out.
    mStarFallingContainer.post(this::startStarFalling);

    // The controller is created and filled before the step listener is set, and before the balance
    // listener below is added, so refreshSubtitle callbacks find it ready.
    showcaseController = new ShowcaseController();
    showcaseController.setSteps(buildShowcaseSteps());
    showcaseController.setOnStepChangedListener((index, showcaseStep) -> showStep(index, showcaseStep));

    // This is registered here and removed in onDestroy so the UserManager singleton does not
    // keep the finished activity.
    UserManager.getInstance().addBalanceListener(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    UserManager.getInstance().removeBalanceListener(this);
    // Stops the timer started in onCreate, so it no longer calls back into the destroyed activity.
    inactivityTimer.stop();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Passing 0, 0 turns off the transition animation when this screen is paused or left.
    overridePendingTransition(0, 0);
  }

  /**
   * Back is ignored, so the overlay can only be left through the tutorial's own buttons.
   */
  @Override
  public void onBackPressed() {

  }
}
