/*
 * Requests a one-time code for a customer already identified on the confirm screen and tells the
 * view whether it was sent. loginWithEmail fills the mobile number and loginWithMobile fills the
 * email, each alongside the customer number, and both pass the ContactRequest to performLogin.
 * performLogin fetches the device id, signs the request and calls requestOtp. The attached view
 * and one subscription are shared: each request unsubscribes the last, and onRetry detaches the
 * view so pending callbacks return early.
 */
package nativelogin.presenter;

import android.text.TextUtils;

import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPEmailDoBConfirmView;
import com.zalverio.app.capitastar.module.nativelogin.model.ContactRequest;
import com.zalverio.app.capitastar.module.nativelogin.model.SimpleStatusModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class LoginPresenter implements LoginContract {

    /**
     * Set through setView or onResult; while it is null, performLogin returns before showing
     * progress.
     */
    private FPEmailDoBConfirmView view;
    private Subscription subscription;
    /**
     * Server error code that shows the verification-limit dialog instead of the general error.
     */
    private final int errorCodeVerifyLimit = 168810;

    public LoginPresenter() {
        //empty constructor
    }

    /**
     * Shows progress, then makes the network call only after the device id arrives; progress is
     * hidden on every path that still has a view.
     */
    private void performLogin(final ContactRequest contactRequest) {
        if (view == null) {
            return;
        }

        if (subscription != null) {
            subscription.unsubscribe();
        }
        view.showProgress();

        EncryptManager.getInstance().fetchDeviceId(new EncryptManager.DeviceIdCallback() {
            @Override
            public void onSuccess(final String deviceId) {
                // The request is signed and sent even if the view was detached during the device
                // id fetch; only the reply callbacks check for a view.
                final String mbAccessToken = UserManager.getInstance().getCredentials().accessToken;

                contactRequest.setDeviceId(deviceId);
                contactRequest.setDeviceType("Android");
                long timestamp = System.currentTimeMillis();
                // The signature covers the contact, the customer number and parts of token, device id and timestamp
                String token = mbAccessToken.substring(5, 10);
                // The token must have at least 10 characters and the device id at least 3, or
                // substring throws. The suffix is the last five digits of the millisecond time.
                String deviceIdPrefix = deviceId.substring(0, 3);
                String timestampSuffix = String.valueOf(timestamp).substring(String.valueOf(timestamp).length() - 5);
                String sigString;
                String signature;
                // loginWithEmail sets a mobile number, so its requests take this branch.
                // loginWithMobile sets only the email, so its requests sign the email, Android,
                // the customer number and the same three parts.
                if (!TextUtils.isEmpty(contactRequest.getMobileNumber())) {
                    sigString = contactRequest.getMobileNumber() + "Android" + contactRequest.getCustomerNumber() + token + deviceIdPrefix + timestampSuffix;
                    signature = HashUtils.sha256Hex(sigString);
                } else {
                    sigString = contactRequest.getEmail() + "Android" + contactRequest.getCustomerNumber() + token + deviceIdPrefix + timestampSuffix;
                    signature = HashUtils.sha256Hex(sigString);
                }

                // The same timestamp whose digits were signed is sent with the request.
                contactRequest.setRequestTimestamp(timestamp);
                contactRequest.setSignature(signature);

                subscription = ApiServices.getUserService().requestOtp(mbAccessToken, contactRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view == null) {
                                    return;
                                }

                                view.hideProgress();
                                // Only code 168810 gets the verification-limit dialog; a null
                                // parse result or any other code ends in the general error.
                                ErrorResponse errorResponse = NetworkErrorUtils.parseApiError(e);
                                if (errorResponse != null) {
                                    if (errorCodeVerifyLimit == errorResponse.getErrorCode()){
                                        view.showVerifyLimitError();
                                        return;
                                    }
                                }
                                view.showForgotPasswordError();
                            }

                            @Override
                            public void onNext(Object response) {
                                handleResponse((SimpleStatusModel) response);
                            }

                            // Any reply counts as success; the status content is not read.
                            private void handleResponse(SimpleStatusModel response) {
                                if (view == null) {
                                    return;
                                }
                                view.hideProgress();
                                view.onConfirmed();
                            }
                        });
            }

            // With no device id no request is sent, and the general error is shown instead.
            @Override
            public void onFailure() {
                if (view == null) {
                    return;
                }
                view.hideProgress();
                view.showForgotPasswordError();
            }
        });

    }

    /**
     * Cancels the request in flight and detaches the view; later performLogin calls return until a
     * view is set again.
     */
    @Override
    public void onRetry() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view = null;
    }

    @Override
    public void loginWithEmail(String mobileNumber, String customerNumber) {
        ContactRequest contactRequest = new ContactRequest();
        contactRequest.setMobileNumber(mobileNumber);
        contactRequest.setCustomerNumber(customerNumber);

        performLogin(contactRequest);
    }

    @Override
    public void loginWithMobile(String email, String customerNumber) {
        ContactRequest contactRequest = new ContactRequest();
        contactRequest.setEmail(email);
        contactRequest.setCustomerNumber(customerNumber);

        performLogin(contactRequest);
    }

    public void setView(FPEmailDoBConfirmView view) {
        this.view = view;
    }

    /**
     * The argument must be an FPEmailDoBConfirmView, or the cast throws ClassCastException.
     */
    @Override
    public void onResult(Object view) {
        setView((FPEmailDoBConfirmView) view);
    }
}
