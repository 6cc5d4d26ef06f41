/*
 * Runs the one-time-code entry screen: it shows the phone number from the launching Intent, starts
 * a resend countdown, and passes each entered PIN to the injected OtpPresenter. The presenter
 * reports back through the OtcVerifyView methods, which show error text, open dialogs or close the
 * screen with RESULT_OK. Resend taps share a tap counter and a timestamp in shared preferences, so
 * the limit carries across launches. onCreate must inject the presenter and hand it this activity
 * before any send or submit call is made.
 */
package com.zalverio.app.capitastar.module.otcscreen.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.OTCEntryView;
import com.zalverio.app.capitastar.module.moresetting.view.ContactUsActivity;
import com.zalverio.app.capitastar.module.nativelogin.model.AppConfigModel;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.StringListener;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import otp.presenter.OtpPresenter;
import util.common.ComponentProvider;

import javax.inject.Inject;

public class OTCActivity extends FragmentHostActivity implements OTCEntryView.OnPinEnteredListener, OtcVerifyView {

    @BindView(R.id.otc_screen_phone_number)
    TextView mDisplayPhoneNumber;

    @BindView(R.id.otc_entry)
    OTCEntryView mOTCEntryView;

    @BindView(R.id.otc_screen_incorrect_otc_message)
    TextView mIncorrectOTCMessage;

    @BindView(R.id.otc_screen_button_resend)
    TextView mButtonResend;

    @BindView(R.id.toolbar_step)
    CustomStepToolbar mCustomToolbarStep;

    @BindView(R.id.text_contact_us)
    TextView mTvContactUs;


    /**
     * Holds the countdown currently running, so it can be cancelled when the screen is destroyed.
     */
    private CountDownTimer resendTimer;

    @Inject
    OtpPresenter presenter;

    private String phoneCountryCode;
    private String phoneNumber;
    private String purposeType;
    /**
     * Length of the countdown before Resend is enabled; it stays 60 unless the stored app
     * configuration supplies a duration.
     */
    private int resendCountdownSeconds = 60;

    /**
     * Count of resend taps since the last reset; it is read from preferences in onCreate and
     * written back after each allowed tap.
     */
    private int resendCount = 0;

    private void saveResendCount(int resendCount) {
        SharePreferenceUtils.saveInt(OTCActivity.this, "KEY_SHARE_NUM_OF_RESEND", resendCount);
    }

    /**
     * Last whole number of seconds shown on the button, so the label is only rewritten when the
     * rounded value changes.
     */
    private int remainingSeconds = 0;

