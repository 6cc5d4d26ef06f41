/*
 * Drives a sign-up form that collects first and last name, email, gender, birthday, terms consent
 * and an optional promo or referral code, and sends them through the injected presenter. onCreate
 * reads the mobile number, country code and any referral prefill from the arguments.
 * onActivityCreated then injects the presenter, registers this view with it and wires every field
 * through setupViews. Focus listeners show an error when a required field is left empty, and text
 * watchers clear it on the next edit. The sign-up button rechecks all fields before submitSignUp
 * builds a timestamped, hashed request, and the presenter answers through the SignUpView methods
 * at the end of the class.
 */
package com.zalverio.app.capitastar.module.nativelogin.signup.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;

import app.ui.base.BackHandlingFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.CustomSpinner;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.nativelogin.login.view.LogInFragment;
import com.zalverio.app.capitastar.module.nativelogin.model.AppConfigModel;
import com.zalverio.app.capitastar.module.nativelogin.model.SignUpParamModel;
import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.ui.StringListener;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import hashing.HashUtils;

import util.common.ComponentProvider;

import java.util.TimeZone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import app.logging.AppLogger;

import app.network.errors.NetworkErrorUtils;

import nativelogin.presenter2.NativeLoginContract;

import app.network.model.UserProfile2;

public class CreateNewAccountFragment extends BackHandlingFragment implements SignUpView {

    @BindView(R.id.toolbar)
    CustomStepToolbar mToolbar;
    @BindView(R.id.til_signup_first_name)
    CustomTextInputLayoutV2 mTilFirstName;
    @BindView(R.id.til_signup_last_name)
    CustomTextInputLayoutV2 mTilLastName;
    @BindView(R.id.til_signup_email)
    CustomTextInputLayoutV2 mTilEmail;
    @BindView(R.id.til_signup_gender)
    CustomTextInputLayoutV2 mTilGender;
    @BindView(R.id.gender_container_icon)
    RelativeLayout mGenderContainerIcon;
    @BindView(R.id.til_signup_birthday)
    CustomTextInputLayoutV2 mTilBirthday;
    @BindView(R.id.edit_text_signup_first_name)
    CustomEditText mEdtFirstName;
    @BindView(R.id.edit_text_signup_last_name)
    CustomEditText mEdtLastName;
    @BindView(R.id.edit_text_signup_email)
    CustomEditText mEdtEmail;
    @BindView(R.id.edit_text_signup_gender)
    CustomEditText mEdtGender;
    @BindView(R.id.edit_text_signup_birthday)
    CustomEditText mEdtBirthday;
    @BindView(R.id.signup_checkbox_terms_and_conditions)
    CheckBox mCheckboxUseTerms;
    @BindView(R.id.signup_progressbar)
    RelativeLayout mProgressBar;
    @BindView(R.id.signup_text_view_tnc)
    CustomTextView mTnCTV;
    @BindView(R.id.spinner_signup_gender)
    CustomSpinner mSpinnerGender;
    @BindView(R.id.signup_terms_and_conditions_error_message)
    TextView mUseTermsErrorMessage;
    @BindView(R.id.til_signup_promo_code)
    CustomTextInputLayoutV2 mTilPromoCode;
    @BindView(R.id.rdo_referral_code)
    RadioButton mRdoReferralCode;
    @BindView(R.id.rdo_promo_code)
    RadioButton mRdoPromoCode;
    @BindView(R.id.group_rdo_promo_referral)
    RadioGroup mGroupRdoPromoReferral;
    @BindView(R.id.edit_text_signup_promo_code)
    CustomEditText mEdtPromoCode;
    @BindView(R.id.term_referral_program)
    CustomTextView mTvTermReferralProgram;

    /**
     * Injected in onActivityCreated, so it is null before that point; this is why onDestroyView
     * checks it before use.
     */
    @Inject
    NativeLoginContract presenter;

    /**
     * Set in onAttach from the host activity, and onAttach throws when the host does not implement
     * the callback; the later null checks guard only the window before attach.
     */
    private LogInFragment.LogInCallback callbackListener;

