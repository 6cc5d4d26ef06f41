/*
 * Binds and releases the view fields of ProfileActivity's profile form. The constructor resolves
 * each id under the given root and assigns the matching field. The text fields come in layout and
 * edit-text pairs covering name, gender, birthday, email, country, phone, postal code, address,
 * unit number, IU number, vehicle number and card number. The toolbar, scroll view, progress
 * overlay, confirm control and icon containers are bound too. unbind nulls every field the
 * constructor set and may run only once.
 */
package com.zalverio.app.capitastar.module.profile.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomSpinner;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private ProfileActivity target;

    /**
     * The parameter is named profileActivity but is the same object stored as target. The lookups
     * are independent, so their order does not affect success. The first missing or mistyped view
     * throws and leaves every later field unassigned.
     */
    public ProfileActivity_ViewBinding(ProfileActivity profileActivity, View source) {
        this.target = profileActivity;

        profileActivity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbarView.class);
        profileActivity.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        // Text fields are bound in pairs: the CustomTextInputLayoutV2 wrapper and the
        // CustomEditText it holds.
        profileActivity.mTilFirstName = Utils.findRequiredViewAsType(source, R.id.til_profile_first_name, "field 'mTilFirstName'", CustomTextInputLayoutV2.class);
        profileActivity.mEdtFirstName = Utils.findRequiredViewAsType(source, R.id.edit_text_profile_first_name, "field 'mEdtFirstName'", CustomEditText.class);
        profileActivity.mTilLastName = Utils.findRequiredViewAsType(source, R.id.til_profile_last_name, "field 'mTilLastName'", CustomTextInputLayoutV2.class);
        profileActivity.mEdtLastName = Utils.findRequiredViewAsType(source, R.id.edit_text_profile_last_name, "field 'mEdtLastName'", CustomEditText.class);
        profileActivity.mTilGender = Utils.findRequiredViewAsType(source, R.id.til_profile_gender, "field 'mTilGender'", CustomTextInputLayoutV2.class);
        profileActivity.mEdtGender = Utils.findRequiredViewAsType(source, R.id.edit_text_profile_gender, "field 'mEdtGender'", CustomEditText.class);
        // Gender has a third view, a CustomSpinner, next to its edit text.
        profileActivity.mSpinnerGender = Utils.findRequiredViewAsType(source, R.id.spinner_profile_gender, "field 'mSpinnerGender'", CustomSpinner.class);
        profileActivity.mTilBirthday = Utils.findRequiredViewAsType(source, R.id.til_profile_birthday, "field 'mTilBirthday'", CustomTextInputLayoutV2.class);
        profileActivity.mEdtBirthday = Utils.findRequiredViewAsType(source, R.id.edit_text_profile_birthday, "field 'mEdtBirthday'", CustomEditText.class);
        profileActivity.mTilEmail = Utils.findRequiredViewAsType(source, R.id.til_profile_email, "field 'mTilEmail'", CustomTextInputLayoutV2.class);
        profileActivity.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_profile_email, "field 'mEdtEmail'", CustomEditText.class);
        // Country's wrapper, mTilCountry, is bound further down after mTilPhone. Its spinner is a
        // plain Spinner, unlike the CustomSpinner used for gender.
        profileActivity.mEdtCountry = Utils.findRequiredViewAsType(source, R.id.edit_text_profile_country, "field 'mEdtCountry'", CustomEditText.class);
        profileActivity.mSpinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinner_profile_country, "field 'mSpinnerCountry'", Spinner.class);
        // findRequiredView does no type check, so countryDropDownIcon is only known to be a View.
        profileActivity.countryDropDownIcon = Utils.findRequiredView(source, R.id.country_icon_down_arrow, "field 'countryDropDownIcon'");
        profileActivity.mTilPhone = Utils.findRequiredViewAsType(source, R.id.til_profile_phone, "field 'mTilPhone'", CustomTextInputLayoutV2.class);
        profileActivity.mTilCountry = Utils.findRequiredViewAsType(source, R.id.til_profile_country, "field 'mTilCountry'", CustomTextInputLayoutV2.class);
        // mPhoneCountryCode is a plain TextView, not an edit field, so it is bound without a
        // wrapper.
        profileActivity.mPhoneCountryCode = Utils.findRequiredViewAsType(source, R.id.profile_phone_country_code, "field 'mPhoneCountryCode'", TextView.class);
        profileActivity.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edit_text_profile_phone, "field 'mEdtPhone'", CustomEditText.class);
        // ImageView next to the phone fields; like every view here it must exist in the layout.
        profileActivity.mImagePhoneVerified = Utils.findRequiredViewAsType(source, R.id.im_verified_status, "field 'mImagePhoneVerified'", ImageView.class);
        profileActivity.mTilPostalCode = Utils.findRequiredViewAsType(source, R.id.til_profile_postal_code, "field 'mTilPostalCode'", CustomTextInputLayoutV2.class);
        profileActivity.mEdtPostalCode = Utils.findRequiredViewAsType(source, R.id.edit_text_profile_postal_code, "field 'mEdtPostalCode'", CustomEditText.class);
        profileActivity.mTilAddress = Utils.findRequiredViewAsType(source, R.id.til_profile_address, "field 'mTilAddress'", CustomTextInputLayoutV2.class);
        profileActivity.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edit_text_profile_address, "field 'mEdtAddress'", CustomEditText.class);
        profileActivity.mTilUnitNo = Utils.findRequiredViewAsType(source, R.id.til_profile_unit_no, "field 'mTilUnitNo'", CustomTextInputLayoutV2.class);
        profileActivity.mEdtUnitNo = Utils.findRequiredViewAsType(source, R.id.edit_text_profile_unit_no, "field 'mEdtUnitNo'", CustomEditText.class);
        profileActivity.mTilIUNumber = Utils.findRequiredViewAsType(source, R.id.til_profile_iunumber, "field 'mTilIUNumber'", CustomTextInputLayoutV2.class);
        profileActivity.mEdtIUNumber = Utils.findRequiredViewAsType(source, R.id.edit_text_profile_iunumber, "field 'mEdtIUNumber'", CustomEditText.class);
        profileActivity.mTilVehicleNo = Utils.findRequiredViewAsType(source, R.id.til_profile_vehicle_no, "field 'mTilVehicleNo'", CustomTextInputLayoutV2.class);
        profileActivity.mEdtVehicleNo = Utils.findRequiredViewAsType(source, R.id.edit_text_profile_vehicle_no, "field 'mEdtVehicleNo'", CustomEditText.class);
        // Vehicle number has an extra warning ImageView besides its wrapper and edit text.
        profileActivity.mIconWarningVehicleNo = Utils.findRequiredViewAsType(source, R.id.profile_vehicle_no_icon_warning, "field 'mIconWarningVehicleNo'", ImageView.class);
        profileActivity.mTilProfilePassionCardCanNo = Utils.findRequiredViewAsType(source, R.id.til_profile_passion_card_can_no, "field 'mTilProfilePassionCardCanNo'", CustomTextInputLayoutV2.class);
        profileActivity.mEdtProfilePassionCardCanNo = Utils.findRequiredViewAsType(source, R.id.edit_text_profile_passion_card_can_no, "field 'mEdtProfilePassionCardCanNo'", CustomEditText.class);
        profileActivity.mProgressBar = Utils.findRequiredViewAsType(source, R.id.profile_progressbar_space, "field 'mProgressBar'", FrameLayout.class);
        // The confirm control is bound as a LinearLayout, not a Button, so the layout must declare
        // a LinearLayout at this id.
        profileActivity.mBtnConfirmUpdate = Utils.findRequiredViewAsType(source, R.id.button_confirm_update_profile, "field 'mBtnConfirmUpdate'", LinearLayout.class);
        // Four RelativeLayout containers follow, required like the rest; another view type at any
        // of these ids fails the type check.
        profileActivity.mContainerContryCodeAndCheckIcon = Utils.findRequiredViewAsType(source, R.id.container_country_code_check_icon, "field 'mContainerContryCodeAndCheckIcon'", RelativeLayout.class);
        profileActivity.mGenderContainerIcon = Utils.findRequiredViewAsType(source, R.id.gender_container_icon, "field 'mGenderContainerIcon'", RelativeLayout.class);
        profileActivity.mCountryContainerIcon = Utils.findRequiredViewAsType(source, R.id.country_container_icon, "field 'mCountryContainerIcon'", RelativeLayout.class);
        profileActivity.mVehicleContainerIcon = Utils.findRequiredViewAsType(source, R.id.vehicle_no_container_icon, "field 'mVehicleContainerIcon'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the field first so the null check and the clearing below use one reference.
        ProfileActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Every field set in the constructor is nulled here, so reading any of them after unbind
        // gives null.
        target.mToolbar = null;
        target.mScrollView = null;
        target.mTilFirstName = null;
        target.mEdtFirstName = null;
        target.mTilLastName = null;
        target.mEdtLastName = null;
        target.mTilGender = null;
        target.mEdtGender = null;
        target.mSpinnerGender = null;
        target.mTilBirthday = null;
        target.mEdtBirthday = null;
        target.mTilEmail = null;
        target.mEdtEmail = null;
        target.mEdtCountry = null;
        target.mSpinnerCountry = null;
        target.countryDropDownIcon = null;
        target.mTilPhone = null;
        target.mTilCountry = null;
        target.mPhoneCountryCode = null;
        target.mEdtPhone = null;
        target.mImagePhoneVerified = null;
        target.mTilPostalCode = null;
        target.mEdtPostalCode = null;
        target.mTilAddress = null;
        target.mEdtAddress = null;
        target.mTilUnitNo = null;
        target.mEdtUnitNo = null;
        target.mTilIUNumber = null;
        target.mEdtIUNumber = null;
        target.mTilVehicleNo = null;
        target.mEdtVehicleNo = null;
        target.mIconWarningVehicleNo = null;
        target.mTilProfilePassionCardCanNo = null;
        target.mEdtProfilePassionCardCanNo = null;
        target.mProgressBar = null;
        target.mBtnConfirmUpdate = null;
        target.mContainerContryCodeAndCheckIcon = null;
        target.mGenderContainerIcon = null;
        target.mCountryContainerIcon = null;
        target.mVehicleContainerIcon = null;
    }
}
