/*
 * Binds DealQuantityInputDialogFragment to its inflated view. The constructor fills the amount
 * field and its input layout, then routes taps on the background container and the Cancel and Done
 * buttons to onOutsideDialogTapped, onButtonCancelClicked and onButtonDoneClicked through
 * debouncing listeners. unbind may run once; it sets those two fields to null and detaches the
 * three listeners, and the fragment's null checks on mTilAmount and mEdtAmount then find the
 * cleared fields.
 */
package com.zalverio.app.capitastar.module.dealdetail.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;

public class DealQuantityInputDialogFragment_ViewBinding implements Unbinder {
  private DealQuantityInputDialogFragment target;

  private View containerView;

  private View cancelButton;

  private View doneButton;

  public DealQuantityInputDialogFragment_ViewBinding(final DealQuantityInputDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field or method, if its id is missing or has the wrong
    // type, so the layout must hold all five ids.
    target.mTilAmount = Utils.findRequiredViewAsType(source, R.id.til_dialog_deal_quantity_input_amount, "field 'mTilAmount'", CustomTextInputLayoutV2.class);
    target.mEdtAmount = Utils.findRequiredViewAsType(source, R.id.edt_dialog_deal_quantity_input_amount, "field 'mEdtAmount'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_deal_quantity_input_container, "method 'onOutsideDialogTapped'");
    // Each clickable view is kept in a field so unbind can detach its listener later.
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutsideDialogTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_deal_quantity_input_button_cancel, "method 'onButtonCancelClicked'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_deal_quantity_input_button_done, "method 'onButtonDoneClicked'");
    doneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonDoneClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DealQuantityInputDialogFragment target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTilAmount = null;
    target.mEdtAmount = null;

    // Removing the listeners keeps later taps from reaching the fragment after unbind.
    containerView.setOnClickListener(null);
    containerView = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    doneButton.setOnClickListener(null);
    doneButton = null;
  }
}
