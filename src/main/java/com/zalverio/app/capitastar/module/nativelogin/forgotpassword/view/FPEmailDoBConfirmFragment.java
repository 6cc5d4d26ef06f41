/*
 * Forgot-password step that lets the user choose whether a one-time password goes to their email
 * or their mobile number, then asks for confirmation before calling the presenter. The fragment
 * arguments supply the mobile number, email and customer number. The layout's two radio buttons
 * are kept mutually exclusive and decide the message text, the masked contact shown in the dialog
 * and the analytics channel. After the presenter answers through onConfirmed, the Continue button
 * of an info popup hands the mobile number and chosen channel to the hosting activity through
 * OnFPEmailDoBCallBackListener. Injection and presenter registration happen in onActivityCreated,
 * so nothing may use the presenter before then.
 */
package com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.ui.base.BackHandlingFragment;
import app.analytics.AnalyticsTracker;
import app.network.errors.NetworkErrorUtils;
import nativelogin.presenter.LoginContract;
import util.common.ComponentProvider;
import hashing.HashUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import javax.inject.Inject;

public class FPEmailDoBConfirmFragment extends BackHandlingFragment implements FPEmailDoBConfirmView {


    /**
     * Read from the fragment arguments in onCreateView; each holds an empty string when its key is
     * absent, and null when there are no arguments at all.
     */
    private String mobileNo;
    private String email;
    private String customerNo;


    /**
     * Channel passed to the host's onRequestOtp, taken from whichever radio is checked at that
     * moment.
     */
    public enum OtpChannel {
        MOBILE, EMAIL
    }

    /**
     * Set in onAttach, which throws if the host does not implement the callback interface, so
     * after a successful attach this is non-null.
     */
    private OnFPEmailDoBCallBackListener listener;

    @BindView(R.id.forgot_password_progressbar)
    RelativeLayout mRlProgressBar;

    @BindView(R.id.radio_email)
    RadioButton mRdiEmail;
    @BindView(R.id.radio_mobile)
    RadioButton mRdiMobile;

    @BindView(R.id.toolbar_step)
    CustomStepToolbar mCustomToolbarStep;

    @BindView(R.id.text_checkbox_email)
    TextView mTextCheckboxEmail;

    @BindView(R.id.message)
    TextView mMessage;

    /**
     * Filled by the session component in onActivityCreated; null before then.
     */
    @Inject
    LoginContract presenter;


    /**
     * Checking the radio triggers its change listener, which unchecks email and switches the
     * message to the mobile wording.
     */
    @OnClick(R.id.forgot_password_container_mobile)
    public void onMobileClick() {
        AnalyticsTracker.trackDealClick(
                getContext(),
                "ForgotPasswordScreen3",
                "MobileRadioButton",
                "Forgot Password 3",
                "Tap on Mobile Radio Button",
                "RadioButtonTap"
        );
        mRdiMobile.setChecked(true);
    }

    /**
     * Mirrors onMobileClick: the email radio's listener unchecks mobile and switches the message
     * to the email wording.
     */
    @OnClick(R.id.forgot_password_container_email)
    public void onEmailClick() {
        AnalyticsTracker.trackDealClick(
                getContext(),
                "ForgotPasswordScreen3",
                "EmailRadioButton",
                "Forgot Password 3",
                "Tap on Email Radio Button",
                "RadioButtonTap"
        );
        mRdiEmail.setChecked(true);
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(
                getContext(),
                "ForgotPasswordScreen3",
                "Forgot Password 3"
        );
    }

