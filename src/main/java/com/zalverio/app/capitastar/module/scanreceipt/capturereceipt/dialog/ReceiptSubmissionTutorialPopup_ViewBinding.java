/*
 * Wires the tutorial popup's three text views and its confirm button into the popup when
 * constructed, and undoes that on unbind. A button click goes through a debouncing listener to the
 * popup's onButtonConfirmClicked. Bindings can be cleared only once.
 */
package com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class ReceiptSubmissionTutorialPopup_ViewBinding implements Unbinder {
  private ReceiptSubmissionTutorialPopup target;

  private View confirmButtonView;

  public ReceiptSubmissionTutorialPopup_ViewBinding(final ReceiptSubmissionTutorialPopup target,
      View source) {
    this.target = target;

    View view;
    target.mPopupTitle = Utils.findRequiredViewAsType(source, R.id.receipt_submission_tutorial_popup_title, "field 'mPopupTitle'", CustomTextView.class);
    target.mPopupDescription = Utils.findRequiredViewAsType(source, R.id.receipt_submission_tutorial_popup_desc, "field 'mPopupDescription'", CustomTextView.class);
    target.mButtonTextView = Utils.findRequiredViewAsType(source, R.id.receipt_submission_tutorial_popup_confirm_button_text, "field 'mButtonTextView'", CustomTextView.class);
    // The button itself isn't stored on the popup, only its click handler, so the view is kept
    // here to detach that listener later.
    view = Utils.findRequiredView(source, R.id.receipt_submission_tutorial_popup_confirm_button, "method 'onButtonConfirmClicked'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReceiptSubmissionTutorialPopup target = this.target;
    // A second unbind finds target already null and throws rather than silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPopupTitle = null;
    target.mPopupDescription = null;
    target.mButtonTextView = null;

    // The anonymous listener holds the popup, so removing it stops the button from keeping the
    // popup alive.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
