/*
 * Shows a member's profile in an editable form, checks each field locally and sends the edits to
 * the injected presenter, which answers through the ProfileView callbacks this activity
 * implements. onCreate asks the presenter to load the profile, and showProfile stores it, works
 * out which fields are locked and runs setupForm. The order inside setupForm matters because
 * updateCountryUi reads originalPhone, which populateFormFields sets. Save runs validateAndSave
 * and then submitProfileDetails with a request from buildProfileRequest; when the presenter calls
 * openOtcScreen, the user goes to OTCActivity, and a successful return re-sends the request
 * through updatePersonalInfo. The country spinner's selection, read through
 * getSelectedCountryIndex, drives the phone and postal rules, the validation and the country and
 * phone codes put into the request.
 */
package com.zalverio.app.capitastar.module.profile.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomSpinner;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCActivity;
import com.zalverio.app.capitastar.module.profile.model.Address;
import com.zalverio.app.capitastar.module.profile.model.CustomProperty;
import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;
import com.zalverio.app.capitastar.module.profile.model.Phone;
import com.zalverio.app.capitastar.module.profile.model.ProfileUpdateRequest;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;
import app.logging.AppLogger;
import app.network.model.UserProfile2;
import app.network.errors.NetworkErrorUtils;
import app.dranoto.ProfileInfoContract;

import java.util.TimeZone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Serves as the presenter's view and as the click and focus listener for the form. The form
 * listeners are attached only in bindListeners, after a profile has been shown, so no field
 * handler runs while profile is still null.
 */
