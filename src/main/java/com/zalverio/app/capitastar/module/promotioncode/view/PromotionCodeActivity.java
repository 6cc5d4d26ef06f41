/*
 * Lets the user enter a code and submit it for redemption. The Apply tap checks connectivity and
 * that the trimmed input is not empty, then passes the code to the injected presenter, which
 * receives this activity through onResult in onCreate. The PromotionCodeView callbacks implemented
 * here (loading, invalid code, suspended, success) update the screen. Two flags are shared by the
 * submit path, the error displays and the text watcher: one says whether an error is shown, the
 * other whether tapping it opens the contact screen. Touching outside the focused field and the
 * two buttons hides the keyboard.
 */
package com.zalverio.app.capitastar.module.promotioncode.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.module.moresetting.view.ContactUsActivity;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomStickyButton;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.network.errors.NetworkErrorUtils;
import app.promocode.PromoCodeContract;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;

import javax.inject.Inject;

public class PromotionCodeActivity extends FragmentHostActivity implements PromotionCodeView, CustomToolbarView.ToolbarListener {

  @Inject
  PromoCodeContract presenter;
  @BindView(R.id.toolbar)
  CustomToolbarView mToolbarView;
  @BindView(R.id.promotion_code_scrollview)
  ScrollView mScrollView;
  @BindView(R.id.edit_text_promotion_code)
  CustomEditText mEdtPromotionCode;
  @BindView(R.id.promotion_code_invalid_result_message)
  TextView mInvalidResultMessage;
  @BindView(R.id.promotion_code_button_apply)
  CustomStickyButton mButtonApply;
  @BindView(R.id.hint)
  TextView mHint;
  @BindView(R.id.container_loading_home)
  RelativeLayout mLoadingContainer;
  /**
   * True while the error message and error background are shown; the text watcher checks it to
   * clear the error on the next edit.
   */
  private boolean inErrorState = false;
  /**
   * Set only by showInvalidCode and reset by showEmptyCodeError; it decides whether tapping the
   * error message opens the contact screen.
   */
  private boolean hasInvalidCode = false;

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void onLeftClick() {
    AnalyticsTracker.trackButtonTap(this, "RewardCodeScreen", "BackButton", "Reward Code", "Tap on Back Button");
    finish();
  }

  @Override
  public void onRightClick() {

  }

  /**
   * The scroll is posted so fullScroll runs after the current layout pass. With
   * SOFT_INPUT_ADJUST_RESIZE, resizing the window for the keyboard also lands here.
   */
  private void onLayoutChanged(
      View v, int left, int top, int right, int bottom,
      int oldLeft, int oldTop, int oldRight, int oldBottom
  ) {
    // Scroll to the bottom whenever the layout changes.
    mScrollView.post(this::scrollToBottom);
  }

  @Override
  public boolean isBackAllowed() {
    return false;
  }

  /**
   * Bound to taps on the error message. After an empty-input error the flag is false, so the tap
   * does nothing.
   */
  @OnClick(R.id.promotion_code_invalid_result_message)
  public void navigateDialContact() {
    if (hasInvalidCode) {
      Intent intent = new Intent(getContext(), ContactUsActivity.class);
      startActivity(intent);
    }
  }

