/*
 * Runs the screen where the user picks a new password. As the password is typed, it is checked and
 * the error on the field is updated. The reset button checks for a network, builds a
 * ChangePasswordParam from the stored customer number, the old password from the fragment
 * arguments and the typed text, and passes it to the injected presenter. The presenter is
 * registered with this fragment as its ResetPasswordView, whose methods show or hide the progress
 * overlay and open the success or error dialog. The host activity must implement both
 * HomeNavigationListener and LogInFragment.LogInCallback, or attaching fails.
 */
package com.zalverio.app.capitastar.module.nativelogin.resetpassword.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.module.nativelogin.login.view.LogInFragment;
import com.zalverio.app.capitastar.module.nativelogin.model.ChangePasswordParam;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import javax.inject.Inject;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import util.common.ComponentProvider;
import app.network.errors.NetworkErrorUtils;
import app.resetpassword.ResetPasswordContract;

public class ResetPasswordFragment extends BackHandlingFragment implements ResetPasswordView {

    /**
     * These bound views are set to null when the bindings are cleared, so callbacks that can
     * arrive late check them for null first.
     */
    @BindView(R.id.reset_password_edt_login_password)
    CustomEditText mResetPasswordEdtPassword;
    @BindView(R.id.reset_password_til_password)
    CustomTextInputLayoutV2 mResetPasswordTilPassword;
    @BindView(R.id.reset_password_progressbar)
    RelativeLayout mRlProgressBar;
    @BindView(R.id.toolbar_step)
    CustomStepToolbar mStepToolbar;

    /**
     * Null until onActivityCreated injects it, so nothing may use the presenter before that point.
     */
    @Inject
    ResetPasswordContract presenter;

    private ResetPasswordFragment.HomeNavigationListener navigationListener;
    private LogInFragment.LogInCallback logInCallback;
    /**
     * Only the text watcher changes this, and only for non-empty text. Clearing the field keeps
     * the last value, which is harmless because the submit path rejects empty text before it reads
     * this flag.
     */
    private boolean passwordValid = false;
    /**
     * Stays null when the arguments have no "OldPassword" key. A key that maps to null gives the
     * empty string, through the default passed to getString.
     */
    private String oldPassword;

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        // Each appearance records two tracking events, a plain one and a named one, with the same
        // event type and screen.
        DataTrackingManager.getInstance(getContext()).trackSimpleEvent("ScreenView", "ResetPasswordScreen");
        DataTrackingManager.getInstance(getContext()).trackNamedEvent("Reset Password - View Screen", "ScreenView", "ResetPasswordScreen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateAndBind(inflater, R.layout.fragment_reset_password, container);
        return root;
    }

    @Override
    public void onReady() {
        super.onReady();
        // Reads the same arguments that onActivityCreated reads again, so both calls give the same
        // value.
        loadOldPassword();
    }

