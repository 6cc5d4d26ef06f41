/*
 * Runs a screen that keeps a camera barcode scanner decoding and shows the voucher balance. Each
 * decoded code goes to the injected PayCodePresenter, which answers through the PayView callbacks
 * by opening an amount screen, a result screen or an error dialog. onCreate picks one of two
 * layouts from the config flag held in isV2, attaches the presenter and registers both balance
 * listeners on the UserManager singleton; onDestroy undoes all three. Scanning pauses after every
 * decoded code and restarts only through resumeScanning, which runs from onResume, after a camera
 * grant, and from the callbacks of the network, timeout and top-up dialogs.
 */
package com.zalverio.app.capitastar.module.pay.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECVProcessingResultActivity;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.MessagePopupConfig;
import com.zalverio.app.capitastar.module.pay.dialog.BurnECVConversionTipDialogFragment;
import com.zalverio.app.capitastar.module.pay.dialog.BurnECVOnBoardingTipDialogFragment;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.ticker.TickerView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.PermissionUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.ui.base.FragmentHostActivity;
import app.pay.presenter.PayCodePresenter;
import app.voucher.payload.VoucherAccount;
import app.analytics.AnalyticsTracker;
import app.ui.topup.TopupDialogHelper;
import app.logging.AppLogger;
import util.common.ComponentProvider;

import java.util.List;

import javax.inject.Inject;

/**
 * Registered with UserManager as both balance listeners, so a change to either balance refreshes
 * the same ticker text.
 */
