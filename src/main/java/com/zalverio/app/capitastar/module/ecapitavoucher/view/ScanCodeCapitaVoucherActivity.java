/*
 * Shows a voucher's sharing code as a QR code and a barcode for scanning, together with the amount
 * and a 60-second countdown. onCreate reads the code and amounts from the intent extras and starts
 * one CodeGeneratorTask per image. onBitmapGenerated starts the countdown and asks the injected
 * presenter to check the session whose key is cut from the code. The presenter answers through
 * showNewCodePrompt, which reveals the new-code panel, or openProcessing, which starts the
 * processing screen and is deferred to onResume while the app is in the background on Android 10
 * and later.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import app.logging.AppLogger;
import app.valnonia.EcvPaymentResultView;

import javax.inject.Inject;

import util.common.AppSession;
import util.common.ComponentProvider;

@Instrumented
public class ScanCodeCapitaVoucherActivity extends FragmentHostActivity implements CustomToolbarView.ToolbarListener,
        ECapitaVoucherPaymentView, CodeGeneratorTask.CodeGeneratorCallback {

    /**
     * Receives this activity through setView in onCreate, which only works after the session
     * component has injected it.
     */
    @Inject
    EcvPaymentResultView capitaVoucherPresenter;

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.tv_scan_code_capita_amount)
    TextView mTvAmount;

    @BindView(R.id.tv_scan_code_time_out)
    TextView mTvTimeout;

    @BindView(R.id.layout_scan_new_code)
    RelativeLayout mContainerScanNewCode;

    @BindView(R.id.imQRCode)
    ImageView mImQRCode;

    @BindView(R.id.imBarcode)
    ImageView mImBarcode;

    /**
     * At most one timer runs: startCountdown, showNewCodePrompt and onDestroy each cancel the
     * current one before anything else.
     */
    private CountDownTimer countDownTimer;

    /**
     * Key passed to the presenter's session check and forwarded to the processing screen.
     */
    private String sessionKey;

    /**
     * Kept so onDestroy can cancel any generation still in flight.
     */
    private CodeGeneratorTask qrCodeTask;
    private CodeGeneratorTask barcodeTask;

    /**
     * Filled from intent extras in onCreate. If the bundle is null they keep their defaults: a
     * null code and zero amounts and rate. A missing key also yields 0 from the getters.
     */
    private String sharingCode;
    private double sharingAmount;
    private double burnEcvAmount;
    private long burnStarAmount;
    private int convertRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_capita_voucher);
        WindowUtils.setTransparentStatusBar(this);
        // Injection must come before setView, otherwise capitaVoucherPresenter is still null on
        // the next line.
        ComponentProvider.provideSessionComponent().inject(this);
        capitaVoucherPresenter.setView(this);
        mToolbarView.setTitle(getString(R.string.title_scan_code_activity));
        mToolbarView.setCallbackAction(this);

        if (pendingAction != null) {
            AppLogger.error("Processing existing from background");
            return;
        }
        setSwipeLocked(true);

        if (getIntent().getExtras() != null) {
            sharingCode = getIntent().getExtras().getString("KEY_SHARING_CODE");
            sharingAmount = getIntent().getExtras().getDouble("KEY_SHARING_AMOUNT");
            burnEcvAmount = getIntent().getExtras().getDouble("burn_ecv_amount", 0.0);
            burnStarAmount = getIntent().getExtras().getLong("burn_star_amount", 0L);
            convertRate = getIntent().getExtras().getInt("convert_rate");
        }

        // The amount reaches the formatter as its Java string form; for example 25.0 becomes
        // "25.0" and 12.5 becomes "12.5".
        mTvAmount.setText(getResources().getString(
                R.string.e_capita_voucher_text_balance, DisplayFormatter.formatAmount(String.valueOf(sharingAmount), '.')));
        // Both images come from the same code, and each task is handed this activity as its
        // CodeGeneratorCallback.
        showQrCode(sharingCode);
        showBarcode(sharingCode);
        setMaxScreenBrightness();
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenViewWithData(this, "ECVUseScreen", "ECV Use", buildAnalyticsParams());
    }

    /**
     * Shared by the screen-view event and both tap events, so they all report the same deal type
     * and the amount read in onCreate; a fresh object is built on each call.
     */
    private JsonObject buildAnalyticsParams() {
        JsonObject params = new JsonObject();
        params.addProperty("dealType", AnalyticsTracker.getDealType(this, "E-CAPITAVOUCHER"));
        //Amount
        params.addProperty("eCVAmount", sharingAmount);

        return params;
    }

    @Override
    public void onLeftClick() {
        AnalyticsTracker.trackEvent(this, "ECVUseScreen", "BackButton", "ECV Use", "Tap on Back Button",
                buildAnalyticsParams());
        onBackPressed();
    }

    @Override
    public void onRightClick() {
        // empty
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishScreen();
    }

    private void finishScreen() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The timer is cancelled before the panel appears, so its onFinish cannot later run
     * showNewCodeContainer a second time.
     */
    @Override
    public void showNewCodePrompt() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        showNewCodeContainer();
    }

    @Override
    public void openProcessing() {
        runWhenReady(this::openProcessingActivity);
    }

    public interface PendingAction {
        void run();
    }

    /**
     * Holds at most one deferred action; a second deferral before onResume replaces the first.
     */
    private PendingAction pendingAction;

    /**
     * Defers only when both conditions hold; on API 28 and lower, or in the foreground, the action
     * runs at once on the calling thread.
     */
    private void runWhenReady(PendingAction action) {
        // While in the background on Android 10+, the action waits for onResume
        if (AppSession.getInstance().isInBackground() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pendingAction = action;
        } else {
            action.run();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action runs before the field is cleared, so if run throws, it stays pending for the
        // next resume.
        if (pendingAction != null) {
            AppLogger.error("Processing existing from background and continue process");
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Processing type 4 and the session key travel with the amount extras; the key is still null
     * if onBitmapGenerated has not run yet.
     */
    private void openProcessingActivity() {
        Intent intent = new Intent(this, ProcessingCapitaVoucherActivity.class);
        intent.putExtra("key_processing_type", 4);
        intent.putExtra("KEY_SHARING_AMOUNT", sharingAmount);
        intent.putExtra("burn_ecv_amount", burnEcvAmount);
        intent.putExtra("burn_star_amount", burnStarAmount);
        intent.putExtra("convert_rate", convertRate);
        intent.putExtra("KEY_SESSION_KEY", sessionKey);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt a running task, and the isCancelled check skips tasks already
        // cancelled. Stopping the tasks and the timer here keeps late callbacks from touching this
        // finished screen.
        if (qrCodeTask != null && !qrCodeTask.isCancelled()) qrCodeTask.cancel(true);
        if (barcodeTask != null && !barcodeTask.isCancelled()) barcodeTask.cancel(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (capitaVoucherPresenter != null) {
            capitaVoucherPresenter.onRetry();
        }
    }

    public void showBarcode(String sharingCode) {
        generateBarcode(this, sharingCode);
    }

    private void generateBarcode(Context context, String sharingCode) {
        // The barcode task gets one size, 40dp in pixels, and goes through plain execute, which
        // for AsyncTask means the shared serial executor.
        barcodeTask = new CodeGeneratorTask(context, mImBarcode, this, getResources().getDimensionPixelSize(R.dimen.dimen_size_40dp));
        AsyncTaskInstrumentation.execute(barcodeTask, sharingCode, "BARCODE");
    }

    public void showQrCode(String sharingCode) {
        generateQrCode(this, sharingCode);
    }

    private void generateQrCode(Context context, String sharingCode) {
        // The QR task gets two sizes, 144dp and 146dp in pixels, and runs on the thread-pool
        // executor, so it does not queue behind serial tasks such as the barcode one.
        qrCodeTask = new CodeGeneratorTask(context, mImQRCode, this, getResources().getDimensionPixelSize(R.dimen.dimen_size_144dp), getResources().getDimensionPixelSize(R.dimen.dimen_size_146dp));
        AsyncTaskInstrumentation.executeOnExecutor(qrCodeTask, AsyncTask.THREAD_POOL_EXECUTOR, sharingCode, "QRCODE");
    }

    @OnClick(R.id.btn_scan_code_scan_new_code)
    public void scanNewCodeClick(View view) {
        // The panel is hidden, then this screen starts ProcessingGenerateCodeECVActivity with the
        // amount extras only and finishes. The sharing code and session key are not passed on.
        ViewTextUtils.disableViewTemporarily(view);
        mContainerScanNewCode.setVisibility(View.GONE);

        final Intent intent = new Intent(this, ProcessingGenerateCodeECVActivity.class);
        intent.putExtra("KEY_SHARING_AMOUNT", sharingAmount);
        intent.putExtra("burn_ecv_amount", burnEcvAmount);
        intent.putExtra("burn_star_amount", burnStarAmount);
        intent.putExtra("convert_rate", convertRate);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_scan_code_back_to_home)
    public void backToHomeClick(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task, finishing the
        // activities above it. HOME_REFRESH then arrives through onNewIntent instead of a new
        // instance.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("HOME_REFRESH", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.tv_create_new_qrcode)
    public void createNewCode(View view) {
        // Same navigation as scanNewCodeClick, but it logs a tap event first and leaves the
        // new-code panel as it is.
        AnalyticsTracker.trackEvent(this, "ECVUseScreen", "QRCodeButton", "ECV Use", "Tap on Create QR Code Button",
                buildAnalyticsParams());
        ViewTextUtils.disableViewTemporarily(view);
        Intent intent = new Intent(this, ProcessingGenerateCodeECVActivity.class);
        intent.putExtra("KEY_SHARING_AMOUNT", sharingAmount);
        intent.putExtra("burn_ecv_amount", burnEcvAmount);
        intent.putExtra("burn_star_amount", burnStarAmount);
        intent.putExtra("convert_rate", convertRate);
        startActivity(intent);
        finish();
    }

    /**
     * Reached from showNewCodePrompt and from the timer's onFinish. The null checks cover a
     * presenter that was never injected and a view field cleared by the binding's unbind.
     */
    private void showNewCodeContainer() {
        if (capitaVoucherPresenter != null) {
            capitaVoucherPresenter.dismiss();
        }
        if (mContainerScanNewCode != null) {
            mContainerScanNewCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restarts the countdown, then checks the session. The key is characters 3 to 12 of the code,
     * so the code must be at least 13 characters long or substring throws; a 16-character code
     * yields the ten characters from index 3. With an empty or null code the key keeps its
     * previous value, null at first, and the check still runs with it.
     */
    @Override
    public void onBitmapGenerated(Bitmap bitmap) {
        startCountdown();
        if (capitaVoucherPresenter != null) {
            if (!TextUtils.isEmpty(sharingCode)) {
                sessionKey = sharingCode.substring(3, 13);
            }
            capitaVoucherPresenter.checkSessionStatus(sessionKey);
        }
    }

    public void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for 60,000 ms with a tick every second. Each tick shows whole seconds left by
        // integer division; for example 42,700 ms shows 42.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Null once the bindings are cleared, although the timer may still tick.
                if (mTvTimeout != null) {
                    mTvTimeout.setText(getString(R.string.use_capita_voucher_text_second, millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // On timeout the presenter is dismissed and the new-code panel shown, the same as
                // in showNewCodePrompt.
                showNewCodeContainer();
            }
        }.start();
    }

    private void setMaxScreenBrightness() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 1 is the top of the 0-to-1 brightness range; it applies to this window only and leaves
        // the system setting unchanged.
        layoutParams.screenBrightness = 1;
        getWindow().setAttributes(layoutParams);
    }
}
