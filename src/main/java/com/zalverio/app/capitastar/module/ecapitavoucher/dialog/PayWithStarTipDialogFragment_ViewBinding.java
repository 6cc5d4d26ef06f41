/*
 * Binds the pop-up's two star text fields and its confirm button from a source view, and routes
 * clicks to onButtonConfirmClicked. unbind undoes all of that and can succeed only once per
 * binding.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class PayWithStarTipDialogFragment_ViewBinding implements Unbinder {
  private PayWithStarTipDialogFragment target;

  private View viewConfirmButton;

  public PayWithStarTipDialogFragment_ViewBinding(final PayWithStarTipDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or its view has another
    // type, with the quoted field name in the message.
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tvStar, "field 'tvStar'", CustomTextView.class);
    target.tvTotalStarAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalStarAmount, "field 'tvTotalStarAmount'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onButtonConfirmClicked'");
    viewConfirmButton = view;
    // The debouncing listener drops repeat taps that arrive before the first one is handled, so
    // one burst of taps does not reach dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PayWithStarTipDialogFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStar = null;
    target.tvTotalStarAmount = null;

    // Clearing the listener releases the anonymous class, which holds a reference to target.
    viewConfirmButton.setOnClickListener(null);
    viewConfirmButton = null;
  }
}