    /**
     * Writes the picked birthday into the field and parses it back for the age check, both in the
     * device's default time zone.
     */
    private SimpleDateFormat birthdayFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    /**
     * Has the same pattern as birthdayFormat but is a separate instance, because
     * formatBirthdayForApi changes its time zone; sharing one object would move the display and
     * the age check into that zone as well.
     */
    private SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    /**
     * Produces the API form with a numeric offset, e.g. 1990-03-05T00:00:00+0800 when the zone is
     * UTC+8.
     */
    private SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    private String mobileNo;
    private String countryCode;
    /**
     * Set in onCreate to "SG" for country code "65" and "MY" otherwise, and attached as the region
     * dimension to most analytics events here.
     */
    private String region;
    private String referCountryCode;
    /**
     * Taken from the arguments together with referCountryCode; isPrefilledReferral uses it only
     * when both match the user's country.
     */
    private String referCode;
    /**
     * Filled by setupReferralSection after the radio listener is installed; the listener reads it
     * at click time, so it sees the final value.
     */
    private String referralProgramUrl;
    /**
     * Starts true, so setupTermsCheckbox shows the box ticked and the consent check passes unless
     * the user unticks it.
     */
    private boolean termsAccepted = true;

    private DatePickerDialog birthdayPickerDialog;

    public CreateNewAccountFragment() {
        // Required empty public constructor
    }

    /**
     * Parses the birthday text to local midnight, adds 16 years and compares the result with now.
     * For a birthday on day D of year Y, the check passes from midnight of day D in year Y+16
     * onward. Empty or unparseable text is logged and yields false, so it also counts as too
     * young.
     */
    private boolean isOldEnough() {
        String birthdayStr = mEdtBirthday.getText().toString();
        Date birthdayDate = null;
        try {
            birthdayDate = birthdayFormat.parse(birthdayStr);
        } catch (Exception ex) {
            AppLogger.errorWithException("Error", ex);
        }
        if (birthdayDate != null) {
            long currentTimeMS = Calendar.getInstance().getTime().getTime();

            Calendar birthdayCal = Calendar.getInstance();
            birthdayCal.setTime(birthdayDate);
            birthdayCal.add(Calendar.YEAR, 16);

            return currentTimeMS >= birthdayCal.getTimeInMillis();
        }

        return false;
    }

    /**
     * Returns true only when a referral code was passed and its country matches the user's: "65"
     * with "SG" or "60" with "MY", ignoring case. A non-empty referCode requires countryCode and
     * referCountryCode to be set, since both are dereferenced. Any other pairing leaves the choice
     * to the radio buttons.
     */
    private boolean isPrefilledReferral() {
        return !TextUtils.isEmpty(referCode)
                && (
                (countryCode.equalsIgnoreCase("65") && referCountryCode.equalsIgnoreCase("SG"))
                        || (countryCode.equalsIgnoreCase("60") && referCountryCode.equalsIgnoreCase("MY")));
    }

    private boolean isEmailValid() {
        return ValidationUtils.isEmail(mEdtEmail.getText().toString());
    }

