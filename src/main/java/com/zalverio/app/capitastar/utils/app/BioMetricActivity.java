/*
 * Translucent screen that, when created, asks the user to confirm identity with a weak biometric
 * or the device credential. On success it reports to the callback held by the BioMetricManager
 * singleton. A device that cannot use biometrics first gets a setup dialog whose second button
 * opens enrollment (request 100), and the prompt is retried afterwards. Missing biometric hardware
 * or enrollment errors fall back to the keyguard credential screen (request 104). Success, failure
 * and other errors end in clearSessionAndFinish, which resets the manager before the activity
 * closes.
 */
package com.zalverio.app.capitastar.utils.app;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK;
import static androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.managers.BioMetricManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.ui.base.FragmentHostActivity;
import app.logging.AppLogger;

public class BioMetricActivity extends FragmentHostActivity {

    /**
     * Builds a prompt with a confirmation step for the given authenticator mask; the callback
     * below decides where each outcome leads.
     */
    private void showBiometricPrompt(int authenticator) {
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setAllowedAuthenticators(authenticator)
                .setTitle("Enter Passcode for \"Rewards App\"")
                .setConfirmationRequired(true)
                .setDeviceCredentialAllowed(true)
                .setDescription(getResources().getString(R.string.des_pin_code))
                .build();

        final BiometricPrompt myBiometricPrompt = new BiometricPrompt(this, new BiometricPrompt.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                AppLogger.debug("Error " + errorCode + " - " + errString);

                // Biometrics cannot be used on this device: fall back to the device credential screen
                if (errorCode == BiometricPrompt.ERROR_HW_UNAVAILABLE
                        || errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS
                        || errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT) {
                    launchDeviceCredentialPrompt();
                } else {
                    // Any other error, including the user cancelling, closes the screen without
                    // calling the success callback.
                    BioMetricManager.getInstance().reset();
                    clearSessionAndFinish();
                }
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                AppLogger.debug("Succeeded");
                // The success callback runs only if one was registered; either way, the screen
                // then closes.
                if (BioMetricManager.getInstance().getCallback() != null) {
                    BioMetricManager.getInstance().getCallback().onSuccess();
                    clearSessionAndFinish();
                }
                clearSessionAndFinish();
            }

            @Override
            public void onAuthenticationFailed() {
                // A single rejected attempt resets the manager and closes the screen instead of
                // letting the prompt retry.
                super.onAuthenticationFailed();
                AppLogger.debug("Failed");
                clearSessionAndFinish();
            }
        });

        myBiometricPrompt.authenticate(promptInfo);
    }

    /**
     * Opens the system credential confirmation screen, whose result arrives in onActivityResult
     * under request 104. When the keyguard returns no intent, nothing is started here.
     */
    private void launchDeviceCredentialPrompt() {
        try {
            KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            Intent i = mKeyGuardManager.createConfirmDeviceCredentialIntent("Enter Passcode for \"Rewards App\"", getResources().getString(R.string.des_pin_code));
            if (i != null) {
                startActivityForResult(i, 104);
            }
        } catch (Exception e) {
            AppLogger.error(e.toString());
            clearSessionAndFinish();
        }
    }


    /**
     * Shows a two-button dialog: the first button gives up and closes the screen, and the second
     * opens enrollment under request 100.
     */
    private void promptBiometricEnrollment() {
        CommonDialogs.showSetupPaymentAuthenDialog(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onFirstButtonClick() {
                clearSessionAndFinish();
            }

            @Override
            public void onSecondButtonClick() {
                // API level R and newer can open biometric enrollment limited to the same
                // authenticators the prompt allows; older versions open the set-new-password
                // screen instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                    enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, DEVICE_CREDENTIAL | BIOMETRIC_WEAK);
                    startActivityForResult(enrollIntent, 100);
                } else {
                    Intent enrollIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                    startActivityForResult(enrollIntent, 100);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.makeTranslucent(this);
        WindowUtils.setTransparentStatusBar(this);
        startBiometricCheck();
    }

    /**
     * AppUtils.canUseBiometric chooses between showing the prompt and offering setup;
     * onActivityResult repeats the same check after enrollment.
     */
    public void startBiometricCheck() {
        if (AppUtils.canUseBiometric(this)) {
            showBiometricPrompt(DEVICE_CREDENTIAL | BIOMETRIC_WEAK);
        } else {
            promptBiometricEnrollment();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The enrollment result code is ignored and the device's ability is checked again
        // directly; a device that still cannot authenticate closes the screen.
        if (requestCode == 100) {
            if (AppUtils.canUseBiometric(this)) {
                showBiometricPrompt(DEVICE_CREDENTIAL | BIOMETRIC_WEAK);
            } else {
                clearSessionAndFinish();
            }
        }

        // Only RESULT_OK from the credential screen counts as success; cancelling or backing out
        // closes the screen without notifying the callback.
        if (requestCode == 104) {
            if (resultCode == RESULT_OK) {
                if (BioMetricManager.getInstance().getCallback() != null) {
                    BioMetricManager.getInstance().getCallback().onSuccess();
                    clearSessionAndFinish();
                } else clearSessionAndFinish();
            } else {
                clearSessionAndFinish(); // Couldn't unlock device credential
            }
        }
    }

    /**
     * Resets the shared BioMetricManager first, then closes the activity.
     */
    private void clearSessionAndFinish() {
        BioMetricManager.getInstance().reset();
        finish();
    }
}
