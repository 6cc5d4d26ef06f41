/*
 * Runs a continuous camera scan for a merchant QR code. The scanner pauses on the first decode and
 * passes the text to the injected presenter, which replies through the view methods here. onCreate
 * injects the presenter, registers this screen with it, sets up decoding and checks camera
 * permission. onResume starts the preview only when permission is held, and onStop pauses it and
 * cancels the focus-hint timer. Each error dialog resumes scanning when its action is taken, while
 * the success and result paths start other activities with the extras those activities read.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.burndealvoucher.view.CybeTroVoucherProcessingActivity;
import com.zalverio.app.capitastar.module.dealdetail.model.VoucherDetail;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantInfoModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.PermissionUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.analytics.AnalyticsTracker;
import app.logging.AppLogger;
import app.milarel.presenter.StaticQrScanContract;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Scans a merchant's static QR code and hands the decoded text to the presenter. The presenter
 * answers through MilaRelStaticQRCodeView to open voucher selection, burn processing or a
 * result screen.
 */
public class MilaRelStaticQRCodeActivity extends FragmentHostActivity implements MilaRelStaticQRCodeView, CustomToolbarView.ToolbarListener {
  /**
   * Request code matched in onRequestPermissionsResult; results for any other code are passed to
   * the superclass.
   */
  private static final int CAMERA_REQUEST = 101;
  @BindView(R.id.toolbar)
  CustomToolbarView mToolbarView;
  @BindView(R.id.decoratedBarcodeView)
  DecoratedBarcodeView mDecoratedBarcodeView;
  @BindView(R.id.text_tab_focus)
  TextView tvTabToFocus;

  @Inject
  StaticQrScanContract presenter;

  /**
   * Voucher read from the launching intent and forwarded unchanged to burn processing; it stays
   * null when the intent has no extras.
   */
  private VoucherDetail couponModel;
  /**
   * Kept so a restart or onStop can cancel a pending hint timer before it fires.
   */
  private CountDownTimer scanTimer;
  /**
   * Kept to detect a settings dialog that is already showing, so repeated permission checks do not
   * stack dialogs.
   */
  private AlertDialog permissionDialog;

  private void startBarcodeScanning() {
    // A blank status text and a hidden viewfinder leave only the camera preview on screen.
    mDecoratedBarcodeView.setStatusText("");
    mDecoratedBarcodeView.getViewFinder().setVisibility(View.INVISIBLE);
    // decodeContinuous reports every decode. Pausing inside the callback stops further results, so
    // the presenter is not fed repeat decodes until scanning is resumed.
    mDecoratedBarcodeView.decodeContinuous(new BarcodeCallback() {
      @Override
      public void barcodeResult(BarcodeResult result) {
        pauseScanner();
        presenter.handleQrCode(result.getText());
      }

      @Override
      public void possibleResultPoints(List resultPoints) {

      }
    });
  }

  private void openAppSettings(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
    // Opens this app's page in system settings, where camera access can be granted once prompts
    // are marked as blocked.
    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", CapitaApplication.getInstance().getPackageName(), null));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  /**
   * Every resume path goes through this check, so the preview never starts without camera
   * permission; the hint timer restarts along with it.
   */
  private void startScanningIfPermitted() {
    if (PermissionUtils.hasCameraPermission(this)) {
      mDecoratedBarcodeView.resume();
      startFocusHintTimer();
    }
  }

  /**
   * Pairs the finish with a fade-in and slide-down exit animation; overridePendingTransition must
   * follow finish to apply to this exit.
   */
  private void closeScreen() {
    super.finish();
    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
  }

  private void checkCameraPermission() {
    // The flag is set in onRequestPermissionsResult when a denial leaves the permission status at
    // 2, and it is reset to false before each fresh request below.
    boolean blockCameraPerms = SharePreferenceUtils.getBoolean2(getContext(), "PERMS_CAMERA_DONT_ASK_AGAIN", false);

    /*         Check whether user has permanently denied camera permission */
    if ((PermissionUtils.getPermissionStatus(this, Manifest.permission.CAMERA) != 0) && blockCameraPerms) {
      // Permission is not granted and the blocked flag is set, so instead of a system request the
      // dialog leading to app settings is shown.
      showCameraPermissionDialog();
    } else if (!PermissionUtils.hasCameraPermission(this)) {
      SharePreferenceUtils.saveBoolean(getContext(), "PERMS_CAMERA_DONT_ASK_AGAIN", false);
      // The answer arrives in onRequestPermissionsResult under CAMERA_REQUEST.
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);

      AppLogger.debug("Permission: begin to request permission camera");
    }
  }

