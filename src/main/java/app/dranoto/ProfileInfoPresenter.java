/*
 * Drives the profile screen. It loads the customer profile, saves edits in two steps (a verify
 * call, then an update call), and requests a mobile verification code for a new number. Each
 * request runs on the io scheduler and reports to the attached ProfileView on the main thread.
 * saveSubscription tracks the verify call and contactSubscription the code request, while
 * loadSubscription is shared by loadProfile and updatePersonalInfo. onResult attaches the view.
 * onRetry unsubscribes all three and clears it, so most callbacks find a null view and stop.
 */
package app.dranoto;

import androidx.appcompat.app.AppCompatActivity;
import app.logging.AppLog;
import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;
import com.zalverio.app.capitastar.module.profile.model.ErrorResponse;
import com.zalverio.app.capitastar.module.profile.model.ProfileUpdateRequest;
import com.zalverio.app.capitastar.module.profile.model.SignedRequest;
import com.zalverio.app.capitastar.module.profile.model.StatusInfo;
import com.zalverio.app.capitastar.module.profile.view.ProfileView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import rx.Subscription;
import rx.Subscriber;
import java.net.SocketTimeoutException;
import verification.TimedStatusResult;
import verification.VerificationRequest;

public class ProfileInfoPresenter implements ProfileInfoContract {

    /**
     * Null while detached. Public methods return early when it is null, and callbacks check it
     * again because onRetry can clear it while a request is in flight.
     */
    private ProfileView view;
    /**
     * The error code that makes the contact update call showOtpLimitDialog instead of showContactUpdateError.
     */
    private final int errorCodeVerifyLimit = 168810;
    /**
     * loadSubscription holds either a profile load or a personal-info update, so starting one of
     * them unsubscribes a pending call of the other.
     */
    private Subscription saveSubscription, contactSubscription, loadSubscription;

    @Override
    public void onResult(Object viewCallback) {
        // The callback must be a ProfileView, or the cast throws ClassCastException.
        setView((ProfileView) viewCallback);
    }

