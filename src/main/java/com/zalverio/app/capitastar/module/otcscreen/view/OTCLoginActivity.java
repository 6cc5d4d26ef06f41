/*
 * A screen where the user enters a one-time code sent to their phone or email. onCreate reads the
 * contact details and a session id from the intent extras, picks mobile when a phone number exists
 * and email otherwise, and starts a resend countdown. A completed PIN goes to NativeLoginPresenter
 * together with the current session id. The presenter reports back through the OtcLoginView
 * methods: success, an incorrect or expired code, error dialogs, and new session ids. Resend and
 * channel-switch taps go through requestOtc, which keeps a per-hour mobile send count in shared
 * preferences and restarts the countdown. The screen always returns RESULT_OK, carrying either a
 * KEY_CANCEL flag or an optional KEY_USER_MODEL.
 */
package com.zalverio.app.capitastar.module.otcscreen.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.OTCEntryView;
import com.zalverio.app.capitastar.module.moresetting.view.ContactUsActivity;
import com.zalverio.app.capitastar.module.nativelogin.model.AppConfigModel;
import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoActivity;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.StringListener;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import otp.presenter.NativeLoginPresenter;
import util.common.ComponentProvider;

import javax.inject.Inject;

/**
 * Serves as the PIN listener for its own entry view and as the view that the presenter reports to.
 */
public class OTCLoginActivity extends FragmentHostActivity implements OTCEntryView.OnPinEnteredListener, OtcLoginView {
    /**
     * OTCLoginActivity_ViewBinding fills these view fields, and it requires each of these ids in
     * the bound layout.
     */
    @BindView(R.id.otc_screen_phone_number_or_email_display)
    TextView mDisplayPhoneNumberOrEmail;

    @BindView(R.id.otc_entry)
    OTCEntryView mOTCEntryView;

    @BindView(R.id.otc_screen_incorrect_otc_message)
    TextView mIncorrectOTCMessage;

    @BindView(R.id.otc_screen_button_resend)
    TextView mButtonResend;

    @BindView(R.id.tv_or)
    TextView mTvOr;

    @BindView(R.id.otc_screen_button_send_to_email_mobile)
    TextView mButtonSendToEmailOrMobile;

    /**
     * Resends through the current delivery mode. requestOtc refuses only a non-email send once the
     * stored mobile count is above 3, and in that case the user is offered the can't-get-code
     * dialog.
     */
    @OnClick(R.id.otc_screen_button_resend)
    public void onButtonResendClicked(){
        String otcType = "OTC";
        JsonObject meta = new JsonObject();
        // Users with an email but no phone are tracked as "Email OTC" with isTourist set. The same
        // tagging is repeated in the other analytics calls on this screen.
        if (isEmailOnly()) {
            otcType = "Email OTC";
            meta.addProperty("isTourist", true);
        }
        AnalyticsTracker.trackButtonTapWithData(this, "OTCScreen", "ResendButton", otcType, "Tap on Resend Button", meta);
        if (!requestOtc(deliveryMode)) {
            showCantGetOtcDialog();
        }
    }

