/*
 * Runs two independent loads for a settings list. loadPreferences sends a signed profile request
 * to the account-deletion status endpoint. A false status opens member cancellation, and a true
 * status shows the date the request was submitted. loadNotifications sends a signed member request
 * and passes the enabled notification group types to the view's switches. Each load has its own
 * subscription, so one does not cancel the other. onResult or setView must supply the view before
 * either runs, and onRetry clears the view and cancels both.
 */
package app.settings.presenter;

import com.zalverio.app.capitastar.module.moresetting.view.MoreSettingsListView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import app.model.api.GroupTypesResponse;
import app.model.api.MemberRequest;
import app.model.api.ProfileRequest;
import app.model.api.VoucherStatusResponse;

import rx.Subscription;
import rx.Subscriber;
import hashing.HashUtils;

public class PreferencesPresenter implements PreferencesContract {
    private MoreSettingsListView view;
    private Subscription disposable;
    /**
     * Separate from disposable so starting one load never cancels the other.
     */
    private Subscription notificationsDisposable;

    @Override
    public void onRetry() {
        view = null;
        if(null != disposable) {
            disposable.unsubscribe();
        }
        if(null != notificationsDisposable) {
            notificationsDisposable.unsubscribe();
        }
    }

    public void setView(MoreSettingsListView view) {
        this.view = view;
    }

    @Override
    public void loadPreferences() {
        // Only an earlier status request is cancelled here; a running notifications load keeps
        // going.
        if(null != disposable) {
            disposable.unsubscribe();
        }
        view.showProgress();
        UserManager accountManager = UserManager.getInstance();
        String fToken = accountManager.getCredentials().fToken;
        String profileToken = accountManager.getCredentials().profileToken;
        String memberNo = accountManager.getCredentials().memberNo;
        long now = System.currentTimeMillis();
        // Signed text is member number, token, then timestamp. The profile token is sent in the
        // request but not signed.
        String signature = HashUtils.hash(memberNo + fToken + now);

        ProfileRequest profileRequest = new ProfileRequest();
        profileRequest.setMemberNumber(memberNo);
        profileRequest.setProfileToken(profileToken);
        profileRequest.setRequestTimestamp(now);
        profileRequest.setSignature(signature);

        disposable = ApiServices.getAccountDeletionApi()
                .getAccountDeletionStatus(fToken, profileRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        handlePreferences((VoucherStatusResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors and null replies both end in showGenericFailure, after the shared
                        // progress is hidden.
                        if (null == view) {
                            return;
                        }
                        view.hideProgress();
                        view.showGenericFailure();
                    }

					public void handlePreferences(VoucherStatusResponse voucherStatusResponse) {
                        if (null == view) {
                            return;
                        }
                        view.hideProgress();
						if (null != voucherStatusResponse){
                            // A false status opens member cancellation, and a true status shows the
                            // submit date.
                            if(!voucherStatusResponse.getStatus()) {
                                view.openMemberCancellation();
                            } else {
                                view.showCancellationAlreadyRequested(voucherStatusResponse.getDateSubmit());
                            }
                        } else {
                            // A missing reply is treated as a failure, not as a false status.
                            view.showGenericFailure();
                        }
                    }
                });
    }

    @Override
    public void loadNotifications() {
        // Only an earlier notifications load is cancelled; the status request is left alone.
        if(null != notificationsDisposable) {
            notificationsDisposable.unsubscribe();
        }
        // Both loads share the same progress indicator: each shows it on start and hides it on
        // finish, even if the other is still running.
        view.showProgress();
        UserManager accountManager = UserManager.getInstance();
        String fToken = accountManager.getCredentials().fToken;
        String memberNo = accountManager.getCredentials().memberNo;
        long now = System.currentTimeMillis();
        // Uses the same signed-text layout as loadPreferences, but the request carries no profile
        // token.
        String signature = HashUtils.hash(memberNo + fToken + now);

        MemberRequest memberRequest = new MemberRequest();
        memberRequest.setMemberNumber(memberNo);
        memberRequest.setRequestTimestamp(now);
        memberRequest.setSignature(signature);

        notificationsDisposable = ApiServices.getNotificationRegisterApi()
                .getRegisterMsgType(fToken, memberRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleNotifications((GroupTypesResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null == view) {
                            return;
                        }
                        view.hideProgress();
                        view.showGenericFailure();
                    }

					public void handleNotifications(GroupTypesResponse groupTypesResponse) {
                        if (null == view) {
                            return;
                        }
                        view.hideProgress();
						if (null != groupTypesResponse){
                            // The enabled group types are passed to the view as received.
                            view.showSwitchStates(groupTypesResponse.getEnabledGroupTypes());
                        } else {
                            view.showGenericFailure();
                        }
                    }
                });
    }

    @Override
    public void onResult(Object result) {
        // Any result that is not a MoreSettingsListView throws ClassCastException here.
        setView((MoreSettingsListView) result);
    }
}
