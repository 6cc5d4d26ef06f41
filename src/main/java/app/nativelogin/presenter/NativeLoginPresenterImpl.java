/*
 * Drives a login landing screen: each public call shows the view's overlay, sends one request
 * through ApiServices on the io scheduler, and sends the result back on the Android main thread to
 * a LandingPageView method. The view arrives through onResult and is cleared by onRetry, and every
 * callback first checks that it is still set, so results arriving after a reset are dropped. Both
 * login calls first get a device id from EncryptManager and then build a signed SendOtcRequest, so
 * their network request starts only inside that callback. Known server error codes map to specific
 * view messages, and anything else maps to a generic error dialog.
 */
package app.nativelogin.presenter;

import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.nativelogin.landingpage.view.LandingPageView;
import com.zalverio.app.capitastar.module.nativelogin.model.ContactParam;
import com.zalverio.app.capitastar.module.nativelogin.model.CustomerIdsModel;
import com.zalverio.app.capitastar.module.nativelogin.model.EmailSessionModel;
import com.zalverio.app.capitastar.module.nativelogin.model.SendOtcRequest;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import app.network.errors.NetworkErrorUtils;
import rx.schedulers.Schedulers;
import hashing.HashUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * Only one request is tracked: every new call calls unsubscribe() on the stored subscription and
 * then overwrites it.
 */
public class NativeLoginPresenterImpl implements NativeLoginPresenter {
    /**
     * Holds the latest request. In the two login flows it is replaced only once the device id
     * arrives, so until then it still refers to the previous, already unsubscribed request.
     */
    private Subscription subscription;
    /**
     * Null until onResult or setView supplies it, and null again after onRetry; every callback
     * returns early while it is null and leaves the overlay untouched.
     */
    private LandingPageView view;

    /**
     * Server error codes compared against ErrorResponse.getErrorCode() in the onError handlers;
     * errorCodeMultipleAccounts is checked only by loginWithCredentials, and
     * errorCodeEmailNotFound only by loginWithMobile.
     */
    private final int errorCodeMultipleAccounts = 168091;
    private final int errorCodeEmailNotFound = 168068;
    private final int errorCodeVerifyLimit = 168810;

