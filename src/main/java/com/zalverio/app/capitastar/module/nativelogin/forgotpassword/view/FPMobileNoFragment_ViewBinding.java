/*
 * Connects the mobile-number fragment's fields to views in its inflated layout and routes submit
 * taps to submitOnclick. unbind nulls the fields and detaches the listener, and it may run only
 * once per binding.
 */
package com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;

public class FPMobileNoFragment_ViewBinding implements Unbinder {
  private FPMobileNoFragment target;

  /**
   * Kept only so unbind can detach the submit listener.
   */
  private View submitButtonView;

  /**
   * Every lookup is required, so a missing id fails here and names the field or method in the
   * error.
   */
  public FPMobileNoFragment_ViewBinding(final FPMobileNoFragment target, View source) {
    this.target = target;

    View view;
    target.mEdtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edittext_forgot_password_mobile_number, "field 'mEdtMobileNumber'", CustomEditText.class);
    target.mTilMobileNumber = Utils.findRequiredViewAsType(source, R.id.til_forgot_password_mobile_number, "field 'mTilMobileNumber'", CustomTextInputLayoutV2.class);
    target.mRlProgressBar = Utils.findRequiredViewAsType(source, R.id.forgot_password_progressbar, "field 'mRlProgressBar'", RelativeLayout.class);
    target.mCustomToolbarStep = Utils.findRequiredViewAsType(source, R.id.toolbar_step, "field 'mCustomToolbarStep'", CustomStepToolbar.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    // The submit button is only a tap target, so no fragment field is assigned for it.
    view = Utils.findRequiredView(source, R.id.forgot_password_btn_submit, "method 'submitOnclick'");
    submitButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not start a second
    // submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of repeating the work.
    FPMobileNoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, fragment callbacks such as the text watcher and progress methods rely
    // on their own null checks.
    target.mEdtMobileNumber = null;
    target.mTilMobileNumber = null;
    target.mRlProgressBar = null;
    target.mCustomToolbarStep = null;
    target.mMessage = null;

    // The listener is removed before the reference is dropped so the button no longer calls into
    // the fragment.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
