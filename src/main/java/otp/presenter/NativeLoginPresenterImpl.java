/*
 * Drives a one-time-code login. submitNativeLogin and registerNativeUser each fetch a device id,
 * sign a SendOtcRequest and call loginWithOtc, passing the returned session id to
 * view.updateSessionId; loginWithCredentials signs the entered code with a session id and calls
 * verifyOneTimePin, handing the user to view.onLoginSuccess. The two code-sending calls share
 * verifySubscription, so starting one cancels the other, while verification uses
 * loginSubscription. The view is attached through onResult and cleared by onRetry, and each
 * request method returns early without one; server error codes are mapped to specific view
 * methods, with showGenericFailure for anything else.
 */
package otp.presenter;

import android.text.TextUtils;

import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.nativelogin.model.EmailSessionModel;
import com.zalverio.app.capitastar.module.nativelogin.model.SendOtcRequest;
import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;
import com.zalverio.app.capitastar.module.otcscreen.view.OtcLoginView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import hashing.HashUtils;
import app.network.errors.NetworkErrorUtils;

import verification.PinVerifyRequest;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NativeLoginPresenterImpl implements NativeLoginPresenter {
    /**
     * Holds the verifyOneTimePin request from loginWithCredentials.
     */
    private Subscription loginSubscription;
    /**
     * Holds the loginWithOtc request from either code-sending method; it is assigned inside the
     * device-id callback, not when the method is called.
     */
    private Subscription verifySubscription;
    private OtcLoginView view;
    /**
     * Error code that selects showVerifyLimitError in both code-sending error handlers.
     */
    private final int errorCodeVerifyLimit = 168810;

    /**
     * Cancels both requests and detaches the view, so responses that still arrive are ignored by
     * the null checks.
     */
    @Override
    public void onRetry() {
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        if (verifySubscription != null) {
            verifySubscription.unsubscribe();
        }
        view = null;
    }

    @Override
    public void submitNativeLogin(final String email, final String sessionId) {
        // Cancels the previous code-sending request before the view check, so it is cancelled even
        // when no view is attached.
        if (verifySubscription != null) {
            verifySubscription.unsubscribe();
        }
        if (view == null) {
            return;
        }

        // The request is built inside the callback because the device id arrives asynchronously
        // and is needed in both the body and the signature.
        EncryptManager.getInstance().fetchDeviceId(new EncryptManager.DeviceIdCallback() {
            @Override
            public void onSuccess(String deviceId) {
                // Precondition: credentials must be present, since accessToken is read directly
                // and later sliced.
                String accessToken = UserManager.getInstance().getCredentials().accessToken;

                SendOtcRequest request = new SendOtcRequest();
                request.setEmailAddress(email);
                request.setSessionId(sessionId);
                request.setDeviceId(deviceId);
                request.setDeviceType("Android");
                long currentTime = System.currentTimeMillis();
                // Signature uses slices of the token, the device id and the timestamp
                String fToken = accessToken.substring(5, 10);
                // The slices need an accessToken of at least 10 characters and a deviceId of at
                // least 3, otherwise substring throws StringIndexOutOfBoundsException.
                String deviceid = deviceId.substring(0, 3);
                // Keeps the last five digits of the millisecond time: 123456789 gives "56789".
                String timestampHash = String.valueOf(currentTime).substring(String.valueOf(currentTime).length() - 5);
                // Example: token "abcdefghijkl", device "xyz123" and that time hash email +
                // "Android" + "fghij" + "xyz" + "56789"; sessionId is sent but not hashed.
                String hash = HashUtils.sha256Hex(email + "Android" + fToken + deviceid + timestampHash);

                // The full timestamp is sent, while only its last five digits are hashed.
                request.setRequestTimestamp(currentTime);
                request.setSignature(hash);

                // Runs on the io scheduler and delivers on the main thread, so view calls happen
                // on the UI thread.
                verifySubscription = ApiServices.getNativeLoginApi()
                        .loginWithOtc(accessToken, request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

                        .subscribe(new Subscriber<EmailSessionModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(EmailSessionModel result) {
                                handleLoginResponse(result);
                            }

                            private void handleLoginResponse(EmailSessionModel result) {
                                // Ignores the response if onRetry detached the view meanwhile;
                                // otherwise the server's session id is passed back to the view.
                                if (view == null) {
                                    return;
                                }
                                view.updateSessionId(result.getSessionId());
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view == null) {
                                    return;
                                }
                                // Only 168810 gets its own message; any other code or an error
                                // that parses to null shows the generic failure.
                                ErrorResponse error = NetworkErrorUtils.parseApiError(e);
                                if (error != null && errorCodeVerifyLimit == error.getErrorCode()) {
                                    view.showVerifyLimitError();
                                } else {
                                    view.showGenericFailure();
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
    public void loginWithCredentials(String otp, String sessionId) {
        // Cancels an earlier verification so only the latest code's result reaches the view.
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        if (view == null) {
            return;
        }

        // Also requires stored credentials, read without a null check.
        String accessToken = UserManager.getInstance().getCredentials().accessToken;
        PinVerifyRequest pinVerifyRequest = new PinVerifyRequest();
        pinVerifyRequest.setPinCode(otp);
        pinVerifyRequest.setSessionId(sessionId);
        long currentTime =  System.currentTimeMillis();
        // Unlike the code-sending paths, the full code, session id and timestamp are hashed with
        // no slicing: code "1234", session "s1" and time 1000 hash "1234s11000".
        String hash = HashUtils.sha256Hex(otp + sessionId + currentTime );
        pinVerifyRequest.setRequestTimestamp(currentTime);
        pinVerifyRequest.setSignature(hash);

        loginSubscription = ApiServices.getNativeLoginApi()
                .verifyOneTimePin(accessToken, pinVerifyRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<UserResponseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(UserResponseModel result) {
                        handleUserResponse(result);
                    }

                    private void handleUserResponse(UserResponseModel    result) {
                        if (view == null) {
                            return;
                        }
                        // A null result is ignored and no view method is called.
                        if (result != null)
                        view.onLoginSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // Maps each known error code to its view method; 168092 and 168046 share
                        // showInvalidMembershipError, and any other code or a null parse result
                        // falls back to showGenericFailure.
                        ErrorResponse error = NetworkErrorUtils.parseApiError(e);
                        if (error != null) {
                            if (error.getErrorCode() == 168060) {
                                view.showCodeIncorrect();
                            } else if (error.getErrorCode() == 168066) {
                                view.showCodeExpired();
                            } else if (error.getErrorCode() == 168806) {
                                view.onLoginFailed();
                            } else if (error.getErrorCode() == 168068) {
                                view.finishWithoutUser();
                            } else if (error.getErrorCode() == 168092 || error.getErrorCode() == 168046) {
                                view.showInvalidMembershipError();
                            } else {
                                view.showGenericFailure();
                            }

                        } else {
                            view.showGenericFailure();
                        }
                    }
                });
    }

    @Override
    public void registerNativeUser(final String countryCode, final String mobileNumber, final String sendOtcVia, final String sessionId) {
        // Shares verifySubscription with submitNativeLogin, so this also cancels a pending email
        // request.
        if (verifySubscription != null) {
            verifySubscription.unsubscribe();
        }
        if (view == null) {
            return;
        }

        EncryptManager.getInstance().fetchDeviceId(new EncryptManager.DeviceIdCallback() {
            @Override
            public void onSuccess(String deviceId) {
                String accessToken = UserManager.getInstance().getCredentials().accessToken;

                SendOtcRequest request = new SendOtcRequest();
                request.setCountryCode(countryCode);
                request.setMobileNumber(mobileNumber);
                // An empty or null sendOtcVia or sessionId is not set on the request at all.
                if (!TextUtils.isEmpty(sendOtcVia)) {
                    request.setSendOtcVia(sendOtcVia);
                }
                if (!TextUtils.isEmpty(sessionId)) {
                    request.setSessionId(sessionId);
                }
                request.setDeviceId(deviceId);
                request.setDeviceType("Android");
                long currentTime = System.currentTimeMillis();
                // Signature uses slices of the token, the device id and the timestamp
                String fToken = accessToken.substring(5, 10);
                String deviceid = deviceId.substring(0, 3);
                String timestampHash = String.valueOf(currentTime).substring(String.valueOf(currentTime).length() - 5);
                // The hash input starts with mobile number then country code, unlike the email
                // path; sendOtcVia and sessionId are not hashed, and the slicing rules match
                // submitNativeLogin.
                String hash = HashUtils.sha256Hex(mobileNumber + countryCode + "Android" + fToken + deviceid + timestampHash);

                request.setRequestTimestamp(currentTime);
                request.setSignature(hash);

                // Same loginWithOtc endpoint as the email path, with the response handled
                // identically.
                verifySubscription = ApiServices.getNativeLoginApi()
                        .loginWithOtc(accessToken, request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

                        .subscribe(new Subscriber<EmailSessionModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(EmailSessionModel result) {
                                handleLoginResponse(result);
                            }

                            private void handleLoginResponse(EmailSessionModel result) {
                                if (view == null) {
                                    return;
                                }
                                view.updateSessionId(result.getSessionId());
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view == null) {
                                    return;
                                }
                                ErrorResponse error = NetworkErrorUtils.parseApiError(e);
                                if (error != null && errorCodeVerifyLimit == error.getErrorCode()) {
                                    view.showVerifyLimitError();
                                } else {
                                    view.showGenericFailure();
                                }
                            }
                        });
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public void setView(OtcLoginView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object result) {
        // Casts the callback value to OtcLoginView; other types throw ClassCastException.
        setView((OtcLoginView) result);
    }
}
