/*
 * Runs a login screen that checks an email-and-password form, or, in one mode, a preset mobile
 * number plus a code typed into the password field. It sends the form to an injected
 * LoginPresenter and shows the outcomes the presenter reports through the LogInView methods.
 * Values in the arguments bundle set loginMode and prefill the fields. applyLoginArguments
 * rebuilds labels, toolbar and focus from them and runs from both onViewCreated and onReady. A
 * login tap goes through onClick, validateAndLogin and submitLogin to presenter.login, with a
 * progress overlay shown first. Navigation away is handed to the host activity through
 * LogInCallback.
 */
package com.zalverio.app.capitastar.module.nativelogin.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BrowserActivity;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPEmailDoBConfirmFragment;
import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;
import com.zalverio.app.capitastar.module.nativelogin.model.LoginParam;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.network.errors.NetworkErrorUtils;
import app.login.presenter.LoginPresenter;
import app.ui.base.BackHandlingFragment;
import util.common.ComponentProvider;

import javax.inject.Inject;

/**
 * Acts as a View.OnClickListener only for the login button, which is registered in setupListeners;
 * the forgot-password button is bound through the OnClick annotation instead.
 */
public class LogInFragment extends BackHandlingFragment implements LogInView,
  View.OnClickListener {
  @BindView(R.id.container_forgot_login_first_time) LinearLayout mContainerTextForgotAndLogin;
  @BindView(R.id.container_message) RelativeLayout mContainerMessage;
  @BindView(R.id.edit_text_login_username) CustomEditText mEdtUsername;
  @BindView(R.id.edit_text_login_password) CustomEditText mEdtPassword;
  @BindView(R.id.message) TextView mMarketingMessage;
  @BindView(R.id.shadow_line) View mShadowView;
  @BindView(R.id.toolbar_step) CustomStepToolbar mToolbarStep;
  @BindView(R.id.container_login) RelativeLayout mParentContainer;
  @BindView(R.id.login_fragment_button_login) LinearLayout mBtnConfirmLogin;
  @BindView(R.id.login_progressbar) RelativeLayout mRlProgressBar;
  @BindView(R.id.til_login_username) CustomTextInputLayoutV2 mTilUserName;
  @BindView(R.id.til_login_password) CustomTextInputLayoutV2 mTilPassword;

  /**
   * Filled by the injection in onActivityCreated, so it is null before that callback runs.
   */
  @Inject
  LoginPresenter presenter;

  /**
   * Set in onAttach from the host activity. Most handlers dereference it directly; only
   * requestClose checks it for null first.
   */
  private LogInCallback callback;

  // Convinence properties
  private String mobileNo;
  /**
   * mobileNo and mobileCountryCode come from the arguments bundle. When mobileNo is non-empty,
   * both are added to the login request, and in OTP mode mobileNo fills the locked username field.
   */
  private String mobileCountryCode;
  private String email;

  /**
   * Read from the "LoginMode" argument. Value 3 turns on OTP mode (isOtpMode), values 1 and 2
   * count as first-time login, and only value 2 makes the toolbar close button ask for
   * confirmation first.
   */
  private int loginMode = 1;

  /**
   * In OTP mode this returns true without checking the text, because the field holds the preset
   * mobile number. Otherwise the trimmed text must be non-empty and pass ValidationUtils.isEmail,
   * and each failure shows its own error on mTilUserName. It also runs on blur, so the error can
   * appear before the login button is tapped.
   */
  private boolean validateUsername() {
    trimEditText(mEdtUsername);
    if (!isOtpMode()) {
      String username = mEdtUsername.getText().toString();
      if (!TextUtils.isEmpty(username)) {
        if (ValidationUtils.isEmail(username)) {
          mTilUserName.clearError();
          return true;
        } else {
          mTilUserName.showError(getResources().getString(R.string.profile_email_invalid));
          return false;
        }
      } else {
        mTilUserName.showError(getResources().getString(R.string.login_email_empty));
        return false;
      }
    } else {
      mTilUserName.clearError();
      return true;
    }
  }

  /**
   * Checks both fields before deciding, so both errors appear together. For example, an empty
   * username and an empty password mark both inputs, not just the first. Login goes ahead only
   * when both checks pass and a network is available.
   */
  private void validateAndLogin() {
    boolean isUsernameValidate;
    boolean isPasswordValidate;
    trimEditText(mEdtUsername);
    // An empty username is only reported to tracking here; the on-screen message comes from
    // validateUsername below.
    if (TextUtils.isEmpty(mEdtUsername.getText().toString())) {
      DataTrackingManager.getInstance(getContext()).trackEvent("Event", "LoginScreen", "LoginErrorMsg",
        "", getResources().getString(R.string.login_email_empty));
      DataTrackingManager.getInstance(getContext()).trackEventWithDealCode("Login - Error Message", "Event", "LoginScreen", "LoginErrorMsg",
        "", getResources().getString(R.string.login_email_empty));
    }
    if (TextUtils.isEmpty(mEdtPassword.getText().toString())) {
      DataTrackingManager.getInstance(getContext()).trackEvent("Event", "LoginScreen", "LoginErrorMsg",
        "", getResources().getString(R.string.login_password_empty));
      DataTrackingManager.getInstance(getContext()).trackEventWithDealCode("Login - Error Message", "Event", "LoginScreen", "LoginErrorMsg",
        "", getResources().getString(R.string.login_password_empty));
      // In OTP mode the password field holds the one-time code, so its empty-field message is
      // different.
      if (!isOtpMode()) {
        mTilPassword.showError(getResources().getString(R.string.login_password_empty));
      } else {
        mTilPassword.showError(getResources().getString(R.string.login_error_empty_otp_password));
      }
      isPasswordValidate = false;
    }
    else {
      mTilPassword.clearError();
      isPasswordValidate = true;
    }

    isUsernameValidate = validateUsername();

    // Returns when either check failed, leaving the error labels set above visible.
    if (!(isUsernameValidate
      && isPasswordValidate)) {
      return;
    }
    // check network or no network
    if (!NetworkErrorUtils.isNetworkAvailable()) {
      CommonDialogs.showNoNetworkDialog(getContext());
    } else {
      submitLogin();
    }
  }

  /**
   * Passes the focus state to the input layout and validates when focus leaves. Leaving the field
   * with text "abc" therefore shows the invalid-email error at once.
   */
  private void onUsernameFocusChanged(View view, boolean hasFocus) {
    if (null != mTilUserName) {
      mTilUserName.onFocusChanged(hasFocus);
      if (hasFocus == false) {
        validateUsername();
      }
    }
  }

  /**
   * Done, or IME_NULL from a hardware Enter key, drops focus, and that blur runs validation
   * through onUsernameFocusChanged. Returning false lets the default editor-action handling
   * continue.
   */
  private boolean onUsernameEditorAction(TextView view, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE ||
      actionId == EditorInfo.IME_NULL) {
      mEdtUsername.clearFocus();
    }
    return false;
  }

  private void onPasswordFocusChanged(View view, boolean hasFocus) {
    if (null != mTilPassword) {
      mTilPassword.onFocusChanged(hasFocus);
    }
  }

  /**
   * Only IME_ACTION_DONE is handled. The keyboard is hidden, but no login is submitted; the button
   * still has to be tapped.
   */
  private boolean onPasswordEditorAction(TextView view, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      mEdtPassword.clearFocus();
      hideKeyboardAndClearFocus();
    }
    return false;
  }

  /**
   * On a press outside both input fields, it hides the keyboard and clears focus from the focused
   * EditText, as long as the press is also outside that view. Screen coordinates from
   * getRawX/getRawY are compared with each view's global visible rect. It returns false, so the
   * touch is not consumed.
   */
  private boolean onParentTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      View[] fields = new View[]{mEdtUsername, mEdtPassword};
      boolean fieldTouched = false;
      for (View field : fields) {
        if (null != field) {
          Rect rect = new Rect();
          field.getGlobalVisibleRect(rect);
          if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            fieldTouched = true;
          }
        }
      }
      if (!fieldTouched) {
        View focusedItem = getActivity().getCurrentFocus();
        if (focusedItem instanceof EditText) {
          Rect rect = new Rect();
          focusedItem.getGlobalVisibleRect(rect);
          if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            AppUtils.hideKeyboard(focusedItem, getActivity());
            focusedItem.clearFocus();
          }
        }
      }
    }
    return false;
  }

  /**
   * The overlay is shown before presenter.login is called, so the form takes no further taps while
   * the request is pending.
   */
  private void submitLogin() {
    showProgressOverlay();
    String username = mEdtUsername.getText().toString();
    String password = mEdtPassword.getText().toString();
    LoginParam param = new LoginParam();
    param.setUsername(username);
    param.setPassword(password);
    // The mobile pair is sent only when a mobile number came in the arguments; otherwise the
    // request carries just the username and password.
    if (!TextUtils.isEmpty(mobileNo)) {
      param.setCountryCode(mobileCountryCode);
      param.setMobileNumber(mobileNo);
    }
    presenter.login(param);
  }

  private void trimEditText(EditText editText) {
    String trim = editText.getText().toString();
    if (!TextUtils.isEmpty(trim) && (trim.charAt(0) == ' ' || trim.charAt(Math.max(trim.length() - 1, 0)) == ' ')) {
      editText.setText(trim.trim());
      editText.setSelection(editText.getText().length());
    }
  }

  private void openForgotPassword() {
    callback.onForgotPassword();
  }

  /**
   * Runs before leaving for forgot password or the guide, so the form comes back empty and without
   * old error labels.
   */
  private void clearInputs() {
    mEdtPassword.setText("");
    mEdtUsername.setText("");

    mTilPassword.clearError();
    mTilUserName.clearError();
  }

  /**
   * In mode 2 the direct close callback is replaced by a confirmation popup whose three outcomes
   * are each tracked, and only confirm closes the screen. All other modes close at once. Each
   * branch sets the other listener to null, so a repeat call after a mode change leaves only one
   * close path active.
   */
  private void setupToolbarCallbacks() {
    if (loginMode == 2) {
      mToolbarStep.setCloseCallback(null);
      mToolbarStep.setConfirmPopupClickListener(new CustomStepToolbar.ConfirmPopupClickListener() {
        @Override
        public void onCancel() {
          AnalyticsTracker.trackButtonTap(getContext(), "LoginScreen", "CloseButton", "Login",  "Tap on Close Button");
          JsonObject value = new JsonObject();
          value.addProperty("value", "Log In");
          AnalyticsTracker.trackScreenViewTitledWithData(getContext(), "LoginSignUpCancelPopUp", "Log In/Sign Up",  "Cancellation Pop Up", value);
        }

        @Override
        public void onDismiss() {
          JsonObject value = new JsonObject();
          value.addProperty("value", "Log In");
          AnalyticsTracker.trackButtonTapWithData(getContext(), "LoginSignUpCancelPopUp", "LoginSignUpCancelNoButton", "Log In/Sign Up",  "Tap on No Button", value);
        }

        @Override
        public void onConfirm() {
          JsonObject value = new JsonObject();
          value.addProperty("value", "Log In");
          AnalyticsTracker.trackButtonTapWithData(getContext(), "LoginSignUpCancelPopUp", "LoginSignUpCancelYesButton", "Log In/Sign Up",  "Tap on Yes Button", value);
          requestClose();
        }
      });
    } else {
      mToolbarStep.setConfirmPopupClickListener(null);
      mToolbarStep.setCloseCallback(this::requestClose);
    }
  }

  /**
   * Copies callback into a local before the null check, so the check and the call use the same
   * reference.
   */
  private void requestClose() {
    hideKeyboardAndClearFocus();
    LogInCallback currentCallback = callback;
    if (currentCallback != null) {
      currentCallback.onEditRequested();
    }
  }

  /**
   * Clearing the username field's focus, if it had focus, also runs its blur validation through
   * onUsernameFocusChanged.
   */
  private void hideKeyboardAndClearFocus() {
    com.zalverio.app.capitastar.utils.app.AppUtils.hideKeyboard(getActivity());
    mEdtUsername.clearFocus();
    mEdtPassword.clearFocus();
  }

  /**
   * Called from onViewCreated. Editing the username clears its error straight away, so an error
   * shown on blur disappears as soon as the user types.
   */
  private void setupListeners() {
    mEdtUsername.setOnFocusChangeListener(((view, hasFocus) -> onUsernameFocusChanged(view, hasFocus)));
    mEdtUsername.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence chars, int start, int count, int after) {
        // Do nothing
      }

      @Override
      public void onTextChanged(CharSequence chars, int start, int before, int count) {
        // Do nothing
      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (null != mTilUserName) {
          mTilUserName.clearError();
        }
      }
    });
    mEdtUsername.setOnEditorActionListener((view, actionId, event) -> onUsernameEditorAction(view, actionId, event));
    mEdtPassword.setOnFocusChangeListener((view, hasFocus) -> onPasswordFocusChanged(view, hasFocus));
    mEdtPassword.setOnEditorActionListener((view, actionId, event) -> onPasswordEditorAction(view, actionId, event));

    mBtnConfirmLogin.setOnClickListener(this);
    // This touch listener on the parent container is what hides the keyboard on taps in empty
    // space; see onParentTouch.
    mParentContainer.setOnTouchListener((view, event) -> onParentTouch(view, event));
  }

  @Override
  public void showInvalidMembershipError() {
    CommonDialogs.showErrorDialogWithIcon(getActivity(),
      getContext().getString(R.string.generic_dialog_backend_fail_title),
      getContext().getString(R.string.generic_dialog_fail_invalid_membership),
      getContext().getString(R.string.action_ok),
      R.drawable.ic_phone_fail);
  }

  /**
   * The message shows the country code, a space and then the number, e.g. "65" and "91234567" give
   * "65 91234567". The second button continues the login flow; the first hands over to profile
   * editing.
   */
  @Override
  public void showMobileUpdated() {
    CommonDialogs.showTwoButtonDialogWithIcon(getActivity(), new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
      @Override
      public void onSecondButtonClick() {
        proceedAfterLogin();
      }

      @Override
      public void onFirstButtonClick() {
        callback.onEditProfileRequested();
      }
    }, getString(R.string.login_mobile_updated_dialog_title),
      getString(R.string.login_mobile_updated_dialog_msg, mobileCountryCode + " " + mobileNo),
      getString(R.string.action_view_profile), getString(R.string.action_continue), R.drawable.ic_burn_success);
  }

  /**
   * Passes the value the presenter supplies straight to the host.
   */
  @Override
  public void openChangePassword(String oldPassword) {
    callback.onChangePasswordRequested(oldPassword);
  }

  @Override
  public void proceedAfterLogin() {
    callback.proceedAfterLogin();
  }

  /**
   * Mode 3 is the only OTP mode. Analytics, labels, validation and error messages all branch on
   * this check.
   */
  public boolean isOtpMode() {
    return loginMode == 3;
  }

  @Override
  protected void onViewDidAppear() {
    super.onViewDidAppear();
    if (!isOtpMode()) {
      AnalyticsTracker.trackScreenView(getContext(), "LoginScreen", "Login");
    } else {
      AnalyticsTracker.trackScreenView(getContext(), "LoginWithOTPScreen", "Login With OTP");
    }
  }

  @Override
  public void showGenericError() {
    CommonDialogs.showErrorDialogWithIcon(getActivity(),
      getResources().getString(R.string.deep_link_error_dialog_title),
      getResources().getString(R.string.login_error_description),
      getResources().getString(R.string.dismiss),
      R.drawable.ic_burn_fail);
  }

  /**
   * True for modes 1 and 2, and false for 3 or any other value.
   */
  @Override public boolean isFirstTimeLogin() {
    return loginMode == 1 || loginMode == 2;

  }

  /**
   * Cancel does nothing. Reset clears the form and then opens forgot password from a posted
   * runnable, so the navigation runs after the current dialog click has been handled.
   */
  @Override
  public void showLoginFailedTwice() {
    CommonDialogs.showTwoButtonDialogWithIcon(getActivity(), new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
      @Override
      public void onFirstButtonClick() {
        // Do nothing
      }

      @Override
      public void onSecondButtonClick() {
        clearInputs();
        mEdtPassword.post(() -> {
          openForgotPasswordAfterReset();
        });
      }

      private void openForgotPasswordAfterReset() {
        openForgotPassword();
      }
    }, getContext().getString(R.string.dialog_login_fail_2_times_title),
      getContext().getString(R.string.dialog_login_fail_2_times_short_description),
      getContext().getString(R.string.action_cancel),
      getContext().getString(R.string.action_reset),
      R.drawable.ic_phone_fail);
  }

  /**
   * Both buttons reset the stored "COUNT_LOGIN" value to 0. The second one also clears the form
   * and, after the click is handled, opens the url_guide_for_login address in BrowserActivity
   * through the "KEY_URL_IN_APP" extra.
   */
  @Override
  public void showLoginFailedThreeTimes() {
    CommonDialogs.showTwoButtonDialogWithIcon(getActivity(), new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
      @Override
      public void onFirstButtonClick() {
        SharePreferenceUtils.saveInt(getContext(), "COUNT_LOGIN", 0);
      }

      @Override
      public void onSecondButtonClick() {
        clearInputs();
        mEdtPassword.post(() -> {
          showGuideAfterReset();
        });

      }

      private void showGuideAfterReset() {
        SharePreferenceUtils.saveInt(getContext(), "COUNT_LOGIN", 0);
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.putExtra("KEY_URL_IN_APP", getContext().getString(R.string.url_guide_for_login));
        startActivity(intent);
      }
    }, getContext().getString(R.string.dialog_login_fail_3_times_title),
      getContext().getString(R.string.dialog_login_fail_3_times_description),
      getContext().getString(R.string.action_cancel),
      getContext().getString(R.string.action_got_to_guide),
      R.drawable.ic_phone_fail);
  }

  /**
   * Applies the arguments again once the base class reports ready. The mobile, country code and
   * email keys were removed on the first read, so those fields keep their earlier values.
   */
  @Override
  public void onReady() {
    super.onReady();
    applyLoginArguments();
  }

  @Override
  public void hideProgressOverlay() {
    // Does nothing when the overlay view is null.
    if (null != mRlProgressBar) {
      mRlProgressBar.setVisibility(View.GONE);
    }
  }

  /**
   * The overlay's touch listener returns true, so taps are swallowed and cannot reach the form
   * while the request runs. hideProgressOverlay hides it again.
   */
  public void showProgressOverlay() {
    if (null != mRlProgressBar) {
      mRlProgressBar.setVisibility(View.VISIBLE);
      mRlProgressBar.setOnTouchListener(((view, motionEvent) -> true));
    }
  }

  /**
   * The first button opens profile editing and the second continues the login flow.
   */
  @Override
  public void showMobileDiffers() {
    CommonDialogs.showTwoButtonDialogWithIcon(getActivity(), new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
      @Override
      public void onFirstButtonClick() {
        callback.onEditProfileRequested();
      }

      @Override
      public void onSecondButtonClick() {
        proceedAfterLogin();
      }
    }, getString(R.string.login_difference_mobile_dialog_title),
      getString(R.string.login_difference_mobile_dialog_msg),
      getString(R.string.action_update_profile), getString(R.string.action_continue), R.drawable.ic_phone_user);
  }

  /**
   * Bound through the OnClick annotation, so it does not pass through the switch in onClick.
   */
  @OnClick(R.id.button_login_forgot)
  public void loginFirstTimeAndForgotClick() {
    // Event name: ButtonTap. Screen name: LoginScreen. Action: ForgotPasswordButton
    DataTrackingManager.getInstance(getContext()).trackEventWithAction("ButtonTap", "LoginScreen", "ForgotPasswordButton");
    DataTrackingManager.getInstance(getContext()).trackEventWithValue("Login - Tap on Forgot Password Button", "ButtonTap", "LoginScreen", "ForgotPasswordButton");
    com.zalverio.app.capitastar.utils.app.AppUtils.hideKeyboard(getActivity());
    openForgotPassword();
  }

  /**
   * Injection happens here, after onViewCreated has already set up listeners and arguments.
   * presenter.onResult(this) then gives the presenter this fragment as its LogInView.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      ComponentProvider.provideSessionComponent().inject(this);
      com.zalverio.app.capitastar.utils.ui.WindowUtils.setLightStatusBar(getView());
      presenter.onResult(this);
  }

  /**
   * The host must implement LogInCallback; any other context stops attachment with a
   * RuntimeException.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof LogInCallback) {
      callback = (LogInCallback) context;
    } else {
      throw new RuntimeException(context.toString()
        + "must implement OnLogInCallBackListener");
    }
  }

  /**
   * Only the login button is registered with this listener. The tracking event depends on the
   * mode. Hiding the keyboard and clearing focus before validation also fires the username blur
   * check.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.login_fragment_button_login:
        // tracking data
        if (!isOtpMode()) {
          AnalyticsTracker.trackButtonTap(getContext(), "LoginScreen", "LoginButton", "Login",  "Tap on Login Button");
        } else {
          AnalyticsTracker.trackButtonTap(getContext(), "LoginWithOTPScreen", "LogInButton", "Login With OTP",  "Tap on Log In Button");
        }
        hideKeyboardAndClearFocus();
        validateAndLogin();
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflateAndBind(inflater, R.layout.fragment_login, container);
  }

  /**
   * Calls presenter.onRetry and stores false under "ENABLE_BUTTON" before the base class tears
   * down the view.
   */
  @Override
  public void onDestroyView() {
      presenter.onRetry();
      SharePreferenceUtils.saveBoolean(getContext(), "ENABLE_BUTTON", false);
      super.onDestroyView();
  }

  @Override
  public void onDetach() {
      super.onDetach();
  }

  @Override
  public void onStop() {
    // Hides the keyboard before the fragment stops, so it does not stay open once this screen is
    // no longer visible.
    com.zalverio.app.capitastar.utils.app.AppUtils.hideKeyboard(getActivity());
    super.onStop();
  }

  /**
   * Listeners are attached before applyLoginArguments, so the focus it requests already reaches
   * onUsernameFocusChanged.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupListeners();
    applyLoginArguments();
  }

  /**
   * Reads the mode and prefill values, then sets up one of two layouts. Outside OTP mode the email
   * field is editable, the forgot-password row shows, and focus plus keyboard go to the email
   * field, or to the password field when an email was given. In OTP mode the username shows
   * mobileNo and is locked, and the toolbar shows step 2 of the reset-password steps. It ends by
   * requesting insets and rebuilding the toolbar callbacks for the current mode.
   */
  public void applyLoginArguments() {
    Bundle bundle = getArguments();
    if (null != bundle) {
      // Unlike the other keys, "LoginMode" stays in the bundle, so later calls read the same mode
      // again.
      if (bundle.containsKey("LoginMode")) {
        loginMode = bundle.getInt("LoginMode");
      }

      if (bundle.containsKey("MobileNo")) {
        mobileNo = bundle.getString("MobileNo", "");
        bundle.remove("MobileNo");
      }

      if (bundle.containsKey("MobileCountryCode")) {
        mobileCountryCode = bundle.getString("MobileCountryCode", "");
        bundle.remove("MobileCountryCode");
      }

      if (bundle.containsKey("Email")) {
        email = bundle.getString("Email", "");
        bundle.remove("Email");
      }
    }

    // Defaults to MOBILE when no request type was passed. Only EMAIL changes the wording of the
    // message below, to "email address" instead of "mobile number".
    FPEmailDoBConfirmFragment.OtpChannel channel = FPEmailDoBConfirmFragment.OtpChannel.MOBILE;
    if (bundle != null && bundle.containsKey("key_request_type")) {
      channel = (FPEmailDoBConfirmFragment.OtpChannel) bundle.getSerializable("key_request_type");
      bundle.remove("key_request_type");
    }

    if (!isOtpMode()) {
      mTilUserName.setFocusable(true);
      mTilUserName.setEnabled(true);
      mEdtPassword.setText("");
      mContainerTextForgotAndLogin.setVisibility(View.VISIBLE);
      mContainerMessage.setVisibility(View.GONE);
      mToolbarStep.setStep(0);
      mToolbarStep.setStepEntries(null);
      mToolbarStep.setTitle(getResources().getString(R.string.login_title));
      mTilPassword.setLabelName(getResources().getString(R.string.login_hint_password));
      mShadowView.setVisibility(View.VISIBLE);
      mTilUserName.setLabelName(getResources().getString(R.string.login_hint_email));
      if (TextUtils.isEmpty(email)) {
        mEdtUsername.requestFocus();
        AppUtils.showKeyboard(mEdtUsername, getActivity());
      } else {
        mEdtUsername.setText(email);
        mEdtPassword.requestFocus();
        AppUtils.showKeyboard(mEdtPassword, getActivity());
      }
    } else {
      mTilUserName.clearError();
      mTilPassword.clearError();
      // In OTP mode the username field holds the mobile number and cannot be edited. That is why
      // validateUsername and showInvalidCredentials skip it there.
      mEdtUsername.setText(mobileNo);
      mEdtUsername.setFocusable(false);
      mEdtUsername.setEnabled(false);
      mEdtPassword.setText("");
      mContainerTextForgotAndLogin.setVisibility(View.GONE);
      mContainerMessage.setVisibility(View.VISIBLE);
      mToolbarStep.setStep(2);
      mToolbarStep.setStepEntries(getResources().getStringArray(R.array.reset_password_step_entries));
      mToolbarStep.setTitle(getResources().getString(R.string.reset_password_title));

      mTilPassword.setLabelName(getResources().getString(R.string.forgot_password_otp_hint));

      mShadowView.setVisibility(View.GONE);
      mTilUserName.setLabelName(getResources().getString(R.string.hint_mobile_number_forgot_password));
      if (FPEmailDoBConfirmFragment.OtpChannel.EMAIL == channel) {
        mMarketingMessage.setText(getResources().getString(R.string.forgot_password_message, "email address"));
      } else {
        mMarketingMessage.setText(getResources().getString(R.string.forgot_password_message, "mobile number"));
      }
      mEdtPassword.clearFocus();
    }
    // Asks for window insets to be dispatched again to fragment_container after the layout changes
    // above.
    ViewCompat.requestApplyInsets(getView().findViewById(R.id.fragment_container));
    setupToolbarCallbacks();
  }

  /**
   * Outside OTP mode both fields show the same wrong-credentials message. In OTP mode only the
   * code field is marked.
   */
  @Override
  public void showInvalidCredentials() {
    DataTrackingManager.getInstance(getContext()).trackEvent("Event", "LoginScreen", "LoginErrorMsg",
      "", getResources().getString(R.string.login_invalid_error_wrong_password_username));
    DataTrackingManager.getInstance(getContext()).trackEventWithDealCode("Login - Error Message", "Event", "LoginScreen", "LoginErrorMsg",
      "", getResources().getString(R.string.login_invalid_error_wrong_password_username));
    if (!isOtpMode()) {
      mTilUserName.showError(getResources().getString(R.string.login_invalid_error_wrong_password_username));
      mTilPassword.showError(getResources().getString(R.string.login_invalid_error_wrong_password_username));
    } else {
      mTilPassword.showError(getResources().getString(R.string.login_invalid_error_wrong_otp_password));
    }
  }

  /**
   * The host activity must implement this; onAttach enforces it. This fragment calls
   * onEditRequested, onForgotPassword, onEditProfileRequested, proceedAfterLogin and
   * onChangePasswordRequested.
   */
  public interface LogInCallback {
    boolean hasPendingLogin();

    void onEditRequested();

    void onForgotPassword();

    void onEditProfileRequested();

    void proceedAfterLogin();

    void onContinueAsGuest();

    void onLoginRequested();

    void onRestartRequested();

    void onSignUpRequested(String mobileNo, String countryCode);

    void onOtpRequested(String email, String mobileNo, String countryCode, int loginMode);

    void onChangePasswordRequested(String oldPassword);

    void onLoginResult(UserResponseModel user, boolean isTourist);

    void onLoginSuccess(UserResponseModel user);
  }
}