    @Override
    public void onRetry() {

        // unsubscribe() is called on all three subscriptions before the view is cleared, so later
        // callbacks see a null view and return.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        if (contactSubscription != null) {
            contactSubscription.unsubscribe();
        }
        if (saveSubscription != null) {
            saveSubscription.unsubscribe();
        }
        view = null;
    }

    public void setView(ProfileView mView) {
        this.view = mView;
    }

    @Override
    public void submitProfileDetails(final ProfileUpdateRequest profileUpdateRequest) {
        // A detached view ends the call before the previous verify request is unsubscribed.
        if (view == null) {
            return;
        }

        // Only the latest verify request may deliver a result. Unsubscribing drops the callbacks
        // of an earlier one.
        if (saveSubscription != null) {
            saveSubscription.unsubscribe();
        }

        // fToken is read without a null check, so credentials must be present. profileToken falls
        // back to an empty string only when they are absent.
        String fToken = UserManager.getInstance().getCredentials().fToken;
        String profileToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            profileToken = UserManager.getInstance().getCredentials().profileToken;
        }
        // The verify call sends the full update request, and the same object is later passed to
        // updatePersonalInfo when verification succeeds.
        saveSubscription = ApiServices.getProfileApi()
                .verifyProfile(fToken, profileToken, profileUpdateRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object obj) {
                        // The response is cast to StatusInfo; any other type throws
                        // ClassCastException.
                        StatusInfo statusResponse = (StatusInfo) obj;
                        handleStatus(statusResponse);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Errors are checked in order: no network shows a dialog, then a timeout
                        // shows a dismiss dialog, then the error body is read for a code.
                        if (view != null) {
                            view.hideProgressBar();
                            if (NetworkErrorUtils.isNoNetworkError(ex)) {
                                CommonDialogs.showNoNetworkDialog(view.getContext());
                            } else if (ex instanceof SocketTimeoutException) {
                                // The view's context must be an AppCompatActivity for this cast to
                                // succeed.
                                CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                            } else {
                                String errorMessage = NetworkErrorUtils.readErrorBody(ex);
                                // An error with no readable body gets the generic showSubmitError.
                                if (errorMessage == null || errorMessage.isEmpty()) {
                                    view.showSubmitError();
                                } else {
                                    Gson gson = new Gson();
                                    ErrorResponse error = GsonInstrumentation.fromJson(
                                            gson,
                                            errorMessage,
                                            ErrorResponse.class);
                                    // A body that parses to null leaves only hideProgressBar applied.
                                    if (error != null) {
                                        // Example: a body whose errorCode is 168016 leads to
                                        // showDuplicatePhoneDialog. A code not listed here, such
                                        // as 1, leads to showSubmitError.
                                        if (168015 == error.getErrorCode()) {
                                            view.showEmailUsedError();
                                        } else if (168016 == error.getErrorCode()) {
                                            view.showDuplicatePhoneDialog();
                                        } else if (168040 == error.getErrorCode() || 168041 == error.getErrorCode()) {
                                            view.showPassionCardInvalidError();
                                        } else if (168042 == error.getErrorCode()) {
                                            view.showPassionCardUsedError();
                                        } else if (168024 == error.getErrorCode()) {
                                            view.showEmailInvalidError();
                                        } else if (148559 == error.getErrorCode()) {
                                            view.showSuspendedDialog();
                                        } else {
                                            view.showSubmitError();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Status is compared with equalsIgnoreCase, so "SUCCESS" and "success" both
                    // pass. Any other status hides the progress bar and shows the submit error.
                    public void handleStatus(final StatusInfo statusResponse) {
                        if (statusResponse.getStatus().equalsIgnoreCase("success")) {

                            // Needs an attached view. A changed phone gets showUniquePhoneDialog; else
                            // it goes on to save with the same request.
                            if (view.isPhoneChanged()) {
                                view.hideProgressBar();
                                view.showUniquePhoneDialog();
                            } else {
                                // The progress bar stays up and is hidden later by the update
                                // call's own callbacks.
                                updatePersonalInfo(profileUpdateRequest);
                            }
                        } else {
                            if (view != null) {
                                view.hideProgressBar();
                                view.showSubmitError();
                            }
                        }
                    }
                });
    }

    @Override
    public void loadProfile() {
        // Without a view there is no request and no unsubscribe.
        if (view == null) {
            return;
        }

        // This also cancels a pending updatePersonalInfo, because both use loadSubscription.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }

        // Offline: no request is made; the view gets hideProgressBar and then showLoadNoNetworkError.
        boolean networkAvailable = NetworkErrorUtils.isNetworkAvailable();
        if (!networkAvailable) {
            view.hideProgressBar();
            view.showLoadNoNetworkError();
            return;
        }
        // The progress bar is shown only after the network check passes. The offline branch above
        // hides it instead.
        view.showProgressBar();
        // The same time string is signed and then parsed into the request timestamp, so the two
        // values agree.
        String requestTime = String.valueOf(System.currentTimeMillis());
        String membership = "";
        String token = "";
        // With no credentials, empty member number and token are used, and the request is still
        // sent.
        if (UserManager.getInstance().getCredentials() != null) {
            membership = UserManager.getInstance().getCredentials().memberNo;
            token = UserManager.getInstance().getCredentials().fToken;
        }
        // No action name is part of this signature. Member "M1", token "T" and time "1000" hash
        // the string "M1T1000".
        String signature = HashUtils.sha256Hex(membership + token + requestTime);

        SignedRequest signedRequest = new SignedRequest();
        signedRequest.setMemberNumber(membership);
        signedRequest.setRequestTimestamp(Long.parseLong(requestTime));
        signedRequest.setSignature(signature);

        // fToken is passed alongside the signed body, which holds the member number, timestamp and
        // signature.
        loadSubscription = ApiServices.getProfileApi()
                .getUserProfile(token, signedRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object obj) {
                        // The response is cast to CustomerProfile before it is handled.
                        CustomerProfile customerProfile = (CustomerProfile) obj;
                        handleProfile(customerProfile);
                    }

                    // Both steps run only while a view is attached. UserManager is updated from
                    // the profile before showProfile is called, and a detached view skips the
                    // UserManager update too.
                    public void handleProfile(final CustomerProfile profile) {
                        if (view != null) {
                            view.hideProgressBar();
                            UserManager.updateFromProfile(profile);
                            view.showProfile(profile);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A detached view returns before anything is logged.
                        if (view == null) {
                            return;
                        }
                        view.hideProgressBar();
                        // No network leads to showLoadNoNetworkError, a timeout to showLoadTimeoutError, and any
                        // other error to showLoadError.
                        if (NetworkErrorUtils.isNoNetworkError(error)) {
                            view.showLoadNoNetworkError();
                        } else if (error instanceof SocketTimeoutException) {
                            view.showLoadTimeoutError();
                        } else {
                            view.showLoadError();
                        }
                        // The error is logged after the view has been told.
                        AppLog.info("ERROR = " + error.toString());
                    }
                });
    }

    @Override
    public void updateContactInfo(final String countryCode, final String contactNumber) {

        // unsubscribe() runs before the view check, so a pending contact request is stopped even
        // when no view is attached.
        if (contactSubscription != null) {
            contactSubscription.unsubscribe();
        }
        if (view == null) {
            return;
        }
        // Every later path (onFailure, onError and handleResult) hides this progress bar while a
        // view is still attached.
        view.showProgressBar();
        // The request is built only after the device id arrives through the callback. The view may
        // be cleared meanwhile, which is why both callbacks check it.
        EncryptManager.getInstance().fetchDeviceId(new EncryptManager.DeviceIdCallback() {
            // If the device id cannot be fetched, no request is sent, and an attached view gets
            // showContactUpdateError.
            @Override
            public void onFailure() {
                if (view == null) {
                    return;
                }
                view.hideProgressBar();
                view.showContactUpdateError();
            }

            @Override
            public void onSuccess(String deviceId) {
                if (view == null) {
                    return;
                }

                // accessToken is read without a null check. It must be at least 10 characters
                // long, or substring(5, 10) below throws StringIndexOutOfBoundsException.
                String accessToken = UserManager.getInstance().getCredentials().accessToken;

                VerificationRequest verificationRequest = new VerificationRequest();
                verificationRequest.setCountryCode(countryCode);
                verificationRequest.setMobileNumber(contactNumber);
                verificationRequest.setDeviceId(deviceId);
                verificationRequest.setDeviceType("Android");
                verificationRequest.setPurposeType("UPDATE_PROFILE");
                // One timestamp feeds both the request field and the last five digits in the
                // signature.
                long timestampNow = System.currentTimeMillis();
                // Characters 5 to 9 of the access token: "abcdefghijkl" gives "fghij".
                String timestampToken = accessToken.substring(5, 10);
                // The device id must have at least three characters: "xyz123" gives "xyz".
                String firstThreeDeviceId = deviceId.substring(0, 3);
                // The last five digits of the millisecond time: 1234567890123 gives "90123".
                String lastFiveTimeStamp = String.valueOf(timestampNow).substring(String.valueOf(timestampNow).length() - 5);
                // Joined with no separators: "91234567", "Android", "fghij", "xyz" and "90123"
                // hash "91234567AndroidfghijxyzXX" with the last part being "90123", giving the
                // input "91234567Androidfghijxyz90123".
                String signature = HashUtils.sha256Hex(contactNumber + "Android" + timestampToken + firstThreeDeviceId + lastFiveTimeStamp);
                verificationRequest.setRequestTimestamp(timestampNow);
                verificationRequest.setSignature(signature);

                // contactSubscription is set only when the device id arrives, not when
                // updateContactInfo is called.
                contactSubscription = ApiServices.getNativeLoginApi()
                        .sendMobileVerificationCode(accessToken, verificationRequest)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(Object obj) {
                                // The cast result may be null; handleResult tolerates that.
                                handleResult((TimedStatusResult) obj);
                            }

                            @Override
                            public void onError(Throwable ex) {
                                if (view == null) {
                                    return;
                                }
                                view.hideProgressBar();
                                // if there is no network, show a dialog to tell the user no network connection is detected
                                if (NetworkErrorUtils.isNoNetworkError(ex)) {
                                    // Shows the same no-network and timeout dialogs as the save
                                    // path, with showContactUpdateError as the fallback.
                                    CommonDialogs.showNoNetworkDialog(view.getContext());
                                } else if (ex instanceof SocketTimeoutException) {
                                    CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                                } else {
                                    String errorMessage = NetworkErrorUtils.readErrorBody(ex);
                                    if (errorMessage == null || errorMessage.isEmpty()) {
                                        view.showContactUpdateError();
                                    } else {
                                        Gson gson = new Gson();
                                        ErrorResponse error = GsonInstrumentation.fromJson(
                                                gson,
                                                errorMessage,
                                                ErrorResponse.class);
                                        if (error != null) {
                                            // Example: a body with errorCode 168810 opens
                                            // showOtpLimitDialog, while 168016 gets
                                            // showContactUpdateError.
                                            int errorCode = error.getErrorCode();
                                            // Only errorCodeVerifyLimit leads to showOtpLimitDialog. Any other
                                            // code, an empty body or a null parse shows the
                                            // generic failure dialog.
                                            if (errorCodeVerifyLimit == errorCode) {
                                                view.showOtpLimitDialog();
                                            } else {
                                                view.showContactUpdateError();
                                            }
                                        } else {
                                            view.showContactUpdateError();
                                        }
                                    }
                                }
                            }

                            public void handleResult(final TimedStatusResult result) {
                                // A detached view means nothing happens, not even hideProgressBar.
                                if (view != null) {
                                    view.hideProgressBar();
                                    if (result != null) {
                                        // A successful result passes its duration to
                                        // openOtcScreen. A null result leaves only hideProgressBar
                                        // applied.
                                        if ("success".equalsIgnoreCase(result.getStatus())) {
                                            // The result's duration is passed on unchanged to
                                            // openOtcScreen.
                                            view.openOtcScreen(result.getDuration());
                                        } else {
                                            // Any status other than success, compared without
                                            // regard to case, counts as failure.
                                            view.showContactUpdateError();
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Runs directly, or from submitProfileDetails after a successful verify. It does not show a
     * progress bar itself, but hides one in each callback that finds a view.
     */
    @Override
    public void updatePersonalInfo(final ProfileUpdateRequest profileUpdateRequest) {

        // A detached view ends the call before loadSubscription is touched.
        if (view == null) {
            return;
        }

        // This cancels a pending loadProfile request, whose callbacks then never run.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }

        // Credentials must exist, since fToken is read from them without a check.
        String fToken = UserManager.getInstance().getCredentials().fToken;

        String profileToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            profileToken = UserManager.getInstance().getCredentials().profileToken;
        }

        loadSubscription = ApiServices.getProfileApi()
                .updateProfile(fToken, profileToken, profileUpdateRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object obj) {
                        // The response is cast to StatusInfo before it is handled.
                        StatusInfo statusResponse = (StatusInfo) obj;
                        handleStatus(statusResponse);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Same error mapping as submitProfileDetails, except that the fallback is
                        // showUpdateError instead of showSubmitError.
                        if (view != null) {
                            view.hideProgressBar();
                            if (NetworkErrorUtils.isNoNetworkError(ex)) {
                                CommonDialogs.showNoNetworkDialog(view.getContext());
                            } else if (ex instanceof SocketTimeoutException) {
                                CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                            } else {
                                String errorMessage = NetworkErrorUtils.readErrorBody(ex);
                                if (errorMessage == null || errorMessage.isEmpty()) {
                                    view.showUpdateError();
                                } else {

                                    Gson gson = new Gson();
                                    ErrorResponse error = GsonInstrumentation.fromJson(gson, errorMessage, ErrorResponse.class);

                                    if (error != null) {
                                        if (168015 == error.getErrorCode()) {
                                            view.showEmailUsedError();
                                        } else if (168016 == error.getErrorCode()) {
                                            view.showDuplicatePhoneDialog();
                                        } else if (168040 == error.getErrorCode() || 168041 == error.getErrorCode()) {
                                            view.showPassionCardInvalidError();
                                        } else if (168042 == error.getErrorCode()) {
                                            view.showPassionCardUsedError();
                                        } else if (168024 == error.getErrorCode()) {
                                            view.showEmailInvalidError();
                                        } else if (148559 == error.getErrorCode()) {
                                            view.showSuspendedDialog();
                                        } else {
                                            view.showUpdateError();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    public void handleStatus(final StatusInfo statusResponse) {
                        // On success the saved credentials are overwritten from the request. First
                        // name "First" and last name "Last" give the name "First Last".
                        if (statusResponse.getStatus().equalsIgnoreCase("success")) {

                            // request is success, update customer credentials here
                            UserManager.getInstance().getCredentials().email = profileUpdateRequest.getEmail();
                            UserManager.getInstance().getCredentials().name = profileUpdateRequest.getFirstName() + " " + profileUpdateRequest.getLastName();
                            UserManager.getInstance().getCredentials().firstName = profileUpdateRequest.getFirstName();
                            UserManager.getInstance().getCredentials().lastName = profileUpdateRequest.getLastName();
                            // The phones list is replaced as a whole with the request's list, not
                            // merged into the old one.
                            UserManager.getInstance().getCredentials().phones = profileUpdateRequest.getPhones();

                            // Set referralCode to empty when the profile update changes the phone
                            if (view != null && view.isPhoneChanged()) {
                                // A detached view cannot report a changed phone, so the referral
                                // code and link are kept in that case.
                                UserManager.getInstance().getCredentials().referralCode = "";
                                UserManager.getInstance().getCredentials().referralLink = "";
                            }
                            // Saved once, after every field change, including any referral
                            // clearing.
                            UserManager.getInstance().saveCredentials();
                        }

                        // onUpdateFinished runs for any status, whether or not it was "success".
                        if (view != null) {
                            view.hideProgressBar();
                            view.onUpdateFinished();
                        }
                    }
                });
    }
}
