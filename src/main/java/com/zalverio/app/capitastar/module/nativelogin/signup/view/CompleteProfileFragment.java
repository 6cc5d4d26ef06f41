/*
 * Drives the screen where a signed-in user with an incomplete profile fills in name, gender,
 * birthday, email or mobile number and accepts the terms before the profile is sent through the
 * injected presenter. Setup runs in lifecycle order: onAttach takes the callback from the host,
 * onCreate reads the user model and tourist flag from the arguments, and onActivityCreated injects
 * the presenter, passes this fragment to it and builds the form from that model. On submit, every
 * field is validated at once. A tourist entering a Singapore or Malaysia number first confirms it
 * in a dialog and, through openOtcVerification and the registered launcher, verifies it on
 * OTCActivity before submitProfile runs; any other valid form goes to submitProfile directly. The
 * presenter reports back through the SignUpView methods here, such as onSignUpSuccess,
 * showEmailInUse and the progress overlay calls.
 */
package com.zalverio.app.capitastar.module.nativelogin.signup.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomSpinner;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.nativelogin.login.view.LogInFragment;
import com.zalverio.app.capitastar.module.nativelogin.model.SignUpParamModel;
import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCActivity;
import com.zalverio.app.capitastar.module.profile.model.Phone;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import nativelogin.presenter2.NativeLoginContract;
import hashing.HashUtils;
import util.common.ComponentProvider;
import app.logging.AppLogger;
import app.network.model.UserProfile2;
import app.network.errors.NetworkErrorUtils;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import app.region.RegionEntry;

import androidx.activity.result.contract.ActivityResultContracts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.inject.Inject;

public class CompleteProfileFragment extends BackHandlingFragment implements SignUpView {

    /**
     * Taken from the "KEY_USER_MODEL" argument in onCreate; it prefills the form and supplies the
     * stored email and customer number that submitProfile sends. Setup reads it without a null
     * check.
     */
    private UserResponseModel userModel;

    @Inject
    NativeLoginContract presenter;

    @BindView(R.id.til_signup_first_name)
    CustomTextInputLayoutV2 mTilFirstName;

    @BindView(R.id.til_signup_last_name)
    CustomTextInputLayoutV2 mTilLastName;

    @BindView(R.id.til_signup_gender)
    CustomTextInputLayoutV2 mTilGender;

    @BindView(R.id.til_signup_birthday)
    CustomTextInputLayoutV2 mTilBirthday;

    @BindView(R.id.til_signup_email)
    CustomTextInputLayoutV2 mTilEmail;

    @BindView(R.id.toolbar)
    CustomStepToolbar mToolbar;

    @BindView(R.id.edit_text_signup_birthday)
    CustomEditText mEdtBirthday;

    @BindView(R.id.signup_progressbar)
    RelativeLayout mProgressBar;

    @BindView(R.id.edit_text_signup_email)
    CustomEditText mEdtEmail;

    @BindView(R.id.edit_text_signup_gender)
    CustomEditText mEdtGender;

    @BindView(R.id.edit_text_signup_first_name)
    CustomEditText mEdtFirstName;

    @BindView(R.id.edit_text_signup_last_name)
    CustomEditText mEdtLastName;

    @BindView(R.id.signup_checkbox_terms_and_conditions)
    CheckBox mCheckboxUseTerms;

    @BindView(R.id.spinner_signup_gender)
    CustomSpinner mSpinnerGender;

    @BindView(R.id.gender_container_icon)
    RelativeLayout mGenderContainerIcon;

    @BindView(R.id.signup_terms_and_conditions_error_message)
    TextView mUseTermsErrorMessage;

    @BindView(R.id.spinner_country)
    com.zalverio.app.capitastar.sharedmodule.views.CustomSpinner spinnerCountry;

    @BindView(R.id.container_phone) View containerPhone;
    @BindView(R.id.edit_text_phone) EditText edtPhone;
    @BindView(R.id.error_mobile_number)
    TextView tvErrorMobile;
    @BindView(R.id.text_view_tnc)
    CustomTextView tvTnC;

    private DatePickerDialog birthdayPicker;
    /**
     * Formats picked birthdays for display and parses them back in isAgeValid. It keeps the
     * device's default time zone, unlike inputDateFormat, which toIsoDate switches to Singapore
     * time.
     */
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    /**
     * Same pattern as displayDateFormat but a separate instance, so setting its time zone in
     * toIsoDate leaves the display parsing untouched.
     */
    private SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    /**
     * Produces the value sent as date of birth; for example, 05-Jan-1990 parsed at Singapore
     * midnight formats to 1990-01-05T00:00:00+0800.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    /**
     * Starts true, so setupTermsCheckbox shows the checkbox already ticked; onTermsToggled keeps
     * it in step with the box, and it is both sent and hashed in submitProfile.
     */
    private boolean termsAccepted = true;

