/*
 * Attaches each bound field of PromotionCodeActivity to a view found by id under the given root,
 * using ButterKnife's required lookups. It routes clicks on the error message and the Apply button
 * to navigateDialContact and onButtonApplyClicked. The activity and the two clickable views are
 * kept so unbind can null every bound field and remove both listeners.
 */
package com.zalverio.app.capitastar.module.promotioncode.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomStickyButton;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class PromotionCodeActivity_ViewBinding implements Unbinder {
  private PromotionCodeActivity activity;
  /**
   * Kept only so unbind can remove the click listener set on it; applyButtonView serves the same
   * purpose.
   */
  private View invalidMessageView;
  private View applyButtonView;

  public PromotionCodeActivity_ViewBinding(PromotionCodeActivity activity, View source) {
    this.activity = activity;
    activity.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    activity.mScrollView = Utils.findRequiredViewAsType(source, R.id.promotion_code_scrollview, "field 'mScrollView'", ScrollView.class);
    activity.mEdtPromotionCode = Utils.findRequiredViewAsType(source, R.id.edit_text_promotion_code, "field 'mEdtPromotionCode'", CustomEditText.class);
    // The message view is found once and used both as the TextView field and as the click target.
    View messageView = Utils.findRequiredView(source, R.id.promotion_code_invalid_result_message,
        "field 'mInvalidResultMessage' and method 'navigateDialContact'");
    activity.mInvalidResultMessage = Utils.castView(messageView, R.id.promotion_code_invalid_result_message, "field 'mInvalidResultMessage'", TextView.class);
    invalidMessageView = messageView;
    // DebouncingOnClickListener ignores a repeat click that arrives before its reset runs, so a
    // fast double tap calls the handler once.
    messageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.navigateDialContact();
      }
    });
    View applyButton = Utils.findRequiredView(source, R.id.promotion_code_button_apply, "field 'mButtonApply' and method 'onButtonApplyClicked'");
    activity.mButtonApply = Utils.castView(applyButton, R.id.promotion_code_button_apply, "field 'mButtonApply'", CustomStickyButton.class);
    applyButtonView = applyButton;
    applyButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onButtonApplyClicked();
      }
    });
    // The hint and loading container have no click handlers, so only their fields are cleared in
    // unbind.
    activity.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    activity.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling this.activity first makes a second unbind throw IllegalStateException instead of
    // clearing twice.
    PromotionCodeActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.activity = null;
      activity.mToolbarView = null;
      activity.mScrollView = null;
      activity.mEdtPromotionCode = null;
      activity.mInvalidResultMessage = null;
      activity.mButtonApply = null;
      activity.mHint = null;
      activity.mLoadingContainer = null;
      invalidMessageView.setOnClickListener(null);
      invalidMessageView = null;
      applyButtonView.setOnClickListener(null);
      applyButtonView = null;
    }
  }
}