    /**
     * Runs each time the screen becomes visible. It turns on event forwarding before logging the
     * sign-up screen view with the region dimension.
     */
    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        JsonObject dimensionObj = new JsonObject();
        dimensionObj.addProperty("region", region);
        DataTrackingManager.getInstance(getContext()).enableEventForwarding();
        AnalyticsTracker.trackScreenViewWithData(getContext(), "SignUpScreen", "Sign Up", dimensionObj);
    }

    /**
     * Clearing focus fires that field's focus listener with gainFocus false, so an empty name,
     * email or gender field shows its required error at that moment. getView() must be non-null,
     * which holds in onDestroyView because this runs before super.
     */
    private void clearFocusedView() {
        View focusedView = getView().findFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
        }
    }


    /**
     * DatePicker months are zero-based, like Calendar.set, so they pass straight through. The
     * calendar keeps today's time of day, but birthdayFormat writes only day, month and year, and
     * the later checks read that text. Age is checked immediately, so a date that is too recent is
     * flagged before the sign-up button is pressed.
     */
    private void onBirthdaySet(DatePicker datePicker, int year, int monthOfyear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfyear, dayOfMonth);
        mEdtBirthday.setText(birthdayFormat.format(calendar.getTime()));

        if (isOldEnough()) {
            mTilBirthday.clearError();
        } else {
            mTilBirthday.showError(getResources().getString(R.string.signup_date_of_birth_invalid));
        }
    }

    // Open spinner dialog.
    private void openGenderSpinner(View view) {
        // The edit text only mirrors the choice; tapping it opens the spinner, whose selection
        // listener in setupGenderField writes the text.
        mSpinnerGender.performClick();
    }

    /**
     * Forwards every focus change to the layout. An error appears only when focus is lost with
     * blank text; a spinner selection later clears it.
     */
    private void onGenderFocusChanged(View view, boolean gainFocus) {
        if (mTilGender != null) {
            mTilGender.onFocusChanged(gainFocus);
            if (!gainFocus && TextUtils.isEmpty(mEdtGender.getText().toString().trim())) {
                mTilGender.showError(getResources().getString(R.string.gender_field_required));
            }
        }
    }

    /**
     * Uses the same pattern as gender; the first-name watcher in setupTextWatchers removes the
     * error on the next edit.
     */
    private void onFirstNameFocusChanged(View view, boolean gainFocus) {
        if (mTilFirstName != null) {
            mTilFirstName.onFocusChanged(gainFocus);
            if (!gainFocus && TextUtils.isEmpty(mEdtFirstName.getText().toString().trim())) {
                mTilFirstName.showError(getResources().getString(R.string.signup_first_name_empty));
            }
        }
    }

    /**
     * Built once during setupViews; onBirthdayFrameClicked only shows it, so this must run before
     * the frame can be tapped. The dialog opens on today's date and reports picks to
     * onBirthdaySet.
     */
    private void setupBirthdayPicker() {
        Calendar calendar = Calendar.getInstance(Locale.US);
        birthdayPickerDialog = new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT,
                (datePicker, year, month, dayOfMonth) -> onBirthdaySet(datePicker, year, month, dayOfMonth),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    /**
     * Uses the same blur-when-empty rule as the first name, with the last-name message.
     */
    private void onLastNameFocusChanged(View view, boolean gainFocus) {
        if (mTilLastName != null) {
            mTilLastName.onFocusChanged(gainFocus);
            if (!gainFocus && TextUtils.isEmpty(mEdtLastName.getText().toString().trim())) {
                mTilLastName.showError(getResources().getString(R.string.signup_last_name_empty));
            }
        }
    }

    /**
     * Flags only blank text here; format errors are left to isEmailValid when the sign-up button
     * is pressed.
     */
    private void onEmailFocusChanged(View view, boolean gainFocus) {
        if (mTilEmail != null) {
            mTilEmail.onFocusChanged(gainFocus);
            if (!gainFocus && TextUtils.isEmpty(mEdtEmail.getText().toString().trim())) {
                mTilEmail.showError(getResources().getString(R.string.signup_email_empty));
            }
        }
    }

    /**
     * Only forwards the focus state, because the promo or referral code is optional and has no
     * empty-field error.
     */
    private void onPromoCodeFocusChanged(View view, boolean gainFocus) {
        mTilPromoCode.onFocusChanged(gainFocus);
    }

    /**
     * The order matters in two places: the birthday dialog must exist before its frame can be
     * clicked, and setupReferralSection runs after the promo text watcher is attached, so its
     * prefill passes through that watcher.
     */
    private void setupViews() {
        setupToolbar();
        setupTextWatchers();
        setupGenderField();
        setupBirthdayPicker();
        setupTermsCheckbox();
        setupTermsLink();
        setupPromoCodeFocus();
        setupReferralSection();
    }


    /**
     * Used by the referral programme link; it logs the same ReadTnCButton event as the general
     * terms link before opening the URL through a view intent.
     */
    private void openTermsPage(String url) {
        JsonObject dimensionObj = new JsonObject();
        dimensionObj.addProperty("region", region);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "SignUpScreen", "ReadTnCButton", "Sign Up", "Read TnC", dimensionObj);
        UrlUtils.startViewIntent(getActivity(), url);
    }

    /**
     * Keeps termsAccepted in step with the checkbox. Ticking hides the consent error, while
     * unticking shows nothing until the sign-up button is pressed.
     */
    private void onTermsCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        termsAccepted = isChecked;
        if (isChecked) {
            mUseTermsErrorMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Centres the gender text against its icon container and lets taps on the text open the
     * spinner.
     */
    private void setupGenderField() {
        ViewTextUtils.centerViewVertically(mEdtGender, mGenderContainerIcon);
        mEdtGender.setOnClickListener(this::openGenderSpinner);

        // The entries come from profile_gender_list, and their order must match the position
        // mapping in onItemSelected below.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.profile_gender_list, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        mSpinnerGender.setAdapter(adapter);

        mEdtGender.setOnFocusChangeListener((view, hasFocus) -> onGenderFocusChanged(view, hasFocus));
        mSpinnerGender.setSelection(Integer.MIN_VALUE, false);

        mSpinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 maps to MALE, 1 to FEMALE and any other to PREFER_NOT_TO_SAY;
                // submitSignUp later turns these values into "M", "F" or "P".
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
     * Reached by tapping the email-in-use error. It logs the tap and hands the trimmed email,
     * mobile number and country code to the host's OTP request.
     */
    private void onLogInInsteadClicked(View view) {
        AnalyticsTracker.trackButtonTap(getContext(), "SignUpScreen", "LogInInsteadButton", "Sign Up", "Tap on Log In Instead Button");
        if (callbackListener != null) {
            callbackListener.onOtpRequested(mEdtEmail.getText().toString().trim(), mobileNo, countryCode, 2);
        }
    }

    /**
     * Each required text field shows an error on blur when empty and clears it after any edit. The
     * promo field has only the clearing watcher, which removes errors set by showPromoCodeError.
     */
    private void setupTextWatchers() {
        mEdtFirstName.setOnFocusChangeListener((view, gainFocus) -> onFirstNameFocusChanged(view, gainFocus));
        mEdtFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilFirstName.clearError();
            }
        });

        mEdtLastName.setOnFocusChangeListener((view, gainFocus) -> onLastNameFocusChanged(view, gainFocus));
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

        mEdtEmail.setOnFocusChangeListener((view, gainFocus) -> onEmailFocusChanged(view, gainFocus));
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

        mEdtPromoCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilPromoCode.clearError();
            }
        });

    }

    /**
     * Tracking only, passed as the dismiss action of the error dialog in showSignUpError.
     */
    private void onErrorDismissed() {
        AnalyticsTracker.trackButtonTap(getContext(), "SignUpErrorMsgPopUp", "SignUpErrorDismissButton", "Sign Up", "Tap on Error Message Dismiss Button");
    }

    /**
     * Injection must come before presenter.onResult(this) and setupViews, because both use the
     * presenter or its results. The all-caps filter is added to the promo field after
     * setupReferralSection may have prefilled it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ComponentProvider.provideSessionComponent().inject(this);
        WindowUtils.setLightStatusBar(getView());

        presenter.onResult(this);
        setupViews();

        ViewTextUtils.setAllCapsFilter(mEdtPromoCode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any host that is not a LogInCallback leaves callbackListener null and triggers the
        // exception below, so this fragment can only be attached to such an activity.
        if (context instanceof LogInFragment.LogInCallback) {
            callbackListener = (LogInFragment.LogInCallback) context;
        }
        if (callbackListener == null) {
            throw new RuntimeException(context.toString() + "must implement OnSignUpSecondStepCallbackListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, countryCode, mobileNo and region stay null, yet countryCode is
        // dereferenced in several methods, so these arguments are required. For example, "65"
        // gives region "SG", and "60" or any other code gives "MY".
        if (getArguments() != null) {
            countryCode = getArguments().getString("KEY_COUNTRY_CODE");
            mobileNo = getArguments().getString("KEY_MOBILE_NO");
            referCountryCode = getArguments().getString("KEY_REFER_COUNTRY_CODE");
            referCode = getArguments().getString("KEY_REFER_CODE");
            region = countryCode.equalsIgnoreCase("65") ? "SG" : "MY";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflateAndBind(inflater, R.layout.fragment_create_new_account, container);
    }

    @Override
    public void onDestroyView() {
        // Notifies the presenter first, then clears focus while the view still exists; super tears
        // it down afterwards.
        if (presenter != null) {
            presenter.onRetry();
        }
        clearFocusedView();

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Handles the toolbar's cancel popup. onConfirm logs the close tap and the popup view,
        // onCancel logs the No button, and onDismiss logs the Yes button and asks the host to
        // return to editing through onEditRequested.
        mToolbar.setConfirmPopupClickListener(new CustomStepToolbar.ConfirmPopupClickListener() {
            @Override
            public void onConfirm() {
                AnalyticsTracker.trackButtonTap(getContext(), "SignUpScreen", "CloseButton", "Sign Up", "Tap on Close Button");
                JsonObject dimensionObj = new JsonObject();
                dimensionObj.addProperty("value", "Sign Up");
                AnalyticsTracker.trackScreenViewTitledWithData(getContext(), "LoginSignUpCancelPopUp", "Log In/Sign Up", "Cancellation Pop Up", dimensionObj);
            }

            @Override
            public void onCancel() {
                JsonObject dimensionObj = new JsonObject();
                dimensionObj.addProperty("value", "Sign Up");
                AnalyticsTracker.trackButtonTapWithData(getContext(), "LoginSignUpCancelPopUp", "LoginSignUpCancelNoButton",
                        "Log In/Sign Up", "Tap on No Button", dimensionObj);
            }

            @Override
            public void onDismiss() {
                JsonObject dimensionObj = new JsonObject();
                dimensionObj.addProperty("value", "Sign Up");
                AnalyticsTracker.trackButtonTapWithData(getContext(), "LoginSignUpCancelPopUp", "LoginSignUpCancelYesButton",
                        "Log In/Sign Up", "Tap on Yes Button", dimensionObj);
                if (callbackListener != null) {
                    callbackListener.onEditRequested();
                }
            }
        });
    }

    /**
     * Clearing focus first runs the blur checks of whichever field was being edited before the
     * date dialog covers the form.
     */
    @OnClick(R.id.til_signup_birthday)
    public void onBirthdayFrameClicked() {
        clearFocusedView();
        birthdayPickerDialog.show();
    }

    /**
     * Logs the tap before any validation, putting the code under the key "ReferralCode" or
     * "promoCode". The key is chosen by the same rule submitSignUp uses to route the code, and the
     * event also carries the WELCOME_CONFIGS setting as versionNo.
     */
    @OnClick(R.id.button_signup)
    public void onButtonSignMeUpClicked() {
        JsonObject dimensionObj = new JsonObject();
        dimensionObj.addProperty("region", region);
        if (isReferralProgramEnabled() && isReferralCodeSelected()) {
            dimensionObj.addProperty("ReferralCode", mEdtPromoCode.getText().toString().trim());// Add Referral Code to Tracking
        } else {
            dimensionObj.addProperty("promoCode", mEdtPromoCode.getText().toString().trim()); // Add Promo Code to Tracking
        }
        dimensionObj.addProperty("versionNo", AppConfigHelper.getSettingValue(getContext(), "WELCOME_CONFIGS"));
        AnalyticsTracker.trackButtonTapWithData(getContext(), "SignUpScreen", "RegisterNowButton", "Sign Up", "Tap on Register Now Button", dimensionObj);

        // Every check runs instead of stopping at the first failure, so all field errors show
        // together.
        boolean isValid = true;
        if (TextUtils.isEmpty(mEdtFirstName.getText().toString().trim())) {
            mTilFirstName.showError(getResources().getString(R.string.signup_first_name_empty));
            isValid = false;
        }

        if (TextUtils.isEmpty(mEdtLastName.getText().toString().trim())) {
            mTilLastName.showError(getResources().getString(R.string.signup_last_name_empty));
            isValid = false;
        }

        if (TextUtils.isEmpty(mEdtGender.getText().toString())) {
            mTilGender.showError(getResources().getString(R.string.gender_field_required));
            isValid = false;
        }

        if (TextUtils.isEmpty(mEdtBirthday.getText().toString())) {
            mTilBirthday.showError(getResources().getString(R.string.signup_date_of_birth_empty));
            isValid = false;
        } else if (!isOldEnough()) {
            mTilBirthday.showError(getResources().getString(R.string.signup_date_of_birth_invalid));
            isValid = false;
        }

        if (TextUtils.isEmpty(mEdtEmail.getText().toString())) {
            mTilEmail.showError(getResources().getString(R.string.signup_email_empty));
            isValid = false;
        } else if (!isEmailValid()) {
            mTilEmail.showError(getResources().getString(R.string.signup_email_invalid));
            isValid = false;
        }

        if (!termsAccepted) {
            mUseTermsErrorMessage.setVisibility(View.VISIBLE);
            isValid = false;
        }

        // Comes after the field checks, so their errors are already on screen. With no network,
        // the dialog appears and nothing is sent, even when the form is valid.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(getContext());
            return;
        }

        if (isValid) {
            submitSignUp();
        }
    }

    /**
     * Parses the display text with inputDateFormat and formats it with apiDateFormat, both set to
     * Asia/Singapore, so the birthday is midnight in that zone whatever the device zone is. For
     * example, "05-Mar-1990" becomes "1990-03-05T00:00:00+0800". Empty input or a parse failure
     * gives "". toUpperCase changes only letters.
     */
    private String formatBirthdayForApi(String birthday) {
        String formattedDate = "";
        if (!TextUtils.isEmpty(birthday)) {
            try {
                TimeZone timeZone = TimeZone.getTimeZone("Asia/Singapore");
                inputDateFormat.setTimeZone(timeZone);
                apiDateFormat.setTimeZone(timeZone);
                Date date = inputDateFormat.parse(birthday);
                formattedDate = apiDateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return formattedDate.toUpperCase();
    }

    /**
     * Names and email are sent as typed, without trimming. A non-empty code goes to the referral
     * or promo field by the same rule used for tracking; an empty code sets neither.
     */
    private void submitSignUp() {

        SignUpParamModel param = new SignUpParamModel();
        param.setFirstName(mEdtFirstName.getText().toString());
        param.setLastName(mEdtLastName.getText().toString());
        String dob = formatBirthdayForApi(mEdtBirthday.getText().toString());
        param.setDateOfBirth(dob);
        String email = mEdtEmail.getText().toString();
        param.setEmail(email);
        String promoCode = mEdtPromoCode.getText().toString();
        if (!TextUtils.isEmpty(promoCode)) {
            if (isReferralProgramEnabled() && isReferralCodeSelected()) {
                param.setReferralCode(promoCode);
            } else {
                param.setPromoCode(promoCode);
            }
        }

        // The gender text is trimmed and compared ignoring case. Anything other than the MALE or
        // FEMALE value, including text the spinner never writes, maps to "P".
        String gender = mEdtGender.getText().toString().trim();
        String apiGender = "";
        if (UserProfile2.Gender.MALE.getValue().equalsIgnoreCase(gender)) {
            apiGender = "M";
            param.setGender(apiGender);
        } else if (UserProfile2.Gender.FEMALE.getValue().equalsIgnoreCase(gender)) {
            apiGender = "F";
            param.setGender(apiGender);
        } else {
            apiGender = "P";
            param.setGender(apiGender);
        }

        param.setMobileNumber(mobileNo);
        param.setCountryCode(countryCode);
        param.setTermAndCondition(termsAccepted);
        // The same timestamp value is both sent and folded into the signature, so the two must
        // come from this one variable.
        long requestTimestamp = System.currentTimeMillis();
        param.setRequestTimestamp(requestTimestamp);
        // Hashes the concatenation in this exact order: mobile number, country code, email, gender
        // letter, "true" or "false", API birthday, then timestamp in milliseconds. Any change to
        // these sent values or their order changes what the signature covers. A null mobileNo or
        // countryCode concatenates as "null".
        String signature = HashUtils.hash(mobileNo + countryCode + email + apiGender + termsAccepted + dob + requestTimestamp);
        param.setSignature(signature);

        presenter.optInWithAccessToken(param);
    }

    private void setupPromoCodeFocus() {
        mEdtPromoCode.setOnFocusChangeListener((view, hasFocus) -> onPromoCodeFocusChanged(view, hasFocus));
    }

    /**
     * Reads the saved welcome configuration on every call. Country code "60" selects the MY
     * programme and any other code selects SG; the result is false when the configuration or the
     * programme is missing or its campaign flag is off.
     */
    public boolean isReferralProgramEnabled() {
        AppConfigModel appConfigModel = SharePreferenceUtils.getWelcomeConfiguration(getContext());
        if (appConfigModel != null) {
            if (countryCode.equalsIgnoreCase("60")) {
                if (appConfigModel.getReferralProgramMY() != null && appConfigModel.getReferralProgramMY().isReferralCampaign()) {
                    return true;
                }
            } else {
                if (appConfigModel.getReferralProgramSG() != null && appConfigModel.getReferralProgramSG().isReferralCampaign()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A prefilled referral counts as selected even though its radio group stays hidden, so
     * tracking, submission and the success flag all treat the code as a referral.
     */
    public boolean isReferralCodeSelected() {
        return (isPrefilledReferral() || mRdoReferralCode.isChecked());
    }

    /**
     * Does nothing while the programme is off, which leaves the field as a plain promo code field.
     */
    private void setupReferralSection() {
        if (isReferralProgramEnabled()) {
            // A matching prefilled code is fixed in place and disabled, with the referral label;
            // otherwise the user picks the code type with the radio buttons.
            if (isPrefilledReferral()) {
                mEdtPromoCode.setText(referCode);
                mEdtPromoCode.setEnabled(false);
                mTilPromoCode.setLabelName(getResources().getString(R.string.signup_hint_referral_code));

            } else {
                mGroupRdoPromoReferral.setVisibility(View.VISIBLE);
                mTilPromoCode.hideLabel();
                mGroupRdoPromoReferral.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Either choice empties the field, clears its error and swaps the hint.
                        // The programme terms link is shown only for referral and only when a URL
                        // is known.
                        if (checkedId == R.id.rdo_promo_code) {
                            JsonObject dimensionObj = new JsonObject();
                            dimensionObj.addProperty("region", region);
                            AnalyticsTracker.trackDealActionWithLabel(getContext(), "SignUpScreen", "PromoCodeRadioButton", "Sign Up", "Tap on Promo Code Radio Button", "RadioButtonTap", dimensionObj);
                            mEdtPromoCode.setText("");
                            mTilPromoCode.clearError();
                            mEdtPromoCode.setHint(getResources().getString(R.string.text_enter_promo_code_optional));
                            mTvTermReferralProgram.setVisibility(View.GONE);
                        } else {
                            JsonObject dimensionObj = new JsonObject();
                            dimensionObj.addProperty("region", region);
                            AnalyticsTracker.trackDealActionWithLabel(getContext(), "SignUpScreen", "ReferralCodeRadioButton", "Sign Up", "Tap on Referral Code Radio Button", "RadioButtonTap", dimensionObj);
                            mEdtPromoCode.setText("");
                            mTilPromoCode.clearError();
                            mEdtPromoCode.setHint(getResources().getString(R.string.text_enter_referral_code_optional));
                            mTvTermReferralProgram.setVisibility(!TextUtils.isEmpty(referralProgramUrl) ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
            // Reached only after isReferralProgramEnabled found the programme for this country, so
            // the matching getter returned non-null in that check.
            AppConfigModel appConfigModel = SharePreferenceUtils.getWelcomeConfiguration(getContext());
            if (countryCode.equalsIgnoreCase("60")) {
                referralProgramUrl = appConfigModel.getReferralProgramMY().getReferralProgramTnC();
            } else {
                referralProgramUrl = appConfigModel.getReferralProgramSG().getReferralProgramTnC();
            }

            if (!TextUtils.isEmpty(referralProgramUrl)) {
                ViewTextUtils.setHtmlTextWithLinks(getContext(), mTvTermReferralProgram,
                        referralProgramUrl,
                        s -> {
                            openTermsPage(s);
                        });

                // In the prefilled case this is always true, so the link shows at once; otherwise
                // it shows only if the referral radio is already checked.
                if (isReferralCodeSelected()) {
                    mTvTermReferralProgram.setVisibility(View.VISIBLE);
                } else {
                    mTvTermReferralProgram.setVisibility(View.GONE);
                }
            } else {
                mTvTermReferralProgram.setVisibility(View.GONE);
            }
        }
    }

    private void setupTermsLink() {
        // The policy URL fills both placeholders of the HTML string. A tapped link is logged and
        // opened through a view intent.
        String url = AppConfigHelper.getPolicyUrl(getActivity());
        ViewTextUtils.setStyledTextWithLinks(getContext(), mTnCTV,
                getString(R.string.signup_text_view_use_terms_2_html, url, url),
                new StringListener() {
                    @Override
                    public void onResult(String result) {
                        JsonObject dimensionObj = new JsonObject();
                        dimensionObj.addProperty("region", region);
                        AnalyticsTracker.trackButtonTapWithData(getContext(), "SignUpScreen", "ReadTnCButton", "Sign Up", "Read TnC", dimensionObj);
                        UrlUtils.startViewIntent(getActivity(), result);
                    }
                });
    }

    /**
     * The close tap is only logged here; the popup listener set in onViewCreated handles the
     * outcome.
     */
    private void setupToolbar() {
        mToolbar.setCloseCallback(new CustomStepToolbar.CloseCallback() {
            @Override
            public void onClose() {
                JsonObject dimensionObj = new JsonObject();
                dimensionObj.addProperty("region", region);
                AnalyticsTracker.trackButtonTapWithData(getContext(), "SignUpScreen", "CloseButton", "Sign Up", "Tap on Close Button", dimensionObj);
            }
        });
    }

    private void setupTermsCheckbox() {
        // The initial state is set before the listener is attached, so it does not call
        // onTermsCheckedChanged.
        mCheckboxUseTerms.setChecked(termsAccepted);
        mCheckboxUseTerms.setOnCheckedChangeListener((buttonView, isChecked) -> onTermsCheckedChanged(buttonView, isChecked));
    }

    @Override
    public void hideProgressOverlay() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmailInUse() {
        // Makes the error text clickable, so the user can switch to log-in with the same email
        // through onLogInInsteadClicked.
        mTilEmail.setError(getString(R.string.signup_error_email_in_use));
        mTilEmail.getErrorView().setOnClickListener(view -> onLogInInsteadClicked(view));
    }

    @Override
    public void showPromoCodeError(String errorMessage) {
        // Shows the message from the presenter under the code field; the promo text watcher clears
        // it on the next edit.
        mTilPromoCode.showError(errorMessage);
    }

    @Override
    public void openOtcVerification(int duration) {

    }

    @Override
    public void showVerifyLimitError() {

    }

    @Override
    public void onSignUpSuccess(UserResponseModel response) {
        // Saves the referral flag as 1 before handing the response to the host, only when the code
        // was treated as a referral.
        if (callbackListener != null) {
            if (isReferralProgramEnabled() && isReferralCodeSelected()) {
                SharePreferenceUtils.saveInt(getContext(), "KEY_SHOW_REFERRAL_PROGRAM", 1);
            }
            callbackListener.onLoginSuccess(response);
        }
    }

    @Override
    public void showSignUpError() {
        // Logs the popup view, then shows the error dialog; its dismiss button is logged through
        // onErrorDismissed.
        AnalyticsTracker.trackScreenViewNamed(getContext(), "SignUpErrorMsgPopUp", "Sign Up", "Error Message Pop Up");
        CommonDialogs.showGenericErrorDialogWithIcon(getActivity(),
                () -> onErrorDismissed(),
                getString(R.string.signup_error_title),
                getString(R.string.signup_error_description),
                getString(R.string.dismiss),
                R.drawable.ic_burn_fail);
    }

    @Override
    public void showGenericFailure() {

    }

    /**
     * Shows the progress overlay, which stays over the form until hideProgressOverlay hides it.
     */
    @Override
    public void showProgressOverlay() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            // Swallow touches while the progress overlay is shown.
            mProgressBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }
}