    @BindView(R.id.text_contact_us)
    TextView mTvContactUs;

    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.toolbar)
    CustomStepToolbar mToolbar;

    /**
     * Stays null until onCreate runs the session component injection.
     */
    @Inject
    NativeLoginPresenter presenter;

    /**
     * Set in onCreate from non-empty extras and not changed afterwards. Together they decide which
     * channels and labels are offered.
     */
    private boolean hasEmail;
    private boolean hasPhone;
    private String phoneCountryCode;
    private String phoneNumber;
    private String email;
    /**
     * Starts as the intent extra and is replaced by updateSessionId. Every PIN submission and code
     * request sends the current value.
     */
    private String sessionId;

    /**
     * The channel the current code was sent through. It selects the resend target, the countdown
     * wording and what the switch button does. The can't-get-code dialog briefly sets it to null.
     */
    enum DeliveryMode { MOBILE, EMAIL }

    /**
     * Countdown length in seconds. The default of 30 is replaced by the app config duration when a
     * config is stored.
     */
    private int resendCountdownSeconds = 30;
    private DeliveryMode deliveryMode = DeliveryMode.MOBILE;
    /**
     * The whole-second value last written to the countdown label. The timer ticks every 100 ms, so
     * the label text changes only when this rounded value changes.
     */
    private int remainingSeconds = 0;
    /**
     * Only one timer runs at a time, because startResendCountdown cancels the previous one before
     * creating a new one.
     */
    private CountDownTimer resendTimer;

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        // Event forwarding is switched on before the screen view is logged.
        DataTrackingManager.getInstance(getContext()).enableEventForwarding();
        String page = "OTC";
        JsonObject meta = new JsonObject();
        if (isEmailOnly()) {
            page = "Email OTC";
            meta.addProperty("isTourist", true);
        }
        AnalyticsTracker.trackScreenViewWithData(this,"OTCScreen", page, meta);
    }

    @Override
    public boolean isHomeRedirectEnabled() {
        return false;
    }

    /**
     * Error dialog whose OK button closes the screen with the cancel result.
     */
    @Override
    public void showVerifyLimitError() {
        CommonDialogs.showGenericErrorDialogWithIcon(this,
                new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                    @Override
                    public void onClick() {
                        closeWithResult();
                    }
                },
                getContext().getString(R.string.otp_login_send_to_email_confirm_popup_title),
                getContext().getString(R.string.otp_login_limit_verify),
                getContext().getString(R.string.action_ok),
                R.drawable.ic_phone_fail
        );
    }

    /**
     * Cancellation also uses RESULT_OK and differs only by KEY_CANCEL=true, so the caller must
     * check the extra to tell a cancel from a login.
     */
    private void closeWithResult() {
        Intent result = new Intent();
        result.putExtra("KEY_CANCEL", true);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Shows the invalid-membership error and closes with the cancel result.
     */
    @Override
    public void showInvalidMembershipError() {
        CommonDialogs.showGenericErrorDialogWithIcon(this,
                ()->closeWithResult(),
                getContext().getString(R.string.generic_dialog_backend_fail_title),
                getContext().getString(R.string.generic_dialog_fail_invalid_membership),
                getContext().getString(R.string.action_ok),
                R.drawable.ic_phone_fail
        );
    }

    /**
     * Finishes with RESULT_OK and an intent that has neither a user model nor KEY_CANCEL.
     */
    @Override
    public void finishWithoutUser() {
        finishWithModelDelayed(null);
    }

    @Override
    public void onLoginSuccess(UserResponseModel userModel) {
        // Clears any error text and the keyboard before the delayed finish.
        mIncorrectOTCMessage.setVisibility(View.INVISIBLE);
        AppUtils.hideKeyboard(this);
        finishWithModelDelayed(userModel);
    }

    /**
     * new Handler() binds to the current thread's Looper, so finishWithModel runs on this thread
     * 200 ms later, after the success UI has been updated.
     */
    private void finishWithModelDelayed(UserResponseModel userResponseModel) {
        new Handler().postDelayed(()->{
                finishWithModel(userResponseModel);
            }, 200);
    }

    @Override
    public void onLoginFailed() {
        // Uses the same title, message and cancel-on-OK behaviour as showVerifyLimitError.
        CommonDialogs.showGenericErrorDialogWithIcon(this,
                ()->closeWithResult(),
                getContext().getString(R.string.otp_login_send_to_email_confirm_popup_title),
                getContext().getString(R.string.otp_login_limit_verify),
                getContext().getString(R.string.action_ok),
                R.drawable.ic_phone_fail
        );
    }

    @Override
    public void showCodeExpired() {
        // The red border and message stay until the next edit, when the text watcher set up in
        // onCreate restores the neutral state.
        mOTCEntryView.setBorder(R.drawable.shape_red_border_til);
        mIncorrectOTCMessage.setVisibility(View.VISIBLE);
        mIncorrectOTCMessage.setText("Code has expired");
    }

    @Override
    public void showCodeIncorrect() {
        mOTCEntryView.setBorder(R.drawable.shape_red_border_til);
        mIncorrectOTCMessage.setVisibility(View.VISIBLE);
        mIncorrectOTCMessage.setText("Incorrect OTC, please enter again");
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no more ticks update views after destruction. The null check on
        // presenter covers destruction before injection has run.
        cancelResendCountdown();
        if (resendTimer != null) resendTimer.cancel();
        if (presenter != null) presenter.onRetry();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otc_login_screen);
        setSwipeLocked(false);
        WindowUtils.setTransparentStatusBar(this);
        WindowUtils.setLightStatusBar(getWindow().getDecorView());

        // Must run before presenter.onResult(this), because presenter is null until injection.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);

        mOTCEntryView.setOnPinEnteredListener(this);

        // All four values are optional extras. Only a missing session id stops the setup.
        if (getIntent().getExtras() != null) {
            phoneCountryCode = getIntent().getExtras().getString("OTC screen phone country code");
            phoneNumber = getIntent().getExtras().getString("OTC screen phone number");
            email = getIntent().getExtras().getString("OTC screen email");
            sessionId = getIntent().getExtras().getString("OTC session id");
        }
        // Without a session id no code can be verified, so the screen closes at once with the
        // cancel result. The toolbar, watcher and countdown are never set up in that case.
        if (TextUtils.isEmpty(sessionId)){
            closeWithResult();
            return;
        }
        // An empty string counts the same as an absent extra. The switch button is shown only when
        // both contacts are present.
        hasPhone = !TextUtils.isEmpty(phoneNumber);
        hasEmail = !TextUtils.isEmpty(email);
        setSendToOtherVisible(hasBothContacts());

        AppConfigModel appConfig = SharePreferenceUtils.getAppConfig(getContext());
        if (appConfig != null) {
            // The duration is read once here and used whenever a countdown is created.
            resendCountdownSeconds = appConfig.getDuration();
        }
        // The contact-us link logs a tap and opens ContactUsActivity, leaving this screen in the
        // back stack.
        ViewTextUtils.setStyledTextWithLinks(this, mTvContactUs, getString(R.string.otp_login_text_contact_us), new StringListener() {
            @Override
            public void onResult(String value) {
                String otcType = "OTC";
                JsonObject meta = new JsonObject();
                if (isEmailOnly()) {
                    otcType = "Email OTC";
                    meta.addProperty("isTourist", true);
                }
                AnalyticsTracker.trackButtonTapWithData(OTCLoginActivity.this, "OTCScreen", "ContactUsButton", otcType, "Tap on Contact Us Button", meta);
                Intent intent = new Intent(OTCLoginActivity.this, ContactUsActivity.class);
                startActivity(intent);
            }
        });

        mToolbar.setTitle(getResources().getString(hasPhone ? R.string.verify_contact_step_one_title : R.string.verify_contact_step_one_email_title));
        // Of these callbacks, only onDismiss leaves the screen. onConfirm logs the close tap and
        // the popup view, and onCancel logs the "No" tap.
        mToolbar.setConfirmPopupClickListener(new CustomStepToolbar.ConfirmPopupClickListener() {
            @Override
            public void onConfirm() {
                String otcType = "OTC";
                JsonObject meta = new JsonObject();
                if (isEmailOnly()) {
                    otcType = "Email OTC";
                    meta.addProperty("isTourist", true);
                }
                AnalyticsTracker.trackButtonTapWithData(OTCLoginActivity.this, "OTCScreen", "CloseButton", otcType, "Tap on Close Button", meta);
                String signUpType = isEmailOnly() ? "Login as Tourist" : "Log In/Sign Up";
                JsonObject metaData = new JsonObject();
                metaData.addProperty("value", "OTC");
                AnalyticsTracker.trackScreenViewTitledWithData(OTCLoginActivity.this,
                        "LoginSignUpCancelPopUp",
                        signUpType,
                        "Cancellation Pop Up",
                        metaData);
            }

            @Override
            public void onCancel() {
                String signUpType = isEmailOnly() ? "Login as Tourist" : "Log In/Sign Up";
                JsonObject metaData = new JsonObject();
                metaData.addProperty("value", "OTC");
                AnalyticsTracker.trackButtonTapWithData(getContext(),"LoginSignUpCancelPopUp",
                        "LoginSignUpCancelNoButton", signUpType, "Tap on No Button", metaData);
            }

            @Override
            public void onDismiss() {
                String signUpType = isEmailOnly() ? "Login as Tourist" : "Log In/Sign Up";
                JsonObject metaData = new JsonObject();
                metaData.addProperty("value", "OTC");
                AnalyticsTracker.trackButtonTapWithData(getContext(),"LoginSignUpCancelPopUp",
                        "LoginSignUpCancelYesButton", signUpType, "Tap on Yes Button", metaData);
                closeWithResult();
            }
        });

        mOTCEntryView.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears an incorrect or expired state as soon as the user types again, so the
                // message is never shown next to a fresh entry.
                if (mIncorrectOTCMessage.getVisibility() == View.VISIBLE) {
                    mOTCEntryView.setBorder(R.drawable.bg_dark_border_radius_4dp);
                    mIncorrectOTCMessage.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Prefers the phone when one exists. No code is requested from onCreate; only the
        // countdown starts.
        mOTCEntryView.reset();
        if (hasPhone) {
            deliveryMode = DeliveryMode.MOBILE;
            showPhoneDisplay();
        } else {
            deliveryMode = DeliveryMode.EMAIL;
            showEmailDisplay();
        }
        // Hides the resend controls until the countdown finishes.
        startResendCountdown();
    }

    @Override
    public void showGenericFailure() {
        CommonDialogs.showGenericFailDialog(this);
    }

    @Override
    protected void onStop() {
        AppUtils.hideKeyboard(this);
        super.onStop();
    }

    @Override
    public void onPinEntered(String enteredPin) {
        // Uses the latest session id, which updateSessionId may have replaced after an earlier attempt.
        presenter.loginWithCredentials(enteredPin, sessionId);
    }

    /**
     * Replaces the id used by later PIN submissions and code requests.
     */
    @Override
    public void updateSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Example with 30 s. The first tick at 29,950 ms gives 29.95, which rounds to 30, and the
     * label shows "in 30s". At 29,400 ms it shows 29. At 400 ms the value rounds to 0 and resend
     * is enabled.
     */
    private void startResendCountdown() {
        setResendEnabled(false);
        // Resetting to 0 makes the first tick differ from the stored value, so the label is
        // written at once.
        remainingSeconds = 0;
        if (resendTimer != null) resendTimer.cancel();
        // The configured seconds are converted to milliseconds, and a tick fires every 100 ms.
        resendTimer = new CountDownTimer(resendCountdownSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                float seconds = ((float)millisUntilFinished) / 1000f;
                if (Math.round(seconds) != remainingSeconds) {
                    remainingSeconds = Math.round(seconds);
                    // Resend is re-enabled here, once less than 0.5 s remains, and in onFinish
                    // too, for when no tick reaches 0.
                    if (remainingSeconds == 0) {
                        setResendEnabled(true);
                    } else {
                        // The alternative channel is named only when the other contact exists, for
                        // example "Resend or Send to Mobile in 12s" in email mode when a phone is
                        // known.
                        if (deliveryMode == DeliveryMode.EMAIL) {
                            mTvCountDown.setText("Resend" + (hasPhone ? " or Send to Mobile" : "") + " in " + remainingSeconds + "s");
                        } else {
                            mTvCountDown.setText("Resend" + (hasEmail ? " or Send to Email" : "") + " in " + remainingSeconds + "s");
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                setResendEnabled(true);
            }
        };
        resendTimer.start();
    }

    /**
     * Stops the timer and shows the resend controls immediately.
     */
    private void cancelResendCountdown()
    {
        if (resendTimer != null) resendTimer.cancel();
        setResendEnabled(true);
    }

    /**
     * Enabled shows Resend, and shows "or" plus the switch button only when both contacts exist,
     * then hides the countdown. Disabled hides all three controls and shows the countdown.
     */
    public void setResendEnabled(boolean enabled) {
        if (enabled) {
            mButtonResend.setVisibility(View.VISIBLE);
            if (hasBothContacts()) {
                mTvOr.setVisibility(View.VISIBLE);
                mButtonSendToEmailOrMobile.setVisibility(View.VISIBLE);
            } else {
                mTvOr.setVisibility(View.GONE);
                mButtonSendToEmailOrMobile.setVisibility(View.GONE);
            }
            mTvCountDown.setVisibility(View.GONE);
        } else {
            mButtonResend.setVisibility(View.GONE);
            mTvOr.setVisibility(View.GONE);
            mButtonSendToEmailOrMobile.setVisibility(View.GONE);
            mTvCountDown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In email mode it asks for a mobile code first and switches only if requestOtc allows it.
     * Otherwise it switches to email, and switchToEmail requests the email code itself.
     */
    @OnClick(R.id.otc_screen_button_send_to_email_mobile)
    public void onResendEmailClick() {
        String otcType;
        String actionText;
        if (deliveryMode == DeliveryMode.EMAIL) {
            otcType = "SendToMobileButton";
            actionText = "Tap on Send to Mobile Button";
            // The request runs while the mode is still EMAIL. The countdown it starts reads the
            // mode on each tick, so the label uses mobile wording once switchToMobile has run.
            if (requestOtc(DeliveryMode.MOBILE)) {
                switchToMobile();
            } else {
                showCantGetOtcDialog();
            }
        } else {
            otcType = "SendtoEmailButton";
            actionText = "Tap on Send to Email Button";
            switchToEmail();
        }
        AnalyticsTracker.trackButtonTap(this, "OTCScreen", otcType, "OTC", actionText);
    }

    /**
     * Does nothing if already in mobile mode. Unlike switchToEmail it sends no code, because its
     * caller has already requested one.
     */
    private void switchToMobile() {
        if (deliveryMode != DeliveryMode.MOBILE) {
            deliveryMode = DeliveryMode.MOBILE;
            showPhoneDisplay();
            mButtonSendToEmailOrMobile.setText(getResources().getString(R.string.otp_login_mode_send_to_email));
        }
    }

    /**
     * Only a real change of mode sends the email code. The result of requestOtc is ignored, since
     * email requests are never refused by the count check.
     */
    private void switchToEmail() {
        if (deliveryMode != DeliveryMode.EMAIL) {
            deliveryMode = DeliveryMode.EMAIL;
            showEmailDisplay();
            mButtonSendToEmailOrMobile.setText(getResources().getString(R.string.otp_login_mode_send_to_mobile));
            requestOtc(deliveryMode);
        }
    }

    /**
     * Timestamps are in seconds. Only mobile sends update the count and the stamp, so the one-hour
     * window is measured from the most recent mobile send.
     */
    private boolean requestOtc(DeliveryMode mode) {
        int numOfResend = SharePreferenceUtils.getInt(this, "KEY_SHARE_NUM_OF_RESEND", 0);
        long lastResendTimeStamp = SharePreferenceUtils.getLong(this, "KEY_SHARE_LAST_TIME_RESEND");
        long now = System.currentTimeMillis() / 1000;

        //  check if 3600 seconds is passed then reset time stamp and num of resend
        if (lastResendTimeStamp != 0 && now - lastResendTimeStamp >= 60 * 60) {
            SharePreferenceUtils.putLong(this, "KEY_SHARE_LAST_TIME_RESEND", 0);
            numOfResend = 0;
            saveResendCount(0);
        }

        // Mobile sends go through while the stored count is 0 to 3. The send that raises it to 4
        // is the last one allowed until the hour passes.
        if (numOfResend > 3 && mode != DeliveryMode.EMAIL) {
            return false;
        } else {
            if (mode == DeliveryMode.MOBILE) {
                SharePreferenceUtils.putLong(this, "KEY_SHARE_LAST_TIME_RESEND", System.currentTimeMillis() / 1000);
                saveResendCount(numOfResend + 1);
                // The presenter receives the country code without "+", so "+44" becomes "44".
                String countryCode = phoneCountryCode.replace("+", "");
                presenter.registerNativeUser(countryCode, phoneNumber, "", sessionId);
            } else {
                // With both contacts the email code is requested through registerNativeUser with
                // the "EMAIL" flag. An email-only user goes through submitNativeLogin.
                if (hasBothContacts()) {
                    String countryCode = phoneCountryCode.replace("+", "");
                    presenter.registerNativeUser(countryCode, phoneNumber, "EMAIL", sessionId);
                } else {
                    presenter.submitNativeLogin(email, sessionId);
                }
            }
            // Every accepted request, on either channel, restarts the countdown and hides the
            // resend controls.
            startResendCountdown();
            return true;
        }
    }

    private void saveResendCount(int numOfResend) {
        SharePreferenceUtils.putInt(this, "KEY_SHARE_NUM_OF_RESEND", numOfResend);
    }

    /**
     * With no email the previously shown text is left unchanged.
     */
    private void showEmailDisplay() {
        if (hasEmail) {
            mDisplayPhoneNumberOrEmail.setText(email);
        }
    }

    private void showPhoneDisplay() {
        String formatNumber = formatPhoneNumber(phoneCountryCode, phoneNumber);
        if (!TextUtils.isEmpty(formatNumber)) {
            mDisplayPhoneNumberOrEmail.setText(formatNumber);
        }
    }

    /**
     * Drops a single leading zero, so ("+44", "07123") gives "+44 7123". charAt(0) requires a
     * non-empty number.
     */
    private String formatPhoneNumber(String countryCode, String phoneNumber) {
        String finalPhoneNumber = (("0").equals(Character.toString(phoneNumber.charAt(0)))) ?
                phoneNumber.substring(1,phoneNumber.length()) : phoneNumber;
        return countryCode + " " + finalPhoneNumber;
    }

    /**
     * Applied once in onCreate. Afterwards setResendEnabled decides the visibility of these two
     * views.
     */
    private void setSendToOtherVisible(boolean visible) {
        if (visible) {
            mTvOr.setVisibility(View.VISIBLE);
            mButtonSendToEmailOrMobile.setVisibility(View.VISIBLE);
        } else {
            mTvOr.setVisibility(View.GONE);
            mButtonSendToEmailOrMobile.setVisibility(View.GONE);
        }
    }

    private boolean hasBothContacts() {
        return hasPhone && hasEmail;
    }

    private boolean isEmailOnly() {
        return hasEmail && !hasPhone;
    }

    /**
     * With an email the dialog offers "log in with email" through SSO as the first button and
     * "send to email" as the second. Without an email it only shows a one-button notice and logs
     * nothing.
     */
    private void showCantGetOtcDialog() {
        if (hasEmail) {
            AnalyticsTracker.trackPopUpView(
                    this,
                    "Can'tGetOTCPopUp",
                    "Can't Get OTC Popup"
            );
            CommonDialogs.showTwoButtonDialogWithIcon(
                    this,
                    new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                        @Override
                        public void onSecondButtonClick() {
                            AnalyticsTracker.trackButtonTap(
                                    OTCLoginActivity.this,
                                    "Can'tGetOTCPopUp",
                                    "SendToEmailButton",
                                    "Can't Get OTC Popup",
                                    "Tap on Send to Email Button"
                            );
                            // Clearing the mode lets switchToEmail() always resend
                            deliveryMode = null;
                            switchToEmail();
                        }

                        @Override
                        public void onFirstButtonClick() {
                            AnalyticsTracker.trackButtonTap(
                                    OTCLoginActivity.this,
                                    "Can'tGetOTCPopUp",
                                    "LoginWithEmailButton",
                                    "Can't Get OTC Popup",
                                    "Tap on Log In with Email Button"
                            );
                            openSsoWithEmailLogin();
                        }
                    },
                    getContext().getString(R.string.otp_login_send_to_email_confirm_popup_title),
                    getContext().getString(R.string.otp_login_send_to_email_confirm_popup_description),
                    getContext().getString(R.string.action_login_v2),
                    getContext().getString(R.string.action_send_to_email),
                    R.drawable.ic_phone_fail
            );
        } else {
            CommonDialogs.showErrorDialogWithIcon(this,
                    getContext().getString(R.string.otp_login_send_to_email_confirm_popup_title),
                    getContext().getString(R.string.otp_sign_up_confirm_popup_description),
                    getContext().getString(R.string.action_ok),
                    R.drawable.ic_phone_fail
            );
        }
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an SsoActivity already in the task gets the intent through
     * onNewIntent, and the activities above it, this one included, are removed.
     */
    private void openSsoWithEmailLogin() {
        Intent i = new Intent(OTCLoginActivity.this, SsoActivity.class);
        i.putExtra("login_with_email", true);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    /**
     * The user model extra is added only when the model is non-null. The slide animation is set
     * after finish() so that it applies to this exit.
     */
    private void finishWithModel(UserResponseModel userResponseModel) {
        Intent returnIntent = new Intent();
        if (userResponseModel != null) {
            returnIntent.putExtra("KEY_USER_MODEL", userResponseModel);
        }
        setResult(RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, R.anim.slide_out_down);
    }
}
