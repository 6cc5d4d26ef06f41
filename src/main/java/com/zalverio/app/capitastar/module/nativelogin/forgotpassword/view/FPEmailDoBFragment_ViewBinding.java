/*
 * Connects the email and date-of-birth fragment's fields to views in the inflated layout and sends
 * taps to its handler methods, then undoes all of it in unbind. The constructor looks up each
 * required view by id and assigns typed fields on the target. It also keeps the four tappable
 * views in private fields so unbind can detach their listeners. Taps go through debouncing
 * listeners that call onSelectDateClick, submitOnclick, onEmailClick and onDobClick. A binding can
 * be cleared only once; a second unbind throws.
 */
package com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;

public class FPEmailDoBFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets this to null, which also marks the bindings as
   * cleared.
   */
  private FPEmailDoBFragment target;

  /**
   * Kept only so unbind can remove the listener from the date-of-birth field; the three views
   * below exist for the same reason.
   */
  private View dobEditTextView;

  private View submitButtonView;

  private View emailContainerView;

  private View dobContainerView;

  /**
   * Every lookup is required, so a missing id fails here with the quoted field or method name in
   * the error instead of leaving a null field.
   */
  public FPEmailDoBFragment_ViewBinding(final FPEmailDoBFragment target, View source) {
    this.target = target;

    View view;
    target.mForgotPasswordEdtEmail = Utils.findRequiredViewAsType(source, R.id.edittext_forgot_password_email, "field 'mForgotPasswordEdtEmail'", CustomEditText.class);
    // The date-of-birth field is both a bound field and a tap target, so it is fetched once as a
    // plain View, cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.edittext_forgot_password_date_of_birth, "field 'mForgotPasswordEdtDoB' and method 'onSelectDateClick'");
    target.mForgotPasswordEdtDoB = Utils.castView(view, R.id.edittext_forgot_password_date_of_birth, "field 'mForgotPasswordEdtDoB'", CustomEditText.class);
    dobEditTextView = view;
    // Tapping the date field calls the fragment's date handler; the debouncing listener ignores
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectDateClick();
      }
    });
    target.mForgotPasswordTilEmail = Utils.findRequiredViewAsType(source, R.id.til_forgot_password_email, "field 'mForgotPasswordTilEmail'", CustomTextInputLayoutV2.class);
    target.mForgotPasswordTilDoB = Utils.findRequiredViewAsType(source, R.id.til_forgot_password_date_of_birth, "field 'mForgotPasswordTilDoB'", CustomTextInputLayoutV2.class);
    target.mRlProgressBar = Utils.findRequiredViewAsType(source, R.id.forgot_password_progressbar, "field 'mRlProgressBar'", RelativeLayout.class);
    target.mRdiEmail = Utils.findRequiredViewAsType(source, R.id.radio_email, "field 'mRdiEmail'", RadioButton.class);
    target.mRdiDob = Utils.findRequiredViewAsType(source, R.id.radio_date_of_birth, "field 'mRdiDob'", RadioButton.class);
    target.mContainerEmailAndDoB = Utils.findRequiredViewAsType(source, R.id.forgot_password_container, "field 'mContainerEmailAndDoB'", LinearLayout.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    target.mCustomToolbarStep = Utils.findRequiredViewAsType(source, R.id.toolbar_step, "field 'mCustomToolbarStep'", CustomStepToolbar.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    // The submit button and both option containers are only tap targets, so no fragment field is
    // set for them and the local view is reused for each.
    view = Utils.findRequiredView(source, R.id.forgot_password_btn_submit, "method 'submitOnclick'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_container_email, "method 'onEmailClick'");
    emailContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_container_date_of_birth, "method 'onDobClick'");
    dobContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDobClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a second unbind throw instead of running twice.
    FPEmailDoBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that runs later, such as
    // text or focus callbacks, must check them before use.
    target.mForgotPasswordEdtEmail = null;
    target.mForgotPasswordEdtDoB = null;
    target.mForgotPasswordTilEmail = null;
    target.mForgotPasswordTilDoB = null;
    target.mRlProgressBar = null;
    target.mRdiEmail = null;
    target.mRdiDob = null;
    target.mContainerEmailAndDoB = null;
    target.mTvError = null;
    target.mCustomToolbarStep = null;
    target.mMessage = null;

    // Each listener is removed before its reference is dropped so the detached views no longer
    // call back into the fragment.
    dobEditTextView.setOnClickListener(null);
    dobEditTextView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    emailContainerView.setOnClickListener(null);
    emailContainerView = null;
    dobContainerView.setOnClickListener(null);
    dobContainerView = null;
  }
}
