/*
 * Connects the fragment's view fields and its two click handlers to views found by id in the
 * inflated layout, and disconnects them in unbind. Each required lookup fails if its view is
 * missing or has the wrong type. The clickable views are kept so that unbind can remove their
 * listeners, and unbind nulls the fields, which the fragment's null checks rely on.
 */
package com.zalverio.app.capitastar.module.verifycontact.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomSpinner;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;

public class VerifyContactFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private VerifyContactFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View clickHereView;

  private View verifyButtonView;

  public VerifyContactFragment_ViewBinding(final VerifyContactFragment target, View source) {
    this.target = target;

    View view;
    target.mTilEmail = Utils.findRequiredViewAsType(source, R.id.til_signup_email, "field 'mTilEmail'", CustomTextInputLayoutV2.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_verify_contact_email, "field 'mEdtEmail'", CustomEditText.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edit_text_verify_contact_phone, "field 'mEdtPhone'", CustomEditText.class);
    target.mSpCountries = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'mSpCountries'", CustomSpinner.class);
    target.mErrorMobileNumber = Utils.findRequiredViewAsType(source, R.id.error_mobile_number, "field 'mErrorMobileNumber'", TextView.class);
    target.mCustomToolbarStep = Utils.findRequiredViewAsType(source, R.id.toolbar_step, "field 'mCustomToolbarStep'", CustomStepToolbar.class);
    target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.verify_contact_progressbar, "field 'rlProgressBar'", RelativeLayout.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.verify_contact_text_description, "field 'mTvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.verify_contact_text_click_here, "method 'textOnVerifyContactClick'");
    clickHereView = view;
    // The debouncing listener ignores a repeat click in quick succession, so a fast double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textOnVerifyContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_contact_button_verify, "method 'onButtonVerify'");
    verifyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonVerify();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyContactFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's guarded methods, such as validatePhone and hideProgressBar, do
    // nothing.
    target.mTilEmail = null;
    target.mEdtEmail = null;
    target.mEdtPhone = null;
    target.mSpCountries = null;
    target.mErrorMobileNumber = null;
    target.mCustomToolbarStep = null;
    target.rlProgressBar = null;
    target.mTvDescription = null;

    clickHereView.setOnClickListener(null);
    clickHereView = null;
    verifyButtonView.setOnClickListener(null);
    verifyButtonView = null;
  }
}
