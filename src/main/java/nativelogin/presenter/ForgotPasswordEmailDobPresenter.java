/*
 * Runs the identity check of forgot password and then asks the server to send a one-time code.
 * verifyEmail and verifyDateOfBirth build a ContactInfoParam and call resetPassword. Its reply
 * either opens the confirm step or leads to verifyEmailDob, which fetches the device id, signs a
 * ContactRequest and calls requestOtp. Both steps share the attached view and a single
 * subscription, and report through the view's progress, error and result methods. setView or
 * onResult must attach a view first, and onRetry detaches it again.
 */
package nativelogin.presenter;

import android.text.TextUtils;

import app.network.errors.NetworkErrorUtils;
import app.logging.AppLogger;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import hashing.HashUtils;
import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPEmailDoBFragment;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPEmailDoBView;
import com.zalverio.app.capitastar.module.nativelogin.model.ContactInfoParam;
import com.zalverio.app.capitastar.module.nativelogin.model.ContactRequest;
import com.zalverio.app.capitastar.module.nativelogin.model.CustomerContactModel;
import com.zalverio.app.capitastar.module.nativelogin.model.SimpleStatusModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * Forgot password runs in two steps. First, resetPassword sends the mobile number
 * plus email or date of birth. If the reply has no email, a signed contact request for the
 * returned customer number follows.
 */
public class ForgotPasswordEmailDobPresenter implements ForgotPasswordEmailDobContract {
    /**
     * Set through setView or onResult; while it is null, both request methods return before
     * showing progress or calling the server.
     */
    private FPEmailDoBView view;
    /**
     * Holds the one request in flight. Each new request unsubscribes the previous one before
     * replacing it, so a late reply from an earlier step cannot reach the view.
     */
    private Subscription subscription;
    /**
     * Server error codes. The email and date-of-birth codes are checked in both steps.
     * errorCodeMultipleAccounts is checked only after the reset request, and errorCodeVerifyLimit only after the contact
     * request.
     */
    private final int emailErrorCode = 168602;
    private final int dobErrorCode = 168604;
    private final int errorCodeMultipleAccounts = 168091;
    private final int errorCodeVerifyLimit = 168810;

    public ForgotPasswordEmailDobPresenter() {
        //empty constructor
    }