    private LogInFragment.LogInCallback callback;
    /**
     * Set by loadMobilePhone from the first phone of type "MOBILE"; when empty, a tourist must
     * enter a number on this screen (see needsPhoneInput).
     */
    private String mobileNumber;
    private String mobileCountryCode;
    /**
     * Starts true so that the first country selection callback is ignored by resetPhoneInput; only
     * later selections clear the number and pull focus to it.
     */
    private boolean skipFocusReset = true;
    /**
     * Read from "KEY_IS_TOURIST" (default false); together with mobileNumber it decides whether
     * the email field or the phone field is shown and checked.
     */
    private boolean isTourist;


    /**
     * Parses the birthday text and passes only if today is at or after the sixteenth birthday.
     * Text that does not parse, including an empty field, is logged and fails. Example: born
     * 10-Mar-2008 gives a threshold of 10-Mar-2024, so any day from then on passes and 09-Mar-2024
     * fails.
     */
    private boolean isAgeValid() {
        String strDateOfBirth = mEdtBirthday.getText().toString();
        Date dateOfBirth = null;
        try {
            dateOfBirth = displayDateFormat.parse(strDateOfBirth);
        } catch (Exception e) {
            AppLogger.errorWithException("Error", e);
        }
        if (dateOfBirth != null) {
            long today = Calendar.getInstance().getTime().getTime();
            Calendar dob = Calendar.getInstance();
            dob.setTime(dateOfBirth);
            dob.add(Calendar.YEAR, 16); // Adds 16 years
            // Both sides are epoch milliseconds; dob keeps the parsed midnight time, so the
            // birthday date itself counts as old enough.
            return today >= dob.getTimeInMillis();
        } else {
            return false;
        }
    }

    /**
     * setupInputListeners runs first because it chooses which of email and phone is visible and
     * loads the country codes before the other fields are wired.
     */
    private void setupViews() {
        setupInputListeners();
        setupGenderField();
        setupBirthdayPicker();
        setupTermsCheckbox();
        setupTermsText();
    }

    private boolean isEmailValid() {
        String email = mEdtEmail.getText().toString();
        return ValidationUtils.isEmail(email);
    }

    /**
     * Only these two codes get a confirm dialog and code verification before submitting; other
     * countries submit straight away.
     */
    private boolean isSgOrMyCountry() {
        return "+65".equalsIgnoreCase(spinnerCountry.getCountryCode())
                || "+60".equalsIgnoreCase(spinnerCountry.getCountryCode());
    }

    /**
     * A tourist whose profile already holds a mobile number sees neither the phone nor the email
     * field.
     */
    private boolean hasTouristPhone() {
        return isTourist && !TextUtils.isEmpty(mobileNumber);
    }

    /**
     * Empty text always fails; Singapore and Malaysia numbers go through their own ValidationUtils
     * checks, and any other country accepts any non-empty text.
     */
    private boolean isPhoneValid() {
        if (TextUtils.isEmpty(edtPhone.getText())) {
            return false;
        }

        String num = edtPhone.getText().toString();
        if ("+65".equalsIgnoreCase(spinnerCountry.getCountryCode())) {
            return ValidationUtils.isSgMobile(num);
        }
        if ("+60".equalsIgnoreCase(spinnerCountry.getCountryCode())) {
            return ValidationUtils.isMalaysiaMobile(num);
        }
        return true;
    }

    /**
     * True for a tourist with no stored mobile number; this shows the phone input, makes it
     * required on submit and adds the number to the request.
     */
    private boolean needsPhoneInput() {
        return isTourist && TextUtils.isEmpty(mobileNumber);
    }

