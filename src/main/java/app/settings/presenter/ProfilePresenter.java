/*
 * Loads and saves the member's profile for a settings screen. loadProfile sends a signed request
 * to the cached profile endpoint and either shows the profile or one of three error outcomes on
 * the view. saveProfile sends the update with the tokens and closes the screen on any successful
 * reply. Its failures go to dialogs, with a dedicated dialog for the suspended-account code. Both
 * calls share one subscription, so starting either cancels the other if it is still pending. Both
 * return at once when no view is set, and onRetry cancels the request and clears the view.
 */
package app.settings.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.moresetting.view.MoreSettingView;
import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;
import com.zalverio.app.capitastar.module.profile.model.ProfileUpdateRequest;
import com.zalverio.app.capitastar.module.profile.model.SignedRequest;
import com.zalverio.app.capitastar.module.profile.model.StatusInfo;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;

import app.network.errors.NetworkErrorUtils;

import java.net.SocketTimeoutException;

import rx.Subscription;
import rx.Subscriber;
import hashing.HashUtils;

public class ProfilePresenter implements ProfileContract {

    /**
     * A failed save with this server error code shows the suspended dialog, not the generic failure.
     */
    private final int errorCodeAccountSuspended = 148559;
    /**
     * Shared by load and save, so only one of them is pending at a time.
     */
    private Subscription disposable;
    private MoreSettingView view;

    @Override
    public void onRetry() {

        // The request is cancelled first, then the view is cleared. Callbacks that still arrive
        // find a null view and return.
        if (null != disposable) {
            disposable.unsubscribe();
        }
        view = null;
    }

    @Override
    public void loadProfile() {
        // With no view attached, no request is sent.
        if (null == view) {
            return;
        }

        if (null != disposable) {
            disposable.unsubscribe();
        }

        // showProgress runs before each request and hideProgress runs on each outcome.
        view.showProgress();

        long now = System.currentTimeMillis();

        // Blank defaults are used when credentials are missing, so the request still goes out,
        // signed over empty fields.
        String profileToken = "";
        String memberNo = "";
        String fToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            profileToken = UserManager.getInstance().getCredentials().profileToken;
            memberNo = UserManager.getInstance().getCredentials().memberNo;
            fToken = UserManager.getInstance().getCredentials().fToken;
        }

        // Signed text is member number, token, then timestamp. The profile token is passed
        // separately and not signed.
        String signature = HashUtils.hash(memberNo + fToken + now);
        SignedRequest signedRequest = new SignedRequest();
        signedRequest.setMemberNumber(memberNo);
        signedRequest.setRequestTimestamp(now);
        signedRequest.setSignature(signature);

        disposable = ApiServices.getProfileApi()
                .getUserProfileCached(fToken, profileToken, true, signedRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleProfile((CustomerProfile) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (null == view) {
                            return;
                        }

                        // Only the error path calls attachSwitchListeners; handleProfile does not.
                        view.attachSwitchListeners();
                        view.hideProgress();

                        // No-network is checked before timeout. Every other error goes to
                        // showFailureAndFinish.
                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            view.showNoNetworkError();
                        } else if (e instanceof SocketTimeoutException) {
                            view.showTimeoutError();
                        }else {
                            view.showFailureAndFinish();
                        }
                    }

                    public void handleProfile(CustomerProfile customerProfile) {
                        if (null == view) {
                            return;
                        }
                        view.hideProgress();
                        // The profile is passed on as received, so a null reply reaches
                        // showProfile as null.
                        view.showProfile(customerProfile);
                    }
                });
    }

    @Override
    public void onResult(Object result) {

        // Any result that is not a MoreSettingView throws ClassCastException here.
        setView((MoreSettingView) result);
    }

    public void setView(MoreSettingView view) {
        this.view = view;
    }

    /**
     * The update is sent as given; no timestamp or signature is added here.
     */
    @Override
    public void saveProfile(ProfileUpdateRequest profileUpdate) {
        if (null == view) {
            return;
        }

        if (null != disposable) {
            disposable.unsubscribe();
        }

        view.showProgress();

        String fToken = UserManager.getInstance().getCredentials().fToken;
        String profileToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            profileToken = UserManager.getInstance().getCredentials().profileToken;
        }

        disposable = ApiServices.getProfileApi()
                .updateProfile(fToken, profileToken, profileUpdate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleStatus((StatusInfo) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (null == view) {
                            return;
                        }

                        view.hideProgress();

                        // Save errors are shown as dialogs, while load errors go to view methods.
                        // The order is the same: no network, then timeout, then everything else.
                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            CommonDialogs.showNoNetworkDialog(view.getContext());
                        } else if (e instanceof SocketTimeoutException) {
                            CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                        } else {
                            // Only a parsed API error with errorCodeAccountSuspended leads to showSuspendedDialog.
                            // Unparseable errors and all other codes go to
                            // showGenericFailure.
                            ErrorResponse errorResponse = NetworkErrorUtils.parseApiError(e);
                            if (errorResponse != null) {
                                // An error code of 148559 shows the suspended dialog. Any other
                                // parsed code, such as 1, shows the generic failure.
                                if (errorCodeAccountSuspended == errorResponse.getErrorCode()) {
                                    view.showSuspendedDialog();
                                } else {
                                    view.showGenericFailure();
                                }
                            } else {
                                view.showGenericFailure();
                            }
                        }
                    }

                    // statusInfo is not inspected, so any successful response leads to
                    // closeScreen.
                    public void handleStatus(StatusInfo statusInfo) {
                        if (null == view) {
                            return;
                        }
                        view.hideProgress();
                        // Progress is hidden before the screen closes.
                        view.closeScreen();
                    }
                });
    }
}
