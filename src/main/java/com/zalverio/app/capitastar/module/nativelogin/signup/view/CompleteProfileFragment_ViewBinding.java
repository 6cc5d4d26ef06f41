/*
 * Connects a CompleteProfileFragment to the views of its layout and later undoes that link. The
 * constructor looks up each view by resource id under the given source view and stores it in the
 * matching fragment field. It also attaches debounced click listeners that forward birthday and
 * submit taps to fragment methods. unbind may run at most once after construction. It nulls the
 * fragment's view fields and detaches both listeners, so nothing keeps the old view tree alive.
 */
package com.zalverio.app.capitastar.module.nativelogin.signup.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomSpinner;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;

public class CompleteProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CompleteProfileFragment target;

  /**
   * Held apart from the fragment field so that unbind can still detach the birthday click listener
   * it installed.
   */
  private View viewBirthday;

  private View viewSubmit;

  /**
   * source is the root whose descendants are searched. Every lookup is required, so a layout that
   * lacks one of these ids, or holds a view of another class there, fails with an exception naming
   * the quoted field.
   */
  public CompleteProfileFragment_ViewBinding(final CompleteProfileFragment target, View source) {
    this.target = target;

    View view;
    target.mTilFirstName = Utils.findRequiredViewAsType(source, R.id.til_signup_first_name, "field 'mTilFirstName'", CustomTextInputLayoutV2.class);
    target.mEdtFirstName = Utils.findRequiredViewAsType(source, R.id.edit_text_signup_first_name, "field 'mEdtFirstName'", CustomEditText.class);
    target.mTilLastName = Utils.findRequiredViewAsType(source, R.id.til_signup_last_name, "field 'mTilLastName'", CustomTextInputLayoutV2.class);
    target.mEdtLastName = Utils.findRequiredViewAsType(source, R.id.edit_text_signup_last_name, "field 'mEdtLastName'", CustomEditText.class);
    target.mTilBirthday = Utils.findRequiredViewAsType(source, R.id.til_signup_birthday, "field 'mTilBirthday'", CustomTextInputLayoutV2.class);
    // The view is looked up once and reused: castView checks its type for the field, and the same
    // view gets the click listener, so field and handler always refer to one view.
    view = Utils.findRequiredView(source, R.id.edit_text_signup_birthday, "field 'mEdtBirthday' and method 'onBirthdayFrameClicked'");
    target.mEdtBirthday = Utils.castView(view, R.id.edit_text_signup_birthday, "field 'mEdtBirthday'", CustomEditText.class);
    viewBirthday = view;
    // The debouncing listener ignores further taps until its reset is posted back on the main
    // thread, so a fast double tap calls onBirthdayFrameClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBirthdayFrameClicked();
      }
    });
    target.mTilEmail = Utils.findRequiredViewAsType(source, R.id.til_signup_email, "field 'mTilEmail'", CustomTextInputLayoutV2.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_signup_email, "field 'mEdtEmail'", CustomEditText.class);
    target.mCheckboxUseTerms = Utils.findRequiredViewAsType(source, R.id.signup_checkbox_terms_and_conditions, "field 'mCheckboxUseTerms'", CheckBox.class);
    target.mUseTermsErrorMessage = Utils.findRequiredViewAsType(source, R.id.signup_terms_and_conditions_error_message, "field 'mUseTermsErrorMessage'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.signup_progressbar, "field 'mProgressBar'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomStepToolbar.class);
    target.tvTnC = Utils.findRequiredViewAsType(source, R.id.text_view_tnc, "field 'tvTnC'", CustomTextView.class);
    target.containerPhone = Utils.findRequiredView(source, R.id.container_phone, "field 'containerPhone'");
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinnerCountry'", CustomSpinner.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edit_text_phone, "field 'edtPhone'", EditText.class);
    target.tvErrorMobile = Utils.findRequiredViewAsType(source, R.id.error_mobile_number, "field 'tvErrorMobile'", TextView.class);
    target.mTilGender = Utils.findRequiredViewAsType(source, R.id.til_signup_gender, "field 'mTilGender'", CustomTextInputLayoutV2.class);
    target.mEdtGender = Utils.findRequiredViewAsType(source, R.id.edit_text_signup_gender, "field 'mEdtGender'", CustomEditText.class);
    // Fully qualified because this spinner class comes from a different package than the imported
    // CustomSpinner, which spinnerCountry uses.
    target.mSpinnerGender = Utils.findRequiredViewAsType(source, R.id.spinner_signup_gender, "field 'mSpinnerGender'", com.zalverio.app.capitastar.customviews.CustomSpinner.class);
    target.mGenderContainerIcon = Utils.findRequiredViewAsType(source, R.id.gender_container_icon, "field 'mGenderContainerIcon'", RelativeLayout.class);
    // Only a listener is wired here: the submit button is not stored on the fragment, just kept in
    // viewSubmit for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onButtonSubmitClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a repeated unbind throws
    // IllegalStateException instead of running twice.
    CompleteProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the fragment from holding the destroyed view tree; fragment
    // code that reads these fields after unbind gets null.
    target.mTilFirstName = null;
    target.mEdtFirstName = null;
    target.mTilLastName = null;
    target.mEdtLastName = null;
    target.mTilBirthday = null;
    target.mEdtBirthday = null;
    target.mTilEmail = null;
    target.mEdtEmail = null;
    target.mCheckboxUseTerms = null;
    target.mUseTermsErrorMessage = null;
    target.mProgressBar = null;
    target.mToolbar = null;
    target.tvTnC = null;
    target.containerPhone = null;
    target.spinnerCountry = null;
    target.edtPhone = null;
    target.tvErrorMobile = null;
    target.mTilGender = null;
    target.mEdtGender = null;
    target.mSpinnerGender = null;
    target.mGenderContainerIcon = null;

    // The listeners capture target, so they are removed from the views as well and no longer reach
    // the fragment.
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
