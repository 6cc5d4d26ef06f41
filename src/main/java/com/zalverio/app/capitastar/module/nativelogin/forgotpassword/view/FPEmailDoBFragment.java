/*
 * Runs the forgot-password step where the user proves who owns a mobile number by giving either an
 * email address or a date of birth. The two radio buttons choose the mode, and that choice decides
 * which field is shown. Both fields are checked locally first. Submitting then sends the chosen
 * value and the mobile number to the injected presenter, which gets this fragment as its view
 * through onResult. The overridden view methods then show the outcome. The host activity must
 * implement OnFPEmailDoBCallBackListener, because success, close and edit are all handed to it.
 * The callbacks rely on the lifecycle order onAttach, onCreate, onCreateView and then
 * onActivityCreated to set up the listener, the date format, mobileNo, the bound views and the
 * presenter.
 */
package com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view;

import android.app.AlertDialog;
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.module.moresetting.view.ContactUsActivity;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import util.common.ComponentProvider;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import nativelogin.presenter.ForgotPasswordEmailDobContract;

/**
 * validate email and date of birth for forgot password
 */
public class FPEmailDoBFragment extends BackHandlingFragment implements FPEmailDoBView {

    /**
     * Argument key for the mobile number, read in onCreateView; when the key is missing the value
     * falls back to an empty string.
     */
    private static final String MOBILE_NO = "MobileNo";

    /**
     * Injected in onActivityCreated, so it is null during onAttach, onCreate and onCreateView.
     */
    @Inject
    ForgotPasswordEmailDobContract presenter;


