/*
 * Runs the sign-up screen's network calls on an io thread and reports back on the main thread to
 * the attached SignUpView. The view arrives through onResult or setView; onRetry unsubscribes both
 * pending calls and detaches it, and the handlers return early once it is null, so late responses
 * are dropped. The two opt-in methods share optInSubscription, so starting one cancels an earlier
 * opt-in, and both store an opt-in flag before reporting success. updateProfile first fetches a
 * device id, then signs and sends a mobile verification request, mapping errors to dialogs or view
 * messages.
 */
package nativelogin.presenter2;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.nativelogin.model.SignUpParamModel;
import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;
import com.zalverio.app.capitastar.module.nativelogin.signup.view.SignUpView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import app.network.errors.NetworkErrorUtils;
import app.logging.AppLog;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import hashing.HashUtils;
import verification.TimedStatusResult;
import verification.VerificationRequest;

import java.net.SocketTimeoutException;

import rx.Subscription;
import rx.Subscriber;

public class NativeLoginPresenter implements NativeLoginContract {
    /**
     * Null until setView or onResult runs and again after onRetry; every method that uses it
     * checks for null first.
     */
    private SignUpView view;
    /**
     * A group of ten codes that only the signUp error handler checks; any of them shows the
     * server's own message.
     */
    private final int errorCodeTransientA = 168051;
    private final int errorCodeTransientB = 168052;
    private final int errorCodeTransientC = 168083;
    private final int errorCodeTransientD = 168084;
    private final int errorCodeTransientE = 168085;
    private final int errorCodeTransientF = 168086;
    private final int errorCodeTransientG = 168088;
    private final int errorCodeTransientH = 168089;
    private final int errorCodeTransientI = 168090;
    private final int errorCodeTransientJ = 168087;
    /**
     * Checked by both opt-in paths, leading to showEmailInUse.
     */
    private final int errorCodeEmailInUse = 168015;
    /**
     * Checked only in the signUp path, which answers with a local string instead of the server
     * message.
     */
    private final int errorCodePromoNotStarted = 168094;
    /**
     * Checked only for the verification-code request in updateProfile.
     */
    private final int errorCodeVerifyLimit = 168810;
    /**
     * profileSubscription is used only by updateProfile.
     */
    private Subscription optInSubscription, profileSubscription;


    /**
     * Cancels both requests so their subscribers stop receiving results, then detaches the view;
     * afterwards each request method returns at its view check until setView or onResult supplies
     * a new view.
     */
    @Override
    public void onRetry() {
        if (this.optInSubscription != null) {
            this.optInSubscription.unsubscribe();
        }
        if (this.profileSubscription != null) {
            this.profileSubscription.unsubscribe();
        }
        this.view = null;
    }

    public void setView(SignUpView view) {
        this.view = view;
    }


    /**
     * Anything that is not a SignUpView throws ClassCastException here; null passes the cast and
     * detaches the view.
     */
    @Override
    public void onResult(Object viewCallback) {
        setView((SignUpView) viewCallback);
    }

