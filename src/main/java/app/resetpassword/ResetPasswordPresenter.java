package app.resetpassword;

import com.zalverio.app.capitastar.module.nativelogin.model.ChangePasswordParam;
import com.zalverio.app.capitastar.module.nativelogin.model.StatusModel;
import com.zalverio.app.capitastar.module.nativelogin.resetpassword.view.ResetPasswordFragment;
import com.zalverio.app.capitastar.module.nativelogin.resetpassword.view.ResetPasswordView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import rx.Subscription;
import rx.i_2;

public class ResetPasswordPresenter implements ResetPasswordContract {
    private ResetPasswordView view;
    private Subscription subscription;

    /**
     * The object must be a ResetPasswordFragment; any other type throws ClassCastException.
     */
    @Override
    public void onResult(Object viewObject) {

        setView((ResetPasswordFragment) viewObject);
    }

    /**
     * Cancels the pending request and detaches the view, so requestReset does nothing until
     * setView is called again.
     */
    @Override
    public void onRetry() {
        if (subscription != null)
            subscription.unsubscribe();
        view = null;
    }

    public void setView(ResetPasswordFragment  view) {
        this.view = view;
    }


    @Override
    public void requestReset(ChangePasswordParam model) {

        if (view == null)
            return;
        // Cancels any earlier request so only the latest one can update the view.
        if (subscription != null)
            subscription.unsubscribe();
        view.showProgress();
        String fToken = UserManager.getInstance().getCredentials().fToken;
        String profileToken = UserManager.getInstance().getProfileToken();

        subscription = ApiServices.getSettingsService().resetPassword(fToken,profileToken, model)
                .p(rx.schedulers.Schedulers.io())
                .i(rx.android.schedulers.AndroidSchedulers.mainThread())
                .n(new i_2() {

                    // Progress is hidden only in onError or onSuccess.
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have been detached by onRetry while the call was running.
                        if (view == null)
                            return;
                        view.hideProgress();
                        view.showResetError();
                    }

                    @Override
                    public void onNext(Object BaseModel) {
                        // Each emitted item must be a StatusModel, or the cast throws.
                        onSuccess((StatusModel)BaseModel );
                    }

                    public void onSuccess(StatusModel model) {
                        if (view == null)
                            return;
                        view.hideProgress();
                        view.showResetSuccess();
                    }
                });
    }
}
