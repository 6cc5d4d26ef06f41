/*
 * Shows a voucher code as a QR code and a barcode for a merchant to scan, then waits for the
 * presenter to report the scan. The launch extras supply the code text, session key, voucher model
 * and scan type. Two background bitmap tasks render the code, and the QR callback starts a
 * 60-second expiry timer and session polling. When the timer runs out, polling stops and a
 * scan-new-code overlay appears. Presenter callbacks move on to the processing or result screens
 * and finish this one. Promo-code launches skip the timer and polling.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dealdetail.view.BarcodeBitmapTask;
import com.zalverio.app.capitastar.module.dealvoucherscanning.model.LanvaTecModel;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.analytics.AnalyticsTracker;
import app.lanvatec.presenter.VoucherStatusPresenter;
import app.logging.AppLogger;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;

import javax.inject.Inject;

@Instrumented
public class UseVoucherActivity extends FragmentHostActivity implements LanvaTecUseView, CustomToolbarView.ToolbarListener {

  /**
   * Injected in onCreate before its first use; the QR callback, the timer's onFinish and onDestroy
   * all call it afterwards.
   */
  @Inject VoucherStatusPresenter presenter;


  @BindView(R.id.toolbar) CustomToolbarView mToolbarView;
  @BindView(R.id.use_voucher_img_qr_code) ImageView mImageQRCode;
  @BindView(R.id.use_voucher_img_barcode) ImageView mImageBarcode;
  @BindView(R.id.use_voucher_serial_number) TextView mSerialNumberView;
  @BindView(R.id.tv_scan_code_time_out) TextView mTvTimeout;
  @BindView(R.id.layout_scan_new_code) RelativeLayout mContainerScanNewCode;
  @BindView(R.id.container_timer_create_new_code) LinearLayout mContainerTimer;


  /**
   * At most one expiry timer runs: startExpiryTimer cancels the previous one and onDestroy cancels
   * the last.
   */
  private CountDownTimer countDownTimer;
  /**
   * Both bitmap tasks are kept only so onDestroy can cancel them if they are still running.
   */
  private BarcodeBitmapTask qrCodeTask;
  private BarcodeBitmapTask barcodeTask;
  private String sessionKey;
  private LanvaTecModel lanvaTecModel;
  private String codeGenerationInput;
  /**
   * Starts empty, but onCreate may replace it with null from the extras; each check is written as
   * the constant's equalsIgnoreCase, so null just counts as not a promo code.
   */
  String merchantScanType="";


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_use_voucher);
    WindowUtils.setTransparentStatusBar(this);
    // Swipe stays locked until the expiry timer finishes and shows the scan-new-code overlay.
    setSwipeLocked(true);

    // Init dagger
    ComponentProvider.provideSessionComponent().inject(this);

    // Runs after injection, which sets presenter; this hands the activity to the presenter before
    // any polling can start.
    presenter.onResult(this);

    mToolbarView.setTitle(getString(R.string.use_voucher_toolbar_title));
    mToolbarView.setCallbackAction(this);
    // Any extra may be absent, leaving its field null; without the code input nothing is rendered,
    // and neither the timer nor polling starts, since both begin in the QR callback.
    if (getIntent().getExtras() != null) {
      sessionKey = getIntent().getExtras().getString("session key");
      lanvaTecModel = getIntent().getExtras().getParcelable("deal voucher model");
      codeGenerationInput = getIntent().getExtras().getString("code generation input");
      merchantScanType = getIntent().getExtras().getString("OPEN_WITH_MERCHANT_SCAN_TYPE");
    }

    if (!TextUtils.isEmpty(codeGenerationInput)) {
      AppLogger.log("Deal voucher code input: " + codeGenerationInput);
      loadQrCode(this, codeGenerationInput, mImageQRCode);
      loadBarcode(this, codeGenerationInput, mImageBarcode);
    }

    if (lanvaTecModel != null && !TextUtils.isEmpty(lanvaTecModel.getCouponNumber())) {
      mSerialNumberView.setText(lanvaTecModel.getCouponNumber());
    }

    // hide expiry time for Promo code
    if("OPEN_WITH_MERCHANT_SCAN_TYPE_PROMO_CODE".equalsIgnoreCase(merchantScanType)){
      mContainerTimer.setVisibility(View.GONE);
    }

    setMaxScreenBrightness();
    trackScreenView();
  }

  /**
   * Renders the code as a barcode off the main thread, sized from the 45dp and 250dp dimensions;
   * the bitmap arrives in showBarcodeBitmap.
   */
  private void loadBarcode(Context context, String lanvaTecCode, ImageView imageView) {
    barcodeTask = new BarcodeBitmapTask(context, imageView, null, this::showBarcodeBitmap
        , getResources().getDimensionPixelOffset(R.dimen.dimen_size_45dp)
        , getResources().getDimensionPixelOffset(R.dimen.dimen_size_250dp));
    AsyncTaskInstrumentation.execute(barcodeTask, lanvaTecCode, "BARCODE");
  }

  /**
   * Uses the same task type for the QR image, square at 145dp; its callback, onQrCodeBitmapLoaded,
   * also starts the timer and polling.
   */
  private void loadQrCode(Context context, String lanvaTecCode, ImageView imageView) {
    qrCodeTask = new BarcodeBitmapTask(context, imageView, null, this::onQrCodeBitmapLoaded
        , getResources().getDimensionPixelOffset(R.dimen.dimen_size_145dp)
        , getResources().getDimensionPixelOffset(R.dimen.dimen_size_145dp));
    AsyncTaskInstrumentation.execute(qrCodeTask, lanvaTecCode, "QRCODE");
  }

  /**
   * Reads lanvaTecModel directly, so every tracking call expects the model to have come in the
   * intent.
   */
  private JsonObject buildAnalyticsParams() {
    JsonObject params = new JsonObject();
    params.addProperty("dealType",
        AnalyticsTracker.getDealType(this, lanvaTecModel.getDealType()));
    params.addProperty("valueName", lanvaTecModel.getTitle());
    params.addProperty("valueId", lanvaTecModel.getCouponNumber());

    return params;
  }

  private void showBarcodeBitmap(Bitmap bitmap) {
    if (bitmap != null && mImageQRCode != null) {
      mImageBarcode.setImageBitmap(bitmap);
    }
  }


  /**
   * Runs once the QR task delivers, even with a null bitmap, so the timer and polling begin only
   * after rendering finishes rather than in onCreate.
   */
  private void onQrCodeBitmapLoaded(Bitmap bitmap) {

    if(!"OPEN_WITH_MERCHANT_SCAN_TYPE_PROMO_CODE".equalsIgnoreCase(merchantScanType)){
      // start the expiry countdown for the shown code
      startExpiryTimer();
      // Polling needs the session key; without one the timer still counts down but no scan is
      // watched.
      if (!TextUtils.isEmpty(sessionKey)) {
        presenter.pollProcessing(sessionKey);
      }
    }

    // The view may be null after unbinding, so the bitmap is set only on a live layout.
    if (bitmap != null && mImageQRCode != null) {
      mImageQRCode.setImageBitmap(bitmap);
    }
  }


  private void setMaxScreenBrightness() {
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    // 1.0F is the top of the 0-to-1 window brightness range and overrides the system setting for
    // this window only.
    layoutParams.screenBrightness = 1.0F;
    getWindow().setAttributes(layoutParams);
  }


  private void trackBackButton() {
    AnalyticsTracker.trackButtonTapWithData(this, "QRCodeVoucherUseScreen",
        "BackButton", "QR Code Voucher Use",
        "Tap on Back Button", buildAnalyticsParams());
  }

  private void trackCreateNewCodeButton() {
    AnalyticsTracker.trackButtonTapWithData(this, "QRCodeVoucherUseScreen",
        "CreateNewCodeButton", "QR Code Voucher Use",
        "Tap on Create New Code Button", buildAnalyticsParams());
  }

  private void trackScreenView() {
    AnalyticsTracker.trackScreenViewWithData(this, "QRCodeVoucherUseScreen",
        "QR Code Voucher Use", buildAnalyticsParams());
  }

  /**
   * Forwards only the voucher model; finishing here also runs onDestroy, which cleans up the
   * timer, tasks and presenter.
   */
  private void openCodeGeneration() {
    Intent intent = new Intent(this, LanvaTecCodeGenerationActivity.class);
    intent.putExtra("deal voucher model", lanvaTecModel);

    startActivity(intent);
    finish();
  }

  @Override
  public void onLeftClick() {
    trackBackButton();

    finish();
  }

  @Override
  public void onRightClick() {

  }

  @OnClick(R.id.tv_scan_code_back_to_home)
  public void backToHomeClick() {

    // open HomeScreen
    Intent intent = new Intent(this, HomeActivity.class);
    intent.putExtra("HOME_REFRESH", true);
    // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in the task, removing the screens
    // above it, this one included, and delivers the intent to it; this method does not call finish
    // itself.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    startActivity(intent);
  }

  @OnClick(R.id.btn_scan_code_scan_new_code)
  public void scanNewCodeClick() {
    // The overlay is hidden first; unlike createNewCode, this path sends no analytics event.
    mContainerScanNewCode.setVisibility(View.GONE);
    openCodeGeneration();
  }

  @OnClick(R.id.tv_create_new_qrcode)
  public void createNewCode() {
    trackCreateNewCodeButton();

    openCodeGeneration();
  }

  @Override
  public void openScanProcessing(String sessionKey) {
    Intent intent = new Intent(this, LanvaTecScanProcessingActivity.class);
    if (!TextUtils.isEmpty(sessionKey)) {
      intent.putExtra("session key", sessionKey);
    }
    if (this.lanvaTecModel != null) {
      intent.putExtra("deal voucher model", this.lanvaTecModel);
    }
    startActivity(intent);
    finish();
  }

  @Override
  public void openScanResult() {
    Intent intent = new Intent(this, LanvaTecScanResultActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The scan result extra is fixed at 1 here, and the model is added only when present.
    intent.putExtra("scan result", 1);
    if (lanvaTecModel != null) {
      intent.putExtra("deal voucher model", lanvaTecModel);
    }
    startActivity(intent);
    finish();
  }

  @Override protected void onDestroy() {

    // Cancels both bitmap tasks so their callbacks do not reach a destroyed screen, and stops the
    // timer so onFinish cannot fire later; then presenter.onRetry runs before the superclass
    // teardown.
    if (qrCodeTask != null && !qrCodeTask.isCancelled()) {
      qrCodeTask.cancel(true);
    }

    if (barcodeTask != null && !barcodeTask.isCancelled()) {
      barcodeTask.cancel(true);
    }

    if (countDownTimer != null) {
      countDownTimer.cancel();
    }

    presenter.onRetry();
    super.onDestroy();
  }

  @Override public void onBackPressed() {
    // Back is ignored while the scan-new-code overlay is visible, so the user must use its
    // buttons; it is also ignored once unbinding has set the field to null.
    if (mContainerScanNewCode != null && mContainerScanNewCode.getVisibility() != View.VISIBLE) {
      super.onBackPressed();
    }
  }

  public void startExpiryTimer() {
    // count down until the shown code expires
    if (countDownTimer != null)
      countDownTimer.cancel();
    // Runs for 60000 ms with a tick every 1000 ms; each tick shows the whole seconds left, so
    // 42700 ms displays 42 because of integer division.
    countDownTimer = new CountDownTimer(60000, 1000) {
      public void onTick(long millisUntilFinished) {
        if (mTvTimeout != null)
          mTvTimeout.setText(getString(R.string.use_capita_voucher_text_second, millisUntilFinished / 1000));
      }

      // On expiry, polling stops and the overlay appears, which blocks back press; swipe is
      // unlocked at the same moment.
      public void onFinish() {
        if (presenter != null) {
          presenter.cancelPolling();
        }
        if (mContainerScanNewCode != null) {
          mContainerScanNewCode.setVisibility(View.VISIBLE);
          setSwipeLocked(false);
        }
      }
    }.start();

  }

  /**
   * Satisfies ContextProvider by returning the activity itself.
   */
  @Override public Context getContext() {
    return this;
  }
}
