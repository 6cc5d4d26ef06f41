/*
 * Connects a CommonDialogPermissionTwoButtonFragmentV2 to its inflated layout. The constructor
 * finds each required view by id and assigns the ten view fields. It wires the two buttons to
 * onOneButtonClick and onTwoButtonClick through debouncing click listeners and keeps the button
 * views so unbind can detach them. unbind may run only once; it clears the fields and both
 * listeners.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CommonDialogPermissionTwoButtonFragmentV2_ViewBinding implements Unbinder {
  private CommonDialogPermissionTwoButtonFragmentV2 target;

  /**
   * Kept only so unbind can remove the click listener from this button.
   */
  private View buttonOneView;

  private View buttonTwoView;

  public CommonDialogPermissionTwoButtonFragmentV2_ViewBinding(
      final CommonDialogPermissionTwoButtonFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_common_title, "field 'tvTitle'", TextView.class);
    // findRequiredView followed by castView is used for views that need both a field and a click
    // handler. The description names both, so the error raised for a missing id or wrong type
    // points at each.
    view = Utils.findRequiredView(source, R.id.dialog_common_button_one, "field 'tvButton' and method 'onOneButtonClick'");
    target.tvButton = Utils.castView(view, R.id.dialog_common_button_one, "field 'tvButton'", TextView.class);
    buttonOneView = view;
    // The debouncing listener ignores a second click that arrives before the re-enable it posts to
    // the main thread has run, so a fast double tap calls the handler once.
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
    // The step containers are bound as plain View because the fragment only toggles their
    // visibility.
    target.containerStep1 = Utils.findRequiredView(source, R.id.container_step_1, "field 'containerStep1'");
    target.containerStep2 = Utils.findRequiredView(source, R.id.container_step_2, "field 'containerStep2'");
    target.ivStepOne = Utils.findRequiredViewAsType(source, R.id.img_step_one, "field 'ivStepOne'", ImageView.class);
    target.tvStepOne = Utils.findRequiredViewAsType(source, R.id.tv_step_one_title, "field 'tvStepOne'", TextView.class);
    target.ivStepTwo = Utils.findRequiredViewAsType(source, R.id.img_step_two, "field 'ivStepTwo'", ImageView.class);
    target.tvStepTwo = Utils.findRequiredViewAsType(source, R.id.tv_step_two_title, "field 'tvStepTwo'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonDialogPermissionTwoButtonFragmentV2 target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvButton = null;
    target.tvButton2 = null;
    target.tvMessage = null;
    target.containerStep1 = null;
    target.containerStep2 = null;
    target.ivStepOne = null;
    target.tvStepOne = null;
    target.ivStepTwo = null;
    target.tvStepTwo = null;

    // Detaching the listeners drops the fragment reference the anonymous listeners captured, so
    // the button views no longer keep it reachable.
    buttonOneView.setOnClickListener(null);
    buttonOneView = null;
    buttonTwoView.setOnClickListener(null);
    buttonTwoView = null;
  }
}