public class BurnECVMilaRelCodeActivity extends FragmentHostActivity
        implements CustomToolbarView.ToolbarListener, UserManager.BalanceListener, UserManager.EcvBalanceListener, PayView {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.decoratedBarcodeView)
    DecoratedBarcodeView mDecoratedBarcodeView;
    @BindView(R.id.text_tab_focus)
    TextView tvTabToFocus;
    @BindView(R.id.burn_ecv_scan_merchant_code_ecv_balance)
    TickerView mTvECVBalance;
    @BindView(R.id.burn_ecv_scan_merchant_code_camera_frame)
    FrameLayout mCameraFrame;
    @BindView(R.id.image_crop)
    ImageView cropContainer;
    @BindView(R.id.containerInfoConversionStar)
    View containerInfoConversionStar;
    @BindView(R.id.progress_bar)
    View processBar;
    /**
     * Set once in onCreate. It selects the layout and toolbar set-up, whether the onboarding tip
     * shows on its own, which balance is shown and which amount screen the show-QR button opens.
     * It is also passed to the presenter with every code.
     */
    private boolean isV2;
    /**
     * Last value read from UserManager in updateBalance. It may be negative, and only the non-V2
     * show-QR path forwards it.
     */
    private double ecvBalance;
    @Inject
    PayCodePresenter presenter;

    /**
     * Matched in onRequestPermissionsResult; results for any other request code go to the
     * superclass.
     */
    private final int REQUEST_CAMERA_PERMISSION = 101;
    /**
     * Kept so showCameraPermissionDialog can avoid stacking a second dialog on one that is still
     * showing.
     */
    private AlertDialog permissionDialog;
    /**
     * Pending countdown that reveals the tap-to-focus hint; startFocusTimer replaces it and
     * stopScanner cancels it.
     */
    private CountDownTimer focusTimer;

    /**
     * Calls super.finish and then sets the exit animation, a fade-in for the screen below and a
     * slide-down for this one; the transition only applies when set right after finish.
     */
    private void closeWithFadeTransition() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
    }

    private void requestCameraPermission() {
        // The flag becomes true only after a denial in onRequestPermissionsResult while the status
        // reads 2. It is reset to false just before each system prompt.
        final boolean permissionDoNotAsk = SharePreferenceUtils.getBoolean2(this, "PERMS_CAMERA_DONT_ASK_AGAIN", false);
        // When the status is not 0 and the flag is set, the system prompt is skipped and the
        // dialog pointing to app settings is shown instead.
        if (PermissionUtils.getPermissionStatus(this, Manifest.permission.CAMERA) != 0 && permissionDoNotAsk) {
            showCameraPermissionDialog();
        } else if (!PermissionUtils.hasCameraPermission(this)) {
            // Cleared before prompting so a stale true cannot outlive a fresh request.
            SharePreferenceUtils.saveBoolean(this, "PERMS_CAMERA_DONT_ASK_AGAIN", false);
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
            AppLogger.debug("Permission: begin to request permission camera");
        }
    }

    /**
     * Null-guarded because the binding's unbind sets the view field back to null.
     */
    private void pauseScanning() {
        if (mDecoratedBarcodeView != null) {
            mDecoratedBarcodeView.pause();
        }
    }

    /**
     * Logs the tap, then opens the top-up dialog. Confirming stops the camera and focus timer;
     * dismissing restarts scanning if the camera is granted.
     */
    @OnClick(R.id.btn_top_up)
    public void onTopUpClick() {
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("dealType", AnalyticsTracker.getDealType(BurnECVMilaRelCodeActivity.this, "E-CAPITAVOUCHER"));
        AnalyticsTracker.trackButtonTapWithData(BurnECVMilaRelCodeActivity.this, "ECVScanQRCodeScreen",
                "TopUpButton", "ECV Scan QR Code", "Tap on Top Up Button", dataObject);
        TopupDialogHelper.showWithListener(this, new TopupDialogHelper.TopupDialogListener() {
            @Override
            public void onConfirm() {
                stopScanner();
            }

            @Override
            public void onDismiss() {
                resumeScanning();
            }
        });
    }

    /**
     * Fills the tip from the cached app configuration, using each configured title, message and
     * button name only when it is non-empty and falling back to string resources field by field.
     * With no configuration, all three texts come from resources.
     */
    private void showOnboardingTip() {
        BurnECVOnBoardingTipDialogFragment dialogFragment = new BurnECVOnBoardingTipDialogFragment();
        AppConfiguration config = SharePreferenceUtils.getAppConfigs(BurnECVMilaRelCodeActivity.this, "App Configs Model");
        if (config != null && config.getAppSettings() != null && config.getAppSettings().getECVScanQRConfiguration() != null) {
            MessagePopupConfig messagePopupConfig = config.getAppSettings().getECVScanQRConfiguration();

            if (!TextUtils.isEmpty(messagePopupConfig.getTitle())) {
                dialogFragment.setTitle(messagePopupConfig.getTitle());
            } else {
                dialogFragment.setTitle(getResources().getString(R.string.burn_ecv_scan_qr_code_screen_boarding_tip_title));
            }
            if (!TextUtils.isEmpty(messagePopupConfig.getMessage())) {
                dialogFragment.setDescription(messagePopupConfig.getMessage());
            } else {
                dialogFragment.setDescription(getResources().getString(R.string.burn_ecv_scan_qr_code_screen_boarding_tip_message));
            }
            if (!TextUtils.isEmpty(messagePopupConfig.getButtonName())) {
                dialogFragment.setButtonText(messagePopupConfig.getButtonName());
            } else {
                dialogFragment.setButtonText(getResources().getString(R.string.burn_ecv_scan_qr_code_screen_boarding_tip_button_name));
            }
        } else {
            dialogFragment.setTitle(getResources().getString(R.string.burn_ecv_scan_qr_code_screen_boarding_tip_title));
            dialogFragment.setDescription(getResources().getString(R.string.burn_ecv_scan_qr_code_screen_boarding_tip_message));
            dialogFragment.setButtonText(getResources().getString(R.string.burn_ecv_scan_qr_code_screen_boarding_tip_button_name));
        }

        // Closing the tip marks the tutorial as shown and may then request the camera.
        dialogFragment.setConfirmListener(() -> onOnboardingDismissed());

        CommonDialogs.showDialogFragmentNoTag(this.getSupportFragmentManager(), dialogFragment);
    }

    /**
     * Shows a non-negative voucher balance through the balance template and a negative one as a
     * dash. In V2 the displayed figure is the total from VoucherBalanceUtils, but only when the
     * UserManager value is non-negative; ecvBalance keeps the UserManager value either way.
     */
    private void updateBalance() {
        ecvBalance = UserManager.getInstance().getEcvBalance();
        if (ecvBalance >= 0) {
            double balance = ecvBalance;
            if (isV2) {
                balance = VoucherBalanceUtils.getTotalBalance();
            }

            // For example, a balance of 12.5 is passed as the string "12.5", with '.' as the
            // second argument to formatAmount, and the result is placed in the template.
            mTvECVBalance.setText(
                    getResources().getString(
                            R.string.e_capita_voucher_text_balance_v2,
                            DisplayFormatter.formatAmount(String.valueOf(balance), '.')
                    )
            );
        } else {
            mTvECVBalance.setText("S$-");
        }
    }

    /**
     * Clears the status text and hides the viewfinder overlay, then registers a continuous decode
     * callback; the camera itself is started separately by resumeScanning.
     */
    private void startBarcodeScanning() {
        mDecoratedBarcodeView.setStatusText("");
        mDecoratedBarcodeView.getViewFinder().setVisibility(View.INVISIBLE);

        mDecoratedBarcodeView.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
                // Pausing before the submit stops the same code from being decoded again while the
                // presenter works. Scanning comes back only through resumeScanning, for example
                // from onResume on return from a result screen or from a network or timeout dialog
                // callback.
                pauseScanning();

                if (null != presenter) {
                    presenter.submitPaymentCode(result.getText(), isV2);
                }
            }

            // Candidate points are ignored; only complete results are acted on.
            @Override
            public void possibleResultPoints(List resultPoints) {

            }
        });
    }

    /**
     * Records the tutorial as shown, so later launches skip straight to the permission request in
     * onCreate. It then requests the camera only if its status is not 0.
     */
    private void onOnboardingDismissed() {
        SharePreferenceUtils.saveBoolean(this,
                "burn_ecv_tutorial_display",
                true
        );

        if (PermissionUtils.getPermissionStatus(this, Manifest.permission.CAMERA) != 0) {
            requestCameraPermission();
        }
    }

    /**
     * Wired only in V2, to the info container; it logs the tap and shows the conversion tip with a
     * confirm listener that does nothing.
     */
    private void showConversionTip(View view) {
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("dealType", AnalyticsTracker.getDealType(this, "E-CAPITAVOUCHER"));
        AnalyticsTracker.trackButtonTapWithData(this, "ECVScanQRCodeScreen",
                "(i)Button", "ECV Scan QR Code", "Tap on (i) Button", dataObject);

        BurnECVConversionTipDialogFragment dialogFragment = new BurnECVConversionTipDialogFragment();
        dialogFragment.setConfirmListener(() -> {
        });
        CommonDialogs.showDialogFragmentNoTag(this.getSupportFragmentManager(), dialogFragment);
    }

    /**
     * Dismisses the dialog and opens this app's system details page, addressed by the application
     * package name; NEW_TASK lets that screen start in its own task.
     */
    private void openAppSettings(DialogInterface dialog, int id) {
        dialog.dismiss();
        final Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", CapitaApplication.getInstance().getPackageName(), null));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Used from onStop and from top-up confirm; it pauses the camera and drops any pending
     * focus-hint countdown.
     */
    private void stopScanner() {
        pauseScanning();
        if (focusTimer != null) {
            focusTimer.cancel();
        }
    }

    /**
     * Does nothing until the camera is granted; otherwise it resumes the camera and restarts the
     * focus-hint countdown.
     */
    private void resumeScanning() {
        if (PermissionUtils.hasCameraPermission(this)) {
            mDecoratedBarcodeView.resume();
            startFocusTimer();
        }
    }

    /**
     * Builds a dialog that cannot be cancelled: its negative button opens app settings and its
     * positive button only closes it. It returns early while the last instance is still showing.
     */
    private void showCameraPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\"" + getString(R.string.app_name) + "\" " + getString(R.string.dialog_alert_permission_camera_title));
        builder.setMessage(R.string.dialog_alert_permission_camera_msg)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.action_settings),
                        (dialog, id) -> openAppSettings(dialog, id))
                .setPositiveButton(getString(R.string.action_ok),
                        (dialog, id) -> dialog.cancel());

        permissionDialog = builder.create();
        permissionDialog.show();
    }

    /**
     * Both balance callbacks lead to updateBalance, which rereads both sources, so it does not
     * matter which one fired.
     */
    @Override
    public void onBalanceChanged() {
        updateBalance();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        processBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Toolbar back: logs the tap and closes with the fade transition instead of the default
     * animation.
     */
    @Override
    public void onLeftClick() {
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("dealType", AnalyticsTracker.getDealType(this, "E-CAPITAVOUCHER"));
        AnalyticsTracker.trackButtonTapWithData(this, "ECVScanQRCodeScreen",
                "BackButton", "ECV Scan QR Code", "Tap on Back Button", dataObject);
        closeWithFadeTransition();
    }

    /**
     * Result codes for ECVProcessingResultActivity: 23 here, 21 in showInvalidCodeResult, 22 in
     * showMerchantNotAccepted.
     */
    @Override
    public void showBackendFailure() {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        intent.putExtra("processing result", 23);
        startActivity(intent);
    }

    @Override
    public void openConversionAmountScreen(VoucherAccount voucherPrep) {
        Intent intent = new Intent(this, BurnECVConversionInputAmountActivity.class);
        intent.putExtra("burn ecv mode", 0);
        voucherPrep.setCurrentTransactionTime(System.currentTimeMillis());
        intent.putExtra("burn ecv preparation data model",
                voucherPrep);
        startActivity(intent);
    }

    /**
     * Cancels any earlier countdown so only one is pending. After 3000 ms it makes the
     * tap-to-focus hint visible; the 1000 ms ticks do nothing.
     */
    public void startFocusTimer() {
        if (focusTimer != null) {
            focusTimer.cancel();
        }
        focusTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The null check covers a countdown that finishes after unbind has cleared the
                // field.
                if (tvTabToFocus != null)
                    tvTabToFocus.setVisibility(View.VISIBLE);
            }
        };
        focusTimer.start();
    }

    @Override
    public void onUserUpdated() {

    }

    @Override
    public void onEcvBalanceChanged() {
        updateBalance();
    }

    @Override
    public void showInvalidCodeResult() {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        intent.putExtra("processing result", 21);
        startActivity(intent);
    }

    /**
     * Logs a screen view each time the base class reports that the screen has appeared.
     */
    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("dealType", AnalyticsTracker.getDealType(this, "E-CAPITAVOUCHER"));
        AnalyticsTracker.trackScreenViewWithData(this, "ECVScanQRCodeScreen",
                "ECV Scan QR Code", dataObject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before setContentView, because it picks the layout.
        isV2 = AppConfigHelper.isConfigFlagSix();
        setContentView(isV2 ?
                R.layout.activity_burn_ecv_scan_merchant_code_v2 : R.layout.activity_burn_ecv_scan_merchant_code);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);
        // Injection has to come before attachView, which is called on the injected presenter.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.attachView(this);
        // Only the non-V2 toolbar gets the right-hand info icon, which reopens the onboarding tip.
        // V2 wires the conversion tip to containerInfoConversionStar, a view the binding looks up
        // without requiring it.
        if (!isV2) {
            mToolbarView.setTitle(getString(R.string.burn_ecv_scan_merchant_code_toolbar_title));
            mToolbarView.setImageActionRight(R.drawable.ic_denim_more_info);
            mToolbarView.setRightPadding(getResources().getDimensionPixelOffset(R.dimen.dimen_size_2dp),
                    getResources().getDimensionPixelOffset(R.dimen.dimen_size_2dp),
                    getResources().getDimensionPixelOffset(R.dimen.dimen_size_2dp),
                    getResources().getDimensionPixelOffset(R.dimen.dimen_size_2dp));
        } else {
            mToolbarView.setTitle(getString(R.string.burn_ecv_toolbar_title));
            containerInfoConversionStar.setOnClickListener(view -> showConversionTip(view));
        }
        mToolbarView.setCallbackAction(this);
        // Registered here and removed in onDestroy, so UserManager stops calling back into a
        // destroyed screen.
        UserManager.getInstance().addEcvBalanceListener(this);
        UserManager.getInstance().addBalanceListener(this);

        // The decode callback is in place before any permission request; the camera starts later
        // through resumeScanning.
        startBarcodeScanning();
        updateBalance();

        // The onboarding tip opens by itself only on the first non-V2 visit; in every other case
        // the permission request runs at once.
        boolean burnECVTutorialShowed = SharePreferenceUtils.getBoolean2(this, "burn_ecv_tutorial_display", false);
        if (!burnECVTutorialShowed && !isV2) {
            showOnboardingTip();
        } else {
            requestCameraPermission();
        }

        // When this extra is true, the top-up dialog opens at once, with the same stop-on-confirm
        // and resume-on-dismiss handling as the top-up button.
        if (getIntent().hasExtra("show_topup_enter_amount") && getIntent().getBooleanExtra("show_topup_enter_amount", false)) {
            TopupDialogHelper.showWithListener(BurnECVMilaRelCodeActivity.this, new TopupDialogHelper.TopupDialogListener() {
                @Override
                public void onConfirm() {
                    stopScanner();
                }

                @Override
                public void onDismiss() {
                    resumeScanning();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and removes both listeners before the base teardown runs.
        presenter.detachView();
        UserManager.getInstance().removeEcvBalanceListener(this);
        UserManager.getInstance().removeBalanceListener(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // A grant starts scanning. A denial, including an empty result array, closes the
            // screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                resumeScanning();
            } else {
                // When the status then reads 2, the stored flag is set, so the next visit shows
                // the settings dialog instead of the system prompt.
                if (PermissionUtils.getPermissionStatus(this, Manifest.permission.CAMERA) == 2) {
                    SharePreferenceUtils.saveBoolean(this, "PERMS_CAMERA_DONT_ASK_AGAIN", true);
                }
                closeWithFadeTransition();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the camera whenever the screen comes back, including on return from result or
        // amount screens. It then refreshes expiry data, and the voucher status only when
        // UserManager asks for it.
        resumeScanning();
        VoucherBalanceUtils.refreshStarDollarExpiry();
        if (UserManager.getInstance().shouldRefreshEcv()) {
            VoucherBalanceUtils.refreshEcvVoucherStatus();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the camera and focus countdown once the screen is hidden; onResume starts both
        // again.
        stopScanner();
    }

    @Override
    public void onRightClick() {
        // The toolbar's right icon reopens the onboarding tip; closing it again marks the tutorial
        // shown and checks the camera.
        showOnboardingTip();
    }

    @Override
    public void openAmountScreen(VoucherAccount voucherPrep) {
        // Same as openConversionAmountScreen, but it targets the non-conversion amount screen.
        Intent intent = new Intent(this, BurnECVInputAmountActivity.class);
        intent.putExtra("burn ecv mode", 0);
        voucherPrep.setCurrentTransactionTime(System.currentTimeMillis());
        intent.putExtra("burn ecv preparation data model",
                voucherPrep);
        startActivity(intent);
    }

    @Override
    public void showMerchantNotAccepted(String merchantLocation) {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        intent.putExtra("processing result", 22);
        intent.putExtra("burn ecv merchant location",
                merchantLocation);
        startActivity(intent);
    }

    @Override
    public void showNoNetworkError() {
        // Scanning resumes only from the dialog's callback, because the scanner stayed paused
        // after the failed submit.
        CommonDialogs.showNoNetworkDialogForContext(this,
                () -> {
                    resumeScanning();
                });
    }

    @Override
    public void showTimeoutError() {
        CommonDialogs.showTimeoutGoBackDialog(this, () -> {
            resumeScanning();
        });
    }

    @OnClick(R.id.burn_ecv_scan_merchant_code_btn_show_qr_code)
    public void onButtonShowQRCodeClicked(View view) {
        // Briefly disables the button to block repeat taps, then logs the event. It opens the
        // amount screen in mode 1 with the merchant-scan flag; the non-V2 path also passes
        // ecvBalance, which can be negative.
        ViewTextUtils.disableViewTemporarily(view);
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("dealType", AnalyticsTracker.getDealType(BurnECVMilaRelCodeActivity.this, "E-CAPITAVOUCHER"));
        AnalyticsTracker.trackButtonTapWithData(BurnECVMilaRelCodeActivity.this, "ECVScanQRCodeScreen",
                "ShowYourQRandBarcodeButton", "ECV Scan QR Code", "Tap on Show your QR and barcode Button", dataObject);
        Intent intent;
        if (isV2) {
            intent = new Intent(this, BurnECVConversionInputAmountActivity.class);
            intent.putExtra("burn ecv mode", 1);
            intent.putExtra("key merchant scan qr", true);
        } else {
            intent = new Intent(this, BurnECVInputAmountActivity.class);
            intent.putExtra("burn ecv mode", 1);
            intent.putExtra("ecv balance", ecvBalance);
            intent.putExtra("key merchant scan qr", true);
        }
        startActivity(intent);
    }

    /**
     * Satisfies PayView by returning the activity itself.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
