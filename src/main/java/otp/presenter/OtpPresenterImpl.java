/*
 * Sends a verification code to a mobile number and checks the code the user enters, reporting to
 * the attached OtcVerifyView. sendOtp waits for a device id, signs a VerificationRequest and calls
 * sendMobileVerificationCode; submitOtp sends the number and code to
 * validateMobileVerificationCode without a signature. The view is attached through onResult and
 * cleared by onRetry, and each request method returns early without one. Both calls run on the io
 * scheduler and report on the Android main thread.
 */
package otp.presenter;

import android.text.TextUtils;

import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.otcscreen.view.OtcVerifyView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import hashing.HashUtils;
import app.network.errors.NetworkErrorUtils;

import verification.StatusResult;
import verification.TimedStatusResult;
import verification.VerificationRequest;
import verification.VerifyRequest;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OtpPresenterImpl implements OtpPresenter {
    /**
     * Holds the validateMobileVerificationCode request started by submitOtp.
     */
    private Subscription sendSubscription;
    /**
     * Holds the sendMobileVerificationCode request started by sendOtp, assigned once the device id
     * arrives.
     */
    private Subscription submitSubscription;
    private OtcVerifyView view;
    /**
     * Error code that selects showVerifyLimitError when sending a code fails.
     */
    private final int errorCodeVerifyLimit = 168810;

    /**
     * Cancels both requests and detaches the view, so no further results are delivered from them.
     */
    @Override
    public void onRetry() {
        if (sendSubscription != null) {
            sendSubscription.unsubscribe();
        }
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
        }
        view = null;
    }

    @Override
    public void sendOtp(final String countryCode, final String mobileNumber, final String purposeType) {
        // Cancels an earlier send before the view check, so a repeated request replaces the
        // pending one.
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
        }
        if (view == null) {
            return;
        }
        EncryptManager.getInstance().fetchDeviceId(new EncryptManager.DeviceIdCallback() {
            @Override
            public void onSuccess(String deviceId) {
                // Requires stored credentials with an access token of at least 10 characters, and
                // a device id of at least 3, for the slices below.
                String accessToken = UserManager.getInstance().getCredentials().accessToken;

                VerificationRequest request = new VerificationRequest();
                request.setCountryCode(countryCode);
                request.setMobileNumber(mobileNumber);
                request.setDeviceId(deviceId);
                request.setDeviceType("Android");
                request.setPurposeType(purposeType);

                long currentTime = System.currentTimeMillis();
                // Signature uses slices of the token, the device id and the timestamp
                String fToken = accessToken.substring(5, 10);
                String deviceid = deviceId.substring(0, 3);
                // Keeps the last five digits of the millisecond time, for example 123456789 gives
                // "56789"; the full value is still sent as the timestamp.
                String timestampHash = String.valueOf(currentTime).substring(String.valueOf(currentTime).length() - 5);
                // Only the mobile number plus the slices are hashed; countryCode and purposeType
                // are sent but not signed.
                String hash = HashUtils.sha256Hex(mobileNumber + "Android" + fToken + deviceid + timestampHash);

                request.setRequestTimestamp(currentTime);
                request.setSignature(hash);

                submitSubscription = ApiServices.getNativeLoginApi()
                        .sendMobileVerificationCode(accessToken, request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<TimedStatusResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(TimedStatusResult result) {
                                handleSendOtpResponse(result);
                            }

                            private void handleSendOtpResponse(TimedStatusResult result) {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view == null) {
                                    return;
                                }
                                // Any code other than 168810, or an error that parses to null,
                                // ends in onGenericFailure.
                                ErrorResponse error = NetworkErrorUtils.parseApiError(e);
                                if (error != null && errorCodeVerifyLimit == error.getErrorCode()) {
                                    view.showVerifyLimitError();
                                } else {
                                    view.onGenericFailure();
                                }
                            }
                        });
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void submitOtp(String countryCode, String mobileNumber, String verificationCode) {
        // Cancels an earlier verification attempt so only the newest code's result reaches the
        // view.
        if (sendSubscription != null) {
            sendSubscription.unsubscribe();
        }
        if (view == null) {
            return;
        }

        // No timestamp or signature is attached here, unlike sendOtp; credentials must be present.
        String accessToken = UserManager.getInstance().getCredentials().accessToken;
        VerifyRequest verifyRequest = new VerifyRequest();
        verifyRequest.setCountryCode(countryCode);
        verifyRequest.setMobileNumber(mobileNumber);
        verifyRequest.setVerificationCode(verificationCode);

        sendSubscription = ApiServices.getNativeLoginApi()
                .validateMobileVerificationCode(accessToken, verifyRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StatusResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(StatusResult statusResult) {
                        handleSubmitOtpResponse(statusResult);
                    }

                    private void handleSubmitOtpResponse(StatusResult statusResult) {
                        // The status comparison ignores case, so "SUCCESS" also counts; a null
                        // result or any other status shows onGenericFailure.
                        if (statusResult!=null && "success".equalsIgnoreCase(statusResult.getStatus())) {
                            view.onVerifySuccess();
                        } else {
                            view.onGenericFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // Reads the raw error body and parses it here with Gson, rather than
                        // through parseApiError as the other handlers do.
                        String error = NetworkErrorUtils.readErrorBody(e);
                        if (!TextUtils.isEmpty(error)) {
                            ErrorResponse model;
                            try {
                                // Parses through the New Relic GsonInstrumentation wrapper;
                                // malformed JSON throws JsonParseException and ends in
                                // onGenericFailure.
                                model = GsonInstrumentation.fromJson(new Gson(), error, ErrorResponse.class);
                            } catch (JsonParseException ex) {
                                view.onGenericFailure();
                                return;
                            }

                            // Same codes as the login verification mapping: 168060 selects
                            // showCodeIncorrect and 168066 showCodeExpired; every other code is a
                            // generic failure.
                            if (model.getErrorCode() == 168060) {
                                view.showCodeIncorrect();
                            } else if (model.getErrorCode() == 168066) {
                                view.showCodeExpired();
                            } else {
                                view.onGenericFailure();
                            }

                        } else {
                            view.onGenericFailure();
                        }
                    }
                });
    }

    public void setView(OtcVerifyView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object result) {
        // Casts the callback value to OtcVerifyView; other types throw ClassCastException.
        setView((OtcVerifyView) result);
    }
}