  @Override
  public void showLoading() {
    // Checking first skips setVisibility when the container already has the wanted state;
    // hideLoading does the same.
    if (mLoadingContainer.getVisibility() != View.VISIBLE) {
      mLoadingContainer.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideLoading() {
    if (mLoadingContainer.getVisibility() != View.GONE) {
      mLoadingContainer.setVisibility(View.GONE);
    }
  }

  /**
   * The network check comes before the empty check, so with no connection the dialog shows even
   * for empty input. Apply is disabled before redeemCode so repeat taps cannot resend while a
   * request runs. Only the text watcher enables it again, after the next edit. Input " AB12 " is
   * sent as "AB12".
   */
  @OnClick(R.id.promotion_code_button_apply)
  public void onButtonApplyClicked() {
    AnalyticsTracker.trackButtonTap(getContext(), "RewardCodeScreen", "ClaimRewardButton", "Reward Code", "Tap on Claim Reward Button");
    AppUtils.hideKeyboard(this);
    if (mEdtPromotionCode != null) {
      if (!NetworkErrorUtils.isNetworkAvailable()) {
        CommonDialogs.showNoNetworkDialog(getContext());
        return;
      }
      if (!TextUtils.isEmpty(mEdtPromotionCode.getText().toString().trim())) {
        setApplyEnabled(false);
        presenter.redeemCode(mEdtPromotionCode.getText().toString().trim());

      } else {
        showEmptyCodeError();
      }
    }
  }

  /**
   * The watcher is bound before the intent extras are applied, so each setText goes through
   * afterTextChanged and sets the hint, gravity, padding and Apply state.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_promotion_code);
    setSwipeLocked(true);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    WindowUtils.setTransparentStatusBar(this);
    mToolbarView.setTitle(getResources().getString(R.string.promotion_code_toolbar_title));
    mToolbarView.setCallbackAction(this);
    ComponentProvider.provideSessionComponent().inject(this);
    presenter.onResult(this);
    bindTextWatcher();
    ViewTextUtils.setAllCapsFilter(mEdtPromotionCode);
    // A shared code pre-fills the field.
    String sharingCode = getIntent().getStringExtra("SHARING_PROMOTION_CODE");
    if (!TextUtils.isEmpty(sharingCode)) {
      mEdtPromotionCode.setText(sharingCode);
    }
    mScrollView.addOnLayoutChangeListener(this::onLayoutChanged);
    String barcodeApply = getIntent().getStringExtra("code");
    // A non-empty "code" extra is set after the shared code, so it replaces it, upper-cased. With
    // no such extra, Apply is enabled only if the field already holds text, so an empty start
    // leaves it disabled.
    if (!TextUtils.isEmpty(barcodeApply)) {
      mEdtPromotionCode.setText(barcodeApply.toUpperCase());
    } else setApplyEnabled(!TextUtils.isEmpty(mEdtPromotionCode.getText()));

    mEdtPromotionCode.requestFocus();
    // mHint.getLeft() is only meaningful after layout, so the left padding that lines typed text
    // up with the hint is set on the first global layout. The listener then removes itself so this
    // runs once.
    mEdtPromotionCode.getViewTreeObserver()
                     .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                       @Override
                       public void onGlobalLayout() {
                         mEdtPromotionCode.setPadding(mHint.getLeft(), mEdtPromotionCode.getPaddingTop(), mEdtPromotionCode.getPaddingRight(), mEdtPromotionCode.getPaddingBottom());
                         mEdtPromotionCode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                       }
                     });

  }

  @Override
  protected void onViewDidAppear() {
    super.onViewDidAppear();
    AnalyticsTracker.trackScreenView(this, "RewardCodeScreen", "Reward Code");
  }

  @Override
  protected void onDestroy() {
    presenter.onRetry();
    super.onDestroy();
  }

  @Override
  public void showSuccessDialog() {
    DataTrackingManager.getInstance(this).trackSimpleEvent("ScreenView","RewardCodeSuccessPopUp");
    DataTrackingManager.getInstance(this).trackNamedEvent("Reward Code - View Successful Pop Up","ScreenView","RewardCodeSuccessPopUp");

    // The dialog's button calls onSuccessBackToHome, which records analytics and closes this
    // screen.
    CommonDialogs.showRewardSuccessDialog(this, this::onSuccessBackToHome,
        getString(R.string.promotion_code_dialog_success_title_v2),
        this.getContext().getString(R.string.promotion_code_dialog_success_des_v2),
        this.getResources().getString(R.string.promotion_code_dialog_success_button),
        R.drawable.ic_reward_code_success,
        false);
  }

  private void onSuccessBackToHome() {
    DataTrackingManager.getInstance(getContext()).trackEventWithAction("ButtonTap","RewardCodeSuccessPopUp","RewardCodeSuccessBackToHomeButton");
    DataTrackingManager.getInstance(getContext()).trackScreenEventWithName("Reward Code - Tap on Success Back to Home Button","ButtonTap","RewardCodeSuccessPopUp","RewardCodeSuccessBackToHomeButton");
    finish();
  }

  /**
   * Apply stays disabled until the user edits the code, and hasInvalidCode turns the message into
   * a link to the contact screen.
   */
  @Override
  public void showInvalidCode(String message) {
    setApplyEnabled(false);
    inErrorState = true;
    hasInvalidCode = true;
    mInvalidResultMessage.setVisibility(View.VISIBLE);
    mInvalidResultMessage.setText(message);
    mEdtPromotionCode.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_edit_text_promotion_code_error));
    // Same padding rule as the watcher: the hint's left offset when the field is empty, zero when
    // the text is centred.
    mEdtPromotionCode.setPadding(TextUtils.isEmpty(mEdtPromotionCode.getText().toString()) ? mHint.getLeft() : 0,
        mEdtPromotionCode.getPaddingTop(),
        mEdtPromotionCode.getPaddingRight(),
        mEdtPromotionCode.getPaddingBottom());
    // The server message is sent with the inline-error analytics event.
    JsonObject params = new JsonObject();
    params.addProperty("errorMessage", message);
    AnalyticsTracker.trackInlineErrorView(this,"RewardCodeScreen","Reward Code",params);
  }

