/*
 * Runs the profile and contact-detail requests behind the verify-contact screen: it loads the
 * profile, updates email and phone, verifies contact details and sends a verification code for a
 * new number. Each request is signed with a SHA-256 hex digest of fields joined with a millisecond
 * timestamp. Each operation keeps its own subscription, so repeating a call cancels only its own
 * earlier request. onResult attaches the view and onRetry drops it after cancelling all four
 * requests. Network work runs on the io scheduler and results come back on the main thread.
 */
package app.profile.presenter;

import android.text.TextUtils;

import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.profile.model.Phone;
import com.zalverio.app.capitastar.module.profile.model.SignedRequest;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.module.verifycontact.view.VerifyContactView;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

import app.customer.model.CustomerProfile;
import app.customer.model.CustomerRequest;
import app.customer.model.ServiceStatus;
import app.customer.model.StatusReport;

import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import verification.TimedStatusResult;
import verification.VerificationRequest;

import rx.schedulers.Schedulers;
import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;

import rx.Subscriber;
import rx.Subscription;

public class ProfilePresenterImpl implements ProfilePresenter {

    /**
     * The error code that updateContact treats as a phone number already in use.
     */
    private final int duplicateContactCode = 168810;
    /**
     * The error code that verifyContact treats as an email already in use.
     */
    private final int errorCodeEmailInUse = 148559;

    /**
     * One subscription per operation, so cancelling one request never cancels another.
     */
    private Subscription verifySubscription;
    private Subscription profileSubscription;
    private Subscription emailSubscription;
    private Subscription contactSubscription;

    /**
     * Null before onResult and after onRetry; the methods return early or skip view calls while it
     * is null.
     */
    private VerifyContactView view;