    /**
     * The field must already be bound when this runs, and it is called from onActivityCreated
     * after onCreateView has inflated and bound the layout.
     */
    public void setupPasswordField() {

        mResetPasswordEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher can still fire after the views are unbound, so it stops here rather
                // than touching null fields.
                if (mResetPasswordEdtPassword == null) {
                    return;
                }
                String password = mResetPasswordEdtPassword.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    // The result is the literal "ValidPassword" when the password is accepted; any
                    // other result is the message shown under the field.
                    String validationResult = ValidationUtils.validatePassword(password, getContext());
                    if ("ValidPassword".equals(validationResult)) {
                        passwordValid = true;
                        mResetPasswordTilPassword.clearError();
                    } else {
                        passwordValid = false;
                        mResetPasswordTilPassword.showError(validationResult);
                    }
                } else {
                    // Empty text only clears the error and leaves passwordValid as it was.
                    mResetPasswordTilPassword.clearError();
                }
            }
        });

        // Passes focus changes on to the input layout, unless it has been unbound.
        mResetPasswordEdtPassword.setOnFocusChangeListener((v, hasFocus) -> onPasswordFocusChanged(v, hasFocus));
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (mResetPasswordTilPassword != null) {
            mResetPasswordTilPassword.onFocusChanged(hasFocus);
        }
    }

    private void trackErrorDismiss(){

        AnalyticsTracker.trackButtonTap(getContext(), "ResetPasswordErrorMsgPopUp", "ResetPasswordErrorDismissButton",
                "Reset Password", "Tap on Error Message Dismiss Button");
    }

    private void goToHomeAfterSuccess(){
        AnalyticsTracker.trackButtonTap(getContext(), "ResetPasswordSuccessfulMsgPopUp",
                "ResetPasswordSuccessfulGoToHomeButton", "Reset Password",
                "Tap on Successful Go To Home Button");

        // navigationListener is never null here, because onAttach throws unless the host
        // implements HomeNavigationListener.
        navigationListener.onLoginCompleted();
    }

    /**
     * Three outcomes are possible. Empty text shows the empty-password message and sends nothing.
     * Non-empty text that the watcher marked invalid runs the validation again to get its message
     * and sends nothing. Otherwise the request goes to the presenter.
     */
    private void submitNewPassword(){
        boolean isValid = true;
        if (TextUtils.isEmpty(mResetPasswordEdtPassword.getText().toString())) {
            isValid = false;
            mResetPasswordTilPassword.showError(getString(R.string.reset_password_input_pwd_empty));
        }

        // The failure message is not stored, so it is computed again from the current text.
        if (isValid && !passwordValid) {
            isValid = false;
            String error = ValidationUtils.validatePassword(mResetPasswordEdtPassword.getText().toString(), getContext());
            mResetPasswordTilPassword.showError(error);
        }

        if (isValid) {
            ChangePasswordParam param = new ChangePasswordParam();
            // Relies on UserManager already holding credentials with a customer number.
            param.setCustomerNumber(UserManager.getInstance().getCredentials().customerNo);
            param.setOldPassword(oldPassword);
            param.setPassword(mResetPasswordEdtPassword.getText().toString());
            // oldPassword may be null here if the arguments did not carry it.
            presenter.requestReset(param);
        }
    }

    private void loadOldPassword(){
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("OldPassword")) {
            oldPassword = bundle.getString("OldPassword", "");
        }
    }

    @OnClick(R.id.reset_password_btn_reset_password)
    public void resetPasswordOnclick() {
        // Both tap events are recorded before the network check, so taps made offline are counted
        // too.
        DataTrackingManager.getInstance(getContext()).trackEventWithAction(
                "ButtonTap",
                "ResetPasswordScreen",
                "FinishButton");
        DataTrackingManager.getInstance(getContext()).trackEventWithValue(
                "Reset Password - Tap on Finish Button",
                "ButtonTap",
                "ResetPasswordScreen",
                "FinishButton");

        if (!NetworkErrorUtils.isNetworkAvailable()) {
            // With no network, only the dialog is shown and no validation or request happens.
            CommonDialogs.showNoNetworkDialog(getContext());
            return;
        }

        submitNewPassword();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Tells the presenter through onRetry before the base class tears the view down.
            presenter.onRetry();
        }
        super.onDestroyView();
    }

    @Override
    public void hideProgress() {
        if (mRlProgressBar != null) {
            mRlProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        // Changes visibility only from GONE, so repeated calls while visible, or after unbinding,
        // do nothing.
        if (mRlProgressBar != null && mRlProgressBar.getVisibility() == View.GONE) {
            mRlProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showResetSuccess() {

        AnalyticsTracker.trackScreenViewTitled(
                getContext(),
                "ResetPasswordSuccessfulMsgPopUp",
                "Reset Password",
                "Successful Message Pop Up");

        // Choosing the dialog's action calls goToHomeAfterSuccess, which records the tap and then
        // moves on through navigationListener.
        CommonDialogs.showGenericErrorDialogWithIcon(getActivity(), this::goToHomeAfterSuccess,
                getString(R.string.reset_password_successful_description), "",
                getString(R.string.action_go_to_home), R.drawable.ic_phone);
    }

    @Override
    public void showResetError() {
        AnalyticsTracker.trackScreenViewTitled(
                getContext(),
                "ResetPasswordErrorMsgPopUp",
                "Reset Password",
                "Error Message Pop Up");
        // The dismiss callback only records the tap, so the user stays on this screen and can try
        // again.
        CommonDialogs.showGenericErrorDialogWithIcon(getActivity(), this::trackErrorDismiss, 
                getString(R.string.deep_link_error_dialog_title),
                getString(R.string.reset_password_error_description),
                getString(R.string.dismiss),
                R.drawable.ic_burn_fail);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeNavigationListener) {
            navigationListener = (HomeNavigationListener) context;
        }
        if (context instanceof LogInFragment.LogInCallback) {
            logInCallback = (LogInFragment.LogInCallback) context;
        }

        // Both interfaces are required. A host missing either one gets a RuntimeException at
        // attach time.
        if (navigationListener == null || logInCallback == null) {
            throw new RuntimeException(context.toString()
                    + "must implement OnLogInCallBackListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come first, because the next lines use the presenter.
        ComponentProvider.provideSessionComponent().inject(this);
        WindowUtils.setLightStatusBar(getView());
        presenter.onResult(this);
        // Confirm only records the close tap, cancel does nothing, and dismiss asks the login host
        // to return to editing through onEditRequested.
        mStepToolbar.setConfirmPopupClickListener(new CustomStepToolbar.ConfirmPopupClickListener() {
            @Override
            public void onConfirm() {
                DataTrackingManager.getInstance(getContext()).trackEventWithAction(
                        "ButtonTap",
                        "ResetPasswordScreen",
                        "CloseButton");
                DataTrackingManager.getInstance(getContext()).trackEventWithValue(
                        "Reset Password - Tap on Close Button",
                        "ButtonTap",
                        "ResetPasswordScreen",
                        "CloseButton");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {
                if ( logInCallback != null ) {
                    logInCallback.onEditRequested();
                }

            }
        });
        // The listeners are installed only here, after binding and injection.
        setupPasswordField();
        loadOldPassword();
    }

    /**
     * The host activity implements this so it can be sent on once the password reset succeeds.
     */
    public interface HomeNavigationListener {
        void onLoginCompleted();
    }


}