  private void showCameraPermissionDialog() {
    if (permissionDialog != null && permissionDialog.isShowing()) {
      // already show permission setting dialog
      return;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("\"" + getString(R.string.app_name) + "\"" + " " + getString(R.string.dialog_alert_permission_camera_title));
    // The dialog cannot be cancelled, so the user must pick Settings, which opens app details, or
    // OK, which only closes it. Neither choice starts scanning here.
    builder.setMessage(R.string.dialog_alert_permission_camera_msg).setCancelable(false).setNegativeButton(getString(R.string.action_settings), (dialog, which) -> openAppSettings(dialog, which)).setPositiveButton(getString(R.string.action_ok), (dialog, which) -> dialog.cancel());

    permissionDialog = builder.create();
    permissionDialog.show();
  }

  private void pauseScanner() {
    mDecoratedBarcodeView.pause();
  }

  @Override
  public void showRequestTimeoutDialog() {
    // The scanner was paused on decode, so this dialog's action resumes it, provided permission is
    // still held, to let the user scan again.
    CommonDialogs.showTimeoutGoBackDialog(this, () -> {
      startScanningIfPermitted();
    });
  }

  public void startFocusHintTimer() {
    if (null != scanTimer) {
      scanTimer.cancel();
    }

    // A one-shot 3000 ms countdown whose ticks are ignored. Unless onStop or a restart cancels it
    // first, it shows the tap-to-focus hint 3 seconds after scanning resumes; nothing here hides
    // the hint again.
    scanTimer = new CountDownTimer(3000L, 1000L) {
      @Override
      public void onTick(long millisUntilFinished) {
        //do nothing
      }

      @Override
      public void onFinish() {
        // Guards against the hint view field having been cleared before the timer fires.
        if (null != tvTabToFocus) {
          tvTabToFocus.setVisibility(View.VISIBLE);
        }
      }
    }.start();
  }

  /**
   * CustomToolbarView Interface
   */

  @Override
  public void onLeftClick() {
    //track action click to back
    AnalyticsTracker.trackButtonTap(this, "ScanQRCodeScreen", "ScanQRCodeBackButton", "Scan QR Code", "Tap on Back Button");

    // The analytics event is logged before closing, so it is recorded even though the screen
    // finishes.
    closeScreen();
  }

  @Override
  public void onRightClick() {
    // no right action on this screen
  }

  @Override
  public void showFailureDialog() {
    // Same recovery as the timeout dialog: scanning resumes when the dialog action is taken.
    CommonDialogs.showGenericFailDialogWithListener(this, () -> {
      startScanningIfPermitted();
    });
  }

  @Override
  public void showNoNetworkError() {
    CommonDialogs.showNoNetworkDialogForContext(this, () -> {
      startScanningIfPermitted();
    });
  }

  /**
   * Navigate to page voucher selection
   */

  @Override
  public void navigateToVoucherSelection(List vouchers, MerchantInfoModel merchantInfo, String sessionKey) {
    Intent voucherSelectActivity = new Intent(this, MerchantSelectDranoToActivity.class);
    // Passes the vouchers, merchant info and session key to the selection screen, plus the launch
    // time in milliseconds as transaction_time.
    voucherSelectActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    // The cast requires the presenter to supply an ArrayList of Parcelable vouchers; any other
    // List type throws ClassCastException here.
    bundle.putParcelableArrayList("voucher list", (ArrayList) vouchers);
    bundle.putParcelable("merchant info", merchantInfo);
    bundle.putString("session_key", sessionKey);
    bundle.putLong("transaction_time", System.currentTimeMillis());
    voucherSelectActivity.putExtras(bundle);
    startActivity(voucherSelectActivity);
  }

  @Override
  public void navigateToBurnProcessing(String psToken, String sessionKey, String merchantId, String paymentStatus) {
    Intent intent = new Intent(this, CybeTroVoucherProcessingActivity.class);

    // Null or empty strings are left out of the intent rather than stored, whereas couponModel is
    // always put, even when null.
    if (!TextUtils.isEmpty(sessionKey)) {
      intent.putExtra("session key", sessionKey);
    }

    intent.putExtra("coupon model", couponModel);

    if (!TextUtils.isEmpty(merchantId)) {
      intent.putExtra("merchant id", merchantId);
    }

    if (!TextUtils.isEmpty(psToken)) {
      intent.putExtra("ps token", psToken);
    }

    if (!TextUtils.isEmpty(paymentStatus)) {
      intent.putExtra("payment status", paymentStatus);
    }

    startActivity(intent);
  }

  /**
   * Burn Voucher Result
   */
  @Override
  public void showNoValidVoucherResult() {
    Intent resultActivity = new Intent(this, BurnMerchantStaticQRResultActivity.class);
    resultActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    // The result screen tells these cases apart only by this int; each sibling method below
    // changes just this value.
    bundle.putInt("result type", 3);
    resultActivity.putExtras(bundle);
    startActivity(resultActivity);
  }

  @Override
  public void showInvalidQrCodeResult() {
    Intent resultActivity = new Intent(this, BurnMerchantStaticQRResultActivity.class);
    resultActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putInt("result type", 1);
    resultActivity.putExtras(bundle);
    startActivity(resultActivity);
  }

  @Override
  public void showQrCodeDisabledResult() {
    Intent resultActivity = new Intent(this, BurnMerchantStaticQRResultActivity.class);
    resultActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putInt("result type", 5);
    resultActivity.putExtras(bundle);
    startActivity(resultActivity);
  }

  @Override
  public void showTimeoutError() {
    Intent resultActivity = new Intent(this, BurnMerchantStaticQRResultActivity.class);
    resultActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    // Type 4 is the same value the burn fragment sends for a session timeout.
    bundle.putInt("result type", 4);
    resultActivity.putExtras(bundle);
    startActivity(resultActivity);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scan_merchant_static_qr_code);
    setSwipeLocked(true);

    WindowUtils.setTransparentStatusBar(this);

    ComponentProvider.provideSessionComponent().inject(this);
    // Registers this screen with the presenter before scanning is set up, so decode callbacks have
    // a view to answer to.
    presenter.onResult(this);

    mToolbarView.setTitle("Use Voucher");
    mToolbarView.setCallbackAction(this);

    // Decoding is configured before the permission check, but the camera itself starts only
    // through startScanningIfPermitted, called from onResume or the permission result.
    startBarcodeScanning();
    checkCameraPermission();

    if (getIntent().getExtras() != null) {
      // When extras exist, a coupon model is expected under this key, and its coupon number is
      // handed to the presenter as the selected voucher.
      couponModel = (VoucherDetail) getIntent().getExtras().getSerializable("coupon model");
      presenter.setSelectedVoucherId(couponModel.getCouponNumber());
    }
    AnalyticsTracker.trackScreenView(this, "ScanQRCodeScreen", "Scan QR Code");
  }

  @Override
  protected void onDestroy() {
    // Calls the presenter's onRetry before teardown, as the burn fragment does in onDestroyView.
    presenter.onRetry();

    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == CAMERA_REQUEST) {
      // An empty results array, which Android delivers when the request is interrupted, is treated
      // as a denial.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        //Permission granted. Call show camera preview
        startScanningIfPermitted();
      } else {
        // Remember the denial so the settings dialog is shown next time
        if (PermissionUtils.getPermissionStatus(this, Manifest.permission.CAMERA) == 2) {
          // Only status 2 sets the blocked flag, so the next checkCameraPermission shows the
          // settings dialog instead of requesting again.
          SharePreferenceUtils.saveBoolean(getContext(), "PERMS_CAMERA_DONT_ASK_AGAIN", true);
        }
        // Any denial closes the screen rather than leaving a scanner without a camera.
        closeScreen();
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    startScanningIfPermitted();
  }

  @Override
  protected void onStop() {
    super.onStop();

    // Stopping the camera and the hint timer keeps both from running while the screen is hidden;
    // onResume restarts them.
    pauseScanner();
    if (null != scanTimer) {
      scanTimer.cancel();
    }
  }

  @Override
  public Context getContext() {
    return this;
  }
}
