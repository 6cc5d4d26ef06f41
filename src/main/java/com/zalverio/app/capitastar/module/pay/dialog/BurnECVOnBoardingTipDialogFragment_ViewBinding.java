/*
 * Butter Knife binding for the on-boarding tip popup: the constructor assigns the title,
 * description and button label views, and routes taps on the confirm button to
 * onButtonConfirmClicked. unbind clears these fields and the click listener.
 */
package com.zalverio.app.capitastar.module.pay.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class BurnECVOnBoardingTipDialogFragment_ViewBinding implements Unbinder {
  private BurnECVOnBoardingTipDialogFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View confirmButton;

  public BurnECVOnBoardingTipDialogFragment_ViewBinding(final BurnECVOnBoardingTipDialogFragment target,
      View source) {
    this.target = target;

    target.mPopupTitle = Utils.findRequiredViewAsType(source, R.id.burn_ecv_on_boarding_tip_popup_title, "field 'mPopupTitle'", CustomTextView.class);
    target.mPopupDescription = Utils.findRequiredViewAsType(source, R.id.burn_ecv_on_boarding_tip_popup_desc, "field 'mPopupDescription'", CustomTextView.class);
    target.mButtonTextView = Utils.findRequiredViewAsType(source, R.id.burn_ecv_on_boarding_tip_popup_confirm_button_text, "field 'mButtonTextView'", CustomTextView.class);
    confirmButton = Utils.findRequiredView(source, R.id.burn_ecv_on_boarding_tip_popup_confirm_button, "method 'onButtonConfirmClicked'");
    // Debounced, so rapid repeat taps do not dismiss the popup or notify the listener more than
    // once.
    confirmButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BurnECVOnBoardingTipDialogFragment target = this.target;
    // A second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPopupTitle = null;
    target.mPopupDescription = null;
    target.mButtonTextView = null;

    // Removing the listener stops the button from keeping the fragment reachable after unbinding.
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
