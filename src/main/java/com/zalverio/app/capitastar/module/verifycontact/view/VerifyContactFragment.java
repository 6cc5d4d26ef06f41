/*
 * Drives a screen where the user confirms an email address and mobile number before an OTC check,
 * with the injected ProfilePresenter doing the work and calling back through VerifyContactView.
 * onActivityCreated injects and registers the fragment, wires listeners and asks for the profile,
 * and populateContact then prefills the fields and picks the country. The Verify button validates
 * both fields and sends them with presenter.verifyContact. The presenter may answer with
 * openOtcScreen, and an OK result from that screen sends presenter.updateEmail. The countryCode
 * field is shared by all steps and sets the phone length limit, the validator, the dial code and
 * the masked number.
 */
package com.zalverio.app.capitastar.module.verifycontact.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BrowserActivity;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCActivity;
import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;
import com.zalverio.app.capitastar.module.profile.model.Phone;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomSpinner;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.ui.base.BackHandlingFragment;
import app.customer.model.CustomerRequest;
import app.profile.presenter.ProfilePresenter;

import java.util.List;

import javax.inject.Inject;

import util.common.ComponentProvider;

/**
 * The hosting activity must implement StepListener, because onActivityCreated casts it to that
 * type.
 */
public class VerifyContactFragment extends BackHandlingFragment implements VerifyContactView {

    @BindView(R.id.toolbar_step)
    CustomStepToolbar mCustomToolbarStep;

    @BindView(R.id.til_signup_email)
    CustomTextInputLayoutV2 mTilEmail;

    @BindView(R.id.error_mobile_number)
    TextView mErrorMobileNumber;

    @BindView(R.id.edit_text_verify_contact_email)
    CustomEditText mEdtEmail;

    @BindView(R.id.edit_text_verify_contact_phone)
    CustomEditText mEdtPhone;

    @BindView(R.id.spinner_country)
    CustomSpinner mSpCountries;

    @BindView(R.id.verify_contact_progressbar)
    RelativeLayout rlProgressBar;

    @BindView(R.id.verify_contact_text_description)
    TextView mTvDescription;

    @Inject
    ProfilePresenter presenter;

    /**
     * Only ever set to "SG" or "MY", and it defaults to SG until populateContact runs.
     */
    private String countryCode = "SG";

    @Override
    public boolean isBackEnabled() {
        return true;
    }
    /**
     * Taken from the host activity in onActivityCreated, so it is null before that call.
     */
    private StepListener listener;

    /**
     * Presenter callback with the loaded profile; its result is the selected country, the phone
     * length limit and the prefilled fields.
     */
    @Override
    public void populateContact(CustomerProfile customerProfile) {
        // The description is also loaded in onActivityCreated, so this refreshes it once the
        // profile arrives.
        loadAppConfigDescription();

        String mobileNumber ="";
        // When the phone list is null the whole block is skipped, so neither the spinner, nor the
        // length limit, nor the email is set.
        if (customerProfile.getPhones()!=null) {

            for (Phone phone : customerProfile.getPhones()) {
                if ("MOBILE".equals(phone.getType())) {
                    // Each MOBILE entry overwrites the previous one, so the last matching phone
                    // wins.
                    mobileNumber = phone.getNumber();
                    // This only ever switches to MY; a later entry with another code does not
                    // switch back, though the empty-number fallback below can.
                    if ("60".equalsIgnoreCase(phone.getCountryCode())) {
                        countryCode = "MY";
                    }
                    // With no stored number, the country comes from the preferred countries
                    // instead.
                    if (TextUtils.isEmpty(mobileNumber)) {
                        List<String> preffered = customerProfile.getPreferredCountries();
                        boolean isSingapore = false;
                        boolean isMalaysia = false;
                        for (int i = 0; i < preffered.size(); i++) {
                            if ("Singapore".equals(preffered.get(i))) {
                                isSingapore = true;
                            } else if ("Malaysia".equals(preffered.get(i))) {
                                isMalaysia = true;
                            }
                        }

                        // Only Malaysia without Singapore gives MY: ["Malaysia"] gives MY,
                        // ["Malaysia", "Singapore"] gives SG, and an empty list gives SG.
                        if (isMalaysia && !isSingapore) {
                            countryCode = "MY";
                        } else {
                            countryCode = "SG";
                        }
                    }
                }
            }

            // Spinner position 1 is Malaysia (11 digits), position 0 is Singapore (8 digits)
            if ("MY".equalsIgnoreCase(countryCode)) {
                mSpCountries.setSelection(1);
                ViewTextUtils.setMaxLength(mEdtPhone, 11);
            } else {
                mSpCountries.setSelection(0);
                ViewTextUtils.setMaxLength(mEdtPhone, 8);
            }

            // An empty number leaves whatever text the field already holds.
            if (!TextUtils.isEmpty(mobileNumber)) {
                mEdtPhone.setText(mobileNumber);
            }

            if (!TextUtils.isEmpty(customerProfile.getEmail())) {
                mEdtEmail.setText(customerProfile.getEmail());
            }
        }
    }

