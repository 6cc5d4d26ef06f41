/*
 * Connects ConfirmRedemptionDialogFragment to its inflated view. The constructor stores the
 * location container and text in the fragment's fields and routes the cancel and confirm buttons
 * to the matching fragment methods through debouncing click listeners. unbind undoes this once,
 * clearing the fields and listeners, and throws IllegalStateException on a second call.
 */
package com.zalverio.app.capitastar.module.dealdetail.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ConfirmRedemptionDialogFragment_ViewBinding implements Unbinder {
  private ConfirmRedemptionDialogFragment target;

  private View cancelButton;

  private View confirmButton;

  public ConfirmRedemptionDialogFragment_ViewBinding(final ConfirmRedemptionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field or method, if the id is missing or has the wrong
    // type.
    target.mContainerLocation = Utils.findRequiredViewAsType(source, R.id.ll_container_location, "field 'mContainerLocation'", LinearLayout.class);
    target.mTvLocationSelected = Utils.findRequiredViewAsType(source, R.id.tv_location_selected, "field 'mTvLocationSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_confirm_redemption_btn_cancel, "method 'onButtonCancelClicked'");
    cancelButton = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_confirm_redemption_btn_confirm, "method 'onButtonConfirmClicked'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmRedemptionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.mContainerLocation = null;
    target.mTvLocationSelected = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
