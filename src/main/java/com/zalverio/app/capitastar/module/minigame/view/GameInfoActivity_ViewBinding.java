/*
 * Connects GameInfoActivity to its layout. The constructor fetches seven views by id into the
 * activity's fields and wires skip, next, back and continue to their click methods through
 * debouncing listeners. Those four views are kept so unbind can detach the listeners later. unbind
 * nulls every field and listener and throws IllegalStateException if called a second time.
 */
package com.zalverio.app.capitastar.module.minigame.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;

public class GameInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private GameInfoActivity target;

  /**
   * Held only to remove its click listener in unbind; the same holds for the next, back and
   * continue views below.
   */
  private View viewSkip;

  private View viewNext;

  private View viewBack;

  private View viewContinue;

  public GameInfoActivity_ViewBinding(final GameInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the id is missing or the view has another type.
    target.mDotIndicator = Utils.findRequiredViewAsType(source, R.id.game_tutorial_bottom_bar_dot_indicator_container, "field 'mDotIndicator'", CarouselIndicatorView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    // One lookup serves both the field and the click target, so the skip field and its listener
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.game_tutorial_skip_button, "field 'mSkipButton' and method 'onSkipButtonClicked'");
    target.mSkipButton = Utils.castView(view, R.id.game_tutorial_skip_button, "field 'mSkipButton'", TextView.class);
    viewSkip = view;
    // Debouncing stops a quick double tap from calling finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tutorial, "field 'mNextButton' and method 'onNextButtonClicked'");
    target.mNextButton = Utils.castView(view, R.id.next_tutorial, "field 'mNextButton'", ImageView.class);
    viewNext = view;
    // Each debounced tap moves exactly one page forward through onNextButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_tutorial, "field 'mBackButton' and method 'onBackButtonClicked'");
    target.mBackButton = Utils.castView(view, R.id.back_tutorial, "field 'mBackButton'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.game_tutorial_continue_button, "field 'mContinueButton' and method 'onContinueButtonClicked'");
    // The continue button is a CardView, so the whole card takes the tap rather than only its
    // text.
    target.mContinueButton = Utils.castView(view, R.id.game_tutorial_continue_button, "field 'mContinueButton'", CardView.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueButtonClicked();
      }
    });
    // Text of the continue button; bound as a field with no click handler.
    target.mTvButtonContinue = Utils.findRequiredViewAsType(source, R.id.tv_btn_continue, "field 'mTvButtonContinue'", TextView.class);
  }

  @Override
  public void unbind() {
    GameInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before fields are cleared so a repeated unbind hits the check above.
    this.target = null;

    target.mDotIndicator = null;
    target.mViewPager = null;
    target.mSkipButton = null;
    target.mNextButton = null;
    target.mBackButton = null;
    target.mContinueButton = null;
    target.mTvButtonContinue = null;

    // Listeners are detached so views outliving the activity cannot call back into it.
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