    /**
     * Reports success to the caller, then closes with a slide-down exit animation.
     */
    private void closeWithResult() {
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, R.anim.slide_out_down);
    }

    private void startResendCountdown() {
        setResendEnabled(false);
        // Starting from 0 makes sure the first tick, which is well above 0 s, updates the label.
        remainingSeconds = 0;
        // Ticks every 100 ms but changes the label only once per rounded second; for 60 s the
        // first tick (about 59.9 s) rounds to 60 and shows "Resend in 60s".
        resendTimer = new CountDownTimer(resendCountdownSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                Float seconds = millisUntilFinished / (float) 1000;
                if (Math.round(seconds) != remainingSeconds) {
                    remainingSeconds = Math.round(seconds);
                    // Rounding turns any time left under 500 ms into 0 (e.g. 0.4 s rounds to 0).
                    // The button is re-enabled here, and again in onFinish if no tick reaches 0.
                    if (remainingSeconds == 0) {
                        setResendEnabled(true);
                        mButtonResend.setText("Resend");
                    } else {
                        mButtonResend.setText("Resend in " + remainingSeconds + "s");
                    }
                }
            }

            @Override
            public void onFinish() {
                setResendEnabled(true);
                mButtonResend.setText("Resend");
            }
        }.start();
    }

    /**
     * Stops any running countdown and leaves the button enabled with its plain label.
     */
    private void cancelResendCountdown() {
        if (resendTimer != null) {
            resendTimer.cancel();
            mButtonResend.setText("Resend");
        }
        setResendEnabled(true);
    }

    private void finishAfterDelay() {
        // Waits 200 ms after a successful verify before closing the screen.
        new Handler().postDelayed(() -> closeWithResult(), 200);
    }

    /**
     * Drops a single leading zero from the local number and joins it to the country code with a
     * space, e.g. "+65" and "0912345" give "+65 912345".
     */
    private String formatPhoneNumber(final String phoneCountryCode, final String phoneNumber) {
        String number = phoneNumber;
        if (!TextUtils.isEmpty(number) && "0".equals(Character.toString(number.charAt(0)))) {
            number = number.substring(1);
        }
        return phoneCountryCode + " " + number;
    }

    /**
     * Called after the presenter accepts the code: it hides the error text and the keyboard, then
     * closes with a short delay.
     */
    @Override
    public void onVerifySuccess() {
        mIncorrectOTCMessage.setVisibility(View.INVISIBLE);
        AppUtils.hideKeyboard(this);
        finishAfterDelay();
    }

    /**
     * Shows the expired-code error state.
     */
    @Override
    public void showCodeExpired() {
        mOTCEntryView.setBorder(R.drawable.shape_red_border_til);
        mIncorrectOTCMessage.setVisibility(View.VISIBLE);
        mIncorrectOTCMessage.setText("Code has expired");

    }

    /**
     * Shows the incorrect-code error state.
     */
    @Override
    public void showCodeIncorrect() {
        mOTCEntryView.setBorder(R.drawable.shape_red_border_til);
        mIncorrectOTCMessage.setVisibility(View.VISIBLE);
        mIncorrectOTCMessage.setText("Incorrect OTC, please enter again");
    }

    /**
     * Any other failure from the presenter shows the shared generic-failure dialog.
     */
    @Override
    public void onGenericFailure() {
        CommonDialogs.showGenericFailDialog(this);
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        DataTrackingManager.getInstance(getContext()).trackSimpleEvent("ScreenView", "OTCScreen");
        DataTrackingManager.getInstance(getContext()).trackNamedEvent("OTC - View Screen", "ScreenView", "OTCScreen");
    }

    /**
     * Once the verify limit is reached, the dialog's OK button closes this screen without a
     * result.
     */
    @Override
    public void showVerifyLimitError() {
        CommonDialogs.showGenericErrorDialogWithIcon(this, new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        }, getContext().getString(R.string.otp_login_send_to_email_confirm_popup_title)
                , getContext().getString(R.string.otp_login_limit_verify)
                , getContext().getString(R.string.action_ok), R.drawable.ic_phone_fail);
    }

    @Override
    public boolean isHomeRedirectEnabled() {
        return false;
    }

    @OnClick(R.id.otc_screen_button_resend)
    public void onButtonResendClicked() {
        AnalyticsTracker.trackButtonTap(this, "OTCScreen", "ResendButton", "OTC", "Tap on Resend Button");

        // Reset the resend counter once an hour has passed since the limit was reached
        long lastTimeSave = SharePreferenceUtils.getLong2(OTCActivity.this, "KEY_SHARE_LAST_TIME_RESEND");
        long now = System.currentTimeMillis() / 1000;
        if (lastTimeSave != 0 && now - lastTimeSave >= 3600) {
            resendCount = 0;
            SharePreferenceUtils.saveLong(OTCActivity.this, "KEY_SHARE_LAST_TIME_RESEND", 0);
        }
        // With resendCount at 3 or more, and less than an hour since the recorded time, only the
        // limit dialog is shown and no code is sent.
        if (resendCount <= 2) {
            if (resendCount == 2) {
                SharePreferenceUtils.saveLong(OTCActivity.this, "KEY_SHARE_LAST_TIME_RESEND", System.currentTimeMillis() / 1000);
            }
            resendCount++;
            saveResendCount(resendCount);
            startResendCountdown();
            // The presenter gets the country code without its "+", e.g. "+65" becomes "65".
            String countryCode = phoneCountryCode.replace("+", "");
            presenter.sendOtp(countryCode, phoneNumber, purposeType);
        } else
            CommonDialogs.showErrorDialogWithIcon(this
                    , getContext().getString(R.string.otp_login_send_to_email_confirm_popup_title)
                    , getContext().getString(R.string.otp_sign_up_confirm_popup_description)
                    , getContext().getString(R.string.action_ok)
                    , R.drawable.ic_phone_fail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_screen);
        setSwipeLocked(false);
        WindowUtils.setTransparentStatusBar(this);
        WindowUtils.setLightStatusBar(getWindow().getDecorView());

        // Inject component
        ComponentProvider.provideSessionComponent().inject(this);

        // presenter setup
        presenter.onResult(this);

        // Setup pin entered listener
        mOTCEntryView.setOnPinEnteredListener(this);

        // Get all extras from Intent
        if (getIntent().getExtras() != null) {
            phoneCountryCode = getIntent().getExtras().getString("OTC screen phone country code");
            phoneNumber = getIntent().getExtras().getString("OTC screen phone number");
            purposeType = getIntent().getExtras().getString("purposeType");
        }

        // Get resend configurations
        AppConfigModel appConfig = SharePreferenceUtils.getWelcomeConfiguration(getContext());
        if (appConfig != null) {
            resendCountdownSeconds = appConfig.getDuration();
        }

        // Restores the tap count saved by earlier visits, so the resend limit is shared across
        // launches.
        resendCount = SharePreferenceUtils.getInt2(OTCActivity.this, "KEY_SHARE_NUM_OF_RESEND", 0);

        // Format phone number and display on screen
        final String displayNumber = formatPhoneNumber(phoneCountryCode, phoneNumber);
        if (!TextUtils.isEmpty(displayNumber)) {
            mDisplayPhoneNumber.setText(displayNumber);
        }

        // Start resend timer
        startResendCountdown();

        ViewTextUtils.setStyledTextWithLinks(this, mTvContactUs, getString(R.string.otp_login_text_contact_us), new StringListener() {
            @Override
            public void onResult(String result) {
                Intent intent = new Intent(OTCActivity.this, ContactUsActivity.class);
                startActivity(intent);
            }
        });

        // The contact-update flow shows step entries and a close-confirm popup; every other
        // purpose gets a plain back arrow that closes the screen.
        if ("UPDATE_CONTACT".equals(purposeType)) {
            mCustomToolbarStep.setTitle(getString(R.string.verify_contact_step_one_title));
            mCustomToolbarStep.setStepEntries(getResources().getStringArray(R.array.verify_contact_step_entries));
            mCustomToolbarStep.setDescriptionHide(true);
            mCustomToolbarStep.setConfirmPopupClickListener(new CustomStepToolbar.ConfirmPopupClickListener() {
                @Override
                public void onConfirm() {
                    // Confirming the close only records analytics; the screen closes in onDismiss.
                    DataTrackingManager.getInstance(getContext()).trackEventWithAction("ButtonTap", "OTCScreen", "CloseButton");
                    DataTrackingManager.getInstance(getContext()).trackEventWithValue("OTC - Tap on Close Button", "ButtonTap", "OTCScreen", "CloseButton");

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {
                    finish();
                }
            });
        } else {
            mCustomToolbarStep.setTitle(getString(R.string.verify_contact_step_one_title));
            mCustomToolbarStep.setStepEntries(null);
            mCustomToolbarStep.getToolbar().setImageActionLeft(R.drawable.ic_back_toolbar);
            mCustomToolbarStep.getToolbar().setRightVisible(false);
            mCustomToolbarStep.getToolbar().setLeftVisible(true);

            mCustomToolbarStep.getToolbar().setCallbackAction(new CustomToolbarView.ToolbarListener() {
                @Override
                public void onLeftClick() {
                    finish();
                }

                @Override
                public void onRightClick() {
                }
            });
        }


        // Clears the code entry once setup is done.
        mOTCEntryView.reset();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep updating a destroyed view.
        cancelResendCountdown();
        if (resendTimer != null)
            resendTimer.cancel();
        if (presenter != null)
            presenter.onRetry();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        AppUtils.hideKeyboard(this);
        super.onStop();
    }

    @Override
    public void onPinEntered(String pin) {
        // Submits the completed PIN with the "+" removed from the country code, in the same form
        // used for resends.
        String countryCode = phoneCountryCode.replace("+", "");
        presenter.submitOtp(countryCode, phoneNumber, pin);
    }

    /**
     * Enables or disables the Resend button and switches its text style to purple or dark grey to
     * match.
     */
    public void setResendEnabled(boolean enabled) {
        if (enabled) {
            mButtonResend.setEnabled(true);
            mButtonResend.setTextAppearance(this,R.style.Body_2_Purple);
        } else {
            mButtonResend.setEnabled(false);
            mButtonResend.setTextAppearance(this,R.style.Body_2_Dark_Grey);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