    /**
     * Sends the mobile number with the email or date of birth to verifyEmailDob.
     * verificationMethod is not sent; it is kept for the multiple-accounts error and passed on to
     * the second step.
     */
    private void resetPassword(final ContactInfoParam contactInfoParam,
                               final FPEmailDoBFragment.ResetMethod verificationMethod) {
        if (view == null) {
            return;
        }

        if (subscription != null) {
            subscription.unsubscribe();
        }
        view.showProgress();

        String mbAccessToken = UserManager.getInstance().getCredentials().accessToken;

        // The call runs on the io scheduler and its callbacks come back on the main thread, so the
        // view methods below run on the UI thread.
        subscription = ApiServices.getUserService().verifyEmailDob(mbAccessToken, contactInfoParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // A null or empty error body goes straight to the general error. A body
                        // that cannot be mapped to ErrorResponse ends there through the catch.
                        String response = NetworkErrorUtils.readErrorBody(e);
                        if (response != null && !response.isEmpty()) {
                            try {
                                Gson gson = new Gson();
                                ErrorResponse errorModel = GsonInstrumentation.fromJson(gson, response, ErrorResponse.class);
                                // For example, 168602 marks the email field, 168604 marks the
                                // date-of-birth field, and 168091 shows the multiple-accounts
                                // error for the chosen method. Any other code falls through to the
                                // general error.
                                int errorCode = errorModel.getErrorCode();

                                if (emailErrorCode == errorCode) {
                                    view.showFieldError(FPEmailDoBFragment.ResetMethod.EMAIL);
                                    return;
                                }
                                if (dobErrorCode == errorCode) {
                                    view.showFieldError(FPEmailDoBFragment.ResetMethod.DATE_OF_BIRTH);
                                    return;
                                }
                                if (errorCodeMultipleAccounts == errorCode) {
                                    view.showMultipleAccountsError(verificationMethod);
                                    return;
                                }
                                view.showForgotPasswordError();
                            } catch (Exception ex) {
                                AppLogger.error("error on MBCRMErrorModel: " + ex);
                                view.showForgotPasswordError();
                            }
                        } else {
                            view.showForgotPasswordError();
                        }
                    }

                    @Override
                    public void onNext(Object customerContactModel) {
                        // The reply is cast to CustomerContactModel; the Subscriber is raw, so the
                        // type is not checked at compile time.
                        handleResponse((CustomerContactModel) customerContactModel);
                    }

                    private void handleResponse(CustomerContactModel response) {
                        if (response != null) {
                            // When the reply has an email, the flow ends by opening the confirm
                            // step with it and the customer number. Otherwise loading stays visible while the second
                            // request runs.
                            if (!TextUtils.isEmpty(response.getEmail())) {
                                view.hideProgress();
                                view.openConfirmStep(response.getEmail(), response.getCustomerNumber());
                            } else {
                                // The second step reuses the mobile number from the first request
                                // and the customer number from the reply. The email or date of
                                // birth is not sent again, and verificationMethod decides which
                                // result the view shows.
                                verifyEmailDob(verificationMethod,
                                        contactInfoParam.getMobileNumber(),
                                        response.getCustomerNumber());
                            }
                        } else {
                            // A null reply is treated like a failure: loading is hidden and the
                            // general error is shown.
                            view.hideProgress();
                            view.showForgotPasswordError();
                        }
                    }
                });
    }

    /**
     * Cancels the pending request and detaches the view; later calls to the request methods then
     * do nothing until a view is set again.
     */
    @Override
    public void onRetry() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view = null;
    }

    /**
     * Both entry points fill the mobile number and one contact field, leaving the other null, and
     * differ only in the method tag passed to resetPassword.
     */
    @Override
    public void verifyDateOfBirth(String dateOfBirth, String mobileNumber) {
        ContactInfoParam contactInfoParam = new ContactInfoParam();
        contactInfoParam.setDateOfBirth(dateOfBirth);
        contactInfoParam.setMobileNumber(mobileNumber);

        resetPassword(contactInfoParam, FPEmailDoBFragment.ResetMethod.DATE_OF_BIRTH);
    }

    @Override
    public void verifyEmail(String email, String mobileNumber) {
        ContactInfoParam contactInfoParam = new ContactInfoParam();
        contactInfoParam.setEmail(email);
        contactInfoParam.setMobileNumber(mobileNumber);

        resetPassword(contactInfoParam, FPEmailDoBFragment.ResetMethod.EMAIL);
    }

    public void setView(FPEmailDoBFragment view) {
        this.view = view;
    }

    /**
     * Second step: after the device id arrives, signs the ContactRequest and calls requestOtp.
     * Progress is shown before the device id fetch and is hidden in every callback that still has
     * a view.
     */
    private void verifyEmailDobRequest(final FPEmailDoBFragment.ResetMethod resetMethod, final ContactRequest contactRequest) {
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
                // The view may have been detached by onRetry while the device id was being
                // fetched.
                if (view == null) {
                    return;
                }
                final String mbAccessToken = UserManager.getInstance().getCredentials().accessToken;

                contactRequest.setDeviceId(deviceId);
                contactRequest.setDeviceType("Android");
                long timestamp = System.currentTimeMillis();
                // The signature covers the contact, the customer number and parts of token, device id and timestamp
                String token = mbAccessToken.substring(5, 10);
                String deviceIdPrefix = deviceId.substring(0, 3);
                // Needs an access token of at least 10 characters and a device id of at least 3,
                // or substring throws. The suffix is the last five digits of the millisecond time,
                // e.g. 12345 from a value ending in 12345.
                String timestampSuffix = String.valueOf(timestamp).substring(String.valueOf(timestamp).length() - 5);
                String sigString;
                String signature;
                // A non-empty mobile number wins over the email. Example: mobile 91234567,
                // customer C1, token part fghij, device prefix d3f and suffix 12345 give the
                // hashed string 91234567AndroidC1fghijd3f12345. verifyEmailDob always sets a
                // mobile number, so the email branch runs only when that number is empty.
                if (!TextUtils.isEmpty(contactRequest.getMobileNumber())) {
                    sigString = contactRequest.getMobileNumber() + "Android" + contactRequest.getCustomerNumber() + token + deviceIdPrefix + timestampSuffix;
                    signature = HashUtils.sha256Hex(sigString);
                } else {
                    sigString = contactRequest.getEmail() + "Android" + contactRequest.getCustomerNumber() + token + deviceIdPrefix + timestampSuffix;
                    signature = HashUtils.sha256Hex(sigString);
                }

                // The request carries the same timestamp whose last five digits were signed, so
                // the two must stay paired.
                contactRequest.setRequestTimestamp(timestamp);
                contactRequest.setSignature(signature);

                // Reassigned from inside the callback, so the subscription field points at
                // requestOtp once the device id arrives.
                subscription = ApiServices.getUserService().requestOtp(mbAccessToken, contactRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideProgress();
                                String response = NetworkErrorUtils.readErrorBody(e);
                                if (response != null && !response.isEmpty()) {
                                    try {
                                        Gson gson = new Gson();
                                        ErrorResponse errorModel = GsonInstrumentation.fromJson(gson, response, ErrorResponse.class);
                                        int errorCode = errorModel.getErrorCode();

                                        // Here the email and date-of-birth codes show a failed
                                        // result for that method instead of a field error, and
                                        // 168810 shows the verification-limit dialog.
                                        if (emailErrorCode == errorCode) {
                                            view.showResult(FPEmailDoBFragment.ResetMethod.EMAIL, false);
                                            return;
                                        }
                                        if (dobErrorCode == errorCode) {
                                            view.showResult(FPEmailDoBFragment.ResetMethod.DATE_OF_BIRTH, false);
                                            return;
                                        }
                                        if (errorCodeVerifyLimit == errorCode) {
                                            view.showVerifyLimitError();
                                            return;
                                        }
                                        view.showForgotPasswordError();
                                    } catch (Exception ex) {
                                        AppLogger.error("error on MBCRMErrorModel: " + ex);
                                        view.showForgotPasswordError();
                                    }
                                } else {
                                    view.showForgotPasswordError();
                                }
                            }

                            @Override
                            public void onNext(Object simpleStatusModel) {
                                handleResponse((SimpleStatusModel) simpleStatusModel);
                            }

                            // Any reply counts as success for resetMethod; the status content is
                            // not read.
                            private void handleResponse(SimpleStatusModel response) {
                                view.hideProgress();
                                view.showResult(resetMethod, true);
                            }
                        });
            }

            // The device id could not be fetched, so no request is sent.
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
     * Public entry to the second step; only the customer number and mobile number are set before
     * signing.
     */
    public void verifyEmailDob(FPEmailDoBFragment.ResetMethod resetMethod, String mobileNumber, String customerNumber) {
        ContactRequest contactRequest = new ContactRequest();
        contactRequest.setCustomerNumber(customerNumber);
        contactRequest.setMobileNumber(mobileNumber);

        verifyEmailDobRequest(resetMethod, contactRequest);
    }

    /**
     * The param must be an FPEmailDoBFragment, or the cast throws ClassCastException.
     */
    @Override
    public void onResult(Object param) {
        setView((FPEmailDoBFragment)param);
    }

}