    /**
     * monthOfYear is zero-based as the picker reports it, matching Calendar.set. The time of day
     * kept by getInstance is dropped by the dd-MMM-yyyy format, and the age check runs at once so
     * an under-age pick is flagged before submit.
     */
    private void onBirthdaySet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        Calendar dateToSet = Calendar.getInstance();
        dateToSet.set(year, monthOfYear, dayOfMonth);
        mEdtBirthday.setText(displayDateFormat.format(dateToSet.getTime()));
        if(isAgeValid()){
            mTilBirthday.clearError();
        }else{
           mTilBirthday.showError(getResources().getString(R.string.profile_birthday_invalid));
        }
    }

    private void onGenderClicked(View view) {
        mSpinnerGender.performClick();
    }

    /**
     * Forwards the focus state to the layout, then shows the required-field error when focus
     * leaves a blank field; the first name, last name and email handlers below follow the same
     * rule, and text watchers clear the error on the next edit.
     */
    private void onGenderFocusChanged(View view, boolean isFocused) {
        if (mTilGender != null) {
            mTilGender.onFocusChanged(isFocused);
            if (!isFocused && TextUtils.isEmpty(mEdtGender.getText().toString().trim())) {
                mTilGender.showError(getResources().getString(R.string.gender_field_required));
            }
        }
    }

    /**
     * Clearing focus makes the focused field get a lost-focus event, so its blur validation runs;
     * the view must still exist because getView() is dereferenced.
     */
    private void clearFocus() {
        View clearFocusView = getView().findFocus();
        if (clearFocusView != null) {
            clearFocusView.clearFocus();
        }
    }

    private void onFirstNameFocusChanged(View view, boolean isFocused) {
        if (mTilFirstName != null) {
            mTilFirstName.onFocusChanged(isFocused);
            if (!isFocused && TextUtils.isEmpty(mEdtFirstName.getText().toString().trim())) {
                if (mTilFirstName != null) {
                    mTilFirstName.showError(getResources().getString(R.string.signup_first_name_empty));
                }
            }
        }
    }

    private void onLastNameFocusChanged(View view, boolean isFocused) {
        if (mTilLastName != null) {
            mTilLastName.onFocusChanged(isFocused);
            if (!isFocused && TextUtils.isEmpty(mEdtLastName.getText().toString().trim())) {
                if (mTilLastName != null) {
                    mTilLastName.showError(getResources().getString(R.string.signup_last_name_empty));
                }
            }
        }
    }

    private void onEmailFocusChanged(View view, boolean isFocused) {
        if (mTilEmail != null) {
            mTilEmail.onFocusChanged(isFocused);
            if (!isFocused && TextUtils.isEmpty(mEdtEmail.getText().toString().trim())) {
                mTilEmail.showError(getResources().getString(R.string.signup_email_empty));
            }
        }
    }

    /**
     * Gaining focus hides any phone error so the user can retype; losing focus runs the full empty
     * and format check.
     */
    private void onPhoneFocusChanged(View view, boolean isFocused) {
        if (isFocused) {
            clearPhoneError();
        }else {
            validatePhone();
        }
    }

    private void openLink(String url) {
        UrlUtils.startViewIntent(getActivity(), url);
    }

    /**
     * Stops at the first phone whose type is "MOBILE"; without a model, a phone list or such an
     * entry, both fields stay null.
     */
    private void loadMobilePhone() {
        if (userModel != null && userModel.getPhones() != null) {
            for (Phone phone : userModel.getPhones()) {
                if ("MOBILE".equals(phone.getType())) {
                    this.mobileNumber = phone.getNumber();
                    this.mobileCountryCode = phone.getCountryCode();
                    return;
                }
            }
        }
    }

    /**
     * Unticking only records the state; the error text is shown by onButtonSubmitClicked, and
     * ticking hides it again.
     */
    private void onTermsToggled(CompoundButton buttonView, boolean isChecked) {
        termsAccepted = isChecked;
        if (termsAccepted) {
            mUseTermsErrorMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the text, the field border and the country spinner background to their normal look;
     * showPhoneError is its counterpart.
     */
    private void clearPhoneError() {
        if (edtPhone == null) {
            return;
        }
        tvErrorMobile.setVisibility(View.GONE);
        edtPhone.setBackgroundResource(R.drawable.selector_edt_round_border_v3);
        spinnerCountry.resetBackground();
    }

    /**
     * Registered as a field initializer so the registration happens while the fragment is
     * constructed, before it is created, which the Activity Result API requires; onDestroy
     * unregisters it.
     */
    ActivityResultLauncher<Intent> otcLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onOtcResult
    );

    /**
     * Any result other than RESULT_OK is ignored and the form stays as it was. On success the form
     * is read again and submitted, unless the network is down.
     */
    private void onOtcResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (!NetworkErrorUtils.isNetworkAvailable()) {
                CommonDialogs.showNoNetworkDialog(getContext());
                return;
            }
            submitProfile();
        }
    }

    /**
     * Runs when the success dialog's home button is tapped; it hands the updated model to the host
     * through onLoginSuccess.
     */
    private void goHomeAfterUpgrade(@NonNull UserResponseModel userModel) {
        AnalyticsTracker.trackButtonTap(getContext(),
                "LimitedMemberUpgradeSuccessfulMsgPopUp",
                "LimitedMemberUpgradeSuccessfulGoToHomeButton",
                "Limited Member Upgrade",
                "Tap on Successful Go To Home Button");
        if (callback != null) {
            callback.onLoginSuccess(userModel);
        }
    }

    /**
     * Reads the dd-MMM-yyyy text as midnight in Singapore and writes it in the ISO pattern of
     * isoDateFormat. An empty string or text that does not parse gives "", and that empty value is
     * also what gets hashed.
     */
    private String toIsoDate(String inputDate) {
        String iso = "";
        if (!TextUtils.isEmpty(inputDate)) {
            try {
                TimeZone timeZone = TimeZone.getTimeZone("Asia/Singapore");
                inputDateFormat.setTimeZone(timeZone);
                isoDateFormat.setTimeZone(timeZone);
                Date dateOfBirth = inputDateFormat.parse(inputDate);
                iso = isoDateFormat.format(dateOfBirth);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Returns "" unchanged when nothing was parsed.
        return iso.toUpperCase();
    }

    /**
     * Called on each country change: it empties the number, focuses the field, opens the keyboard
     * and sets the spinner background from the field's focus, since a number typed for one country
     * rarely fits another.
     */
    private void resetPhoneInput() {
        if (skipFocusReset) {
            skipFocusReset = false;
            return;
        }
        edtPhone.getText().clear();
        edtPhone.requestFocus();
        clearPhoneError();

        AppUtils.showKeyboard(edtPhone, getActivity());
        spinnerCountry.applyNormalBackground(edtPhone.isFocused());
    }

    /**
     * Only reached for Singapore or Malaysia, so any code other than "+60" is masked as a
     * Singapore number.
     */
    private void showConfirmPhoneDialog() {
        String formattedPhone;
        if ("+60".equalsIgnoreCase(spinnerCountry.getCountryCode())) {
            formattedPhone = DisplayFormatter.formatMaskedPhone("MY", edtPhone.getText().toString());
        } else {
            formattedPhone = DisplayFormatter.formatMaskedPhone("SG", edtPhone.getText().toString());
        }

        CommonDialogs.showTwoButtonDialogWithIcon(getActivity(), new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onSecondButtonClick() {
                if (!NetworkErrorUtils.isNetworkAvailable()) {
                    CommonDialogs.showNoNetworkDialog(getContext());
                    return;
                }
                // The presenter gets the code without its plus sign, for example "+65" becomes
                // "65", and the trimmed number.
                String countryCode = spinnerCountry.getCountryCode().replace("+", "");
                String mobileNumber = edtPhone.getText().toString().trim();
                presenter.updateProfile(countryCode, mobileNumber);
            }

            @Override
            public void onFirstButtonClick() {
                edtPhone.requestFocus();
                edtPhone.setSelection(edtPhone.getText().toString().length());
                // The keyboard is shown 50 ms after focusing; the runnable checks edtPhone because
                // it can run after the view is gone.
                edtPhone.postDelayed(() -> refocusPhoneField(), 50);
            }

            private void refocusPhoneField() {
                if (edtPhone != null) {
                    AppUtils.showKeyboard(edtPhone, CompleteProfileFragment.this.getActivity());
                }
            }
        }, getString(R.string.update_and_verify_dialog_title, formattedPhone),
                getString(R.string.dialog_confirm_otp_unique_phone_no_description),
                getString(R.string.text_action_edit),
                getString(R.string.text_action_confirm),
                R.drawable.ic_phone);
    }

    /**
     * Shows the message under the field and switches the field and spinner to their red error
     * backgrounds until clearPhoneError resets them.
     */
    private void showPhoneError(String errMsg) {
        tvErrorMobile.setText(errMsg);
        tvErrorMobile.setVisibility(View.VISIBLE);
        edtPhone.setBackgroundResource(R.drawable.bg_red_border_radius_4dp);
        spinnerCountry.applyErrorBackground();
    }

    /**
     * Builds the spinner list from the calling codes libphonenumber supports. TreeSet sorts them
     * numerically, and 60 and 65 are skipped in the loop so they are not listed twice. Example:
     * {1, 44, 60, 65} gives "+65", "+60", "+1", "+44".
     */
    private void setupCountryCodes() {
        Set<Integer> set = PhoneNumberUtil.getInstance().getSupportedCallingCodes();
        Set<Integer> sortedSet = new TreeSet<>(set);
        List<String> codes = new ArrayList<>();
        // SG code should always be at the top.
        codes.add("+65");
        // MY code should always be 2nd position
        codes.add("+60");
        for (Integer item : sortedSet) {
            if (item != 60 && item != 65) {
                codes.add("+" + item);
            }
        }
        spinnerCountry.setCountryCodes(codes);
    }

    /**
     * Used on blur; an empty field and an invalid number get separate messages, and a valid one
     * clears any error.
     */
    private void validatePhone() {
        if (edtPhone == null) {
            return;
        }
        if (TextUtils.isEmpty(edtPhone.getText().toString())) {
            showPhoneError(getResources().getString(R.string.landing_page_otc_empty_phone_number));
            return;
        }
        if (!isPhoneValid()) {
            showPhoneError(getResources().getString(R.string.landing_page_otc_invalid_phone_number));
            return;
        }
        clearPhoneError();
    }

    /**
     * Prefills any stored birthday through DateUtils; later parsing in isAgeValid and toIsoDate
     * reads that text with dd-MMM-yyyy. The dialog opens on today's date whatever is prefilled.
     */
    private void setupBirthdayPicker() {
        if (!TextUtils.isEmpty(userModel.getDateOfBirth())) {
            mEdtBirthday.setText(DateUtils.formatDashDate(userModel.getDateOfBirth()));
        }

        Calendar calendar = Calendar.getInstance(Locale.US);
        birthdayPicker = new DatePickerDialog(getContext(), 3, (datePicker, year, monthOfYear, dayOfMonth) -> CompleteProfileFragment.this.onBirthdaySet(datePicker, year, monthOfYear, dayOfMonth),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    /**
     * The text field only displays the choice: a tap opens the hidden spinner, and a selection
     * writes the gender's value into the text field, where validation and submitProfile read it.
     */
    private void setupGenderField() {
        ViewTextUtils.centerViewVertically(mEdtGender, mGenderContainerIcon);
        mEdtGender.setOnClickListener(view -> onGenderClicked(view));
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.profile_gender_list, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerGender.setAdapter(adapter);
        mEdtGender.setOnFocusChangeListener((view, isFocused) -> onGenderFocusChanged(view, isFocused));
        mSpinnerGender.setSelection(Integer.MIN_VALUE, false);
        mSpinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions follow the order of R.array.profile_gender_list; any position past 1
                // is treated as prefer-not-to-say.
                if (position == 0) {
                    mEdtGender.setText(UserProfile2.Gender.MALE.getValue());
                } else if (position == 1) {
                    mEdtGender.setText(UserProfile2.Gender.FEMALE.getValue());
                } else {
                    mEdtGender.setText(UserProfile2.Gender.PREFER_NOT_TO_SAY.getValue());
                }
                mTilGender.clearError();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Picks one of three layouts: a tourist without a stored mobile sees the phone input and
     * country list; a tourist with one sees neither phone nor email; everyone else sees the email
     * field only if the profile has no email, otherwise it is filled in and hidden so
     * submitProfile can still read it.
     */
    private void setupInputListeners() {
        if (needsPhoneInput()) {
            mTilEmail.setVisibility(View.GONE);
            containerPhone.setVisibility(View.VISIBLE);
            setupCountryCodes();
        } else if (hasTouristPhone()) {
            mTilEmail.setVisibility(View.GONE);
            containerPhone.setVisibility(View.GONE);
        } else {
            containerPhone.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userModel.getEmail())) {
                mEdtEmail.setText(userModel.getEmail());
                mTilEmail.setVisibility(View.GONE);
            } else {
                mTilEmail.setVisibility(View.VISIBLE);
            }
        }
        // Names are prefilled only when present, so a blank field still gets the required error on
        // blur or submit.
        if (!TextUtils.isEmpty(userModel.getFirstName())) {
            mEdtFirstName.setText(userModel.getFirstName());
        }
        if (!TextUtils.isEmpty(userModel.getLastName())) {
            mEdtLastName.setText(userModel.getLastName());
        }
        mEdtFirstName.setOnFocusChangeListener((view, isFocused) -> onFirstNameFocusChanged(view, isFocused));
        mEdtFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit removes the field's error; it comes back only on blur or submit.
                mTilFirstName.clearError();
            }
        });
        mEdtLastName.setOnFocusChangeListener((view, isFocused) -> onLastNameFocusChanged(view, isFocused));
        mEdtLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilLastName.clearError();
            }
        });
        mEdtEmail.setOnFocusChangeListener((view, isFocused) -> onEmailFocusChanged(view, isFocused));
        mEdtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilEmail.clearError();
            }
        });
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                clearPhoneError();
            }
        });
        edtPhone.setOnFocusChangeListener((view, isFocused) -> onPhoneFocusChanged(view, isFocused));
        // Each selection sets the longest number allowed for that country (8 digits for "+65", 11
        // for "+60", 20 otherwise) and then resets the field through resetPhoneInput.
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                RegionEntry item = (RegionEntry) adapterView.getItemAtPosition(position);
                if ("+65".equalsIgnoreCase(item.getRegionCode())) {
                    ViewTextUtils.setMaxLength(edtPhone, 8);
                    resetPhoneInput();
                } else if ("+60".equalsIgnoreCase(item.getRegionCode())) {
                    ViewTextUtils.setMaxLength(edtPhone, 11);
                    resetPhoneInput();
                } else {
                    ViewTextUtils.setMaxLength(edtPhone, 20);
                    resetPhoneInput();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The same policy URL fills both placeholders of the terms text; tapped links open through
     * openLink.
     */
    private void setupTermsText() {
        String policyUrl = AppConfigHelper.getPolicyUrl(getActivity());
        ViewTextUtils.setStyledTextWithLinks(getContext(), tvTnC,
                getString(R.string.signup_text_view_use_terms_2_html, policyUrl, policyUrl),
                (s) -> openLink(s));
    }

    /**
     * The listener is attached after setChecked, so the starting state does not go through
     * onTermsToggled.
     */
    private void setupTermsCheckbox() {
        mCheckboxUseTerms.setChecked(termsAccepted);
        mCheckboxUseTerms.setOnCheckedChangeListener((view, isChecked) -> onTermsToggled(view, isChecked));
    }

    /**
     * Opens the code-entry screen for the entered number. The duration received here is passed as
     * the "Duration" extra, and the result comes back to onOtcResult.
     */
    @Override
    public void openOtcVerification(int duration) {
        String countryCode = spinnerCountry.getCountryCode();
        // The country code keeps its plus sign here, unlike the value passed to updateProfile.
        String phoneNumber = edtPhone.getText().toString().trim();
        Intent intent = new Intent(getContext(), OTCActivity.class);
        intent.putExtra("OTC screen phone number", phoneNumber);
        intent.putExtra("OTC screen phone country code", countryCode);
        intent.putExtra("Duration", duration);
        intent.putExtra("purposeType", "UPDATE_PROFILE");
        otcLauncher.launch(intent);
    }

    @Override
    public void showEmailInUse() {
        mTilEmail.showError(getString(R.string.signup_error_email_in_use_no_login));
    }

    @Override
    public void onSignUpSuccess(@NonNull UserResponseModel userModel) {
        AnalyticsTracker.trackScreenViewNamed(getContext(),
                "LimitedMemberUpgradeSuccessfulMsgPopUp",
                "Limited Member Upgrade",
                "Successful Message Pop Up");
        CommonDialogs.showGenericErrorDialogWithIcon(getActivity(),
                () -> goHomeAfterUpgrade(userModel),
                getString(R.string.signup_update_contact_success_title),
                "",
                getString(R.string.action_go_to_home),
                R.drawable.ic_burn_success);
    }

    @Override
    public void showPromoCodeError(String errMessage) {
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(getContext(),
                "CompleteProfileScreen",
                "Complete Profile");
    }

    /**
     * Builds the request from the current form and stored model, signs it and sends it with
     * optInWithFToken. It is reached from the submit button or after a successful code check, so
     * it assumes validation has already passed.
     */
    public void submitProfile() {
        SignUpParamModel params = new SignUpParamModel();
        String firstName = mEdtFirstName.getText().toString();
        params.setFirstName(firstName);
        String lastName = mEdtLastName.getText().toString();
        params.setLastName(lastName);
        String dateOfBirth = toIsoDate(mEdtBirthday.getText().toString());
        params.setDateOfBirth(dateOfBirth);
        // A stored email wins over the text field; for a tourist the field is never filled, so it
        // is empty when the profile has no email.
        String email = !TextUtils.isEmpty(userModel.getEmail()) ? userModel.getEmail() : mEdtEmail.getText().toString();
        params.setEmail(email);
        String strGender = mEdtGender.getText().toString();
        // Gender is sent as "M", "F" or "P"; any text that matches neither male nor female value,
        // including an empty one, becomes "P".
        if (UserProfile2.Gender.MALE.getValue().equalsIgnoreCase(strGender)) {
            params.setGender("M");
        } else if (UserProfile2.Gender.FEMALE.getValue().equalsIgnoreCase(strGender)) {
            params.setGender("F");
        } else {
            params.setGender("P");
        }

        // The number is sent only when this screen collected it; a stored mobile is not added
        // again.
        if (needsPhoneInput()) {
            String countryCode = spinnerCountry.getCountryCode().replace("+", "");
            String mobileNumber = edtPhone.getText().toString().trim();
            params.setCountryCode(countryCode);
            params.setMobileNumber(mobileNumber);
        }
        String customerNumber = userModel.getCustomerNumber();
        params.setCustomerNumber(customerNumber);
        params.setTermAndCondition(termsAccepted);
        // One timestamp feeds both the signature and the request field, so they match. The hash
        // covers email, names, ISO birthday, customer number, the terms flag as "true" or "false"
        // and the timestamp, in that order; gender and phone are not part of it.
        long requestTimestamp = System.currentTimeMillis();
        // Signature over the submitted fields and the request timestamp
        String signature = HashUtils.hash(email + firstName + lastName + dateOfBirth + customerNumber
                + termsAccepted + requestTimestamp);
        params.setRequestTimestamp(requestTimestamp);
        params.setSignature(signature);

        presenter.optInWithFToken(params);
    }

    @Override
    public void hideProgressOverlay() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressOverlay() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            // Returning true consumes every touch, so the form behind the overlay cannot be used
            // while a request runs.
            mProgressBar.setOnTouchListener((v, event) -> true);
        }
    }

    @Override
    public void showVerifyLimitError() {
        // Skipped when the fragment is detached; the OK button asks the host to go back through
        // onEditRequested.
        if (getActivity() != null && getContext() != null) {
            CommonDialogs.showGenericErrorDialogWithIcon(getActivity(),
                    new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                        @Override
                        public void onClick() {
                            if (CompleteProfileFragment.this.callback != null) {
                                callback.onEditRequested();
                            }
                        }
                    }, getContext().getString(R.string.otp_login_send_to_email_confirm_popup_title),
                    getContext().getString(R.string.otp_login_limit_verify),
                    getContext().getString(R.string.action_ok),
                    R.drawable.ic_phone_fail);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before the presenter is used, and setupViews runs after binding,
        // since it touches the bound views.
        ComponentProvider.provideSessionComponent().inject(this);
        WindowUtils.setLightStatusBar(getView());
        presenter.onResult(this);
        setupViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement LogInCallback; any other host makes attach throw, so
        // callback is set for the rest of the fragment's life.
        if (context instanceof LogInFragment.LogInCallback) {
            callback = (LogInFragment.LogInCallback) context;
        }
        if (callback == null)
            throw new RuntimeException(context.toString()
                    + "must implement OnSignUpSecondStepCallbackListener");
    }

    @OnClick(R.id.profile_birthday_frame)
    public void onBirthdayFrameClicked() {
        clearFocus();
        // Clearing focus first lets the focused field run its blur check before the dialog covers
        // it.
        birthdayPicker.show();
    }

    @OnClick(R.id.complete_profile_btn_submit)
    public void onButtonSubmitClicked() {
        JsonObject payload = new JsonObject();
        payload.addProperty("versionNo", AppConfigHelper.getSettingValue(getContext(), "WELCOME_CONFIGS"));

        AnalyticsTracker.trackButtonTapWithData(getContext(),
                "CompleteProfileScreen",
                "SubmitButton",
                "Complete Profile",
                "Tap on Submit Button",
                payload);

        // Every check runs even after one fails, so all field errors show in one tap.
        boolean isFormValid = true;

        if (TextUtils.isEmpty(mEdtFirstName.getText().toString().trim())) {
            mTilFirstName.showError(getResources().getString(R.string.signup_first_name_empty));
            isFormValid = false;
        }
        if (TextUtils.isEmpty(mEdtLastName.getText().toString().trim())) {
            mTilLastName.showError(getResources().getString(R.string.signup_last_name_empty));
            isFormValid = false;
        }
        if (TextUtils.isEmpty(mEdtGender.getText().toString())) {
            mTilGender.showError(getResources().getString(R.string.gender_field_required));
            isFormValid = false;
        }
        if (TextUtils.isEmpty(mEdtBirthday.getText().toString())) {
            mTilBirthday.showError(getResources().getString(R.string.signup_date_of_birth_empty));
            isFormValid = false;
        } else if (!isAgeValid()) {
            mTilBirthday.showError(getResources().getString(R.string.signup_date_of_birth_invalid));
            isFormValid = false;
        }

        if (needsPhoneInput()) {
            if (TextUtils.isEmpty(edtPhone.getText().toString())) {
                showPhoneError(getResources().getString(R.string.landing_page_otc_empty_phone_number));
                isFormValid = false;
            } else if (!isPhoneValid()) {
                showPhoneError(getResources().getString(R.string.landing_page_otc_invalid_phone_number));
                isFormValid = false;
            }
        }

        // A tourist's layout has no email field (setupInputListeners), so it is checked only for others.
        if (!isTourist && TextUtils.isEmpty(userModel.getEmail())) {
            if (TextUtils.isEmpty(mEdtEmail.getText().toString())) {
                mTilEmail.showError(getResources().getString(R.string.signup_email_empty));
                isFormValid = false;
            } else if (!isEmailValid()) {
                mTilEmail.showError(getResources().getString(R.string.signup_email_invalid));
                isFormValid = false;
            }
        }
        if (!termsAccepted) {
            mUseTermsErrorMessage.setVisibility(View.VISIBLE);
            isFormValid = false;
        }
        // Checked after validation, so errors stay visible offline but nothing is submitted.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(getContext());
            return;
        }
        if (isFormValid) {
            // Only a newly entered Singapore or Malaysia number goes through the confirm dialog
            // and code check; for any other country or layout the form is submitted directly.
            if (needsPhoneInput() && isSgOrMyCountry()) {
                AppUtils.hideKeyboard(getActivity());
                showConfirmPhoneDialog();
                return;
            } else {
                submitProfile();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadMobilePhone needs userModel, so it follows the parcel read; without arguments,
        // neither the model nor the tourist flag is set.
        if (getArguments() != null) {
            userModel = getArguments().getParcelable("KEY_USER_MODEL");
            loadMobilePhone();
            isTourist = getArguments().getBoolean("KEY_IS_TOURIST", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateAndBind binds the @BindView fields, so none of them can be used before this
        // returns.
        return inflateAndBind(inflater, R.layout.fragment_complete_profile, container);
    }

    /**
     * Calls the presenter's onRetry before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.onRetry();
        }

        // Clearing focus here makes any focused field lose focus before the views are torn down.
        clearFocus();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The launcher is registered once per fragment, so it is released with it and not with
        // its view.
        if (otcLauncher != null) {
            otcLauncher.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only records analytics for the close pop-up, except for onDismiss, which is the path
        // that ends the session.
        mToolbar.setConfirmPopupClickListener(new CustomStepToolbar.ConfirmPopupClickListener() {
            @Override
            public void onConfirm() {
                AnalyticsTracker.trackButtonTap(getContext(),
                        "CompleteProfileScreen",
                        "CloseButton",
                        "Complete Profile",
                        "Tap on Close Button");
                JsonObject payload = new JsonObject();
                payload.addProperty("value", "Complete Profile");
                AnalyticsTracker.trackScreenViewTitledWithData(getContext(),
                        "LoginSignUpCancelPopUp",
                        "Log In/Sign Up",
                        "Cancellation Pop Up",
                        payload);
            }

            @Override
            public void onCancel() {
                JsonObject payload = new JsonObject();
                payload.addProperty("value", "Complete Profile");

                AnalyticsTracker.trackButtonTapWithData(getContext(),
                        "LoginSignUpCancelPopUp",
                        "LoginSignUpCancelNoButton",
                        "Log In/Sign Up",
                        "Tap on No Button",
                        payload
                );
            }

            @Override
            public void onDismiss() {
                JsonObject payload = new JsonObject();
                payload.addProperty("value", "Complete Profile");
                AnalyticsTracker.trackButtonTapWithData(getContext(),
                        "LoginSignUpCancelPopUp",
                        "LoginSignUpCancelYesButton",
                        "Log In/Sign Up",
                        "Tap on Yes Button",
                        payload
                );

                // Clears the saved need-complete-profile flag before logging out, then lets the
                // host move on through onEditRequested.
                SharePreferenceUtils.saveBoolean(getContext(), "KEY_NEED_COMPLETE_PROFILE", false);
                // Logout here
                UserManager.getInstance().logout();

                if (callback != null) {
                    callback.onEditRequested();
                }
            }
        });
    }

    @Override
    public void showGenericFailure() {
        CommonDialogs.showGenericFailDialog(getActivity());
    }

    @Override
    public void showSignUpError() {
        CommonDialogs.showErrorDialogWithIcon(getActivity(),
                getString(R.string.signup_error_title),
                getString(R.string.signup_error_description),
                getString(R.string.dismiss),
                R.drawable.ic_burn_fail);
    }
}
