/*
 * Sends a login request off the main thread and routes the outcome to the attached login view.
 * onResult attaches the view; onRetry cancels the pending request and detaches the view, and each
 * callback checks for a detached view before using it. A failure counter in shared preferences
 * shows a dialog after a second failed first-time login and is reset to zero on success.
 */
package app.login.presenter;

import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.nativelogin.login.view.LogInFragment;
import com.zalverio.app.capitastar.module.nativelogin.login.view.LogInView;
import com.zalverio.app.capitastar.module.nativelogin.model.LoginParam;
import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import app.network.errors.NetworkErrorUtils;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import rx.Subscriber;
import rx.Subscription;

public class LoginPresenterImpl implements LoginPresenter {

    /**
     * Null until onResult attaches a view, and null again after onRetry; login does nothing while
     * it is null.
     */
    private LogInView view;
    /**
     * The single in-flight login request, kept so that a new login or onRetry can cancel it.
     */
    private Subscription subscription;

    public void setView(LogInFragment view) {
        this.view = view;
    }

    @Override
    public void onResult(Object view) {
        // onResult must receive a LogInFragment; any other type makes the cast throw
        // ClassCastException.
        setView((LogInFragment) view);
    }

    @Override
    public void onRetry() {
        // Unsubscribing stops the pending request's callbacks. Clearing the view afterwards makes
        // login a no-op until a new view arrives.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view = null;
    }

    @Override
    public void login(final LoginParam loginParam) {
        if (view == null) {
            return;
        }
        // Only one login runs at a time: a new call cancels the earlier one, so an older result
        // cannot arrive after a newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The token is read on the calling thread before the request is built, so the credentials
        // must already be set.
        final String accessToken = UserManager.getInstance().getCredentials().accessToken;
        // The request runs on the io scheduler and results arrive on the Android main thread, so
        // the view calls below run on the UI thread.
        subscription = ApiServices.getUserService()
                .login(accessToken, loginParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // The overlay is hidden on every failure path, before the counter and
                        // error-code checks.
                        view.hideProgressOverlay();
                        // On a first-time login each failure bumps a stored counter. When it
                        // reaches 2 the failed-twice dialog is shown and the error handling below
                        // is skipped. For example, stored 1 becomes 2 and returns early; a later
                        // failure makes it 3 and is handled normally.
                        if (view.isFirstTimeLogin()) {
                            int count = SharePreferenceUtils.getInt(view.getContext(),
                                    "COUNT_LOGIN",
                                    0);
                            count++;
                            SharePreferenceUtils.saveInt(view.getContext(),
                                    "COUNT_LOGIN",
                                    count);
                            if (count == 2) {
                                view.showLoginFailedTwice();
                                return;
                            }
                        }
                        final ErrorResponse error = NetworkErrorUtils.parseApiError(e);
                        // parseApiError can return null, so it is checked first; these two codes
                        // show the invalid-membership error.
                        if (error != null
                                && (error.getErrorCode() == 168092
                                || error.getErrorCode() == 168046)) {
                            view.showInvalidMembershipError();
                        }
                        else {
                            // For example, 401 or 404 leads to invalid credentials, while 500, or
                            // any other status outside 400..499, leads to the generic error.
                            final int statusCode = NetworkErrorUtils.getHttpStatusCode(e);
                            // Other 4xx statuses mark the fields; every other status shows the
                            // generic error.
                            if (statusCode >= 400 && statusCode < 500) {
                                // Client error, mark the fields.
                                view.showInvalidCredentials();
                            }
                            else {
                                view.showGenericError();
                            }
                        }
                    }

                    @Override
                    public void onNext(UserResponseModel userResponseModel) {
                        if (view == null) {
                            return;
                        }
                        // A success resets the failure counter so the next first-time login starts
                        // again from zero, and clears the complete-profile flag.
                        SharePreferenceUtils.saveInt(view.getContext(),
                                "COUNT_LOGIN",
                                0);
                        SharePreferenceUtils.saveBoolean(view.getContext(),
                                "KEY_NEED_COMPLETE_PROFILE",
                                false);
                        // User state is updated before branching, so it holds the new session
                        // whichever screen comes next.
                        UserManager.getInstance().updateFromLogin(userResponseModel);
                        final Boolean needToChangePassword = userResponseModel
                                .getNeedToChangePassword();
                        // The Boolean may be null; null and false both skip the change-password
                        // screen. Only this branch hides the overlay itself.
                        if (needToChangePassword != null && needToChangePassword) {
                            view.hideProgressOverlay();
                            // The password the user entered is passed on to the change-password
                            // screen.
                            view.openChangePassword(loginParam.getPassword());
                        }
                        else {

                            // Compared ignoring case: "N" shows the mobile-differs dialog, "Y"
                            // the mobile-updated one, and any other value, including null,
                            // proceeds after login.
                            if ("N".equalsIgnoreCase(userResponseModel.getUpdatedMobileNo())) {
                                view.showMobileDiffers();
                            }
                            else if ("Y".equalsIgnoreCase(userResponseModel.getUpdatedMobileNo())) {
                                view.showMobileUpdated();
                            }
                            else {
                                view.proceedAfterLogin();
                            }
                        }
                    }
                });
    }
}