    @Override
    public void showEmailAlreadyExists() {
        // The message joins two string resources with a single space between them.
        mTilEmail.showError(getResources().getString(R.string.signup_hint_email) + " " + getResources().getString(R.string.signup_already_exist));
    }


    /**
     * Checks the email text as typed, without trimming.
     */
    private boolean isEmailValid() {
        return ValidationUtils.isEmail(mEdtEmail.getText().toString());
    }

    /**
     * Marks the error text, the phone field and the spinner together; clearPhoneError reverses all
     * three.
     */
    private void showPhoneError(String error) {
        mErrorMobileNumber.setText(error);
        mErrorMobileNumber.setVisibility(View.VISIBLE);
        mEdtPhone.setBackgroundResource(R.drawable.bg_red_border_radius_4dp);
        mSpCountries.applyErrorBackground();
    }

    /**
     * Runs only after onButtonVerify passes validation. The email is trimmed but the phone is sent
     * as typed, and the dial code comes from countryCode (SG gives 65, MY gives 60). Because
     * countryCode only holds those two values, one branch always applies.
     */
    public void submitEmailUpdate() {
        CustomerRequest request = new CustomerRequest();
        request.setEmail(mEdtEmail.getText().toString().trim());
        request.setMobileNumber(mEdtPhone.getText().toString());
        if ("SG".equals(countryCode)) {
            request.setCountryCode("65");
        } else if ("MY".equals(countryCode)) {
            request.setCountryCode("60");
        }
        presenter.verifyContact(request);
    }

    /**
     * Runs after the OTC screen returns OK. It fills the other CustomerProfile model with the
     * untrimmed email and phone and the same dial-code mapping, then sends it with
     * presenter.updateEmail.
     */
    private void submitVerification() {
        app.customer.model.CustomerProfile profile = new app.customer.model.CustomerProfile();
        profile.setEmail(mEdtEmail.getText().toString());
        profile.setMobileNumber(mEdtPhone.getText().toString());
        if ("SG".equals(countryCode)) {
            profile.setCountryCode("65");
        } else if ("MY".equals(countryCode)) {
            profile.setCountryCode("60");
        }
        presenter.updateEmail(profile);
    }

    /**
     * Takes the dial code from the spinner rather than from countryCode and strips the plus sign,
     * so "+60" becomes "60". Both confirmation dialogs call this.
     */
    private void submitPhoneUpdate() {
        String code = mSpCountries.getCountryCode();
        code = code.replace("+", "");
        String phone = mEdtPhone.getText().toString().trim();
        presenter.updateContact(code, phone);
    }

    /**
     * Picks the validator by countryCode and treats any other value as invalid.
     */
    private boolean isPhoneValid() {
        String phone = mEdtPhone.getText().toString();
        if ("SG".equalsIgnoreCase(countryCode)) {
            return ValidationUtils.isSgMobile(phone);
        } else if ("MY".equalsIgnoreCase(countryCode)) {
            return ValidationUtils.isMalaysiaMobile(phone);
        }
        return false;
    }

    /**
     * mEdtPhone is null once the bindings are cleared, so a late focus callback does nothing.
     */
    private void validatePhone() {
        if (mEdtPhone == null) return;
        if (TextUtils.isEmpty(mEdtPhone.getText().toString())) {
            showPhoneError(getResources().getString(R.string.signup_mobile_empty));
        } else {
            if (isPhoneValid()) {
                clearPhoneError();
            } else {
                showPhoneError(getResources().getString(R.string.verify_contact_mobile_invalid));
            }
        }
    }

