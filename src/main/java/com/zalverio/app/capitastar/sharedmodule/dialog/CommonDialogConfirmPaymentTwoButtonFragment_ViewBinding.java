/*
 * Binds the seven view fields of CommonDialogConfirmPaymentTwoButtonFragment to their views by id
 * and sends clicks on the two buttons to onCancel and onRetry. The two button views are kept in
 * this object so unbind can detach their listeners after clearing the fragment's fields. unbind
 * works only once per binding.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CommonDialogConfirmPaymentTwoButtonFragment_ViewBinding implements Unbinder {
  private CommonDialogConfirmPaymentTwoButtonFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment's tvButton field is cleared
   * separately.
   */
  private View viewButtonOne;

  private View viewButtonTwo;

  @UiThread
  public CommonDialogConfirmPaymentTwoButtonFragment_ViewBinding(
      CommonDialogConfirmPaymentTwoButtonFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_common_title, "field 'tvTitle'", TextView.class);
    // Uses findRequiredView rather than findRequiredViewAsType because the same view is needed
    // both as a click source and, after castView, as the TextView field. Each lookup throws if the
    // id is missing or the type does not match.
    view = Utils.findRequiredView(source, R.id.dialog_common_button_one, "field 'tvButton' and method 'onCancel'");
    target.tvButton = Utils.castView(view, R.id.dialog_common_button_one, "field 'tvButton'", TextView.class);
    viewButtonOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_common_button_two, "field 'tvButton2' and method 'onRetry'");
    target.tvButton2 = Utils.castView(view, R.id.dialog_common_button_two, "field 'tvButton2'", TextView.class);
    viewButtonTwo = view;
    // As with button one, clicks go through DebouncingOnClickListener, which ignores clicks that
    // arrive right after one it has handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetry();
      }
    });
    // The remaining non-clickable fields are bound after the buttons; order does not matter here,
    // since every lookup only reads from source.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_common_message, "field 'tvMessage'", TextView.class);
    target.mCardIcon = Utils.findRequiredViewAsType(source, R.id.change_card_icon, "field 'mCardIcon'", ImageView.class);
    target.mTvCardNumber = Utils.findRequiredViewAsType(source, R.id.change_card_number, "field 'mTvCardNumber'", TextView.class);
    target.mCardDot = Utils.findRequiredViewAsType(source, R.id.iv_change_card_number_dot, "field 'mCardDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialogConfirmPaymentTwoButtonFragment target = this.target;
    // Calling unbind twice throws because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvButton = null;
    target.tvButton2 = null;
    target.tvMessage = null;
    target.mCardIcon = null;
    target.mTvCardNumber = null;
    target.mCardDot = null;

    // Both button views were captured when binding, so their listeners can be removed after the
    // fragment's fields are nulled.
    viewButtonOne.setOnClickListener(null);
    viewButtonOne = null;
    viewButtonTwo.setOnClickListener(null);
    viewButtonTwo = null;
  }
}