    /**
     * The previous opt-in is cancelled before the view check, so a call with no view still cancels
     * it. The fToken is read from stored credentials at call time.
     */
    @Override
    public void optInWithFToken(SignUpParamModel params) {
        if (optInSubscription != null) optInSubscription.unsubscribe();
        if (view == null) return;
        view.showProgressOverlay();
        String fToken = UserManager.getInstance().getCredentials().fToken;

        // The request runs on an io thread and its callbacks come back on the main thread, where
        // they may touch the view.
        optInSubscription = ApiServices.getUserService()
                .updateContactInfoV1(fToken, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        AppLog.info(e.getMessage());
                        view.hideProgressOverlay();
                        ErrorResponse errorResponse = NetworkErrorUtils.parseApiError(e);
                        if (errorResponse != null) {
                            // Code 168015 marks the email as in use; other codes show showSignUpError.
                            // Unparsable errors fall through to showSignUpError.
                            if (errorResponse.getErrorCode() == errorCodeEmailInUse) {
                                view.showEmailInUse();
                            } else {
                                view.showSignUpError();
                            }
                        } else {
                            view.showSignUpError();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The service result is cast, so it must be a UserResponseModel.
                        handleResponse((UserResponseModel) o);
                    }

                    // The opt-in flag is stored before onSignUpSuccess, so it is already set when
                    // the view reacts; its context comes from the view, hence the null check
                    // first.
                    public void handleResponse(UserResponseModel userResponseModel) {
                        if (view == null) return;
                        SharePreferenceUtils.saveBoolean(view.getContext(), "KEY_SHOULD_OPT_IN_BEACON", true);
                        view.onSignUpSuccess(userResponseModel);
                    }
                });
    }

    /**
     * Same flow as optInWithFToken, but sends the stored access token to signUp and maps more
     * error codes.
     */
    @Override
    public void optInWithAccessToken(SignUpParamModel params) {
        if (optInSubscription != null) optInSubscription.unsubscribe();
        if (view == null) return;
        view.showProgressOverlay();
        String token = UserManager.getInstance().getCredentials().accessToken;

        optInSubscription = ApiServices.getUserService()
                .signUp(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        view.hideProgressOverlay();
                        // Checks run in order: the ten grouped codes, then promo not started, then
                        // email in use, else the generic error. For example 168094 shows the local
                        // promotion_code_not_yet_started text, 168015 shows showEmailInUse, and an
                        // unlisted code or an unparsable error shows showSignUpError.
                        ErrorResponse errorResponse = NetworkErrorUtils.parseApiError(e);
                        if (errorResponse != null) {
                            if (errorResponse.getErrorCode() == errorCodeTransientA || errorResponse.getErrorCode() == errorCodeTransientC ||
                                    errorResponse.getErrorCode() == errorCodeTransientD || errorResponse.getErrorCode() == errorCodeTransientE ||
                                    errorResponse.getErrorCode() == errorCodeTransientF || errorResponse.getErrorCode() == errorCodeTransientJ ||
                                    errorResponse.getErrorCode() == errorCodeTransientH || errorResponse.getErrorCode() == errorCodeTransientI ||
                                    errorResponse.getErrorCode() == errorCodeTransientG || errorResponse.getErrorCode() == errorCodeTransientB) {
                                // The message is shown only when it is non-empty. An empty one
                                // leaves only the hideProgressOverlay call.
                                if (!TextUtils.isEmpty(errorResponse.getMessage()))
                                    view.showPromoCodeError(errorResponse.getMessage());
                            } else if (errorCodePromoNotStarted == errorResponse.getErrorCode()) {
                                view.showPromoCodeError(view.getContext().getResources().getString(com.capitamallsasia.capitastar.R.string.promotion_code_not_yet_started));
                            } else if (errorResponse.getErrorCode() == errorCodeEmailInUse) {
                                view.showEmailInUse();
                            } else {
                                view.showSignUpError();
                            }
                        } else {
                            view.showSignUpError();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((UserResponseModel) o);
                    }


                    public void handleResponse(UserResponseModel userResponseModel) {
                        if (view == null) return;
                        SharePreferenceUtils.saveBoolean(view.getContext(), "KEY_SHOULD_OPT_IN_BEACON", true);
                        view.onSignUpSuccess(userResponseModel);
                    }
                });
    }


    /**
     * Cancels the previous verification request, then fetches a device id asynchronously; only on
     * success is the signed request built and sent, while a failed fetch hides the overlay and
     * shows the generic failure without sending anything.
     */
    @Override
    public void updateProfile(final String phoneCountryCode, final String phoneNo) {
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
        }
        if (view == null) return;
        view.showProgressOverlay();

        EncryptManager.getInstance().fetchDeviceId(new EncryptManager.DeviceIdCallback() {
            @Override
            public void onSuccess(String walletID) {

                // Read inside the callback, so it reflects the credentials at the moment the
                // device id arrives.
                String token = UserManager.getInstance().getCredentials().accessToken;

                VerificationRequest mVerificationRequest = new VerificationRequest();
                mVerificationRequest.setCountryCode(phoneCountryCode);
                mVerificationRequest.setMobileNumber(phoneNo);
                mVerificationRequest.setDeviceId(walletID);
                mVerificationRequest.setDeviceType("Android");
                mVerificationRequest.setPurposeType("UPDATE_PROFILE");
                long timeStamp = System.currentTimeMillis();
                // Signature built from the phone number, token, device id and timestamp fragments
                String key = token.substring(5, 10);
                String depId = walletID.substring(0, 3);
                // Keeps the last five digits of the millisecond timestamp, e.g. 123456789012 gives
                // "89012".
                String timeStampSlug = String.valueOf(timeStamp).substring(String.valueOf(timeStamp).length() - 5);
                // The order phone, Android, key, depId, slug matters, since any other order
                // changes the hash.
                String signature = phoneNo + "Android" + key + depId + timeStampSlug;
                String hashText = HashUtils.sha256Hex(signature);
                // The same timeStamp value feeds both the slug and the request timestamp, and the
                // request carries the hash rather than the joined text.
                mVerificationRequest.setRequestTimestamp(timeStamp);
                mVerificationRequest.setSignature(hashText);
                // profileSubscription is assigned only once the device id has arrived.
                profileSubscription = ApiServices.getNativeLoginApi()
                        .sendMobileVerificationCode(token, mVerificationRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Checks run in order: no network shows a dialog, a socket timeout
                                // shows a dismiss dialog, and anything else is parsed for an API
                                // error code.
                                if (view == null) return;
                                view.hideProgressOverlay();
                                if (NetworkErrorUtils.isNoNetworkError(e)) {
                                    CommonDialogs.showNoNetworkDialog(view.getContext());
                                } else if (e instanceof SocketTimeoutException) {
                                    // The view's context must be an AppCompatActivity, or this
                                    // cast throws ClassCastException.
                                    CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                                } else {
                                    ErrorResponse errorResponse = NetworkErrorUtils.parseApiError(e);
                                    if (errorResponse != null) {
                                        // This code shows the verification-limit dialog rather
                                        // than the generic failure.
                                        if (errorCodeVerifyLimit == errorResponse.getErrorCode()) {
                                            view.showVerifyLimitError();
                                        } else {
                                            view.showGenericFailure();
                                        }
                                    } else {
                                        view.showGenericFailure();
                                    }
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                // The result is cast, so the service must emit TimedStatusResult.
                                handleStatus((TimedStatusResult) o);
                            }

                            public void handleStatus(TimedStatusResult result) {
                                if (view == null) return;
                                view.hideProgressOverlay();
                                // A null result does nothing beyond hideProgressOverlay. Only a status of
                                // "success", in any letter case, passes the duration on.
                                if (result != null) {
                                    if ("success".equalsIgnoreCase(result.getStatus())) {
                                        view.openOtcVerification(result.getDuration());
                                    } else {
                                        view.showGenericFailure();
                                    }
                                }
                            }
                        });
            }

            // No verification request is sent in this case.
            @Override
            public void onFailure() {
                if (view == null) return;
                view.hideProgressOverlay();
                view.showGenericFailure();
            }
        });


    }

}