    /**
     * The title shows the masked number. Edit returns focus with the cursor at the end of the
     * text, and Confirm sends the phone update. This differs from showDuplicatePhoneDialog only in
     * its description text.
     */
    private void showUpdateContactDialog() {
        final String duplicatePhone = formatPhoneNumber();
        CommonDialogs.showTwoButtonDialogWithIcon(getActivity(),
                new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onSecondButtonClick() {
                        submitPhoneUpdate();
                    }

                    @Override
                    public void onFirstButtonClick() {
                        mEdtPhone.requestFocus();
                        mEdtPhone.setSelection(mEdtPhone.getText().toString().length());
                    }
                },getString(R.string.update_and_verify_dialog_title,duplicatePhone),
                getString(R.string.dialog_common_description),
                getString(R.string.text_action_edit),
                getString(R.string.text_action_confirm), R.drawable.ic_phone);

    }

    private void showDuplicatePhoneDialog() {
        final String duplicatePhone = formatPhoneNumber();
        CommonDialogs.showTwoButtonDialogWithIcon(getActivity(),
                new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onSecondButtonClick() {
                        submitPhoneUpdate();
                    }

                    @Override
                    public void onFirstButtonClick() {
                        mEdtPhone.requestFocus();
                        mEdtPhone.setSelection(mEdtPhone.getText().toString().length());
                    }
                },getString(R.string.update_and_verify_dialog_title, duplicatePhone) ,
                getString(R.string.dialog_confirm_otp_duplicate_phone_no_description),
                getString(R.string.text_action_edit),
                getString(R.string.text_action_confirm),R.drawable.ic_phone);

    }

    /**
     * The only button enables the host step through proceedToHome, and the description is left
     * empty.
     */
    private void showUpdateSuccessDialog() {
        CommonDialogs.showGenericErrorDialogWithIcon(getActivity(), () -> proceedToHome(),
                getString(R.string.update_and_verify_dialog_success_otc_title),
                "",
                getString(R.string.action_go_to_home),
                R.drawable.ic_phone);

    }

    /**
     * Shows the empty message, the invalid message or no error, in that order of checks.
     */
    private void validateEmail() {
        if (mEdtEmail != null) {
            if (TextUtils.isEmpty(mEdtEmail.getText().toString())) {
                mTilEmail.showError(getResources().getString(R.string.signup_email_empty));
            } else {
                if (isEmailValid()) {
                    mTilEmail.clearError();
                } else {
                    mTilEmail.showError(getResources().getString(R.string.signup_email_invalid));
                }
            }
        }
    }

    /**
     * Masks the raw text according to countryCode, so the dialog title follows the currently
     * selected country.
     */
    private String formatPhoneNumber() {
        final String phoneNum = mEdtPhone.getText().toString();
        return DisplayFormatter.formatMaskedPhone(countryCode, phoneNum);
    }

    private void clearPhoneError() {
        if (mEdtPhone == null) return;
        mErrorMobileNumber.setVisibility(View.GONE);
        mEdtPhone.setBackgroundResource(R.drawable.selector_edt_round_border_v3);
        mSpCountries.resetBackground();
    }

    /**
     * The spinner is disabled, so the country is fixed by populateContact. Typing in a field
     * clears its error, and leaving a field validates it.
     */
    private void setupListeners() {
        mSpCountries.setEnabled(false);
        mEdtEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTilEmail != null) {
                    mTilEmail.clearError();
                }
            }
        });

        mEdtEmail.setOnFocusChangeListener((v, hasFocus) -> onEmailFocusChanged(v, hasFocus));
        mEdtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearPhoneError();
            }
        });
        mEdtPhone.setOnFocusChangeListener((v, hasFocus) -> onPhoneFocusChanged(v, hasFocus));
    }

    private void onEmailFocusChanged(View v, boolean hasFocus) {
        if (mTilEmail != null) {
            mTilEmail.onFocusChanged(hasFocus);

            if (!hasFocus) {
                validateEmail();
            }
        }
    }

    /**
     * Gaining focus hides any old error, and losing focus runs the full phone check.
     */
    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            clearPhoneError();
        } else {
            validatePhone();
        }
    }


    /**
     * Opens the in-app browser at the address held in a string resource.
     */
    @OnClick(R.id.verify_contact_text_click_here)
    public void textOnVerifyContactClick() {
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.putExtra("KEY_URL_IN_APP", getResources().getString(R.string.update_and_verify_heyper_link_click_here_for_more));
        startActivity(intent);
    }

    /**
     * Validation runs in two phases. Emptiness is checked on both fields first, so both empty
     * errors can show together. Format checks run only when both fields are filled. For example,
     * an email of "a@b" with an empty phone shows just the empty-phone error, and the email format
     * is not checked.
     */
    @OnClick(R.id.verify_contact_button_verify)
    public void onButtonVerify() {
        boolean isValid = true;

        if (TextUtils.isEmpty(mEdtEmail.getText().toString().trim())) {
            isValid = false;
            mTilEmail.showError(getResources().getString(R.string.signup_email_empty));
        }

        if (TextUtils.isEmpty(mEdtPhone.getText().toString().trim())) {
            isValid = false;
            showPhoneError(getResources().getString(R.string.signup_mobile_empty));
        }
        if (isValid) {
            if (!isPhoneValid()) {
                isValid = false;
                showPhoneError(getResources().getString(R.string.verify_contact_mobile_invalid));
            }
            if (!isEmailValid()) {
                isValid = false;
                mTilEmail.showError(getResources().getString(R.string.signup_email_invalid));
            }
        }
        if (isValid) {
            submitEmailUpdate();
        }
    }

    /**
     * Called from the success dialog and needs listener, which is set in onActivityCreated.
     */
    private void proceedToHome() {
        listener.setStepEnabled(true);
    }

    /**
     * Passes the spinner's code, the typed phone, the presenter's duration and the purpose to
     * OTCActivity. Request code 0 is what onActivityResult matches on.
     */
    @Override
    public void openOtcScreen(int duration) {
        AppUtils.hideKeyboard(getActivity());
        String phoneCountryCode = mSpCountries.getCountryCode();
        String phone = "";
        if (!TextUtils.isEmpty(mEdtPhone.getText().toString())) {
            phone = mEdtPhone.getText().toString();
        }
        Intent intent = new Intent(getActivity(), OTCActivity.class);
        intent.putExtra("OTC screen phone number", phone);
        intent.putExtra("OTC screen phone country code", phoneCountryCode);
        intent.putExtra("Duration", duration);
        intent.putExtra("purposeType", "UPDATE_CONTACT");
        startActivityForResult(intent, 0);
    }

    @Override
    public void showDuplicatePhoneUpdate() {
        showUpdateContactDialog();
    }

    /**
     * Any result other than OK, including a cancel, disables the host step. A successful result
     * sends the final update.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                submitVerification();
            } else {
                listener.setStepEnabled(false);
            }
        }
    }

    @Override
    public void showPhoneDuplicateDialog() {
        showDuplicatePhoneDialog();
    }

    /**
     * Unlike showGenericError and showLoadError, this also hides the progress overlay.
     */
    @Override
    public void showUpdateError() {
        hideProgressBar();
        CommonDialogs.showGenericFailDialog((AppCompatActivity)getActivity());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_verify_contact, root);
    }

    /**
     * The presenter is told before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        if (presenter != null) presenter.onRetry();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showGenericError() {
        CommonDialogs.showGenericFailDialog((AppCompatActivity)getActivity());
    }




    /**
     * The order here matters. The listener is cast first. Injection must come before any presenter
     * use, and onResult registers this view before loadProfile so the populateContact callback has
     * a target. The toolbar is reset last.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        listener = (StepListener) getActivity();
        ComponentProvider.provideSessionComponent().inject(this);
        WindowUtils.setLightStatusBar(getView());
        presenter.onResult(this);
        setupListeners();
        loadAppConfigDescription();
        presenter.loadProfile();
        mCustomToolbarStep.resetToolbarState();
    }

    @Override
    public void showUpdateSuccess() {
        showUpdateSuccessDialog();
    }

    @Override
    public void hideProgressBar() {
        if (rlProgressBar != null) {
            rlProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuspendedDialog() {
        CommonDialogs.showSuspendDialog(getActivity());
    }

    /**
     * The touch listener consumes every touch, so the form underneath cannot be used while the
     * overlay shows.
     */
    @Override
    public void showProgressBar() {
        if (rlProgressBar != null) {
            rlProgressBar.setVisibility(View.VISIBLE);
            rlProgressBar.setOnTouchListener((v, event) -> true);
        }
    }

    /**
     * Reads the cached configuration from shared preferences and replaces the description only
     * when the label is non-empty; otherwise the layout's own text stays.
     */
    public void loadAppConfigDescription() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfiguration != null && appConfiguration.getPromotionLabels() != null && !TextUtils.isEmpty(appConfiguration.getPromotionLabels().getVerifyContactInfoKey1())) {
            mTvDescription.setText(appConfiguration.getPromotionLabels().getVerifyContactInfoKey1());
        }
    }

    @Override
    public void showLoadError() {
        CommonDialogs.showGenericFailDialog((AppCompatActivity)getActivity());
    }

    /**
     * The null checks skip the dialog when the fragment is no longer attached.
     */
    @Override
    public void showEmailLimitError() {
        if (getActivity()!=null && getContext()!=null) {
            CommonDialogs.showErrorDialogWithIcon(getActivity(),getContext().getString(R.string.otp_login_send_to_email_confirm_popup_title),
                    getContext().getString(R.string.otp_login_limit_verify), getContext().getString(R.string.action_ok), R.drawable.ic_phone_fail);
        }
    }

    /**
     * The host receives true after the success dialog and false after a failed or cancelled OTC
     * screen.
     */
    public interface StepListener {
        void setStepEnabled(boolean isEnabled);
    }

}
