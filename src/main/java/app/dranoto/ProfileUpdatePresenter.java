/*
 * Sends a password change for the attached ChangePasswordView and turns the outcome into view
 * calls. submitProfile checks that a view is attached and cancels any earlier request. It checks
 * connectivity, shows progress and calls changePassword on the io scheduler, with results on the
 * main thread. A success status calls onPasswordChanged. Error handling splits into no-network and
 * timeout dialogs, code 168502 for a wrong old password, and showError for everything else.
 * onResult attaches the view; onRetry unsubscribes the single tracked request and clears the view.
 */
package app.dranoto;

import androidx.appcompat.app.AppCompatActivity;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import com.zalverio.app.capitastar.module.profile.model.ErrorResponse;
import com.zalverio.app.capitastar.module.profile.model.PasswordChangeRequest;
import com.zalverio.app.capitastar.module.profile.model.StatusResponse;
import com.zalverio.app.capitastar.module.profile.view.ChangePasswordView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import java.net.SocketTimeoutException;
import rx.Subscription;
import rx.Subscriber;

public class ProfileUpdatePresenter implements ProfileUpdateView {

    /**
     * Null while detached. Callbacks check it, because onRetry can clear it while a request is
     * running.
     */
    private ChangePasswordView view;

    /**
     * Holds only the latest change request; submitProfile unsubscribes the previous one before
     * starting another.
     */
    private Subscription subscription;

    @Override
    public void onResult(Object viewCallback) {
        // The callback must be a ChangePasswordView, or the cast throws ClassCastException.
        setView((ChangePasswordView) viewCallback);
    }

    @Override
    public void onRetry() {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        view = null;
    }

    public void setView(ChangePasswordView mView) {
        this.view = mView;
    }


    @Override
    public void submitProfile(PasswordChangeRequest passwordChangeRequest) {

        // With no view, the method returns before the earlier request is unsubscribed.
        if (view == null) {
            return;
        }

        if (subscription != null) {
            subscription.unsubscribe();
        }

        // With no network no request is made; the view gets hideProgressBar and then showError.
        boolean networkAvailable = NetworkErrorUtils.isNetworkAvailable();
        if (!networkAvailable) {
            view.hideProgressBar();
            view.showError();
            return;
        }
        view.showProgressBar();
        // fToken is read without a null check, so credentials must be present. profileToken is
        // empty only when they are absent.
        String fToken = UserManager.getInstance().getCredentials().fToken;
        String profileToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            profileToken = UserManager.getInstance().getCredentials().profileToken;
        }
        // The request carries both tokens and the PasswordChangeRequest unchanged.
        subscription = ApiServices.getProfileApi()
                .changePassword(fToken, profileToken, passwordChangeRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object obj) {
                        // The response is cast to StatusResponse before it is handled.
                        StatusResponse statusResponse = (StatusResponse) obj;
                        handleStatus(statusResponse);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        if (view != null) {
                            view.hideProgressBar();
                            if (NetworkErrorUtils.isNoNetworkError(ex)) {
                                CommonDialogs.showNoNetworkDialog(view.getContext());
                            } else if (ex instanceof SocketTimeoutException) {
                                // The view's context must be an AppCompatActivity for the timeout
                                // dialog cast to work.
                                CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                            } else {
                                // The error body is read only after the no-network and timeout
                                // checks have failed.
                                String errorMessage = NetworkErrorUtils.readErrorBody(ex);
                                // A missing or empty error body falls back to showError.
                                if (errorMessage == null || errorMessage.isEmpty()) {
                                    view.showError();
                                } else {
                                    try {
                                        Gson gson = new Gson();
                                        ErrorResponse error = GsonInstrumentation.fromJson(
                                                gson,
                                                errorMessage,
                                                ErrorResponse.class);
                                        if (error != null) {
                                            int code = error.getErrorCode();
                                            // Only code 168502 marks the old password; every other code
                                            // goes to showError. A body that parses to
                                            // null changes nothing beyond hideProgressBar.
                                            if (code == 168502) {
                                                view.showWrongOldPasswordError();
                                            } else {
                                                view.showError();
                                            }
                                        }
                                    } catch (Exception parseError) {
                                        // A body that fails to parse is logged and reported
                                        // to the view with showError.
                                        AppLogger.errorWithException("error", parseError);
                                        // Runs inside the catch, where the view was already
                                        // checked as non-null above.
                                        view.showError();
                                    }
                                }
                            }
                        }
                    }

                    // Only a success status, compared without regard to case, makes view calls.
                    // Any other status leaves the view unchanged, with the progress bar still
                    // shown.
                    public void handleStatus(final StatusResponse statusResponse) {
                        if (statusResponse.getStatus().equalsIgnoreCase("success")) {
                            if (view != null) {
                                view.hideProgressBar();
                                view.onPasswordChanged();
                            }
                        }
                    }
                });
    }
}
