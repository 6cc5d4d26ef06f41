/*
 * Runs a PayNow payment screen: it sends a payment request, shows the returned QR code with a
 * ten-minute countdown, and lets the user save the code to the gallery. onCreate injects the
 * presenter, hands it this activity as its view, reads the purchase model from the intent, fills
 * the static payment details and calls presenter.pay. Results come back through the
 * CapitaVoucherStatusView methods. On success the QR bitmap is built on a thread pool, shown, and
 * the countdown started; when time runs out, a panel lets the user request a fresh code. Saving
 * passes through a storage permission check and an Rx pipeline that writes a bordered copy of the
 * bitmap off the main thread.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import app.config.AppConfig;
import app.valnonia.PayNowPresenter;
import app.ui.base.FragmentHostActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.managers.PayNowTransactionManager;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.Request;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVModel;
import com.zalverio.app.capitastar.module.carddetail.view.QrCodeLoadTask;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.PaynowQrResponse;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.VerticalInstruction;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.MediaUtils;
import com.zalverio.app.capitastar.utils.app.PermissionUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.StringListener;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import util.common.ComponentProvider;

@Instrumented
public class PaynowQRCodeActivity extends FragmentHostActivity implements CapitaVoucherStatusView {
    /**
     * The same code is compared in onRequestPermissionsResult, so only answers to the storage
     * request made here lead to a save.
     */
    private final int requestCode = 1001;

    @BindView(R.id.imQRCode)
    ImageView mImageQRCode;
    @BindView(R.id.paynow_instruction)
    VerticalInstruction mContainerInstruction;
    @BindView(R.id.imDropDown)
    ImageView mImDropDown;
    @BindView(R.id.text_alert)
    TextView mTvAlert;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.paynow_transaction_id)
    TextView mTvTransactionId;
    @BindView(R.id.paynow_total_payable)
    TextView mTvTotalPayable;
    @BindView(R.id.paynow_processing_fee)
    TextView mTvProcessingFee;
    @BindView(R.id.container_discount_fee)
    LinearLayout mContainerDiscountFee;
    @BindView(R.id.paynow_discount)
    TextView mTvDiscount;
    @BindView(R.id.text_countdown_timer)
    TextView mTvCountdownTimer;
    @BindView(R.id.layout_scan_new_code)
    RelativeLayout mContainerScanNewCode;
    @BindView(R.id.container_progress_bar)
    RelativeLayout mContainerLoading;
    @BindView(R.id.progress_bar_qr_code)
    ProgressBar mProgressBar;

    @Inject
    PayNowPresenter presenter;

    /**
     * Kept so the back button and onDestroy can cancel a QR build that is still running.
     */
    private QrCodeLoadTask qrCodeTask;
    /**
     * Holds the latest save pipeline; each new save unsubscribes the previous one first, so at
     * most one save stays subscribed.
     */
    private Subscription subscription;
    /**
     * Copied from the purchase model in onCreate and used for the displayed totals and the
     * analytics payload.
     */
    private Double amount, processingFee, discount;
    /**
     * Set right after the first pay call and passed to the gallery save as the image's timestamp.
     */
    private Date createdAt;
    private RequestECVModel requestModel;
    private CountDownTimer countDownTimer;

    /**
     * Needs the QR view to hold a BitmapDrawable, which is true once onLoaded has set the bitmap.
     * If the view has no drawable yet, the exception is caught in saveQrCodeImage and ends in the
     * failure dialog.
     */
    private Bitmap getRoundedQrBitmap() {
        Bitmap bitmap = ((BitmapDrawable) mImageQRCode.getDrawable()).getBitmap();
        // The border is the 20dp dimension resource converted to whole pixels, so its pixel width
        // depends on screen density.
        int borderWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_size_20dp);

        bitmap = ImageUtils.addBitmapBorder(this, bitmap, borderWidth);

        return bitmap;
    }

    private void setupInstruction() {
        mContainerInstruction.setCallback(new VerticalInstruction.InstructionCallback() {
            @Override
            public void onInstructionClick(String urlMoreInfo) {
                // The link passed in is ignored; every instruction click opens the feedback page
                // built from the app base URL.
                UrlUtils.openInAppBrowser(PaynowQRCodeActivity.this,
                        AppConfig.getBaseUrl() + getResources().getString(R.string.contact_us_feed_back_url));
            }
        });

        mContainerInstruction.setSteps(presenter.getInstructions());
    }

    private void bindPaymentDetails() {
        // Each Double is turned into text with String.valueOf before formatting, with '.' as the
        // decimal separator. For example, 12.5 becomes "12.5" and is then formatted into the
        // dollar string.
        mTvTotalPayable.setText(getString(R.string.e_voucher_text_amount_of_dollar, DisplayFormatter.formatAmount(String.valueOf(amount), '.')));
        mTvProcessingFee.setText(getResources().getString(R.string.e_voucher_text_amount_of_dollar, DisplayFormatter.formatAmount(String.valueOf(processingFee), '.')));

        // A zero or negative discount hides the whole discount row instead of showing a zero
        // amount.
        if(discount <= 0) {
            mContainerDiscountFee.setVisibility(View.GONE);
        } else {
            mTvDiscount.setText(getResources().getString(R.string.e_capita_voucher_text_discount_v3, DisplayFormatter.formatAmount(String.valueOf(discount), '.')));
            mContainerDiscountFee.setVisibility(View.VISIBLE);
        }

        // Whichever link in the alert text is tapped, the handler ignores the URL it receives and
        // opens the fixed supported-banks document in the in-app browser.
        ViewTextUtils.setStyledTextWithLinks(this, mTvAlert,
                getResources().getString(R.string.paynow_qr_code_alert), new StringListener() {
                    @Override
                    public void onResult(String url) {
                        UrlUtils.openInAppBrowser(PaynowQRCodeActivity.this,
                                "https://www.company.example/content/dam/sites/voucher/PayNow%20Supported%20Banks.pdf");
                    }
                });

        // Placeholder that matches the full ten-minute countdown until the first tick replaces it.
        mTvCountdownTimer.setText("10mins 00secs");
    }

    private void setupToolbar() {
        mToolbarView.setTitle(getString(R.string.paynow_qr_code_toolbar_title));
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                AnalyticsTracker.trackButtonTap(getContext(), "UOBPayNowScreen", "BackButton",
                        "UOB PayNow", "Tap on Back Button");
                // Cancels a QR build still in progress, so its callback does not set an image or
                // start a timer after the screen closes.
                if(qrCodeTask != null ) {
                    qrCodeTask.cancelLoading(true);
                }
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private void setupViews() {
        setupToolbar();
        setupInstruction();
        bindPaymentDetails();
    }

    /**
     * Runs on the pipeline's background thread and emits true and then completes, or passes any
     * exception from building or writing the bitmap to onError.
     */
    private void saveQrCodeImage(Subscriber subscriber) {
        try {
            MediaUtils.saveBitmapToGallery(this, getRoundedQrBitmap(),
                    "PaynowQRCode",
                    "CSQR", createdAt);

            subscriber.onNext(true);
            subscriber.onCompleted();
        } catch (Exception ex) {
            subscriber.onError(ex);
        }
    }

    private void trackPaymentSuccess(String transactionNumber) {
        JsonObject data = new JsonObject();
        data.addProperty("paymentAmount", DisplayFormatter.formatAmount(String.valueOf(amount), '.'));
        data.addProperty("transactionId", transactionNumber);

        AnalyticsTracker.trackScreenViewWithData(this, "UOBPayNowScreen", "UOB PayNow", data);
    }

    private void requestStoragePermission() {
        // Resets the stored flag before asking, so onRequestPermissionsResult can set it afresh
        // from the user's new answer.
        SharePreferenceUtils.saveBoolean(getContext(), "PERMS_EXTERNAL_STORAGE_DONT_ASK_AGAIN", false);
        ActivityCompat.requestPermissions(this, PermissionUtils.getStoragePermissions(), requestCode);
    }

    private void saveQrCodeToGallery() {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // The save work runs on a new thread, while results are observed on the main thread so the
        // toast and dialog can touch the UI.
        subscription = Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> saveQrCodeImage(subscriber))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed save only shows the generic dialog; its button does nothing
                        // more, and the screen stays open.
                        CommonDialogs.showGenericFailDialogWithListener(PaynowQRCodeActivity.this, new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                            @Override
                            public void onClick() {
                            }
                        });
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // The emitted value is not inspected; any onNext shows the success toast.
                        showSaveSuccess(success);
                    }

                    private void showSaveSuccess(Boolean success) {
                        Toast.makeText(PaynowQRCodeActivity.this, getResources().getString(R.string.message_paynow_save_qr_code_success), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void checkStoragePermissionAndSave() {
        // There are three outcomes. Without permission and with the flag set, the settings dialog
        // is shown. Without permission and with the flag unset, a runtime request is made. With
        // permission, saving starts at once.
        boolean showSettingPermissionDialog = SharePreferenceUtils.getBoolean2(getContext(), "PERMS_EXTERNAL_STORAGE_DONT_ASK_AGAIN", false);
        if (!PermissionUtils.hasStoragePermission(this) && showSettingPermissionDialog) {
            PermissionUtils.showSettingsDialog(this, getString(R.string.dialog_alert_permission_files_and_media_msg));
        } else if (!PermissionUtils.hasStoragePermission(this)) {
            requestStoragePermission();
        } else {
            saveQrCodeToGallery();
        }
    }

    private void showScanNewCode() {
        // Null check lets the timer's onFinish run without error after the view field has been
        // cleared.
        if (mContainerScanNewCode != null) {
            mContainerScanNewCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMaxTransactionLimitFailed() {
        PayNowTransactionManager.showMaxTransactionLimitFailedWithCallback(new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    // UI event callback
    @Override
    public void hideLoading() {
        // Acts only when the panel is VISIBLE, so a panel set to INVISIBLE is left as it is;
        // showLoading below likewise acts only from GONE.
        if(mContainerLoading.getVisibility() == View.VISIBLE) {
            mContainerLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if(mContainerLoading.getVisibility() == View.GONE) {
            mContainerLoading.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.back_to_home_link)
    public void backToHomeClick(View view) {
        ViewTextUtils.disableViewTemporarily(view);

        Intent intent = new Intent(PaynowQRCodeActivity.this, HomeActivity.class);
        intent.putExtra("HOME_REFRESH", true);
        // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task and finishes the
        // activities above it, including this one. The existing instance then receives the intent
        // with HOME_REFRESH.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onPaymentSuccess(PaynowQrResponse paynowQrResponse) {
        // Analytics and the balance reload happen before the QR build, so they run even if
        // building the code later fails.
        trackPaymentSuccess(paynowQrResponse.getTransactionNumber());
        VoucherBalanceUtils.sendReloadPayNowStatus(this);

        mTvTransactionId.setText(paynowQrResponse.getTransactionNumber());
        generateQrCode(paynowQrResponse.getPartnerPaynowQRCode(), mProgressBar);
    }

    @Override
    public void showSuspendDialog() {
        CommonDialogs.showSuspendDialog(this);
    }

    @Override
    public void showProcessingResult() {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("processing result", 36);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // Activity lifecycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paynow_qr_code);
        // Injection must come before any presenter use, including the onResult call and the pay
        // call below.
        ComponentProvider.provideSessionComponent().inject(this);
        WindowUtils.setTransparentStatusBar(this);
        // Registers this activity as the presenter's view before pay, so the payment result can
        // reach the callbacks here.
        presenter.onResult(this);

        Request model = null;
        // Without the extra, requestModel stays null and the amount fields stay unset.
        if(getIntent() != null && getIntent().hasExtra("KEY_MPGS_PURCHASE_MODEL")) {
            model = getIntent().getParcelableExtra("KEY_MPGS_PURCHASE_MODEL");
        }
        if (model != null) {
            // The parcelable must really be a RequestECVModel, or this cast throws
            // ClassCastException.
            requestModel = (RequestECVModel) model;
            amount = requestModel.getFinalAmount();
            processingFee = requestModel.getProcessingFee();
            discount = requestModel.getDiscountFee();
        }

        setupViews();

        presenter.pay(requestModel);
        createdAt = new Date();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a pending save, QR build and timer, so none of their callbacks touch this activity
        // after it is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if(qrCodeTask != null) {
            qrCodeTask.cancelLoading(true);
        }

        if(countDownTimer != null) {
            countDownTimer.cancel();
        }

        presenter.onRetry();
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);

        // Answers to any other request are handed to the base class and go no further.
        if (permsRequestCode != requestCode) {
            super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
            return;
        }

        // Only the first storage permission is checked. A status of 0 starts the save; a status of
        // 2 stores the flag, so the next save tap shows the settings dialog instead of asking
        // again.
        int permissionStatus = PermissionUtils.getPermissionStatus(this, PermissionUtils.getStoragePermissions()[0]);
        if (permissionStatus != 0) {
            if (PermissionUtils.getPermissionStatus(this, PermissionUtils.getStoragePermissions()[0]) == 2) {
                SharePreferenceUtils.saveBoolean(getContext(), "PERMS_EXTERNAL_STORAGE_DONT_ASK_AGAIN", true);
            }
        } else {
            saveQrCodeToGallery();
        }
    }

    @OnClick(R.id.btn_save_qr_code)
    public void onSaveQRCodeClick() {
        AnalyticsTracker.trackButtonTap(this, "UOBPayNowScreen", "SaveQRCodeButton",
                "UOB PayNow", "Tap on Save the QR Code Button");
        checkStoragePermissionAndSave();
    }

    @OnClick(R.id.tv_show_more_instruction)
    public void onShowMoreClick() {
        // Toggles the instruction list. The arrow is rotated 180 degrees while the list is
        // collapsed and 0 while it is expanded.
        if (mContainerInstruction.getVisibility() == View.VISIBLE) {
            mContainerInstruction.setVisibility(View.GONE);
            mImDropDown.setRotation(180.0F);
        } else {
            mContainerInstruction.setVisibility(View.VISIBLE);
            mImDropDown.setRotation(0.0F);
        }
    }

    @OnClick(R.id.btn_scan_new_code)
    public void scanNewCodeClick(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        // Repeats payment with the same request model; its success callback builds a new QR code
        // and restarts the countdown.
        mContainerScanNewCode.setVisibility(View.GONE);
        presenter.pay(requestModel);
    }

    @Override
    public void onPaymentFailure() {
        trackPaymentSuccess(null);
        CommonDialogs.showGenericFailDialogWithListener(this, new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    public void startCountdown() {
        // cancel the previous countdown timer, if any
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // start new countdown
        countDownTimer = new CountDownTimer(600000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvCountdownTimer.setText(DateUtils.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                showScanNewCode();
            }
        };

        countDownTimer.start();
    }

    public void generateQrCode(String content, ProgressBar progressBar) {
        int qrColor = ContextCompat.getColor(this, R.color.rgb_124_26_120);
        // The countdown starts only in onLoaded, so the ten minutes are counted from when the code
        // appears on screen, not from when the payment request was sent.
        qrCodeTask = new QrCodeLoadTask(getContext(), content, progressBar, qrColor,true, R.drawable.ic_paynow, 0.3,
                new QrCodeLoadTask.Callback() {
                    @Override
                    public void onLoaded(Bitmap qrBitmap) {
                        mImageQRCode.setImageBitmap(qrBitmap);
                        startCountdown();
                    }
                });
        // Runs on AsyncTask's shared thread pool rather than the default serial executor, so the
        // build does not wait behind other serial tasks.
        AsyncTaskInstrumentation.executeOnExecutor(qrCodeTask, AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