    /**
     * Host activity, assigned in onAttach; onOtpDismiss and showMultipleAccountsError call it
     * without a null check.
     */
    private OnFPEmailDoBCallBackListener listener;
    @BindView(R.id.toolbar_step)
    CustomStepToolbar mCustomToolbarStep;
    @BindView(R.id.forgot_password_progressbar)
    RelativeLayout mRlProgressBar;
    @BindView(R.id.radio_date_of_birth)
    RadioButton mRdiDob;
    @BindView(R.id.radio_email)
    RadioButton mRdiEmail;
    @BindView(R.id.edittext_forgot_password_email)
    CustomEditText mForgotPasswordEdtEmail;
    @BindView(R.id.edittext_forgot_password_date_of_birth)
    CustomEditText mForgotPasswordEdtDoB;
    @BindView(R.id.til_forgot_password_date_of_birth)
    CustomTextInputLayoutV2 mForgotPasswordTilDoB;
    @BindView(R.id.til_forgot_password_email)
    CustomTextInputLayoutV2 mForgotPasswordTilEmail;
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.forgot_password_container)
    LinearLayout mContainerEmailAndDoB;
    @BindView(R.id.tv_error)
    TextView mTvError;
    /**
     * Set only by onDateSet and null until a date is picked; validateDob treats null as a missing
     * birthday and submitRequest formats it for the presenter.
     */
    private Date selectedDate;
    /**
     * Parses the text in the DoB field back into a date for the age check; the English locale lets
     * month abbreviations parse on any device locale, and text in another pattern fails the check.
     */
    private SimpleDateFormat inputDateFormat;
    private DatePickerDialog datePickerDialog;
    /**
     * True while the "no method chosen" error box is shown after submitting with neither radio
     * checked; selectInputMode resets it once a mode is picked.
     */
    private boolean hasError;
    private String mobileNo;

    /**
     * Gaining focus only updates the layout's focus styling, while losing focus also rechecks the
     * email format so an error appears when the user leaves the field.
     */
    private void onEmailFocusChange(View view, boolean isFocus) {
        if (mForgotPasswordTilEmail != null) {
            mForgotPasswordTilEmail.onFocusChanged(isFocus);
            if(!isFocus) {
                revalidateEmail();
            }
        }
    }

    /**
     * Switching to date of birth opens the picker straight away, so the user picks a date instead
     * of typing; the cast assumes the host is an AppCompatActivity.
     */
    private void showDobInput() {
        mForgotPasswordTilDoB.setVisibility(View.VISIBLE);
        mForgotPasswordTilEmail.setVisibility(View.GONE);
        onSelectDateClick();
        AppUtils.hideKeyboard(mForgotPasswordEdtEmail, (AppCompatActivity) getContext());

    }

    private void onDobFocusChange(View view, boolean isFocus) {
        if (mForgotPasswordTilDoB != null) {
            mForgotPasswordTilDoB.onFocusChanged(isFocus);
        }
    }

    /**
     * Focus and keyboard go to the email field so the user can type at once after choosing email.
     */
    private void showEmailInput() {
        mForgotPasswordTilEmail.setVisibility(View.VISIBLE);
        mForgotPasswordTilDoB.setVisibility(View.GONE);
        mForgotPasswordEdtEmail.requestFocus();
        AppUtils.showKeyboard(mForgotPasswordEdtEmail, (AppCompatActivity) getContext());
    }

    /**
     * Shown when verification succeeds; the continue button runs onOtpDismiss, which passes
     * mobileNo to the host to request an OTP. The literal "mobile number" fills the format
     * argument of the message.
     */
    private void showOtpMessagePopup() {
        DataTrackingManager.getInstance(getContext()).trackSimpleEvent("ScreenView", "ForgotPasswordOtpMsgPopUp");
        DataTrackingManager.getInstance(getContext()).trackNamedEvent("Forgot Password - OTP Message Pop Up", "ScreenView", "ForgotPasswordOtpMsgPopUp");
        CommonDialogs.showGenericErrorDialogWithIcon(getActivity(),
                () -> onOtpDismiss(),
                getString(R.string.forgot_password_successful_request_otp, "mobile number"),
                "",
                getString(R.string.action_continue),
                R.drawable.ic_phone);
    }

    /**
     * Acts only on the checked transition, so unchecking the other radio in selectInputMode does
     * not switch the mode back.
     */
    private void onEmailRadioChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AnalyticsTracker.trackDealClick(getContext(), "ForgotPasswordScreen2", "EmailRadioButton", "Forgot Password 2", "Tap on Email Radio Button", "RadioButtonTap");
            selectInputMode(true);
        }
    }

    /**
     * Submit-time check: unlike revalidateDob, an unset date counts as an error. Presence is
     * judged from selectedDate, but age is judged from the field text through isOldEnough.
     */
    private boolean validateDob() {
        mForgotPasswordTilDoB.clearError();
        if (selectedDate == null) {
            mForgotPasswordTilDoB.showError(getResources().getString(R.string.profile_birthday_required));
            return false;
        } else if (!isOldEnough(mForgotPasswordEdtDoB.getText().toString())) {
            mForgotPasswordTilDoB.showError(getResources().getString(R.string.profile_birthday_invalid));
            return false;
        }
        return true;
    }

    /**
     * Runs after every change to the DoB text. An empty field clears the error instead of flagging
     * it, so the "required" message appears only on submit.
     */
    private void revalidateDob() {
        if(TextUtils.isEmpty(mForgotPasswordEdtDoB.getText().toString())){
            mForgotPasswordTilDoB.clearError();
        } else if (!isOldEnough(mForgotPasswordEdtDoB.getText().toString())) {
            mForgotPasswordTilDoB.showError(getResources().getString(R.string.profile_birthday_invalid));
        } else {
            mForgotPasswordTilDoB.clearError();
        }
    }

    /**
     * Submit-time check on the raw text, where empty means required; submitRequest later sends the
     * trimmed text.
     */
    private boolean validateEmail() {
        mForgotPasswordTilEmail.clearError();
        String email = mForgotPasswordEdtEmail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            mForgotPasswordTilEmail.showError(getResources().getString(R.string.profile_email_required));
            return false;
        } else if (!ValidationUtils.isEmail(email)) {
            mForgotPasswordTilEmail.showError(getResources().getString(R.string.forgot_password_email_invalid));
            return false;
        }
        return true;
    }

    /**
     * Runs on focus loss with the same format test as validateEmail, but an empty field only
     * clears the error.
     */
    private void revalidateEmail() {
        String email = mForgotPasswordEdtEmail.getText().toString();
        if (!TextUtils.isEmpty(email)) {
            if (!ValidationUtils.isEmail(email)) {
                mForgotPasswordTilEmail.showError(getResources().getString(R.string.forgot_password_email_invalid));
            } else {
                mForgotPasswordTilEmail.clearError();
            }
        } else {
            mForgotPasswordTilEmail.clearError();
        }
    }

    /**
     * Mirror of onEmailRadioChecked; the unchecked event is ignored for the same reason.
     */
    private void onDobRadioChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AnalyticsTracker.trackDealClick(getContext(), "ForgotPasswordScreen2", "DateofBirthRadioButton", "Forgot Password 2", "Tap on DOB Radio Button", "RadioButtonTap");
            selectInputMode(false);
        }
    }

    /**
     * Only sets the checked state, and the checked-change listener does the switching; an already
     * checked radio fires no change, so the picker is not reopened here.
     */
    @OnClick(R.id.radio_date_of_birth)
    public void onDobClick() {
        mRdiDob.setChecked(true);
    }

    @OnClick(R.id.radio_email)
    public void onEmailClick() {
        mRdiEmail.setChecked(true);
    }

    /**
     * Wired as the step toolbar's close callback in onActivityCreated; the keyboard is hidden
     * before the host leaves the flow.
     */
    private void onCloseClick() {
        AppUtils.hideKeyboard(mForgotPasswordEdtEmail, getActivity());
        AnalyticsTracker.trackButtonTap(getContext(), "ForgotPasswordScreen2", "CloseButton", "Forgot Password 2", "Tap on Close Button");
        if (listener != null) {
            listener.onCloseClicked();
        }
    }

    /**
     * The month is zero-based as in Calendar, so picking 5 March 1990 calls set(1990, 2, 5). The
     * hour, minute and second keep the current time, because only the date fields are set. The
     * date goes through an ISO string and is reformatted for display, and the DoB text watcher
     * then revalidates the age.
     */
    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        selectedDate = new Date(c.getTimeInMillis());
        setDobText(DateUtils.toIsoDateTime(selectedDate));
    }

    /**
     * Dismiss handler of the error popup; it only records analytics and stays on this screen.
     */
    private void onErrorDismiss() {
        DataTrackingManager.getInstance(getContext()).trackEventWithAction("ButtonTap","ForgotPasswordErrorMsgPopUp", "ForgotPasswordErrorDismissButton");
        DataTrackingManager.getInstance(getContext()).trackEventWithValue("Forgot Password - Tap on Error Message Dismiss Button", "ButtonTap","ForgotPasswordErrorMsgPopUp", "ForgotPasswordErrorDismissButton");
    }

    /**
     * Called when the success popup is dismissed; the host takes over the OTP request with the
     * mobile number from the arguments.
     */
    private void onOtpDismiss() {
        DataTrackingManager.getInstance(getContext()).trackEventWithAction("ButtonTap","ForgotPasswordOtpMsgPopUp", "ForgotPasswordOtpDismissButton");
        DataTrackingManager.getInstance(getContext()).trackEventWithValue("Forgot Password - Tap on OTP Message Dismiss Button", "ButtonTap","ForgotPasswordOtpMsgPopUp", "ForgotPasswordOtpDismissButton");
        listener.onOtpRequested(mobileNo);
    }

    /**
     * Checks connectivity first, and nothing reaches the presenter while offline. The email is
     * trimmed before sending. MOBILE has no branch here, so passing it sends nothing.
     */
    private void submitRequest(ResetMethod method) {
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(getContext());
        } else {
            switch (method) {
                case EMAIL:
                    presenter.verifyEmail(mForgotPasswordEdtEmail.getText().toString().trim(), mobileNo);
                    break;
                case DATE_OF_BIRTH:
                    // Locale.US keeps the digits ASCII, so the picked 5 March 1990 is sent as
                    // "1990-03-05" whatever the device locale.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    String message = format.format(selectedDate);
                    presenter.verifyDateOfBirth(message, mobileNo);
                    break;
            }
        }
    }

    /**
     * Sends the shown error text as a JSON object of the form {"value": error}.
     */
    private void trackError(String error) {
        JsonObject value = createJsonValue(error);
        AnalyticsTracker.trackEvent(getContext(), "ForgotPasswordScreen2", "ForgotPasswordErrorMsg", "Forgot Password 2", "Error Message", value);
    }

    /**
     * The parameter means "hide the error": true restores the grey border and hides the message,
     * false shows the red border and the message.
     */
    private void setErrorState(boolean isHidden) {
        if (isHidden) {
            hasError = false;
            mContainerEmailAndDoB.setBackgroundResource(R.drawable.bg_grey_border_radius_4dp);
            mTvError.setVisibility(View.GONE);
        } else {
            hasError = true;
            mContainerEmailAndDoB.setBackgroundResource(R.drawable.bg_red_border_radius_4dp);
            mTvError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the other radio by hand so only one mode stays checked, then removes any "no method
     * chosen" error because a mode now exists.
     */
    private void selectInputMode(boolean pIsEmail) {
        if (pIsEmail) {
            mRdiDob.setChecked(false);
            showEmailInput();
        } else {
            mRdiEmail.setChecked(false);
            showDobInput();
        }
        if (hasError) {
            setErrorState(true);
        }
    }


    /**
     * The incoming ISO string is reformatted for display, and isOldEnough later parses this text
     * with inputDateFormat.
     */
    private void setDobText(String birthdate) {
        mForgotPasswordEdtDoB.setText(DateUtils.formatDashDate(birthdate));
    }

    /**
     * Returns true only when the current moment is at least 16 years after the parsed date. For
     * example, 10-Jun-2008 plus 16 years gives 10 June 2024 at midnight, and the check passes from
     * then on. A parse failure is logged and leaves date null, so unparseable text counts as not
     * old enough.
     */
    private boolean isOldEnough(String birthdate) {
        Date date = null;
        try {
            date = inputDateFormat.parse(birthdate);
        } catch (Exception e) {
            AppLogger.errorWithException("Error", e);
        }
        boolean isOldEnough = false;
        if (date != null) {
            long todayTime = Calendar.getInstance().getTime().getTime();
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.YEAR, 16);
            if (todayTime >= c.getTimeInMillis()) {
                isOldEnough = true;
            }
        }
        return isOldEnough;
    }

    private JsonObject createJsonValue(String value) {
        JsonObject object = new JsonObject();
        object.addProperty("value", value);
        return object;
    }

    /**
     * With neither radio checked, the error box is shown. Otherwise the date or email branch
     * validates and submits, and since selectInputMode keeps only one radio checked, at most one
     * request is sent. Hiding the keyboard, clearing focus and tracking the tap happen whatever
     * the outcome.
     */
    @OnClick(R.id.button_submit)
    public void submitOnclick() {
        if (!mRdiDob.isChecked() && !mRdiEmail.isChecked()) {
            setErrorState(false);
        } else {
            if (mRdiDob.isChecked() && validateDob()) {
                submitRequest(ResetMethod.DATE_OF_BIRTH);
            }
            if (mRdiEmail.isChecked() ) {
                if(validateEmail()) {
                    submitRequest(ResetMethod.EMAIL);
                }
            }
        }

        AppUtils.hideKeyboard(getActivity());
        mForgotPasswordEdtEmail.clearFocus();
        AnalyticsTracker.trackButtonTap(getContext(), "ForgotPasswordScreen2", "ContinueButton", "Forgot Password 2", "Tap on Continue Button");
    }

    /**
     * The picker is created first because showDobInput and the DoB field click open it, and they
     * do nothing while it is null. The email watcher clears any error on each edit, while the DoB
     * watcher revalidates the age on each change.
     */
    private void setupListeners() {
        createDatePicker();

        mForgotPasswordEdtEmail.setOnFocusChangeListener((v, hasFocus) -> onEmailFocusChange(v, hasFocus));

        // This focus listener is set on the DoB layout, not on its edit text.
        mForgotPasswordTilDoB.setOnFocusChangeListener((v, hasFocus) -> onDobFocusChange(v, hasFocus));

        mForgotPasswordEdtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mForgotPasswordTilEmail != null) {
                    mForgotPasswordTilEmail.clearError();
                }
            }
        });

        mRdiEmail.setOnCheckedChangeListener((compoundButton, isChecked) -> onEmailRadioChecked(compoundButton, isChecked));
        mRdiDob.setOnCheckedChangeListener((compoundButton, isChecked) -> onDobRadioChecked(compoundButton, isChecked));

        mForgotPasswordEdtDoB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                    revalidateDob();
            }
        });
        // The same "mobile number" literal fills the message's format argument, as in the success
        // popup.
        mMessage.setText(getResources().getString(R.string.forgot_password_mobile_no, "mobile number"));
    }

    /**
     * Success path from the presenter: the mobile number from the arguments is forwarded with the
     * returned email and customer number so the host can open the confirm step.
     */
    @Override
    public void openConfirmStep(String email, String customerNo) {
        if (listener != null) {
            listener.onVerifyRequested(mobileNo, email, customerNo);
        }
    }

    @Override
    public void hideProgress() {
        if (mRlProgressBar != null) {
            mRlProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The isShown test avoids setting visibility again when the overlay is already displayed.
     */
    @Override
    public void showProgress() {
        if (mRlProgressBar != null && !mRlProgressBar.isShown()) {
            mRlProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skipped when the fragment is detached. Pressing OK closes the whole flow through the host
     * instead of letting the user retry.
     */
    @Override
    public void showVerifyLimitError() {
        if (getActivity() != null && getContext() != null) {
            CommonDialogs.showGenericErrorDialogWithIcon(getActivity(), new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onCloseClicked();
                    }
                }
            }, getContext().getString(R.string.otp_login_send_to_email_confirm_popup_title), getContext().getString(R.string.otp_login_limit_verify), getContext().getString(R.string.action_ok), R.drawable.ic_phone_fail);
        }
    }

    @Override
    public void showForgotPasswordError() {
        DataTrackingManager.getInstance(getContext()).trackSimpleEvent("ScreenView", "ForgotPasswordErrorMsgPopUp");
        DataTrackingManager.getInstance(getContext()).trackNamedEvent("Forgot Password - Error Message Pop Up", "ScreenView", "ForgotPasswordErrorMsgPopUp");
        CommonDialogs.showGenericErrorDialogWithIcon(getActivity(),
                () -> onErrorDismiss(),
                getString(R.string.deep_link_error_dialog_title),
                getString(R.string.forgot_error_description),
                getString(R.string.dismiss),
                R.drawable.ic_burn_fail);
    }

    /**
     * True shows the success popup that leads to OTP; false marks the field of the method used as
     * a mismatch.
     */
    @Override
    public void showResult(ResetMethod method, Boolean result) {
        if(result){
            showOtpMessagePopup();
        } else {
            showFieldError(method);
        }
    }

    /**
     * The error is read back from the layout so analytics records exactly the text shown; MOBILE
     * has no case and shows nothing.
     */
    @Override
    public void showFieldError(ResetMethod method) {
        switch (method) {
            case EMAIL:
                mForgotPasswordTilEmail.showError(getResources().getString(R.string.forgot_password_email_mismatch));
                trackError(mForgotPasswordTilEmail.getError());
                break;
            case DATE_OF_BIRTH:
                mForgotPasswordTilDoB.showError(getResources().getString(R.string.forgot_password_dob_mismatch));
                trackError(mForgotPasswordTilDoB.getError());
                break;
        }
    }

    /**
     * Shown when the value matches more than one account; the label "DOB" or "email address" is
     * inserted into the description. The first button asks the host to go back for editing, the
     * second does nothing, and tapping the detail message opens ContactUsActivity.
     */
    @Override
    public void showMultipleAccountsError(ResetMethod method) {
        String name = ResetMethod.DATE_OF_BIRTH == method ? "DOB" : "email address";
        CommonDialogs.showTwoButtonDialogWithDetail(getActivity(), new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onSecondButtonClick() {
            }

            @Override
            public void onFirstButtonClick() {
                listener.onEditRequested();
            }
        }, getString(R.string.car_park_burn_failed_title), getString(R.string.forgot_password_error_multiple_account_description_1, name), getString(R.string.action_go_back), getString(R.string.text_action_edit),
                R.drawable.ic_phone_fail, getString(R.string.forgot_password_error_multiple_account_description_2),
                new CommonDialogTwoButtonFragmentV2.TwoButtonMessageListener() {
                    @Override
                    public void onMessageClick() {
                        Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                        startActivity(intent);
                    }
                });
    }

    /**
     * The picker opens on today's date in the light Holo theme; it is built once per
     * setupListeners call and reused each time it is shown.
     */
    private void createDatePicker() {
        Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(getContext(),
                AlertDialog.THEME_HOLO_LIGHT, (view, year, monthOfYear, dayOfMonth) -> onDateSet(view, year, monthOfYear, dayOfMonth), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Besides the field click, showDobInput calls this directly when date of birth is chosen.
     */
    @OnClick(R.id.edittext_forgot_password_date_of_birth)
    public void onSelectDateClick() {
        if (datePickerDialog != null) {
            datePickerDialog.show();
        }
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(getContext(), "ForgotPasswordScreen2", "Forgot Password 2");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before presenter.onResult, and setupListeners needs the views
        // bound in onCreateView.
        ComponentProvider.provideSessionComponent().inject(this);
        WindowUtils.setLightStatusBar(getView());
        presenter.onResult(this);
        mCustomToolbarStep.setCloseCallback(() -> onCloseClick());
        setupListeners();
    }

    /**
     * Fails fast when the host does not implement the callback interface, because later flows
     * forward their results only through listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFPEmailDoBCallBackListener) {
            listener = (OnFPEmailDoBCallBackListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + "must implement OnFPEmailDoBCallBackListener");
        }
    }

    /**
     * The parsing format is created here, before any view exists, so it is ready before the DoB
     * watcher can run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
    }

    /**
     * mobileNo stays null when no arguments are supplied, and an empty string when the key is
     * missing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if(args != null) {
            mobileNo = args.getString(MOBILE_NO, "");
        }
        return inflateAndBind(inflater, R.layout.fragment_forgot_pwd_validate_email_dob, container);
    }


    /**
     * The presenter is notified before the fragment's view hierarchy is torn down.
     */
    @Override
    public void onDestroyView() {
        presenter.onRetry();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Asks the framework to dispatch window insets to this view, which pairs with the light status
     * bar set in onActivityCreated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Implemented by the host activity: verification success, edit, close and OTP request all
     * leave this fragment through these methods.
     */
    public interface OnFPEmailDoBCallBackListener {
        void onVerifyRequested(String mobileNo, String email, String customerNo);

        void onEditRequested();

        void onCloseClicked();

        void onOtpRequested(String mobileNo);
    }

    /**
     * Only EMAIL and DATE_OF_BIRTH are handled here; showMultipleAccountsError labels any value
     * other than DATE_OF_BIRTH as "email address".
     */
    public enum ResetMethod {
        MOBILE, EMAIL, DATE_OF_BIRTH
    }
}