    @Override
    public void onRetry() {
        if (verifySubscription != null) {
            verifySubscription.unsubscribe();
        }
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
        }
        if (emailSubscription != null) {
            emailSubscription.unsubscribe();
        }
        if (contactSubscription != null) {
            contactSubscription.unsubscribe();
        }
        // Every pending request is stopped before the view is cleared, so none of them reports to
        // the view afterwards.
        view = null;
    }

    @Override
    public void updateEmail(final CustomerProfile customerProfile) {
        if (view == null) {
            return;
        }
        if (emailSubscription != null) {
            emailSubscription.unsubscribe();
        }
        view.showProgressBar();

        // The credentials must be set here; loadProfile, in contrast, falls back to empty strings
        // when they are missing.
        String fToken = UserManager.getInstance().getCredentials().fToken;

        final String customerNo = UserManager.getInstance().getCredentials().customerNo;

        long timestamp = System.currentTimeMillis();

        // The customer number and timestamp are written into the body before signing, so the
        // server receives the same values that went into the digest.
        customerProfile.setCustomerNumber(customerNo);
        customerProfile.setRequestTimestamp(timestamp);
        // The digest covers customer number, email, mobile number, country code, token and
        // timestamp, in that order. For example "C1", "a@b", "91", "65", "T" and 1234 give
        // "C1a@b9165T1234". A null field is added as the text "null".
        final String toSign = customerNo +
                customerProfile.getEmail() +
                customerProfile.getMobileNumber() +
                customerProfile.getCountryCode() +
                fToken +
                timestamp;
        final String hash = HashUtils.sha256Hex(toSign);

        customerProfile.setSignature(hash);

        emailSubscription = ApiServices.getUserService()
                .updateContactInfo(fToken, customerProfile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServiceStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showUpdateError();
                        }
                    }

                    @Override
                    public void onNext(ServiceStatus serviceStatus) {
                        if (view == null) {
                            return;
                        }
                        // Only a "success" status, in any letter case, updates the stored
                        // credentials; any other status, null included, shows the update error.
                        if ("success"
                                .equalsIgnoreCase(serviceStatus.getStatus())) {

                            // The stored phone list is replaced by a single verified MOBILE entry
                            // built from the submitted number, which drops any other saved phones.
                            // saveCredentials then persists the phone and the email before the
                            // view is told.
                            List<Phone> phones = new ArrayList<>();
                            final Phone phone = new Phone();
                            phone.setCountryCode(customerProfile.getCountryCode());
                            phone.setNumber(customerProfile.getMobileNumber());
                            phone.setType("MOBILE");
                            phone.setVerified(true);
                            phones.add(phone);
                            UserManager.getInstance().getCredentials().phones = phones;
                            UserManager.getInstance().getCredentials().email = customerProfile
                                    .getEmail();
                            UserManager.getInstance().saveCredentials();
                            view.showUpdateSuccess();
                        }
                        else {
                            view.showUpdateError();
                        }
                    }
                });

    }

    @Override
    public void loadProfile() {
        if (view == null) {
            return;
        }
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
        }
        view.showProgressBar();

        // Missing credentials do not stop this call: the member number and token fall back to
        // empty strings, and the request is still signed and sent.
        long timestamp = System.currentTimeMillis();
        final UserManager manager = UserManager.getInstance();
        final String memberNo;
        final String fToken;
        if (manager.getCredentials() != null) {
            memberNo = manager.getCredentials().memberNo;
            fToken
                    = UserManager.getInstance().getCredentials().fToken;
        }
        else {
            memberNo = "";
            fToken = "";
        }

        // The digest covers only member number, token and timestamp; for example "M1", "T" and
        // 1234 give "M1T1234".
        final String toSign = memberNo + fToken + timestamp;
        final String hash = HashUtils.sha256Hex(toSign);
        final SignedRequest request = new SignedRequest();
        request.setMemberNumber(memberNo);
        request.setRequestTimestamp(timestamp);
        request.setSignature(hash);
        profileSubscription = ApiServices.getProfileApi()
                .getUserProfile(fToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.zalverio.app.capitastar.module.profile.model.CustomerProfile>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgressBar();
                        view.showLoadError();
                    }

                    @Override
                    public void onNext(com.zalverio.app.capitastar.module.profile.model.CustomerProfile profileResponse) {
                        if (view == null) {
                            return;
                        }
                        view.hideProgressBar();
                        // Stored user data is updated from the response before the view is filled
                        // in.
                        UserManager.updateFromProfile(profileResponse);
                        view.populateContact(profileResponse);
                    }
                });
    }

    @Override
    public void updateContact(final String countryCode, final String phoneNum) {
        // The earlier request is cancelled before the view check, so a pending contact request is
        // stopped even when no view is attached.
        if (contactSubscription != null) {
            contactSubscription.unsubscribe();
        }
        if (view == null) {
            return;
        }
        view.showProgressBar();

        // The device id is fetched asynchronously. The verification request is built and sent only
        // in onSuccess; onFailure hides the progress bar and shows a generic error.
        EncryptManager.getInstance().fetchDeviceId(new EncryptManager.DeviceIdCallback() {
            @Override
            public void onFailure() {
                if (view != null) {
                    view.hideProgressBar();
                    view.showGenericError();
                }
            }

            @Override
            public void onSuccess(final String deviceId) {
                // The view is checked again because onRetry may have cleared it while the device
                // id was being fetched.
                if (view == null) {
                    return;
                }
                final String accessToken = UserManager.getInstance()
                        .getCredentials()
                        .accessToken;
                final VerificationRequest verificationRequest = new
                        VerificationRequest();
                verificationRequest.setCountryCode(countryCode);
                verificationRequest.setPurposeType("UPDATE_CONTACT");

                verificationRequest.setMobileNumber(phoneNum);
                verificationRequest.setDeviceId(deviceId);
                verificationRequest.setDeviceType("Android");
                long timestamp = System.currentTimeMillis();
                final StringBuilder toSign = new StringBuilder();
                // The digest joins the phone number, "Android", characters 5 to 9 of the access
                // token, the first 3 characters of the device id and the last 5 digits of the
                // timestamp. For example phone "9123", token "abcdefghijk", device "xyz123" and
                // timestamp 1234567 give "9123Androidfghijxyz34567". substring throws if the token
                // is shorter than 10 characters or the device id shorter than 3. The body carries
                // the full timestamp.
                toSign.append(phoneNum)
                        .append("Android")
                        .append(accessToken.substring(5, 10))
                        .append(deviceId.substring(0, 3))
                        .append(String.valueOf(timestamp).substring(String.valueOf(timestamp)
                                .length() - 5));
                final String hash = HashUtils.sha256Hex(toSign.toString());
                verificationRequest.setRequestTimestamp(timestamp);
                verificationRequest.setSignature(hash);

                // contactSubscription is set only once the device id has arrived, so until then
                // cancelling it stops only an earlier request.
                contactSubscription = ApiServices.getNativeLoginApi()
                        .sendMobileVerificationCode(accessToken, verificationRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<TimedStatusResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view != null) {
                                    view.hideProgressBar();
                                    final ErrorResponse error = NetworkErrorUtils.parseApiError(e);
                                    if (error != null) {
                                        // Only the duplicate-contact code opens the duplicate
                                        // dialog; any other code, or an error that does not parse,
                                        // shows the generic error.
                                        if (duplicateContactCode == error.getErrorCode()) {
                                            view.showPhoneDuplicateDialog();
                                        }
                                        else {
                                            view.showGenericError();
                                        }
                                    }
                                    else {
                                        view.showGenericError();
                                    }
                                }
                            }

                            @Override
                            public void onNext(TimedStatusResult timedStatusResult) {
                                if (view == null) {
                                    return;
                                }
                                view.hideProgressBar();
                                // A null result only hides the progress bar, with no message.
                                if (timedStatusResult != null) {
                                    if ("success".equalsIgnoreCase(timedStatusResult.getStatus())) {
                                        // The duration from the response is passed to the
                                        // code-entry screen.
                                        view.openOtcScreen(timedStatusResult.getDuration());
                                    }
                                    else {
                                        view.showGenericError();
                                    }
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void verifyContact(final CustomerRequest customerRequest) {
        // As in updateContact, the earlier request is cancelled before the view check.
        if (verifySubscription != null) {
            verifySubscription.unsubscribe();
        }
        if (view == null) {
            return;
        }
        view.showProgressBar();
        String fToken = UserManager.getInstance().getCredentials().fToken;


        final long timestamp = System.currentTimeMillis();
        // The timestamp is set before signing. The customer number is set afterwards, but the
        // digest takes it from the credentials, so the body and the signature still agree.
        customerRequest.setRequestTimestamp(timestamp);
        final String customerNo = UserManager.getInstance().getCredentials().customerNo;

        // Same field order as the updateEmail signature: customer number, email, mobile number,
        // country code, token, timestamp.
        final String toSign = customerNo +
                customerRequest.getEmail() +
                customerRequest.getMobileNumber() +
                customerRequest.getCountryCode() +
                fToken +
                timestamp;
        final String hash = HashUtils.sha256Hex(toSign);

        customerRequest.setSignature(hash);
        customerRequest.setCustomerNumber(customerNo);
        verifySubscription = ApiServices.getUserService()
                .verifyContactInfo(fToken, customerRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StatusReport>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgressBar();
                        // Only the raw error body is read. An empty body, or one that parses to
                        // null, only hides the progress bar, with no message.
                        String errorRaw = NetworkErrorUtils.readErrorBody(e);
                        if (!TextUtils.isEmpty(errorRaw)) {
                            try {
                                // Any exception while parsing is logged and then shown as the
                                // generic error.
                                final ErrorResponse body = GsonInstrumentation.fromJson(new Gson(), errorRaw,
                                        ErrorResponse.class);
                                if (body != null) {
                                    // Three codes map to email-exists, suspended and email-limit
                                    // messages; any other code shows the generic error.
                                    if (errorCodeEmailInUse == body.getErrorCode()) {
                                        view.showEmailAlreadyExists();
                                    }
                                    else if (body.getErrorCode() == 168015) {
                                        view.showSuspendedDialog();
                                    }
                                    else if (body.getErrorCode() == 168016) {
                                        view.showEmailLimitError();
                                    }
                                    else {
                                        view.showGenericError();
                                    }
                                }
                            }
                            catch (Exception ex) {
                                AppLogger.errorWithException("Error", ex);
                                view.showGenericError();
                            }
                        }
                    }

                    @Override
                    public void onNext(StatusReport statusReport) {
                        view.hideProgressBar();
                        // A null or empty status only hides the progress bar.
                        if (statusReport != null
                                && !TextUtils.isEmpty(statusReport.getStatus())) {
                            if ("success"
                                    .equalsIgnoreCase(statusReport.getStatus())) {
                                // A successful verification leads to the duplicate-phone-update
                                // prompt, not to a plain success message.
                                view.showDuplicatePhoneUpdate();
                            }
                            else {
                                view.showGenericError();
                            }
                        }
                    }
                });
    }

    public void setView(VerifyContactView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object view) {
        // onResult must receive a VerifyContactView; any other type makes the cast throw.
        setView((VerifyContactView) view);
    }
}