  @Override
  public void showSuspendedDialog() {
    CommonDialogs.showSuspendDialog(this);
  }

  private void setApplyEnabled(boolean isEnabled) {
    mButtonApply.setEnabled(isEnabled);
    // A disabled button is dimmed to 30% opacity as well as made unclickable.
    mButtonApply.setAlpha(isEnabled ? 1f : 0.3f);
  }

  private void bindTextWatcher() {
    mEdtPromotionCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // onTextChanged runs before afterTextChanged, so the error clears first. The padding set
        // in clearCodeError is then set again below for the new text.
        if (inErrorState) {
          clearCodeError();
        }
      }

      // Example: empty text shows the hint, left-aligns, pads by the hint's left edge and disables
      // Apply. "A" hides the hint, centres, sets zero padding and enables Apply. The check is on
      // untrimmed text, so "   " enables Apply, and the click handler then shows the empty-code
      // error.
      @Override
      public void afterTextChanged(Editable editable) {
        boolean isEmpty = TextUtils.isEmpty(editable.toString());
        mHint.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mEdtPromotionCode.setGravity(isEmpty ? Gravity.START : Gravity.CENTER);
        mEdtPromotionCode.setPadding(isEmpty ? mHint.getLeft() : 0,
            mEdtPromotionCode.getPaddingTop(),
            mEdtPromotionCode.getPaddingRight(),
            mEdtPromotionCode.getPaddingBottom());
        setApplyEnabled(!isEmpty);
      }
    });
  }

  /**
   * Unlike showInvalidCode, this leaves Apply's state unchanged and clears hasInvalidCode, so
   * tapping the message does not navigate.
   */
  private void showEmptyCodeError() {
    inErrorState = true;
    hasInvalidCode = false;
    mInvalidResultMessage.setVisibility(View.VISIBLE);
    mInvalidResultMessage.setText(getResources().getString(R.string.promotion_code_empty_input));
    mEdtPromotionCode.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_edit_text_promotion_code_error));
    mEdtPromotionCode.setPadding(TextUtils.isEmpty(mEdtPromotionCode.getText().toString()) ? mHint.getLeft() : 0,
        mEdtPromotionCode.getPaddingTop(),
        mEdtPromotionCode.getPaddingRight(),
        mEdtPromotionCode.getPaddingBottom());
  }

  /**
   * Resets only inErrorState. hasInvalidCode stays, but the message is hidden, so it cannot be
   * tapped.
   */
  private void clearCodeError() {
    inErrorState = false;
    mInvalidResultMessage.setVisibility(View.GONE);
    mEdtPromotionCode.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_edit_text_promotion_code));
    mEdtPromotionCode.setPadding(TextUtils.isEmpty(mEdtPromotionCode.getText().toString()) ? mHint.getLeft() : 0,
            mEdtPromotionCode.getPaddingTop(),
            mEdtPromotionCode.getPaddingRight(),
            mEdtPromotionCode.getPaddingBottom());
  }

  /**
   * Acts only on ACTION_DOWN, and every event is still passed to super so views receive it.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      boolean touchInside = false;
      // Touches on the toolbar's left button or Apply keep focus and the keyboard, so their click
      // handlers run normally; Apply hides the keyboard itself.
      View[] buttons = {mToolbarView.getContainerButtonLeft(), mButtonApply};
      for (View v : buttons) {
        if (v != null) {
          int[] location = new int[2];
          v.getLocationOnScreen(location);
          // Both rect and raw touch are in screen coordinates. Example: a view at (40, 900) sized
          // 300x120 covers x 40..340 and y 900..1020, so a touch at (100, 950) is inside.
          Rect rect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
          if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            touchInside = true;
          }
        }
      }

      if (!touchInside) {
        View currentFocus = getCurrentFocus();
        if (currentFocus instanceof EditText) {
          int[] location = new int[2];
          currentFocus.getLocationOnScreen(location);
          Rect rect = new Rect(location[0], location[1], location[0] + currentFocus.getWidth(), location[1] + currentFocus.getHeight());
          // A touch outside the focused EditText hides the keyboard and drops focus.
          if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            AppUtils.hideKeyboard(currentFocus, this);
            currentFocus.clearFocus();
          }
        }
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  private void scrollToBottom() {
    // This runs later from a posted call, so the field is checked for null first.
    if (mScrollView != null) {
      mScrollView.fullScroll(View.FOCUS_DOWN);
    }
  }
}
