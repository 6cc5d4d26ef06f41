/*
 * Connects a CommonDialogVerticalTwoButtonFragmentV2 to its inflated view. The constructor finds
 * the title, both buttons, the message and the icon by id, stores them in the fragment's fields,
 * and wires each button to its click method. unbind reverses this and may run only once per
 * binding.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CommonDialogVerticalTwoButtonFragmentV2_ViewBinding implements Unbinder {
  private CommonDialogVerticalTwoButtonFragmentV2 target;

  /**
   * Kept so unbind can detach the click listeners from the buttons.
   */
  private View buttonOneView;
  private View buttonTwoView;

  public CommonDialogVerticalTwoButtonFragmentV2_ViewBinding(
      final CommonDialogVerticalTwoButtonFragmentV2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // so the layout must provide all five views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_common_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_common_button_one, "field 'tvButton' and method 'onOneButtonClick'");
    target.tvButton = Utils.castView(view, R.id.dialog_common_button_one, "field 'tvButton'", TextView.class);
    buttonOneView = view;
    // The debouncing listener drops taps that come before it re-enables, so a quick double tap
    // reaches onOneButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOneButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_common_button_two, "field 'tvButton2' and method 'onTwoButtonClick'");
    target.tvButton2 = Utils.castView(view, R.id.dialog_common_button_two, "field 'tvButton2'", TextView.class);
    buttonTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwoButtonClick();
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_common_message, "field 'tvMessage'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.dialog_common_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonDialogVerticalTwoButtonFragmentV2 target = this.target;
    // Clearing target first makes a second unbind throw instead of running again on cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvButton = null;
    target.tvButton2 = null;
    target.tvMessage = null;
    target.mIcon = null;

    // Removing the listeners stops taps from reaching the fragment once its fields are null.
    buttonOneView.setOnClickListener(null);
    buttonOneView = null;
    buttonTwoView.setOnClickListener(null);
    buttonTwoView = null;
  }
}
