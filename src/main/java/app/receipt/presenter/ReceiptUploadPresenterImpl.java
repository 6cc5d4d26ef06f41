/*
 * Uploads a photographed receipt with its entered total to the receipt API and passes the outcome
 * to the attached view. The view arrives through onResult or setView and has to be set before
 * uploadReceipt, which reads the total from it. onRetry detaches the view and cancels the pending
 * call. Only one subscription is held at a time. The upload callbacks check the view before
 * touching the UI, so results that arrive after it is detached are dropped.
 */
package app.receipt.presenter;

import android.graphics.Bitmap;
import android.os.Build;

import com.zalverio.app.capitastar.managers.ImpressionTrackingManager;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;
import com.zalverio.app.capitastar.module.scanreceipt.inputtotalamount.view.InputTotalAmountActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import app.logging.AppLog;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import app.receipt.model.ReceiptImagePayload;
import app.receipt.model.ReceiptUploadRequest;
import app.receipt.model.ReceiptUploadResponse;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import homesection.HomeSectionView;

import java.io.File;

import rx.Subscription;
import rx.Subscriber;

public class ReceiptUploadPresenterImpl implements ReceiptUploadPresenter {

    /**
     * Attached screen. setView and onResult assign it, onRetry clears it, and the upload callbacks
     * read it and return early when it is null.
     */
    private HomeSectionView view;
    /**
     * The in-flight upload, kept so that a new upload or onRetry can cancel it before its result
     * reaches the view.
     */
    private Subscription subscription;
    /**
     * An error response with this code opens the rejected result instead of the failure dialog.
     */
    private final int errorCodeReceiptRejected = 148559;

    public ReceiptUploadPresenterImpl() {}

    public void setView(InputTotalAmountActivity view) {
        this.view = view;
    }

    @Override
    public void onResult(Object view) {
        // Casts without checking, so any object that is not an InputTotalAmountActivity throws
        // ClassCastException here.
        setView((InputTotalAmountActivity) view);
    }

    @Override
    public void onRetry() {
        // Clearing the view makes any later upload callback return early instead of updating a
        // screen that is no longer attached.
        view = null;
        ImpressionTrackingManager.getInstance().stopAll();

        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void uploadReceipt(File imgFile) {
        // Cancelling the previous call keeps at most one upload alive, so an older response cannot
        // replace the newer one's result on screen.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        AppLogger.log("VERIFY RECEIPT ON OCR");
        // Captured here and read inside handleResponse to log how long the upload took.
        final long startTime = System.currentTimeMillis();

        // Needs an attached view; calling this before setView or after onRetry dereferences null.
        double amount = view.getTotalAmount();

        String memberNo;
        String clientKey;
        String mallName;
        UserManager manager = UserManager.getInstance();
        if (manager.getUserProfile() == null) {
            // No signed-in profile: fall back to the guest token
            memberNo = "";
            clientKey = "YOUR_GUEST_PROFILE_TOKEN";
            mallName = "";
        } else {
            // Signed-in users send their own profile token as the client key, along with their
            // member number and mall name.
            clientKey = manager.getUserProfile().profileToken;
            memberNo = manager.getUserProfile().memberNo;
            mallName = UserManager.getInstance().getUserProfile().getMallName();
        }

        // The whole image is decoded into memory and then converted into the string that is sent
        // as the request's image.
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(imgFile.getAbsolutePath());

        String imgb64 = ImageUtils.bitmapToBase64(bitmap);

        new ReceiptImagePayload().setImage(imgb64);

        // Device model and OS version are sent with the request, next to fixed source, channel and
        // currency labels.
        String deviceName = Build.MODEL;
        String os = AppUtils.getOsVersion();
        String source = "EXAMPLE-MOBILE";
        String channel = "MOBILEAPP-ANDROID";
        String currency = "SGD";

        ReceiptUploadRequest request = new ReceiptUploadRequest();
        request.setUploadType("MobileReservedUpload");
        request.setMemberNo(memberNo);
        request.setAmount(amount);
        request.setCurrency(currency);
        request.setSource(source);
        request.setChannel(channel);
        request.setDeviceOs(os);
        request.setDeviceName(deviceName);
        request.setImage(imgb64);
        // The length is the character count of the encoded string, not the byte size of the
        // original file.
        request.setImageLength(imgb64.length());
        request.setMallName(mallName);

        // The call runs on the IO scheduler and delivers its results on the Android main thread,
        // where the view may be updated.
        subscription = ApiServices
                .getReceiptUploadApi()
                .uploadReceipt(clientKey, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onNext(Object response) {
                        // The Subscriber is unparameterised and receives Object, so this cast
                        // assumes the API emits a ReceiptUploadResponse.
                        handleResponse((ReceiptUploadResponse) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // Loading is hidden before any branch, so both the rejection path and the
                        // generic failure path leave the spinner off.
                        view.hideLoading();

                        try {
                            ErrorResponse errorResponse = NetworkErrorUtils.extractErrorResponse(e);

                            String errorMsg = NetworkErrorUtils.getErrorMessage(e);

                            // A null result means no structured error body could be read; that
                            // case is only logged before falling through to the generic dialog.
                            if (errorResponse != null) {

                                // Only this code leads to a rejection. Every other path ends in
                                // the generic failure dialog.
                                if (errorCodeReceiptRejected == errorResponse.getErrorCode()) {
                                    view.showReceiptRejected();
                                    return;
                                }

                            } else {
                                AppLogger.log("uploadFile error: " + errorMsg);
                                AppLogger.errorWithThrowable("VERIFY RECEIPT ON OCR FAILED", e);
                            }
                        } catch (Exception ex) {
                            // Failures while reading the error are logged and swallowed, so the
                            // generic dialog below is still shown.
                            AppLogger.errorWithException("Error", ex);
                            AppLog.info("CRASH = " + ex.toString());
                        }

                        // Reached for every error except a matching rejection code, including
                        // parsed errors that carry any other code.
                        view.showGenericFailDialog();
                    }

                    public void handleResponse(ReceiptUploadResponse response){
                        if (view == null) {
                            return;
                        }

                        long endTime = System.currentTimeMillis();
                        // Example: a start of 1000 ms and an end of 3500 ms logs 2500 as the
                        // elapsed time.
                        AppLogger.log("VERIFY RECEIPT ON OCR PROCEED TIME: " + (endTime - startTime));

                        AppLogger.log("uploadFile response: " + FormatUtils.toJson(response));

                        if (response != null) {
                            final String event = "RECEIPT_UPLOAD_SUCCESS";
                            // The submitted screen waits for the carousel lookup: if it fails the
                            // screen opens with no banner, and if it succeeds it opens with the
                            // loaded banner.
                            ImpressionTrackingManager.getInstance().loadCarousel(event,
                                    new ImpressionTrackingManager.ImpressionCallback() {
                                @Override
                                public void onError() {
                                    view.hideLoading();
                                    view.showReceiptSubmitted(null);
                                }

                                @Override
                                public void onSuccess(SectionImpressionBanner banner) {
                                    view.hideLoading();
                                    view.showReceiptSubmitted(banner);
                                }
                            });
                        }
                    }
                });
    }
}