public class ProfileActivity extends FragmentHostActivity implements ProfileView, View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbar;

    @BindView(R.id.profile_progressbar_space)
    FrameLayout mProgressBar;

    /**
     * Injected in onCreate from the session component. The activity passes itself to it through
     * onResult before loadProfile is called.
     */
    @Inject
    ProfileInfoContract presenter;

    @BindView(R.id.profile_phone_country_code)
    TextView mPhoneCountryCode;

    @BindView(R.id.country_icon_down_arrow)
    View countryDropDownIcon;

    @BindView(R.id.im_verified_status)
    ImageView mImagePhoneVerified;

    @BindView(R.id.container_country_code_check_icon)
    RelativeLayout mContainerContryCodeAndCheckIcon;
    @BindView(R.id.gender_container_icon)
    RelativeLayout mGenderContainerIcon;
    @BindView(R.id.country_container_icon)
    RelativeLayout mCountryContainerIcon;
    @BindView(R.id.vehicle_no_container_icon)
    RelativeLayout mVehicleContainerIcon;

    @BindView(R.id.profile_vehicle_no_icon_warning)
    ImageView mIconWarningVehicleNo;

    @BindView(R.id.til_profile_first_name)
    CustomTextInputLayoutV2 mTilFirstName;

    @BindView(R.id.til_profile_last_name)
    CustomTextInputLayoutV2 mTilLastName;

    @BindView(R.id.til_profile_gender)
    CustomTextInputLayoutV2 mTilGender;

    @BindView(R.id.til_profile_email)
    CustomTextInputLayoutV2 mTilEmail;

    @BindView(R.id.til_profile_phone)
    CustomTextInputLayoutV2 mTilPhone;

    @BindView(R.id.til_profile_iunumber)
    CustomTextInputLayoutV2 mTilIUNumber;

    @BindView(R.id.til_profile_birthday)
    CustomTextInputLayoutV2 mTilBirthday;

    @BindView(R.id.til_profile_passion_card_can_no)
    CustomTextInputLayoutV2 mTilProfilePassionCardCanNo;

    @BindView(R.id.til_profile_vehicle_no)
    CustomTextInputLayoutV2 mTilVehicleNo;

    @BindView(R.id.til_profile_country)
    CustomTextInputLayoutV2 mTilCountry;

    @BindView(R.id.til_profile_address)
    CustomTextInputLayoutV2 mTilAddress;

    @BindView(R.id.til_profile_postal_code)
    CustomTextInputLayoutV2 mTilPostalCode;

    @BindView(R.id.til_profile_unit_no)
    CustomTextInputLayoutV2 mTilUnitNo;

    @BindView(R.id.button_confirm_update_profile)
    LinearLayout mBtnConfirmUpdate;

    @BindView(R.id.edit_text_profile_first_name)
    CustomEditText mEdtFirstName;

    @BindView(R.id.edit_text_profile_last_name)
    CustomEditText mEdtLastName;

    @BindView(R.id.edit_text_profile_email)
    CustomEditText mEdtEmail;

    @BindView(R.id.edit_text_profile_phone)
    CustomEditText mEdtPhone;

    @BindView(R.id.edit_text_profile_iunumber)
    CustomEditText mEdtIUNumber;

    @BindView(R.id.edit_text_profile_birthday)
    CustomEditText mEdtBirthday;

    @BindView(R.id.edit_text_profile_vehicle_no)
    CustomEditText mEdtVehicleNo;

    @BindView(R.id.edit_text_profile_passion_card_can_no)
    CustomEditText mEdtProfilePassionCardCanNo;

    @BindView(R.id.edit_text_profile_address)
    CustomEditText mEdtAddress;

    @BindView(R.id.edit_text_profile_gender)
    CustomEditText mEdtGender;

    @BindView(R.id.edit_text_profile_country)
    CustomEditText mEdtCountry;

    @BindView(R.id.edit_text_profile_postal_code)
    CustomEditText mEdtPostalCode;

    @BindView(R.id.edit_text_profile_unit_no)
    CustomEditText mEdtUnitNo;

    @BindView(R.id.spinner_profile_gender)
    CustomSpinner mSpinnerGender;

    @BindView(R.id.spinner_profile_country)
    Spinner mSpinnerCountry;


    /**
     * Created in setupBirthdayPicker, opening on today's date, and shown when the birthday field
     * is tapped; its callback is onBirthdayPicked.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * Set only by showProfile. setupForm's steps and buildProfileRequest read it without a null
     * check, so they can run only after a profile has arrived.
     */
    private CustomerProfile profile;

    private String openFrom;

    /**
     * True when the loaded gender code is "M", "F" or "P". The gender spinner and layout are then
     * disabled and validateAndSave skips the gender check. Nothing here sets it back to false.
     */
    private boolean genderLocked;
    /**
     * True when the loaded date of birth is non-null and non-empty. The birthday layout is then
     * disabled and validateAndSave skips the birthday check.
     */
    private boolean birthdayLocked;
    /**
     * True when the PAMEMBERCANN property had a value at load; only then does validateAndSave
     * check the card number. If several PAMEMBERCANN entries exist, the last one decides.
     */
    private boolean passionCardFilled;
    /**
     * Verified flag of the first MOBILE phone, kept so the country listener can show the tick
     * again when the user switches back to the phone's own country.
     */
    private boolean phoneVerified;
    /**
     * "MY" for a mobile country code "60", "SG" for "65", the raw code for any other, and "" when
     * there is no MOBILE phone. The country listener compares it with the newly selected country.
     */
    private String phoneCountry;

    /**
     * Display format for the birthday field, a two-digit day, English short month and four-digit
     * year joined by dashes. onBirthdayPicked and isBirthdayValid use it in the device's default
     * time zone.
     */
    private SimpleDateFormat birthdayFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
    /**
     * Same pattern as birthdayFormat, but formatBirthdayForApi sets it to Asia/Singapore before
     * parsing, so the parsed instant is midnight in that zone.
     */
    private SimpleDateFormat birthdayParseFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
    /**
     * Output format for the date sent to the API. The Z letter writes the offset as a sign and
     * four digits, so a Singapore midnight ends in "T00:00:00+0800".
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

    /**
     * These default to "" so the comparisons in isPhoneChanged and updateCountryUi never see null.
     */
    private String originalPhone = "";
    private String originalPostalCode = "";
    private String originalAddress = "";
    private String originalUnitNo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Injection has to come before presenter.onResult and loadProfile below, both of which
        // dereference presenter.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        WindowUtils.setTransparentStatusBar(this);
        setSwipeLocked(true);

        Bundle extras = getIntent().getExtras();
        // The extra is kept only when present and non-empty; otherwise openFrom stays null.
        if (extras != null && !TextUtils.isEmpty(extras.getString("key_open_from"))) {
            openFrom = extras.getString("key_open_from");
        }

        mToolbar.setTitle(R.string.profile_toolbar_title);

        mToolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                // Toolbar back logs the same event as the system back in onBackPressed, then
                // closes the screen.
                AnalyticsTracker.trackButtonTap(ProfileActivity.this, "EditProfileScreen", "BackButton", "Edit Profile", "Tap on Back Button");
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // With no network, showLoadNoNetworkError shows the no-network dialog, and that dialog finishes the
        // screen.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            showLoadNoNetworkError();
        } else {
            presenter.loadProfile();
        }
        ViewTextUtils.centerViewVertically(mEdtPhone, mContainerContryCodeAndCheckIcon);
        ViewTextUtils.centerViewVertically(mEdtGender, mGenderContainerIcon);
        ViewTextUtils.centerViewVertically(mEdtCountry, mCountryContainerIcon);
        ViewTextUtils.centerViewVertically(mEdtVehicleNo, mVehicleContainerIcon);

    }

    @Override
    protected void onDestroy() {
        presenter.onRetry();
        super.onDestroy();
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(this, "EditProfileScreen", "Edit Profile");
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // isOnFocus is true here, so validateField also passes the focus state on to the field's
        // text input layout. When the field gains focus it is not checked and the return value is
        // ignored. When it loses focus, its error is set or cleared.
        validateField(view.getId(), true, hasFocus);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoadNoNetworkError() {
        // The dialog's callback is this::finish, so dismissing it closes the screen.
        CommonDialogs.showNoNetworkDialogForContext(getContext(), this::finish);
    }

    @Override
    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuspendedDialog() {
        CommonDialogs.showSuspendDialog(this);
    }

    @Override
    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadError() {
        AnalyticsTracker.trackScreenViewNamed(this, "EditProfileLoadDataErrorMsgPopUp", "Edit Profile", "Load Data Error Message Pop Up");
        // Dismissing this dialog runs finishAfterLoadError, which logs the tap and closes the
        // screen.
        CommonDialogs.showGenericErrorDialogWithIcon(this,
                this::finishAfterLoadError,
                getString(R.string.profile_load_dialog_fail_title),
                getString(R.string.profile_load_dialog_fail_des),
                getString(R.string.dismiss),
                R.drawable.ic_burn_fail);
    }

    @Override
    public void showSubmitError() {
        // Generic failure dialog with no callback, so the form stays open with the user's edits.
        CommonDialogs.showGenericFailDialog(this);
    }

    @Override
    public void showDuplicatePhoneDialog() {
        // Same confirmation dialog as showUniquePhoneDialog with a different description. Confirm
        // calls updateContactInfo, and edit puts the caret back in the phone field.
        showVerifyPhoneDialog(getResources().getString(R.string.dialog_confirm_otp_duplicate_phone_no_description));
    }

    @Override
    public void onUpdateFinished() {
        navigateHome();
    }

    @Override
    public void showProfile(CustomerProfile profile) {
        this.profile = profile;

        // Any of the three known codes locks gender; a null or any other code leaves it editable.
        if ("M".equals(profile.getGenderCode()) || "F".equals(profile.getGenderCode())
                || "P".equals(profile.getGenderCode())) {
            this.genderLocked = true;
        }
        if (profile.getDob() != null && !"".equals(profile.getDob())) {
            this.birthdayLocked = true;
        }
        if (profile.getCustomProperties() != null) {
            // Each PAMEMBERCANN entry overwrites the flag, so the last matching entry wins.
            for (CustomProperty customProperty : profile.getCustomProperties()) {
                if ("PAMEMBERCANN".equals(customProperty.getName())) {
                    this.passionCardFilled = !TextUtils.isEmpty(customProperty.getValue());
                }
            }
        }

        // Runs after the flags above because setupGenderSpinner, setupBirthdayPicker and
        // validateAndSave read genderLocked and birthdayLocked.
        setupForm();
    }

    @Override
    public void showPassionCardUsedError() {
        // Focus moves to the card field before the error is set. The message is the field title
        // joined by a space to the signup_already_exist string.
        mEdtProfilePassionCardCanNo.requestFocus();
        String error = getString(R.string.profile_title_passion_card_can_no) + " " + getString(R.string.signup_already_exist);
        mTilProfilePassionCardCanNo.setError(error);
    }

    @Override
    public void showPassionCardInvalidError() {
        // Same pattern as showPassionCardUsedError, with the signup_passport_invalid string as the
        // second part.
        mEdtProfilePassionCardCanNo.requestFocus();
        String error = getString(R.string.profile_title_passion_card_can_no) + " " + getString(R.string.signup_passport_invalid);
        mTilProfilePassionCardCanNo.setError(error);
    }

    @Override
    public void showEmailUsedError() {
        mEdtEmail.requestFocus();
        mTilEmail.setError(getString(R.string.profile_email_used));
    }

    @Override
    public void showLoadTimeoutError() {
        CommonDialogs.showTimeoutGoBackDialog((AppCompatActivity) getContext(), this::finish);
    }

    public void navigateHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // If a HomeActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes every
        // activity above it, this one included; finish is not called here. The HOME_REFRESH extra
        // goes with the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("HOME_REFRESH", true);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
    }

    @Override
    public void showContactUpdateError() {
        // Same generic failure dialog as showSubmitError; the screen stays open.
        CommonDialogs.showGenericFailDialog(this);
    }

    @Override
    public void showEmailInvalidError() {
        mEdtEmail.requestFocus();
        mTilEmail.setError(getString(R.string.profile_email_invalid_from_backend));
    }

    @Override
    public void showUniquePhoneDialog() {
        showVerifyPhoneDialog(getResources().getString(R.string.dialog_confirm_otp_unique_phone_no_description));
    }

    @Override
    public void showUpdateError() {
        AnalyticsTracker.trackScreenViewNamed(this, "EditProfileErrorMsgPopUp", "Edit Profile", "Error Message Pop Up");
        // Unlike showLoadError, dismissing only logs the tap through onUpdateErrorDismissed and
        // leaves the form open.
        CommonDialogs.showGenericErrorDialogWithIcon(this,
                this::onUpdateErrorDismissed,
                getString(R.string.profile_update_dialog_fail_title),
                getString(R.string.profile_update_dialog_fail_des),
                getString(R.string.dismiss),
                R.drawable.ic_burn_fail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the OTC launch in openOtcScreen. Only a successful return
        // re-sends the request through updatePersonalInfo.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (!NetworkErrorUtils.isNetworkAvailable()) {
                CommonDialogs.showNoNetworkDialog(getContext());
            } else {
                requestOtpUpdate();
            }
        }
    }

    @Override
    public void openOtcScreen(int duration) {
        // Sends the prefix text exactly as shown, for example "+65", and the typed number or ""
        // when the field is empty. Request code 0 must match the check in onActivityResult.
        String phoneCountryCode = mPhoneCountryCode.getText().toString();
        String mobileNo = "";
        if (!TextUtils.isEmpty(mEdtPhone.getText().toString())) {
            mobileNo = mEdtPhone.getText().toString();
        }
        Intent intent = new Intent(getContext(), OTCActivity.class);
        intent.putExtra("OTC screen phone number", mobileNo);
        intent.putExtra("OTC screen phone country code", phoneCountryCode);
        intent.putExtra("Duration", duration);
        intent.putExtra("purposeType", "UPDATE_PROFILE");
        startActivityForResult(intent, 0);
    }

    private void setupForm() {
        // setupGenderSpinner and setupBirthdayPicker read the lock flags that showProfile set
        // before this call.
        populateNames();
        setupGenderSpinner();
        setupBirthdayPicker();
        updateVehicleNoState();
        // Must run before updateCountryUi, which reads the originalPhone set here.
        populateFormFields();
        updateCountryUi();
        // Listeners are attached in a runnable posted to the country spinner, so they go on only
        // after this method has filled every field and chosen the spinner selections.
        mSpinnerCountry.post(this::bindListeners);
    }

    private void updateCountryUi() {
        // Reset on each call so an earlier value cannot remain when the profile has no MOBILE
        // phone.
        phoneCountry = "";

        if (profile.getPhones() != null) {
            // Only the first MOBILE phone counts. For example, a country code "65" gives "SG",
            // while a code "44" stays "44".
            for (Phone phoneItem : profile.getPhones()) {
                if ("MOBILE".equals(phoneItem.getType())) {
                    if ("60".equalsIgnoreCase(phoneItem.getCountryCode())) {
                        phoneCountry = "MY";
                    } else if ("65".equalsIgnoreCase(phoneItem.getCountryCode())) {
                        phoneCountry = "SG";
                    } else {
                        phoneCountry = phoneItem.getCountryCode();
                    }
                    break;
                }
            }
        }
        // The form is left without a country only when there is neither a mobile country code nor
        // a mobile number; otherwise the dropdown arrow is shown.
        if (!(TextUtils.isEmpty(phoneCountry) && TextUtils.isEmpty(originalPhone))) {
            countryDropDownIcon.setVisibility(View.VISIBLE);

            // Only Singapore and Malaysia numbers can switch country
            if (("SG".equals(phoneCountry) || "MY".equals(phoneCountry))) {
                // The adapter is built from profile_country_list and its selection is found by
                // text. The "Malaysia" and "Singapore" entries must therefore match the strings
                // that getSelectedCountryIndex compares against.
                ArrayAdapter<CharSequence> countryAdapter =
                        ArrayAdapter.createFromResource(this, R.array.profile_country_list, android.R.layout.simple_spinner_item);
                countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSpinnerCountry.setAdapter(countryAdapter);

                if ("MY".equals(phoneCountry)) {
                    mSpinnerCountry.setSelection(countryAdapter.getPosition("Malaysia"));
                } else {
                    mSpinnerCountry.setSelection(countryAdapter.getPosition("Singapore"));
                }

                mSpinnerCountry.setEnabled(true);
                mTilCountry.setEnabled(true);
                // Re-enables the phone layout that populateFormFields may have disabled when there
                // was no mobile number.
                mTilPhone.setEnabled(true);
            } else {
                // No adapter is set in this branch, so unless one was set earlier the spinner has
                // no selected item and getSelectedCountryIndex returns -1. Phone validation and
                // phone changes are then skipped.
                mSpinnerCountry.setEnabled(false);
                mTilCountry.setEnabled(false);
                mEdtCountry.setText("Others");
            }
        } else {
            mSpinnerCountry.setEnabled(false);
            mTilCountry.setEnabled(false);
            mEdtCountry.setText("");
            countryDropDownIcon.setVisibility(View.GONE);
        }
        // Runs after the selection is fixed, so the prefix, country text and length limits match
        // it. With -1 only the 20 and 10 character limits are applied.
        applyCountryRules();
    }

    private void setupBirthdayPicker() {
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date, not on the stored birthday.
        datePickerDialog = new DatePickerDialog(getContext(),
                AlertDialog.THEME_HOLO_LIGHT,
                (datePicker, year, month, day) -> onBirthdayPicked(datePicker, year, month, day),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        String birthday = profile.getDob();
        // The placeholder text "DD-MMM-YYYY" counts as no birthday. Any other non-null value is
        // reformatted by DateUtils.formatDashDate.
        if (birthday != null && !birthday.equals("DD-MMM-YYYY")) {
            mEdtBirthday.setText(DateUtils.formatDashDate(birthday));
        }
        if (birthdayLocked) {
            // The birthday stays visible and is still sent by buildProfileRequest through
            // formatBirthdayForApi; only editing is blocked.
            mTilBirthday.setEnabled(false);
        }
    }

    private void populateFormFields() {
        boolean hasMobile = false;
        if (profile.getAddresses() != null) {
            // The loop does not stop at the first HOME address, so with several HOME addresses the
            // last one's values fill the fields and the original* copies.
            for (Address addressItem : profile.getAddresses()) {
                if ("HOME".equals(addressItem.getAddressType())) {
                    // The postal code is taken whenever it is non-null, even if empty, while both
                    // address lines need non-empty text. Blank values leave the original* fields
                    // at "".
                    if (addressItem.getPostalCode() != null) {
                        originalPostalCode = addressItem.getPostalCode();
                        mEdtPostalCode.setText(addressItem.getPostalCode());
                    }
                    if (!TextUtils.isEmpty(addressItem.getAddress1())) {
                        mEdtAddress.setText(addressItem.getAddress1());
                        originalAddress = addressItem.getAddress1();
                    }
                    if (!TextUtils.isEmpty(addressItem.getAddress2())) {
                        mEdtUnitNo.setText(addressItem.getAddress2());
                        originalUnitNo = addressItem.getAddress2();
                    }
                }
            }
        }

        if (profile.getEmail() != null) {
            mEdtEmail.setText(profile.getEmail());
        }
        if (profile.getPhones() != null) {
            for (Phone phone : profile.getPhones()) {
                // Only the first MOBILE phone is used; the break below stops the loop even when
                // its number is empty.
                if ("MOBILE".equals(phone.getType())) {
                    if (!TextUtils.isEmpty(phone.getNumber())) {
                        hasMobile = true;
                        String phoneNumber = phone.getNumber();
                        originalPhone = phoneNumber;
                        // For Singapore and Malaysia codes, the local number is editable behind
                        // the prefix view, and the left padding is set to the prefix view's width
                        // so the text starts after it.
                        if ("60".equalsIgnoreCase(phone.getCountryCode()) || "65".equalsIgnoreCase(phone.getCountryCode())) {
                            mEdtPhone.setText(phoneNumber);
                            mTilPhone.setEnabled(true);
                            mEdtPhone.setHint(R.string.profile_hint_mobile_message);
                            mPhoneCountryCode.setVisibility(View.VISIBLE);
                            mEdtPhone.setPadding(mPhoneCountryCode.getWidth(), mEdtPhone.getPaddingTop(), mEdtPhone.getPaddingRight(), mEdtPhone.getPaddingBottom());
                        } else {
                            // Other countries: show the full international number, read-only
                            mEdtPhone.setText(String.format("+%s%s", phone.getCountryCode(), phoneNumber));
                            mTilPhone.setEnabled(false);
                            mPhoneCountryCode.setVisibility(View.GONE);
                            mEdtPhone.setPadding(mEdtPhone.getPaddingRight(), mEdtPhone.getPaddingTop(), mEdtPhone.getPaddingRight(), mEdtPhone.getPaddingBottom());
                        }
                    }
                    // The verified flag is read even when the number is empty, so the tick can
                    // show for a number-less mobile entry.
                    phoneVerified = phone.getVerified();
                    if (phone.getVerified()) {
                        mImagePhoneVerified.setVisibility(View.VISIBLE);
                    } else {
                        mImagePhoneVerified.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
        // With no mobile number, the phone field is left empty, without a hint and disabled, unless
        // updateCountryUi finds a Singapore or Malaysia mobile country code.
        if (!hasMobile) {
            mEdtPhone.setText("");
            mEdtPhone.setHint(null);
            mTilPhone.setEnabled(false);
            mPhoneCountryCode.setVisibility(View.GONE);
            mEdtPhone.setPadding(mEdtPhone.getPaddingRight(), mEdtPhone.getPaddingTop(), mEdtPhone.getPaddingRight(), mEdtPhone.getPaddingBottom());
        }
        if (profile.getCustomProperties() != null) {
            // Each recognised property fills its field. Other names are ignored, and empty values
            // leave the field as it was.
            for (CustomProperty customProperty : profile.getCustomProperties()) {
                String name = customProperty.getName();
                if ("IU Number".equals(name)) {
                    if (customProperty.getValue() != null) {
                        mEdtIUNumber.setText(customProperty.getValue());
                    }
                } else if ("PAMEMBERCANN".equals(name)) {
                    if (!TextUtils.isEmpty(customProperty.getValue())) {
                        mEdtProfilePassionCardCanNo.setText(customProperty.getValue());
                    }
                } else if ("Car Plate No".equals(name)) {
                    if (!TextUtils.isEmpty(customProperty.getValue())) {
                        // The plate is shown in upper case; buildProfileRequest later sends
                        // whatever the field holds.
                        mEdtVehicleNo.setText(customProperty.getValue().toUpperCase());
                    }
                }
            }
        }
    }

    /**
     * Turns the birthday field's text into the API's ISO form at midnight Singapore time. An empty
     * or unparseable field throws inside parse and the method returns null, which
     * buildProfileRequest passes to setDob as is.
     */
    private String formatBirthdayForApi() {
        try {
            String raw = mEdtBirthday.getText().toString();
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Singapore");
            // The time zone is set on both formats on every call, so the parsed midnight and the
            // printed offset refer to the same zone.
            birthdayParseFormat.setTimeZone(timeZone);
            isoDateFormat.setTimeZone(timeZone);
            Date date = birthdayParseFormat.parse(raw);
            return isoDateFormat.format(date);
        } catch (Exception e) {
            return null;
        }
    }

    private void validateAndSave() {
        // Clearing focus fires the focused field's focus listener with hasFocus false, so its
        // layout leaves the focused state before the checks below set errors.
        clearCurrentFocus();
        boolean isValid = true;
        boolean needScroll = false;
        // Every field is validated; only the first invalid one is scrolled to
        if (!validateField(mEdtFirstName.getId(), false, false)) {
            isValid = false;
            if (!needScroll) {
                scrollToViewIfHidden(mTilFirstName);
                needScroll = true;
            }
        }

        if (!validateField(mEdtLastName.getId(), false, false)) {
            isValid = false;
            if (!needScroll) {
                scrollToViewIfHidden(mTilLastName);
                needScroll = true;
            }
        }
        // Locked gender and birthday are skipped, so their values are accepted as loaded.
        if (!genderLocked && !validateField(mEdtGender.getId(), false, false)) {
            isValid = false;
            if (!needScroll) {
                scrollToViewIfHidden(mTilGender);
                needScroll = true;
            }
        }
        if (!birthdayLocked && !validateField(mEdtBirthday.getId(), false, false)) {
            isValid = false;
            if (!needScroll) {
                scrollToViewIfHidden(mTilBirthday);
                needScroll = true;
            }
        }
        // The card number is checked only when the profile already had one; otherwise an invalid
        // card number does not block saving.
        if (passionCardFilled && !validateField(mEdtProfilePassionCardCanNo.getId(), false, false)) {
            isValid = false;
            if (!needScroll) {
                scrollToViewIfHidden(mTilProfilePassionCardCanNo);
                needScroll = true;
            }
        }
        if (!validateField(mEdtEmail.getId(), false, false)) {
            isValid = false;
            if (!needScroll) {
                scrollToViewIfHidden(mTilEmail);
                needScroll = true;
            }
        }
        if (!validateField(mEdtPhone.getId(), false, false)) {
            isValid = false;
            if (!needScroll) {
                scrollToViewIfHidden(mTilPhone);
                needScroll = true;
            }
        }
        if (!validateField(mEdtIUNumber.getId(), false, false)) {
            isValid = false;
            if (!needScroll) {
                scrollToViewIfHidden(mTilIUNumber);
                needScroll = true;
            }
        }
        if (!validateField(mEdtVehicleNo.getId(), false, false)) {
            isValid = false;
            if (!needScroll) {
                scrollToViewIfHidden(mTilVehicleNo);
                needScroll = true;
            }
        }
        // Unit number and country have no check here, so any text in them is accepted.
        if (!validateField(mEdtPostalCode.getId(), false, false)) {
            isValid = false;
            if (!needScroll) {
                scrollToViewIfHidden(mTilPostalCode);
                needScroll = true;
            }
        }
        if (!validateField(mEdtAddress.getId(), false, false)) {
            isValid = false;
            if (!needScroll) {
                scrollToViewIfHidden(mTilAddress);
                needScroll = true;
            }
        }

        // Nothing is sent while any field fails. A missing network shows a dialog that keeps the
        // form.
        if (isValid) {
            if (!NetworkErrorUtils.isNetworkAvailable()) {
                CommonDialogs.showNoNetworkDialog(getContext());
            } else {
                submitProfileUpdate();
            }
        }
    }

    /**
     * Used only after OTCActivity returns RESULT_OK. It rebuilds the request from the current form
     * and sends it with updatePersonalInfo instead of submitProfileDetails.
     */
    private void requestOtpUpdate() {
        showProgressBar();
        ProfileUpdateRequest request = buildProfileRequest();
        presenter.updatePersonalInfo(request);
    }

    private void submitProfileUpdate() {
        // Nothing in this class hides the progress bar again except hideProgressBar, which the
        // presenter side is expected to call.
        showProgressBar();
        ProfileUpdateRequest request = buildProfileRequest();
        presenter.submitProfileDetails(request);
    }

    /**
     * Builds the update request from the form. It starts from the loaded profile's address, phone
     * and property lists, writes the form's values into their matching entries, adds entries where
     * a list is missing, and copies the untouched profile fields across.
     */
    private ProfileUpdateRequest buildProfileRequest() {
        int countryIndex = getSelectedCountryIndex();
        ProfileUpdateRequest request = new ProfileUpdateRequest();
        request.setFirstName(mEdtFirstName.getText().toString().trim());
        request.setLastName(mEdtLastName.getText().toString().trim());
        // A null selection leaves the gender code unset. Any text other than the male and female
        // values becomes "P".
        if (mSpinnerGender.getSelectedItem() != null) {
            if (UserProfile2.Gender.MALE.getValue().equals(mSpinnerGender.getSelectedItem().toString())) {
                request.setGenderCode("M");
            } else if (UserProfile2.Gender.FEMALE.getValue().equals(mSpinnerGender.getSelectedItem().toString())) {
                request.setGenderCode("F");
            } else {
                request.setGenderCode("P");
            }
        }

        // Null when the birthday field cannot be parsed.
        request.setDob(formatBirthdayForApi());
        request.setIC("");
        request.setEmail(mEdtEmail.getText().toString());
        request.setMemberId(profile.getMemberId());
        List<Address> addressList = new ArrayList<>();
        boolean hasHome = false;
        // Each HOME entry in the loaded list gets the postal code, address and unit number from
        // the form.
        if (profile.getAddresses() != null) {
            addressList = profile.getAddresses();
            for (Address address : addressList) {
                if ("HOME".equals(address.getAddressType())) {
                    hasHome = true;
                    address.setPostalCode(mEdtPostalCode.getText().toString());
                    address.setAddress1(mEdtAddress.getText().toString());
                    address.setAddress2(mEdtUnitNo.getText().toString());
                }
            }
        }
        if (!hasHome) {
            // A HOME address is created only when the profile has no HOME address. Its country is
            // the field text in upper case, for example "SINGAPORE". A country code is set only
            // for index 0 or 1.
            Address address = new Address();
            address.setAddressType("HOME");
            address.setAddress1(mEdtAddress.getText().toString());
            address.setAddress2(mEdtUnitNo.getText().toString());
            address.setBlockNo("");
            address.setBuildingName("");
            address.setCountry(mEdtCountry.getText().toString().toUpperCase());
            address.setState("");
            address.setCity("");
            address.setDistrict("");
            address.setFloorNo("");
            address.setLandmark("");
            address.setStreetName("");
            address.setSuburb("");
            address.setPostalCode(mEdtPostalCode.getText().toString());
            if (countryIndex == 0) {
                address.setCountryCode("SG");
            } else if (countryIndex == 1) {
                address.setCountryCode("MY");
            }
            addressList.add(address);
        }
        request.setAddresses(addressList);
        // The request's country code is set only for Singapore or Malaysia; with -1 it keeps the
        // request's default.
        if (countryIndex == 0) {
            request.setCountryCode("SG");
        } else if (countryIndex == 1) {
            request.setCountryCode("MY");
        }
        // With -1 the loaded phones are sent as they were, matching the read-only phone field.
        if (countryIndex == -1) {
            request.setPhones(profile.getPhones());
        } else {
            List<Phone> phoneList = new ArrayList<>();
            if (profile.getPhones() != null) {
                phoneList = profile.getPhones();
                // Only the first MOBILE entry is updated. A non-null list without a MOBILE entry
                // is sent with no phone added.
                for (Phone phoneItem : phoneList) {
                    if ("MOBILE".equals(phoneItem.getType())) {
                        phoneItem.setNumber(mEdtPhone.getText().toString());
                        // The code follows the selected country, not the loaded one. For example,
                        // selecting Malaysia and typing "123456789" gives that number with "60",
                        // even if the phone was loaded with "65".
                        phoneItem.setCountryCode((countryIndex == 1) ? "60" : "65");
                        break;
                    }
                }
            } else {
                Phone phoneItem = new Phone();
                phoneItem.setType("MOBILE");
                phoneItem.setNumber(mEdtPhone.getText().toString());
                phoneItem.setCountryCode((countryIndex == 1) ? "60" : "65");
                phoneList.add(phoneItem);
            }
            request.setPhones(phoneList);
        }
        List<CustomProperty> properties = new ArrayList<>();
        if (profile.getCustomProperties() != null) {
            properties = profile.getCustomProperties();
            // An empty field clears the property to null rather than sending an empty string.
            for (CustomProperty customProperty : properties) {
                String name = customProperty.getName();
                if ("IU Number".equals(name)) {
                    if (TextUtils.isEmpty(mEdtIUNumber.getText().toString())) {
                        customProperty.setValue(null);
                    } else {
                        customProperty.setValue(mEdtIUNumber.getText().toString());
                    }
                } else if ("PAMEMBERCANN".equals(name)) {
                    if (TextUtils.isEmpty(mEdtProfilePassionCardCanNo.getText().toString())) {
                        customProperty.setValue(null);
                    } else {
                        customProperty.setValue(mEdtProfilePassionCardCanNo.getText().toString());
                    }
                } else if ("Car Plate No".equals(name)) {
                    if (TextUtils.isEmpty(mEdtVehicleNo.getText().toString())) {
                        customProperty.setValue(null);
                    } else {
                        customProperty.setValue(mEdtVehicleNo.getText().toString());
                    }
                }
            }
        } else {
            // When the profile has no properties, only IU Number and Car Plate No are created.
            // Their values are the raw field text, so an empty field is sent as "" and no
            // PAMEMBERCANN entry is added.
            CustomProperty customProperty = new CustomProperty();
            customProperty.setName("IU Number");
            customProperty.setDisplayText("IU Number");
            customProperty.setValue(mEdtIUNumber.getText().toString());
            customProperty.setMandatory(false);
            properties.add(customProperty);
            customProperty = new CustomProperty();
            customProperty.setName("Car Plate No");
            customProperty.setDisplayText("Car Plate No");
            customProperty.setValue(mEdtVehicleNo.getText().toString());
            customProperty.setMandatory(false);
            properties.add(customProperty);
        }
        request.setCustomProperties(properties);
        // The card number is copied even when null. The fields below are copied only when
        // non-null, so a null leaves the request's default.
        request.setCardNumber(profile.getCardNumber());
        if (profile.getCustomerNumber() != null) {
            request.setCustomerNumber(profile.getCustomerNumber());
        }
        if (profile.getTitle() != null) {
            request.setTitle(profile.getTitle());
        }

        if (profile.getIdType() != null) {
            request.setIdType(profile.getIdType());
        }
        if (profile.getTier() != null) {
            request.setTier(profile.getTier());
        }
        if (profile.getNationalityCode() != null) {
            request.setNationalityCode(profile.getNationalityCode());
        }
        if (profile.getJoinDate() != null) {
            request.setJoinDate(profile.getJoinDate());
        }
        if (profile.getContactPreferences() != null) {
            request.setContactPreferences(profile.getContactPreferences());
        }
        request.setType("EDIT_PROFILE");
        return request;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_confirm_update_profile:
                // A suspended account gets the suspend dialog, and neither validation nor the
                // analytics tap is run.
                if (AppConfigHelper.isSuspended(this)) {
                    CommonDialogs.showSuspendDialog(this);
                } else {
                    AnalyticsTracker.trackButtonTap(this, "EditProfileScreen", "ProfileSaveChangesButton", "Edit Profile", "Tap on Save Changes button");
                    validateAndSave();
                }
                break;
            case R.id.edit_text_profile_birthday:
                // The birthday field opens the picker on click instead of accepting typed input.
                datePickerDialog.show();
                break;
            case R.id.profile_vehicle_no_icon_warning:
                // The warning icon is shown only by updateVehicleNoState when a stored plate has
                // locked the vehicle field.
                showParkingWarningDialog();
                break;
        }
    }

    private void showParkingWarningDialog() {
        CommonDialogs.showGenericErrorDialog(
                this,
                getString(R.string.profile_parking_reservation_warning_dialog_title),
                getString(R.string.profile_parking_reservation_warning_dialog_message),
                getString(R.string.action_dismiss)
        );
    }

    @Override
    public void onBackPressed() {
        // Logs the same event as the toolbar back button before the normal back handling.
        AnalyticsTracker.trackButtonTap(this, "EditProfileScreen", "BackButton", "Edit Profile", "Tap on Back Button");
        super.onBackPressed();
    }

    @Override
    public boolean isPhoneChanged() {
        // With no Singapore or Malaysia selection the phone is read-only, so it never counts as
        // changed.
        if (getSelectedCountryIndex() == -1) {
            return false;
        } else {
            // The field is trimmed before the comparison. For example, originalPhone "91234567"
            // and a field holding " 91234567 " count as unchanged.
            return !originalPhone.equals(mEdtPhone.getText().toString().trim());
        }
    }

    @Override
    public void showOtpLimitDialog() {
        // Pressing the dialog's button closes the screen.
        CommonDialogs.showGenericErrorDialogWithIcon(this,
                new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }, getContext().getString(R.string.otp_login_send_to_email_confirm_popup_title), getContext().getString(R.string.otp_login_limit_verify),
                getContext().getString(R.string.action_ok), R.drawable.ic_phone_fail);
    }

    private void bindListeners() {
        mSpinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions are taken as male, female and then prefer not to say, so they must
                // follow the order of profile_gender_list.
                if (position == 0) {
                    mEdtGender.setText(UserProfile2.Gender.MALE.getValue());
                } else if (position == 1) {
                    mEdtGender.setText(UserProfile2.Gender.FEMALE.getValue());
                } else {
                    mEdtGender.setText(UserProfile2.Gender.PREFER_NOT_TO_SAY.getValue());
                }
                mTilGender.clearError();
            }
        });

        mSpinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs first so the new country's prefix, country text and length limits are in
                // place before any text is restored below.
                applyCountryRules();
                // Restore the saved contact details only when switching back to the phone's own country
                if ((getSelectedCountryIndex() == 0 ? "SG" : "MY").equalsIgnoreCase(phoneCountry)) {
                    mEdtPhone.setText(originalPhone);
                    mEdtPostalCode.setText(originalPostalCode);
                    mEdtAddress.setText(originalAddress);
                    mEdtUnitNo.setText(originalUnitNo);
                    mImagePhoneVerified.setVisibility(phoneVerified ? View.VISIBLE : View.GONE);
                } else {
                    mEdtUnitNo.setText("");
                    mEdtPhone.setText("");
                    mEdtPostalCode.setText("");
                    mImagePhoneVerified.setVisibility(View.GONE);
                    mEdtAddress.setText("");
                }
                // Old errors are cleared whichever branch ran, since they belonged to the previous
                // country's rules.
                mTilPhone.clearError();
                mTilPostalCode.clearError();
                mTilAddress.clearError();
            }
        });
        // The gender and country text fields open their spinners when tapped.
        mEdtGender.setOnClickListener(this::onGenderClick);
        mEdtCountry.setOnClickListener(this::onCountryClick);
        // These fields are validated when they lose focus. The unit number has no case in
        // validateField, so its focus changes reach the default return only. The birthday uses a
        // click listener and no focus listener.
        mEdtFirstName.setOnFocusChangeListener(this);
        mEdtLastName.setOnFocusChangeListener(this);
        mEdtPostalCode.setOnFocusChangeListener(this);
        mEdtEmail.setOnFocusChangeListener(this);
        mEdtPhone.setOnFocusChangeListener(this);
        mEdtIUNumber.setOnFocusChangeListener(this);
        mEdtVehicleNo.setOnFocusChangeListener(this);
        mEdtProfilePassionCardCanNo.setOnFocusChangeListener(this);
        mEdtAddress.setOnFocusChangeListener(this);
        mEdtUnitNo.setOnFocusChangeListener(this);
        mEdtBirthday.setOnClickListener(this);
        mBtnConfirmUpdate.setOnClickListener(this);
        mIconWarningVehicleNo.setOnClickListener(this);
    }

    private void setupGenderSpinner() {
        // A null code leaves the spinner on its first entry and mEdtGender empty until the gender
        // listener sets it.
        String gender = profile.getGenderCode();
        ArrayAdapter<CharSequence> genderAdapter =
                ArrayAdapter.createFromResource(this, R.array.profile_gender_list, android.R.layout.simple_spinner_item);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerGender.setAdapter(genderAdapter);

        if (gender != null) {
            if ("M".equals(gender)) {
                mSpinnerGender.setSelection(genderAdapter.getPosition(UserProfile2.Gender.MALE.getValue()));
                mEdtGender.setText(UserProfile2.Gender.MALE.getValue());
            } else if ("F".equals(gender)) {
                mSpinnerGender.setSelection(genderAdapter.getPosition(UserProfile2.Gender.FEMALE.getValue()));
                mEdtGender.setText(UserProfile2.Gender.FEMALE.getValue());
            } else {
                // Any other non-null code, "P" included, selects prefer not to say.
                mSpinnerGender.setSelection(genderAdapter.getPosition(UserProfile2.Gender.PREFER_NOT_TO_SAY.getValue()));
                mEdtGender.setText(UserProfile2.Gender.PREFER_NOT_TO_SAY.getValue());
            }
        }

        if (genderLocked) {
            // Both the spinner and the layout are disabled, so neither tapping the text nor the
            // spinner can change a stored gender.
            mSpinnerGender.setEnabled(false);
            mTilGender.setEnabled(false);
        }
    }

    private void populateNames() {
        // Blank names leave the fields with whatever the layout holds.
        if (profile != null) {
            if (!TextUtils.isEmpty(profile.getFirstName())) {
                mEdtFirstName.setText(profile.getFirstName());
            }
            if (!TextUtils.isEmpty(profile.getLastName())) {
                mEdtLastName.setText(profile.getLastName());
            }
        }
    }

    private void updateVehicleNoState() {
        // The reservation flag decides first: "Y" locks the field without the warning, and "N"
        // unlocks it.
        if ("Y".equalsIgnoreCase(profile.getHasParkingReservation())) {
            mTilVehicleNo.setEnabled(false);
            mIconWarningVehicleNo.setVisibility(View.GONE);
            return;
        }

        if ("N".equalsIgnoreCase(profile.getHasParkingReservation())) {
            mTilVehicleNo.setEnabled(true);
            mIconWarningVehicleNo.setVisibility(View.GONE);
            return;
        }

        // Without either flag, a stored plate locks the field and shows the warning icon, whose
        // tap opens showParkingWarningDialog; otherwise the field stays editable.
        if (profile.getCustomProperties() != null) {
            for (CustomProperty customProperty : profile.getCustomProperties()) {
                if ("Car Plate No".equals(customProperty.getName()) && !TextUtils.isEmpty(customProperty.getValue())) {
                    mTilVehicleNo.setEnabled(false);
                    mIconWarningVehicleNo.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        mTilVehicleNo.setEnabled(true);
        mIconWarningVehicleNo.setVisibility(View.GONE);
    }

    private void onUpdateErrorDismissed() {
        AnalyticsTracker.trackButtonTap(this, "EditProfileErrorMsgPopUp", "EditProfileErrorDismissButton", "Edit Profile", "Tap on Error Message Dismiss Button");
    }

    private void finishAfterLoadError() {
        AnalyticsTracker.trackButtonTap(this, "EditProfileLoadDataErrorMsgPopUp", "EditProfileLoadDataErrorDismissButton", "Edit Profile", "Tap on Load Data Error Message Dismiss Button");
        finish();
    }

    private void onBirthdayPicked(DatePicker datePicker, int year, int month, int day) {
        final Calendar calendar = Calendar.getInstance();
        // DatePicker and Calendar both use zero-based months, so the values pass straight through.
        // The current time of day stays in the calendar, but the display format drops it.
        calendar.set(year, month, day);
        mEdtBirthday.setText(birthdayFormat.format(calendar.getTime()));
        // The age rule is checked as soon as a date is picked, so the error appears without
        // waiting for save.
        if (isBirthdayValid()) {
            mTilBirthday.clearError();
        } else {
            mTilBirthday.setError(getResources().getString(R.string.profile_birthday_invalid));
        }
    }

    private void onGenderClick(View v) {
        mSpinnerGender.performClick();
    }

    private void onCountryClick(View v) {
        mSpinnerCountry.performClick();
    }

    /** 0 for Singapore, 1 for Malaysia, -1 for anything else. */
    private int getSelectedCountryIndex() {
        // A spinner with no adapter has no selected item, which is how phones outside Singapore
        // and Malaysia end up as -1.
        if (mSpinnerCountry == null || mSpinnerCountry.getSelectedItem() == null) {
            return -1;
        }
        // The selected item's text is compared, so the list entries must read exactly "Singapore"
        // and "Malaysia".
        if ("Singapore".equals(mSpinnerCountry.getSelectedItem().toString())) {
            return 0;
        } else if ("Malaysia".equals(mSpinnerCountry.getSelectedItem().toString())) {
            return 1;
        }
        return -1;
    }

    private void scrollToViewIfHidden(final View view) {
        Rect bounds = new Rect();
        mScrollView.getHitRect(bounds);
        // getLocalVisibleRect overwrites bounds with the view's own visible part and returns true
        // when any of it is on screen, so a partly visible view does not trigger a scroll.
        if (view.getLocalVisibleRect(bounds)) {
            return;
        }
        // The scroll is posted to the main thread's queue instead of running at once.
        new Handler().post(() -> scrollToViewNow(view));
    }

    private void scrollToViewNow(View view) {
        if (mScrollView != null) {
            // getTop is measured in the view's parent's coordinates, which is the scroll target
            // used here.
            mScrollView.smoothScrollTo(0, view.getTop());
        }
    }

    private String getFormattedPhone() {
        // Returns the masked number for Singapore or Malaysia and "" for -1, so the dialog title
        // then has an empty phone.
        int countryIndex = getSelectedCountryIndex();
        if (countryIndex == 1) {
            return DisplayFormatter.formatMaskedPhone("MY", mEdtPhone.getText().toString());
        } else if (countryIndex == 0) {
            return DisplayFormatter.formatMaskedPhone("SG", mEdtPhone.getText().toString());
        } else {
            return "";
        }
    }

    private void showVerifyPhoneDialog(String description) {
        String phone = getFormattedPhone();
        CommonDialogs.showTwoButtonDialogWithIcon(
                this,
                new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onSecondButtonClick() {
                        // Strips the plus from the prefix text, for example "+65" becomes "65",
                        // before the code and trimmed number go to updateContactInfo.
                        String phoneCountryCode = mPhoneCountryCode.getText().toString().replace("+", "");
                        String phoneNumber = mEdtPhone.getText().toString().trim();
                        if (!NetworkErrorUtils.isNetworkAvailable()) {
                            CommonDialogs.showNoNetworkDialog(getContext());
                        } else {
                            presenter.updateContactInfo(phoneCountryCode, phoneNumber);
                        }
                    }

                    @Override
                    public void onFirstButtonClick() {
                        // The edit button returns to the phone field with the caret at the end of
                        // the current text.
                        scrollToViewIfHidden(mTilPhone);
                        mEdtPhone.requestFocus();
                        mEdtPhone.setSelection(mEdtPhone.getText().toString().length());
                    }
                },
                getString(R.string.update_and_verify_dialog_title, phone),
                description,
                getString(R.string.text_action_edit),
                getString(R.string.text_action_confirm),
                R.drawable.ic_phone
        );
    }

    /**
     * Returns true only when the field is not focused and its value passes. When hasFocus is true,
     * the field's case breaks out and the method returns false, as it does for ids with no case.
     * isOnFocus only controls whether the layout is told about the focus change; validateAndSave
     * passes false for both.
     */
    public boolean validateField(int viewResId, boolean isOnFocus, boolean hasFocus) {
        switch (viewResId) {
            case R.id.edit_text_profile_first_name:
                if (isOnFocus) {
                    mTilFirstName.onFocusChanged(hasFocus);
                }
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mEdtFirstName.getText().toString().trim())) {
                        mTilFirstName.setError(getString(R.string.profile_first_name_required));
                        return false;
                    }
                    mTilFirstName.clearError();
                    return true;
                }
                break;

            case R.id.edit_text_profile_last_name:
                if (isOnFocus) {
                    mTilLastName.onFocusChanged(hasFocus);
                }
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mEdtLastName.getText().toString().trim())) {
                        mTilLastName.setError(getString(R.string.profile_last_name_required));
                        return false;
                    }
                    mTilLastName.clearError();
                    return true;
                }
                break;

            case R.id.edit_text_profile_gender:
                // Gender and birthday have no onFocusChanged call because they are filled by
                // tapping, not by typing.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mEdtGender.getText().toString().trim())) {
                        mTilGender.setError(getString(R.string.gender_field_required));
                        return false;
                    }
                    mTilGender.clearError();
                    return true;
                }
                break;

            case R.id.edit_text_profile_birthday:
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mEdtBirthday.getText().toString().trim())) {
                        mTilBirthday.setError(getString(R.string.profile_birthday_required));
                        return false;
                    }
                    if (!isBirthdayValid()) {
                        mTilBirthday.setError(getResources().getString(R.string.profile_birthday_invalid));
                        return false;
                    }
                    mTilBirthday.clearError();
                    return true;
                }
                break;

            case R.id.edit_text_profile_email:
                if (isOnFocus) {
                    mTilEmail.onFocusChanged(hasFocus);
                }
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mEdtEmail.getText().toString().trim())) {
                        mTilEmail.setError(getString(R.string.edit_profile_email_required));
                        return false;
                    }
                    if (!isEmailValid()) {
                        mTilEmail.setError(getString(R.string.profile_email_invalid));
                        return false;
                    }
                    mTilEmail.clearError();
                    return true;
                }
                break;

            case R.id.edit_text_profile_phone:
                // Numbers outside Singapore and Malaysia are read-only and not validated
                if (getSelectedCountryIndex() == -1) return true;
                if (isOnFocus) {
                    mTilPhone.onFocusChanged(hasFocus);
                }
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mEdtPhone.getText().toString().trim())) {
                        mTilPhone.setError(getString(R.string.profile_mobile_required));
                        return false;
                    }
                    if (!isPhoneValid()) {
                        mTilPhone.setError(getString(R.string.profile_mobile_invalid));
                        return false;
                    }
                    mTilPhone.clearError();
                    return true;
                }
                break;

            case R.id.edit_text_profile_iunumber:
                if (isOnFocus) {
                    mTilIUNumber.onFocusChanged(hasFocus);
                }
                if (!hasFocus) {
                    // An empty IU number passes; otherwise ValidationUtils.isTenDigitNumber
                    // decides.
                    if (!isIuNumberValid()) {
                        mTilIUNumber.setError(getString(R.string.profile_iunumber_invalid));
                        return false;
                    }
                    mTilIUNumber.clearError();
                    return true;
                }
                break;

            case R.id.edit_text_profile_passion_card_can_no:
                if (isOnFocus) {
                    mTilProfilePassionCardCanNo.onFocusChanged(hasFocus);
                }
                if (!hasFocus) {
                    if (!isPassionCardValid()) {
                        mTilProfilePassionCardCanNo.setError(getString(R.string.profile_passion_card_can_no_invalid_length));
                        return false;
                    }
                    mTilProfilePassionCardCanNo.clearError();
                    return true;
                }
                break;

            case R.id.edit_text_profile_address:
                if (isOnFocus) {
                    mTilAddress.onFocusChanged(hasFocus);
                }
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mEdtAddress.getText().toString().trim())) {
                        mTilAddress.setError(getString(R.string.profile_address_required));
                        return false;
                    }
                    mTilAddress.clearError();
                    return true;
                }
                break;

            case R.id.edit_text_profile_postal_code:
                if (isOnFocus) {
                    mTilPostalCode.onFocusChanged(hasFocus);
                }
                if (!hasFocus) {
                    // A non-empty postal code then needs the selected country's form. With -1,
                    // isPostalCodeValid accepts any text.
                    if (TextUtils.isEmpty(mEdtPostalCode.getText().toString().trim())) {
                        mTilPostalCode.setError(getString(R.string.profile_postal_code_required));
                        return false;
                    }
                    if (!isPostalCodeValid()) {
                        mTilPostalCode.setError(getString(R.string.profile_postal_code_invalid));
                        return false;
                    }
                    mTilPostalCode.clearError();
                    return true;
                }
                break;

            case R.id.edit_text_profile_vehicle_no:
                if (isOnFocus) {
                    mTilVehicleNo.onFocusChanged(hasFocus);
                }
                if (!hasFocus) {
                    // An empty vehicle number passes; otherwise ValidationUtils.isVehiclePlate
                    // decides.
                    if (!isVehicleNoValid()) {
                        mTilVehicleNo.setError(getString(R.string.profile_vehicle_no_invalid));
                        return false;
                    }
                    mTilVehicleNo.clearError();
                    return true;
                }
                break;
        }
        return false;
    }

    private void clearCurrentFocus() {
        // clearFocus on the focused view fires its focus listener, which validates that field as
        // it loses focus.
        View view = ProfileActivity.this.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
    }

    private boolean isBirthdayValid() {
        String birthdayString = mEdtBirthday.getText().toString();
        // A parse failure is logged and leaves birthdate null, so text that does not match the
        // display format is invalid.
        Date birthdate = null;
        try {
            birthdate = birthdayFormat.parse(birthdayString);
        } catch (Exception e) {
            AppLogger.errorWithException("Error", e);
        }

        if (birthdate == null) {
            return false;
        }

        // Members must be at least 16 years old
        final Calendar currentDate = Calendar.getInstance();
        final Calendar birthdateCalendar = Calendar.getInstance();
        birthdateCalendar.setTime(birthdate);
        birthdateCalendar.add(Calendar.YEAR, 16);
        // The birthday plus 16 years is compared with now in milliseconds. A birthday 16 years ago
        // today passes once the current time reaches the birthday's stored time of day, and a
        // birthday one day later fails.
        return currentDate.getTime().getTime() >= birthdateCalendar.getTimeInMillis();
    }

    private boolean isEmailValid() {
        String email = mEdtEmail.getText().toString();
        return ValidationUtils.isEmail(email);
    }

    private boolean isIuNumberValid() {
        String iuNumber = mEdtIUNumber.getText().toString();
        // An empty IU number is allowed, since the field is optional.
        return TextUtils.isEmpty(iuNumber) || ValidationUtils.isTenDigitNumber(iuNumber);
    }

    private boolean isPassionCardValid() {
        String passionCardNumber = mEdtProfilePassionCardCanNo.getText().toString();
        // An empty card number is allowed; otherwise ValidationUtils.isSixteenDigitNumber decides.
        return TextUtils.isEmpty(passionCardNumber) || ValidationUtils.isSixteenDigitNumber(passionCardNumber);
    }

    private boolean isPhoneValid() {
        String phone = mEdtPhone.getText().toString();
        int countryIndex = getSelectedCountryIndex();

        if (countryIndex == 0) {
            return ValidationUtils.isSgMobile(phone);
        } else if (countryIndex == 1) {
            return ValidationUtils.isMalaysiaMobile(phone);
        } else {
            // Unreachable from validateField, which returns true for -1 before asking.
            return false;
        }
    }

    private boolean isPostalCodeValid() {
        String postalCode = mEdtPostalCode.getText().toString();
        int countryIndex = getSelectedCountryIndex();

        // Malaysia uses isFiveDigitNumber, Singapore uses isSixDigitNumber, and any other
        // selection accepts the code as typed.
        if (countryIndex == 1) {
            return ValidationUtils.isFiveDigitNumber(postalCode);
        } else if (countryIndex == 0) {
            return ValidationUtils.isSixDigitNumber(postalCode);
        }
        return true;
    }

    private boolean isVehicleNoValid() {
        String vehicleNo = mEdtVehicleNo.getText().toString();
        // Empty is allowed; otherwise ValidationUtils.isVehiclePlate decides, regardless of the
        // selected country.
        return TextUtils.isEmpty(vehicleNo) || ValidationUtils.isVehiclePlate(vehicleNo);
    }

    private void applyCountryRules() {
        // Sets the prefix, country text and input length limits for the selection. For example,
        // Singapore gives "+65" with at most 8 phone and 6 postal characters, and Malaysia gives
        // "+60" with 11 and 5 and marks the IU, vehicle and card fields "(Singapore only)".
        int countryIndex = getSelectedCountryIndex();
        if (countryIndex == 0) {
            mPhoneCountryCode.setText("+65");
            mEdtCountry.setText("Singapore");
            ViewTextUtils.setMaxLength(mEdtPhone, 8);
            ViewTextUtils.setMaxLength(mEdtPostalCode, 6);
            mTilIUNumber.setSubTitle("");
            mTilVehicleNo.setSubTitle("");
            mTilProfilePassionCardCanNo.setSubTitle("");
            mEdtIUNumber.clearFocus();
            mEdtProfilePassionCardCanNo.clearFocus();
        } else if (countryIndex == 1) {
            mPhoneCountryCode.setText("+60");
            mEdtCountry.setText("Malaysia");
            ViewTextUtils.setMaxLength(mEdtPhone, 11);
            ViewTextUtils.setMaxLength(mEdtPostalCode, 5);
            mTilIUNumber.setSubTitle("(Singapore only)");
            mTilVehicleNo.setSubTitle("(Singapore only)");
            mTilProfilePassionCardCanNo.setSubTitle("(Singapore only)");
            mEdtIUNumber.clearFocus();
            mEdtVehicleNo.clearFocus();
            mEdtProfilePassionCardCanNo.clearFocus();
        } else {
            // With -1 only the limits change to 20 and 10; the prefix, country text and subtitles
            // keep whatever they held before.
            ViewTextUtils.setMaxLength(mEdtPhone, 20);
            ViewTextUtils.setMaxLength(mEdtPostalCode, 10);
        }
    }
}