    @OnClick(R.id.forgot_password_btn_submit)
    public void submitOnclick() {
        AnalyticsTracker.trackDealClick(
                getContext(),
                "ForgotPasswordScreen3",
                "ContinueButton",
                "Forgot Password 3",
                "Tap on Continue Button",
                "ButtonTap"
        );

        // Builds the contact text for the confirmation dialog: the masked email when email is
        // checked, otherwise the formatted mobile number.
        String mobile = DisplayFormatter.formatPhoneNumber(mobileNo);

        String info = isEmailSelected() ? HashUtils.maskEmail(email) : mobile;
        // The same props object, whose channel is for example "Send to Email" when email is
        // checked, is attached to the popup view event and to both button events, so all three
        // carry the channel chosen at submit time.
        final JsonObject props = new JsonObject();
        props.addProperty("channel", isEmailSelected() ? "Send to Email" : "Send to Mobile");
        AnalyticsTracker.trackScreenViewWithSuffix(
                getContext(),
                "GetOTPConfirmationPopup",
                "Get OTP Confirmation Popup",
                props,
                "View Screen"
        );


        // The dialog's first button is Edit and only logs, leaving the user on this screen; the
        // second is Confirm and starts the request.
        CommonDialogs.showTwoButtonDialogWithIcon(
                getActivity(),

                new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onSecondButtonClick() {
                        AnalyticsTracker.trackDealActionWithLabel(
                                getContext(),
                                "GetOTPConfirmationPopup",
                                "ConfirmButton",
                                "Get OTP Confirmation Popup",
                                "Tap on Confirm Button",
                                "ButtonTap",
                                props
                        );
                        // With no network only the no-network dialog is shown and no request is
                        // sent; the radio state is read here, at confirm time, not at submit time.
                        if (!NetworkErrorUtils.isNetworkAvailable()) {
                            CommonDialogs.showNoNetworkDialog(getContext());
                        } else if (isEmailChecked(FPEmailDoBConfirmFragment.this)) {
                            // If email is selected but empty, no request is made and the
                            // showForgotPasswordError popup is shown.
                            if (!TextUtils.isEmpty(getEmail(FPEmailDoBConfirmFragment.this)))
                                presenter.loginWithMobile(FPEmailDoBConfirmFragment.getEmail(FPEmailDoBConfirmFragment.this), FPEmailDoBConfirmFragment.this.getCustomerNo(FPEmailDoBConfirmFragment.this));
                            else {
                                showForgotPasswordError();

                            }
                        } else {
                            // When mobile is chosen, the stored mobile number and customer number
                            // go to presenter.loginWithEmail.
                            presenter.loginWithEmail(FPEmailDoBConfirmFragment.this.getMobileNo(FPEmailDoBConfirmFragment.this), FPEmailDoBConfirmFragment.this.getCustomerNo(FPEmailDoBConfirmFragment.this));

                        }
                        // This tap event is logged after every Confirm, whether or not a request
                        // was sent.
                        AnalyticsTracker.trackButtonTap(
                                getContext(),
                                "ForgotPasswordScreen2",
                                "ContinueButton",
                                "Forgot Password 2",
                                "Tap on Continue Button"
                        );
                    }

                    @Override
                    public void onFirstButtonClick() {
                        AnalyticsTracker.trackDealActionWithLabel(
                                getContext(),
                                "GetOTPConfirmationPopup",
                                "EditButton",
                                "Get OTP Confirmation Popup",
                                "Tap on Edit Button",
                                "ButtonTap",
                                props
                        );

                    }
                },
                getString(R.string.forgot_password_otp_confirm_title),
                getString(R.string.forgot_password_otp_confirm_description, info),
                getString(R.string.text_action_edit),
                getString(R.string.text_action_confirm),
                R.drawable.ic_phone);
    }

    /**
     * Reached through the step toolbar's close callback set in onActivityCreated; it logs the tap,
     * then leaves it to the host to decide what closing means.
     */
    private void onCloseButtonClicked() {

        AnalyticsTracker.trackButtonTap(
                getContext(),
                "ForgotPasswordScreen3",
                "CloseButton",
                "Forgot Password 3",
                "Tap on Close Button");
        if (listener != null) {
            listener.onCloseClicked();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the callback interface; otherwise attaching fails with
        // a RuntimeException that names the context.
        if (context instanceof OnFPEmailDoBCallBackListener) {
            this.listener = (OnFPEmailDoBCallBackListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + "must implement OnFPEmailDoBCallBackListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before inflating, so onViewCreated, which runs next, can already use
        // email.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mobileNo = bundle.getString("MobileNo", "");
            email = bundle.getString("Email", "");
            customerNo = bundle.getString("customer_no", "");
        }

        View view = inflateAndBind(inflater, R.layout.fragment_forgot_pwd_validate_email_dob_confirm, container);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before presenter.onResult(this), which hands this fragment to the
        // presenter as its view.
        ComponentProvider.provideSessionComponent().inject(this);
        WindowUtils.setLightStatusBar(getView());
        presenter.onResult(this);
        mCustomToolbarStep.setCloseCallback(() -> {
            onCloseButtonClicked();
        });

        // The two radios are unchecked against each other by hand; unchecking fires the other
        // listener with false, which does nothing, so the listeners do not loop.
        mRdiMobile.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRdiEmail.setChecked(false);
                mMessage.setText(getResources().getString(R.string.forgot_password_mobile_no, "mobile number"));
            }
        });

        mRdiEmail.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRdiMobile.setChecked(false);
                mMessage.setText(getResources().getString(R.string.forgot_password_mobile_no, "email address"));
            }
        });

        // The message starts with the mobile wording and changes only when a radio becomes
        // checked.
        mMessage.setText(getResources().getString(R.string.forgot_password_mobile_no, "mobile number"));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The masked email label is set only for a non-empty email; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(email))
            mTextCheckboxEmail.setText(getResources().getString(R.string.forgot_password_confirm_email, HashUtils.maskEmail(email)));

        ViewCompat.requestApplyInsets(view);
    }

    @Override
    public void onDestroyView() {
        // presenter.onRetry is called while the view is still in place, before the superclass
        // destroys it.
        presenter.onRetry();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void hideProgress() {
        // The null checks cover calls that arrive after the view binding has cleared its fields;
        // such calls are ignored.
        if (mRlProgressBar != null) {
            mRlProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (mRlProgressBar != null) {
            mRlProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVerifyLimitError() {
        // Skipped when the fragment is detached, since there is then no activity to host the
        // dialog and no context for the strings; the OK button reports onEmailConfirmed to the
        // host.
        if (getActivity() != null && getContext() != null) {
            CommonDialogs.showGenericErrorDialogWithIcon(
                    getActivity(),
                    new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                        @Override
                        public void onClick() {
                            if (listener != null) {
                                listener.onEmailConfirmed();
                            }
                        }
                    },
                    getContext().getString(R.string.otp_login_send_to_email_confirm_popup_title),
                    getContext().getString(R.string.otp_login_limit_verify),
                    getContext().getString(R.string.action_ok),
                    R.drawable.ic_phone_fail
            );
        }
    }

    @Override
    public void onConfirmed() {
        // Success path from the presenter: shows the info popup whose Continue button leads to
        // requestOtpAndNavigate.
        showOtpMessagePopUp();
    }

    private void requestOtpAndNavigate() {
        DataTrackingManager.getInstance(getContext()).trackEventWithAction(
                "ButtonTap", "ForgotPasswordOtpMsgPopUp", "ForgotPasswordOtpDismissButton"
        );

        DataTrackingManager.getInstance(getContext()).trackEventWithValue(
                "Forgot Password - Tap on OTP Message Dismiss Button",
                "ButtonTap",
                "ForgotPasswordOtpMsgPopUp",
                "ForgotPasswordOtpDismissButton");

        // The mobile number is passed for both channels; the channel comes from the radio state
        // when the popup is dismissed, for example EMAIL if email is checked then.
        listener.onRequestOtp(mobileNo, isEmailSelected() ? OtpChannel.EMAIL : OtpChannel.MOBILE);
    }

    /**
     * Part of the view interface as well as called from this fragment; dismissing the dialog only
     * logs, through trackErrorDismiss.
     */
    @Override
    public void showForgotPasswordError() {

        DataTrackingManager.getInstance(getContext()).trackSimpleEvent(
                "ScreenView",
                "ForgotPasswordErrorMsgPopUp");

        DataTrackingManager.getInstance(getContext()).trackNamedEvent(
                "Forgot Password - Error Message Pop Up",
                "ScreenView",
                "ForgotPasswordErrorMsgPopUp");

        CommonDialogs.showGenericErrorDialogWithIcon(
                getActivity(),
                () -> trackErrorDismiss(),
                getString(R.string.deep_link_error_dialog_title),
                getString(R.string.forgot_error_description),
                getString(R.string.dismiss), R.drawable.ic_burn_fail);
    }

    private void trackErrorDismiss() {
        DataTrackingManager.getInstance(getContext()).trackEventWithAction(
                "ButtonTap", "ForgotPasswordErrorMsgPopUp", "ForgotPasswordErrorDismissButton"
        );

        DataTrackingManager.getInstance(getContext()).trackEventWithValue(
                "Forgot Password - Tap on Error Message Dismiss Button",
                "ButtonTap",
                "ForgotPasswordErrorMsgPopUp",
                "ForgotPasswordErrorDismissButton");
    }

    private void showOtpMessagePopUp() {

        DataTrackingManager.getInstance(getContext()).trackSimpleEvent(
                "ScreenView",
                "ForgotPasswordOtpMsgPopUp");

        DataTrackingManager.getInstance(getContext()).trackNamedEvent(
                "Forgot Password - OTP Message Pop Up",
                "ScreenView",
                "ForgotPasswordOtpMsgPopUp");

        // The title wording is chosen from the radio state when the popup opens, and the body is
        // left empty.
        CommonDialogs.showGenericErrorDialogWithIcon(
                getActivity(),
                () -> requestOtpAndNavigate(),
                getString(R.string.forgot_password_successful_request_otp, isEmailSelected() ? "email address" : "mobile number"),
                "",
                getString(R.string.action_continue),
                R.drawable.ic_phone);
    }

    /**
     * Static helpers that read a given instance's selection and stored fields; the Confirm
     * listener inside submitOnclick uses them.
     */
    static boolean isEmailChecked(FPEmailDoBConfirmFragment fpEmailDoBConfirmFragment) {
        return fpEmailDoBConfirmFragment.isEmailSelected();
    }

    /**
     * check selected
     */
    private boolean isEmailSelected() {
        // Only the email radio is consulted: if neither radio is checked, the selection counts as
        // mobile everywhere.
        return mRdiEmail.isChecked();
    }

    static String getCustomerNo(FPEmailDoBConfirmFragment fpEmailDoBConfirmFragment) {
        return fpEmailDoBConfirmFragment.customerNo;
    }

    static String getEmail(FPEmailDoBConfirmFragment fpEmailDoBConfirmFragment) {
        return fpEmailDoBConfirmFragment.email;
    }

    static String getMobileNo(FPEmailDoBConfirmFragment fpEmailDoBConfirmFragment) {
        return fpEmailDoBConfirmFragment.mobileNo;
    }

    /**
     * Call back
     */
    public interface OnFPEmailDoBCallBackListener {
        void onCloseClicked();

        /**
         * Receives the mobile number and the selected channel once the OTP info popup is
         * dismissed.
         */
        void onRequestOtp(String mobileNo, OtpChannel prefChannel);

        /**
         * Called from the OK button of the verify-limit dialog.
         */
        void onEmailConfirmed();
    }


}
