package otp.presenter;

import android.text.TextUtils;

import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.otcscreen.view.OtcVerifyView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import hashing.HashUtils;
import app.network.errors.NetworkErrorUtils;

import verification.StatusResult;
import verification.TimedStatusResult;
import verification.VerificationRequest;
import verification.VerifyRequest;

import rx.Subscriber;
import rx.Subscription;

public class OtpPresenterImpl implements OtpPresenter {
    private Subscription sendSubscription;
    private Subscription submitSubscription;
    private OtcVerifyView view;
    private final int errorCode = 168810;

    @Override
    public void onRetry() {
        if (sendSubscription != null) {
            sendSubscription.d();
        }
        if (submitSubscription != null) {
            submitSubscription.d();
        }
        view = null;
    }

    @Override
    public void sendOtp(final String countryCode, final String mobileNumber, final String purposeType) {
        if (submitSubscription != null) {
            submitSubscription.d();
        }
        if (view == null) {
            return;
        }
        EncryptManager.getInstance().fetchDeviceId(new EncryptManager.DeviceIdCallback() {
            @Override
            public void onDeviceIdReady(String deviceId) {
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
                String timestampHash = String.valueOf(currentTime).substring(String.valueOf(currentTime).length() - 5);
                String hash = HashUtils.sha256Hex(mobileNumber + "Android" + fToken + deviceid + timestampHash);

                request.setRequestTimestamp(currentTime);
                request.setSignature(hash);

                submitSubscription = ApiServices.getAuthService()
                        .requestVerificationCode(accessToken, request)
                        .p(rx.schedulers.Schedulers.io())
                        .i(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .n(new Subscriber<TimedStatusResult>() {
                            @Override
                            public void c() {

                            }

                            @Override
                            public void e(TimedStatusResult result) {
                                handleSendOtpResponse(result);
                            }

                            private void handleSendOtpResponse(TimedStatusResult result) {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorResponse error = NetworkErrorUtils.parseApiError(e);
                                if (error != null && errorCode == error.getErrorCode()) {
                                    view.onNextStep();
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
        if (sendSubscription != null) {
            sendSubscription.d();
        }
        if (view == null) {
            return;
        }

        String accessToken = UserManager.getInstance().getCredentials().accessToken;
        VerifyRequest verifyRequest = new VerifyRequest();
        verifyRequest.setCountryCode(countryCode);
        verifyRequest.setMobileNumber(mobileNumber);
        verifyRequest.setVerificationCode(verificationCode);

        sendSubscription = ApiServices.getAuthService()
                .verifyCode(accessToken, verifyRequest)
                .p(rx.schedulers.Schedulers.io())
                .i(rx.android.schedulers.AndroidSchedulers.mainThread())
                .n(new Subscriber<StatusResult>() {
                    @Override
                    public void c() {

                    }

                    @Override
                    public void e(StatusResult statusResult) {
                        handleSubmitOtpResponse(statusResult);
                    }

                    private void handleSubmitOtpResponse(StatusResult statusResult) {
                        if (statusResult!=null && "success".equalsIgnoreCase(statusResult.getStatus())) {
                            view.onVerifySuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        String error = NetworkErrorUtils.readErrorBody(e);
                        if (!TextUtils.isEmpty(error)) {
                            ErrorResponse model = GsonInstrumentation.fromJson(new Gson(), error, ErrorResponse.class);

                            if (model.getErrorCode() == 168060) {
                                view.dismissProgress();
                            } else if (model.getErrorCode() == 168066) {
                                view.showProgress();
                            } else {
                                view.onBackPressed();
                            }

                        } else {
                            view.onBackPressed();
                        }
                    }
                });
    }

    public void setView(OtcVerifyView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object result) {
        setView((OtcVerifyView) result);
    }
}