    @Override
    public void checkAccount(final String email) {

        // Cancels any request still in flight, so its callbacks stop reaching the view once this
        // new request starts.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // The cancel above happens even when there is no view; only the new request is skipped.
        if (view == null) {
            return;
        }
        // show progress overlay
        view.showOverlay();


        // getCredentials() must return a user here, or this line throws NullPointerException.
        String token = UserManager.getInstance().getCredentials().accessToken;
        // The entered email is the contact to search for, and the access token is passed as the
        // first argument of searchUser.
        ContactParam contactParam = new ContactParam();
        contactParam.setEmail(email);
        // The search runs on the io scheduler and is observed on the main thread, so the view
        // calls below run on the UI thread.
        subscription = ApiServices.getUserService()
                .searchUser(token, contactParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // Called from onNext with the cast result: it dismisses the overlay, then
                    // chooses between not-registered and the confirmation screen for the same
                    // email.
                    public void handleResponse(CustomerIdsModel response) {

                        if (view == null) {
                            return;
                        }

                        // hide the progress overlay
                        view.dismissOverlay();


                        // Both a null list and an empty list of customer ids show email-not-found.
                        if (response.getCustomerIds() == null
                                || (response.getCustomerIds() != null && response.getCustomerIds().size() == 0)) {
                            view.showEmailNotRegistered();
                        } else {
                            view.showEmailConfirmation(email);
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object response) {
                        // onNext receives a raw Object; a value that is not a CustomerIdsModel
                        // would throw ClassCastException here.
                        handleResponse((CustomerIdsModel) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure of the search ends in the generic error dialog; this flow
                        // examines no error code.
                        if (view == null) {
                            return;
                        }
                        // hide the progress overlay
                        view.dismissOverlay();

                        // display error dialog to user
                        view.showErrorDialog();
                    }
                });


    }

    @Override
    public void onRetry() {
        // Cancels the current request and detaches the view, so any callback still queued finds
        // view null and does nothing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        setView(null);
    }

    @Override
    public void loginWithMobile(final String email) {

        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        // show progress overlay
        view.showOverlay();
        // The OTC request needs the device id, so it is built only after fetchDeviceId succeeds;
        // on failure the overlay is cleared and the error dialog shown, with no request sent.
        EncryptManager.getInstance().fetchDeviceId(new EncryptManager.DeviceIdCallback() {
            @Override
            public void onFailure() {
                if (view == null) {
                    return;
                }

                // hide the progress overlay
                view.dismissOverlay();
                // display error dialog to user
                view.showErrorDialog();
            }

            @Override
            public void onSuccess(String deviceId) {
                // The token is read when the device id arrives, not when loginWithMobile was
                // called.
                String token = UserManager.getInstance().getCredentials().accessToken;
                SendOtcRequest sendOtcRequest = new SendOtcRequest();
                sendOtcRequest.setEmailAddress(email);
                sendOtcRequest.setDeviceId(deviceId);
                sendOtcRequest.setDeviceType("Android");
                long currentTime = System.currentTimeMillis();
                // The token needs at least 10 characters and the device id at least 3, or
                // substring throws StringIndexOutOfBoundsException. For example, token
                // "abcdefghijkl" gives "fghij" and device id "xyz123" gives "xyz".
                String clientTokenSub = token.substring(5, 10);
                String deviceIdSub = deviceId.substring(0, 3);
                // Takes the last five digits of the millisecond clock; for example, a time of
                // 123456789 gives "56789".
                String timestampSub = String.valueOf(currentTime).substring(String.valueOf(currentTime).length() - 5);
                // The signature input is the email, then the fixed "Android", then the three
                // slices in that order. With the examples above it is the email followed by
                // "Androidfghijxyz56789".
                String signature = email + "Android" + clientTokenSub + deviceIdSub + timestampSub;
                String sha256hex = HashUtils.hash(signature);
                // The same currentTime that supplied the five digits is sent as requestTimestamp,
                // so the timestamp and the signature input agree.
                sendOtcRequest.setRequestTimestamp(currentTime);
                sendOtcRequest.setSignature(sha256hex);
                // Stored only here, inside the device id callback, which is why the earlier
                // unsubscribe acts on the previous request.
                subscription = ApiServices.getNativeLoginApi()
                        .loginWithOtc(token, sendOtcRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            // Called from onNext after the cast; a null value delivered through
                            // onNext reaches the error-dialog branch.
                            public void handleResponse(EmailSessionModel response) {

                                if (view == null) {
                                    return;
                                }

                                // hide the progress overlay
                                view.dismissOverlay();
                                // A response carrying a session id moves on to showEmailVerification
                                // with the email.
                                if (response != null) {
                                    view.showEmailVerification(email, response.getSessionId());
                                } else {
                                    // display error dialog to user
                                    view.showErrorDialog();
                                }
                            }

                            @Override
                            public void onCompleted() {


                            }

                            @Override
                            public void onNext(Object o) {
                                handleResponse((EmailSessionModel) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view == null) {
                                    return;
                                }

                                // hide the progress overlay
                                view.dismissOverlay();

                                // A null result from parseError ends in the generic error dialog,
                                // the same as any code not listed below.
                                final ErrorResponse errorResponse = NetworkErrorUtils.parseError(e);

                                if (errorResponse != null) {
                                    // Checks run in this order: email not found, then 168092 or
                                    // 168046, which share the invalid-membership message, then the
                                    // verify limit.
                                    if (errorResponse.getErrorCode() == errorCodeEmailNotFound) {
                                        view.showEmailNotFound();
                                    } else if (errorResponse.getErrorCode() == 168092
                                            || errorResponse.getErrorCode() == 168046) {
                                        view.showInvalidMembershipError();
                                    } else if (errorCodeVerifyLimit == errorResponse.getErrorCode()) {
                                        view.showVerifyLimitError();
                                    } else {
                                        // display error dialog to user
                                        view.showErrorDialog();
                                    }
                                } else {
                                    // display error dialog to user
                                    view.showErrorDialog();
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void loginWithCredentials(final String mobileNumber, final String countryCode) {

        // Here the view check comes before the cancel, so when there is no view the previous
        // subscription is left untouched.
        if (view == null) {
            return;
        }

        if (subscription != null) {
            subscription.unsubscribe();
        }

        // show progress overlay
        view.showOverlay();

        // Gets the device id first, as loginWithMobile does; on failure no request is sent and the
        // error dialog is shown.
        EncryptManager.getInstance().fetchDeviceId(new EncryptManager.DeviceIdCallback() {
            @Override
            public void onFailure() {
                if (view == null) {
                    return;
                }

                // hide the progress overlay
                view.dismissOverlay();
                // display error dialog to user
                view.showErrorDialog();
            }

            @Override
            public void onSuccess(String deviceId) {

                // Carries the mobile number and country code where loginWithMobile carries an
                // email; the other fields are filled the same way.
                final SendOtcRequest sendOtcRequest = new SendOtcRequest();
                sendOtcRequest.setCountryCode(countryCode);
                sendOtcRequest.setMobileNumber(mobileNumber);
                sendOtcRequest.setDeviceId(deviceId);
                sendOtcRequest.setDeviceType("Android");
                String token = UserManager.getInstance().getCredentials().accessToken;
                long currentTime = System.currentTimeMillis();
                String clientTokenSub = token.substring(5, 10);
                String deviceIdSub = deviceId.substring(0, 3);
                String timestampSub = String.valueOf(currentTime).substring(String.valueOf(currentTime).length() - 5);
                // The signature input starts with the mobile number and country code, followed by
                // "Android" and the same token, device id and clock slices. For example, mobile
                // 12345678 and code 99 with the earlier slices give
                // "1234567899Androidfghijxyz56789".
                String signature = mobileNumber + countryCode + "Android" + clientTokenSub + deviceIdSub + timestampSub;
                String sha256hex = HashUtils.hash(signature);
                sendOtcRequest.setRequestTimestamp(currentTime);
                sendOtcRequest.setSignature(sha256hex);

                subscription = ApiServices.getNativeLoginApi()
                        .loginWithOtc(token, sendOtcRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            // On success the email shown comes from the response, because the
                            // caller supplied only a mobile number.
                            public void handleResponse(EmailSessionModel response) {
                                if (view == null) {
                                    return;
                                }

                                // hide the progress overlay
                                view.dismissOverlay();
                                if (response != null) {
                                    view.showMobileVerification(response.getEmail(), response.getSessionId());
                                } else {
                                    // display error dialog to user
                                    view.showErrorDialog();
                                }
                            }

                            @Override
                            public void onCompleted() {


                            }

                            @Override
                            public void onNext(Object o) {
                                handleResponse((EmailSessionModel) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view == null) {
                                    return;
                                }

                                // hide the progress overlay
                                view.dismissOverlay();

                                // Mapped like loginWithMobile except for the first check; a null
                                // parse result or a code not listed shows the error dialog.
                                final ErrorResponse errorResponse = NetworkErrorUtils.parseError(e);

                                if (errorResponse != null) {
                                    // This flow checks errorCodeMultipleAccounts where the email flow
                                    // checks errorCodeEmailNotFound.
                                    if (errorResponse.getErrorCode() == errorCodeMultipleAccounts) {
                                        view.showMobileNoRegisteredMoreThanOnce();
                                    } else if (errorResponse.getErrorCode() == 168092
                                            || errorResponse.getErrorCode() == 168046) {
                                        view.showInvalidMembershipError();
                                    } else if (errorCodeVerifyLimit == errorResponse.getErrorCode()) {
                                        view.showVerifyLimitError();
                                    } else {
                                        // display error dialog to user
                                        view.showErrorDialog();
                                    }
                                } else {
                                    // display error dialog to user
                                    view.showErrorDialog();
                                }
                            }
                        });
            }
        });
    }

    /**
     * onRetry also calls this with null; the presenter keeps no other reference to the view.
     */
    public void setView(LandingPageView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object o) {
        // The result must be a LandingPageView or null; any other type throws ClassCastException.
        setView((LandingPageView) o);
    }
}
