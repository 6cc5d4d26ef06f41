/*
 * Hosts a continuous barcode scanner for reading a gift code and returns the outcome to the
 * calling screen through setResult. onCreate injects the presenter, registers the decode callback
 * and asks for camera permission. The camera itself runs only between onResume and onStop, and
 * only while permission is held. The first decoded text pauses the scanner and goes to the
 * presenter, which may answer through returnSharedVoucher. A stored preference flag remembers a
 * permanent camera denial across launches, so later visits show a settings dialog instead of a
 * system prompt.
 */
package com.zalverio.app.capitastar.module.scanecvgiftcode.view;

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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import butterknife.BindView;
import butterknife.OnClick;
import util.common.ComponentProvider;
import app.giftcode.ScanGiftCodeContract;
import app.logging.AppLogger;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.PermissionUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

import javax.inject.Inject;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

public class MilaRelCodeActivity extends FragmentHostActivity implements MilaRelCodeView,
        CustomToolbarView.ToolbarListener {

    /**
     * Extra key set to true by the cancel path, so the caller can tell a Cancel tap from a voucher
     * result even though both come back as RESULT_OK.
     */
    private static final String CANCEL = "SCAN_QRCODE_CANCEL";

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @Inject
    ScanGiftCodeContract presenter;

    @BindView(R.id.text_tab_focus)
    TextView tvTabToFocus;
    @BindView(R.id.scan_merchant_code_text_1)
    TextView mTvTitleScanCode;

    @BindView(R.id.decoratedBarcodeView)
    DecoratedBarcodeView mDecoratedBarcodeView;

    private AlertDialog permissionDialog;

    private CountDownTimer countDownTimer;

    /**
     * Read from the launch extras in onCreate. It stays null when there are no extras, and then
     * the default title is kept and the presenter gets no scan type.
     */
    private String scanType;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results carrying any
     * other request code go to the superclass.
     */
    private final int cameraPermissionRequestCode = 101;

    /**
     * Registers the callback before permission is known; no frames are decoded until the view is
     * resumed, which resumeScannerIfPermitted does only once the camera is allowed. The built-in
     * status text and viewfinder overlay are hidden here.
     */
    private void startBarcodeScanning() {
        mDecoratedBarcodeView.setStatusText("");
        mDecoratedBarcodeView.getViewFinder().setVisibility(View.INVISIBLE);

        mDecoratedBarcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void possibleResultPoints(List list) {

            }

            @Override
            public void barcodeResult(BarcodeResult result) {
                // decodeContinuous reports every decode, so the scanner is paused first to keep
                // the same code from reaching the presenter again while it handles this one.
                stopScannerFor(MilaRelCodeActivity.this);
                presenter.onCodeScanned(result.getText());
            }
        });
    }

    @OnClick(R.id.scan_merchant_code_button_cancel)
    public void onCancelClicked() {

        AnalyticsTracker.trackButtonTap(
                this,
                "ECVGiftScanQRCodeScreen",
                "CancelScanQRCode",
                "ECV Gift Scan QR Code",
                "Tap on Cancel Button");

        cancelAndFinish();
    }

    /**
     * Handler for the Settings button: dismisses the dialog and opens the system app-details
     * screen for this package, where the camera can be granted by hand; coming back runs onResume,
     * which then resumes the scanner.
     */
    private void openAppSettings(DialogInterface dialog, int id) {
        dialog.dismiss();

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", CapitaApplication.getInstance().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shared by onResume and the permission-grant path; without camera permission the resume is
     * skipped.
     */
    private void resumeScannerIfPermitted() {
        if (PermissionUtils.hasCameraPermission(MilaRelCodeActivity.this)) {
            mDecoratedBarcodeView.resume();
        }
    }

    private void showPermissionDeniedDialog() {
        // Returns early while a dialog from an earlier call is still showing, so repeated calls do
        // not stack dialogs.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }

        // Not cancelable, so only the two buttons close it: Settings leads to the app-details
        // screen, while OK just cancels the dialog and leaves the scanner paused.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setTitle("\"" + this.getString(R.string.app_name) + "\" "
                        + this.getString(R.string.dialog_alert_permission_camera_title))
                .setMessage(R.string.dialog_alert_permission_camera_msg)
                .setCancelable(false)
                .setNegativeButton(this.getString(R.string.action_settings), (dialog, id) -> openAppSettings(dialog, id))
                .setPositiveButton(this.getString(R.string.action_ok), (dialog, id) -> dialog.cancel());

        permissionDialog = alertDialog.create();
        permissionDialog.show();
    }

    @Override
    public void onLeftClick() {
        AnalyticsTracker.trackButtonTap(
                this,
                "ECVGiftScanQRCodeScreen",
                "ScanQRCodeBackButton",
                "ECV Gift Scan QR Code",
                "Tap on Back Button");
        // Finishes without setResult, so the caller receives RESULT_CANCELED with no data, unlike
        // the Cancel button.
        finishWithAnimation();
    }

    @Override
    public void onRightClick() {

    }

    private void finishWithAnimation() {
        // overridePendingTransition must follow finish for the fade-in and slide-down exit
        // animation to apply.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
    }

    private void cancelAndFinish() {
        Intent intent = new Intent();
        intent.putExtra(CANCEL, true);
        setResult(RESULT_OK, intent);
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
    }

    @Override
    public void returnSharedVoucher(String voucherNumber, String voucherPin) {
        // Called by the presenter once a scanned code has been resolved; the caller reads the
        // number and PIN from these two extras under RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("key sharing voucher number", voucherNumber);
        intent.putExtra("key sharing voucher pin", voucherPin);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(this, "ECVGiftScanQRCodeScreen", "ECV Gift Scan QR Code");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_merchant_code);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);
        // Injection must come before any presenter use; the next line hands this view to the
        // presenter, and onDestroy detaches it again.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);

        mToolbarView.setTitle(getString(R.string.scan_merchant_code_toolbar_title));
        mToolbarView.setCallbackAction(this);

        // The decode callback is registered before permission is requested; the camera starts only
        // through resumeScannerIfPermitted.
        startBarcodeScanning();
        requestCameraPermission();

        if (getIntent().getExtras() != null) {
            scanType = getIntent().getExtras().getString("scan_type_capita_scan_qr_code");
        }

        if (!TextUtils.isEmpty(scanType)) {
            mTvTitleScanCode.setText(R.string.scan_merchant_code_text_scan_the_qr_code);

            if (presenter != null) {
                presenter.setScanType(scanType);
            }
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == cameraPermissionRequestCode) {
            // An empty grantResults array, as on an interrupted request, counts as a denial. A
            // grant resumes the scanner at once because onResume has already run while permission
            // was missing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                resumeScannerIfPermitted();
            } else {
                // Status 2: denied with "don't ask again"
                if (PermissionUtils.getPermissionStatus(MilaRelCodeActivity.this, Manifest.permission.CAMERA) == 2) {
                    // Records the permanent denial so that requestCameraPermission shows the
                    // settings dialog next time instead of requesting again.
                    SharePreferenceUtils.saveBoolean(getContext(), "PERMS_CAMERA_DONT_ASK_AGAIN", true);
                }

                // Any denial closes the screen, since scanning cannot work without the camera.
                finishWithAnimation();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers returning from the settings screen, or from elsewhere, with permission now
        // granted.
        resumeScannerIfPermitted();
    }

    private void requestCameraPermission() {
        // Any non-zero status together with the stored flag leads to the dialog; otherwise the
        // system prompt is requested only while the camera is not held.
        boolean isDontAskAgain = SharePreferenceUtils.getBoolean(getContext(), "PERMS_CAMERA_DONT_ASK_AGAIN", false);
        int permissionStatus = PermissionUtils.getPermissionStatus(MilaRelCodeActivity.this, Manifest.permission.CAMERA);

        if (permissionStatus != 0 && isDontAskAgain) {
            showPermissionDeniedDialog();
        } else {
            if (!PermissionUtils.hasCameraPermission(this)) {
                // The flag is cleared before each request, so only this request's outcome,
                // recorded in onRequestPermissionsResult, decides the next visit.
                SharePreferenceUtils.saveBoolean(getContext(), "PERMS_CAMERA_DONT_ASK_AGAIN", false);
                ActivityCompat.requestPermissions(
                        this, new String[] { Manifest.permission.CAMERA }, cameraPermissionRequestCode);

                AppLogger.debug("Permission: begin to request permission camera");
            }
        }
    }

    private void pauseScanner() {
        mDecoratedBarcodeView.pause();
    }

    /**
     * Static helper used from the anonymous decode callback to pause this activity's scanner.
     */
    static void stopScannerFor(MilaRelCodeActivity activity) {
        activity.pauseScanner();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the resume in onResume, so the camera is released whenever the screen stops.
        pauseScanner();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
