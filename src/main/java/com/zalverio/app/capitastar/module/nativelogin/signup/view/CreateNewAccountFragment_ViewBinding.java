/*
 * Binds a CreateNewAccountFragment to the views of its sign-up layout and later releases them. The
 * constructor resolves each view by id beneath source and writes it into the matching fragment
 * field, including the promo-code and referral radio controls. It also hooks up debounced click
 * listeners that call onBirthdayFrameClicked and onButtonSignMeUpClicked. unbind is valid once per
 * instance. It nulls those fields and removes the two listeners.
 */
package com.zalverio.app.capitastar.module.nativelogin.signup.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomSpinner;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;

public class CreateNewAccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private CreateNewAccountFragment target;

  private View viewBirthday;

  /**
   * The register-now button, held only so that unbind can detach its listener; the fragment has no
   * field for it.
   */
  private View viewRegisterNow;

  /**
   * Every view is required: a missing id or a view of the wrong class throws at once, with the
   * quoted field name in the message. The layout and the fragment's fields must therefore change
   * together.
   */
  public CreateNewAccountFragment_ViewBinding(final CreateNewAccountFragment target, View source) {
    this.target = target;

    View view;
    target.mTilFirstName = Utils.findRequiredViewAsType(source, R.id.til_signup_first_name, "field 'mTilFirstName'", CustomTextInputLayoutV2.class);
    target.mEdtFirstName = Utils.findRequiredViewAsType(source, R.id.edit_text_signup_first_name, "field 'mEdtFirstName'", CustomEditText.class);
    target.mTilLastName = Utils.findRequiredViewAsType(source, R.id.til_signup_last_name, "field 'mTilLastName'", CustomTextInputLayoutV2.class);
    target.mEdtLastName = Utils.findRequiredViewAsType(source, R.id.edit_text_signup_last_name, "field 'mEdtLastName'", CustomEditText.class);
    target.mTilBirthday = Utils.findRequiredViewAsType(source, R.id.til_signup_birthday, "field 'mTilBirthday'", CustomTextInputLayoutV2.class);
    // One lookup serves both the mEdtBirthday field, after castView checks its type, and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.edit_text_signup_birthday, "field 'mEdtBirthday' and method 'onBirthdayFrameClicked'");
    target.mEdtBirthday = Utils.castView(view, R.id.edit_text_signup_birthday, "field 'mEdtBirthday'", CustomEditText.class);
    viewBirthday = view;
    // Debouncing ignores further taps until its reset is posted back on the main thread, so a
    // quick double tap reaches onBirthdayFrameClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBirthdayFrameClicked();
      }
    });
    target.mTilEmail = Utils.findRequiredViewAsType(source, R.id.til_signup_email, "field 'mTilEmail'", CustomTextInputLayoutV2.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_signup_email, "field 'mEdtEmail'", CustomEditText.class);
    target.mTilPromoCode = Utils.findRequiredViewAsType(source, R.id.til_signup_promo_code, "field 'mTilPromoCode'", CustomTextInputLayoutV2.class);
    target.mEdtPromoCode = Utils.findRequiredViewAsType(source, R.id.edit_text_signup_promo_code, "field 'mEdtPromoCode'", CustomEditText.class);
    // The two radio buttons are bound as separate fields, alongside their RadioGroup
    // mGroupRdoPromoReferral, which is bound further down.
    target.mRdoPromoCode = Utils.findRequiredViewAsType(source, R.id.rdo_promo_code, "field 'mRdoPromoCode'", RadioButton.class);
    target.mRdoReferralCode = Utils.findRequiredViewAsType(source, R.id.rdo_referral_code, "field 'mRdoReferralCode'", RadioButton.class);
    target.mCheckboxUseTerms = Utils.findRequiredViewAsType(source, R.id.signup_checkbox_terms_and_conditions, "field 'mCheckboxUseTerms'", CheckBox.class);
    target.mUseTermsErrorMessage = Utils.findRequiredViewAsType(source, R.id.signup_terms_and_conditions_error_message, "field 'mUseTermsErrorMessage'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.signup_progressbar, "field 'mProgressBar'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomStepToolbar.class);
    target.mTnCTV = Utils.findRequiredViewAsType(source, R.id.signup_text_view_tnc, "field 'mTnCTV'", CustomTextView.class);
    target.mTvTermReferralProgram = Utils.findRequiredViewAsType(source, R.id.term_referral_program, "field 'mTvTermReferralProgram'", CustomTextView.class);
    target.mGroupRdoPromoReferral = Utils.findRequiredViewAsType(source, R.id.group_rdo_promo_referral, "field 'mGroupRdoPromoReferral'", RadioGroup.class);
    target.mTilGender = Utils.findRequiredViewAsType(source, R.id.til_signup_gender, "field 'mTilGender'", CustomTextInputLayoutV2.class);
    target.mEdtGender = Utils.findRequiredViewAsType(source, R.id.edit_text_signup_gender, "field 'mEdtGender'", CustomEditText.class);
    // CustomSpinner here is the customviews class, not the sharedmodule spinner class that the
    // complete-profile binding uses for its country spinner.
    target.mSpinnerGender = Utils.findRequiredViewAsType(source, R.id.spinner_signup_gender, "field 'mSpinnerGender'", CustomSpinner.class);
    target.mGenderContainerIcon = Utils.findRequiredViewAsType(source, R.id.gender_container_icon, "field 'mGenderContainerIcon'", RelativeLayout.class);
    // The description names only the method, since this button gets a listener but no fragment
    // field.
    view = Utils.findRequiredView(source, R.id.signup_button_register_now, "method 'onButtonSignMeUpClicked'");
    viewRegisterNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSignMeUpClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and clearing the field first makes a second unbind fail fast
    // with IllegalStateException.
    CreateNewAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the old layout from staying reachable through the
    // fragment; these fields read null afterwards.
    target.mTilFirstName = null;
    target.mEdtFirstName = null;
    target.mTilLastName = null;
    target.mEdtLastName = null;
    target.mTilBirthday = null;
    target.mEdtBirthday = null;
    target.mTilEmail = null;
    target.mEdtEmail = null;
    target.mTilPromoCode = null;
    target.mEdtPromoCode = null;
    target.mRdoPromoCode = null;
    target.mRdoReferralCode = null;
    target.mCheckboxUseTerms = null;
    target.mUseTermsErrorMessage = null;
    target.mProgressBar = null;
    target.mToolbar = null;
    target.mTnCTV = null;
    target.mTvTermReferralProgram = null;
    target.mGroupRdoPromoReferral = null;
    target.mTilGender = null;
    target.mEdtGender = null;
    target.mSpinnerGender = null;
    target.mGenderContainerIcon = null;

    // Each listener holds the final target captured at construction, so it must be detached to
    // release the fragment.
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewRegisterNow.setOnClickListener(null);
    viewRegisterNow = null;
  }
}
