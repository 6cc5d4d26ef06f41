/*
 * Checks whether a mobile number is linked to any customer by calling searchUser, and passes true
 * or false to the attached view. The view comes from setView or onResult. onRetry cancels the
 * lookup and detaches the view, after which the reply callbacks return without touching it. Each
 * call unsubscribes the previous lookup, so only the newest reply reaches the view.
 */
package nativelogin.presenter;

import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPMobileNoFragment;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPMobileNoView;
import com.zalverio.app.capitastar.module.nativelogin.model.ContactParam;
import com.zalverio.app.capitastar.module.nativelogin.model.CustomerIdsModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class ForgotPasswordMobilePresenter implements ForgotPasswordMobileContract {
    private FPMobileNoView view;
    private Subscription subscription;

    public ForgotPasswordMobilePresenter() {
        //empty constructor
    }

    /**
     * Cancels the lookup in flight and detaches the view, so later checkMobileNumber calls return
     * right after unsubscribing.
     */
    @Override
    public void onRetry() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view = null;
    }

    public void setView(FPMobileNoFragment view) {
        this.view = view;
    }

    @Override
    public void checkMobileNumber(String mobileNumber) {
        // The earlier subscription is unsubscribed before the view check, so this happens even
        // when no view is attached.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (view == null) {
            return;
        }
        view.showProgress();

        String mbAccessToken = UserManager.getInstance().getCredentials().accessToken;
        ContactParam param = new ContactParam();
        param.setMobileNumber(mobileNumber);

        // The search runs on the io scheduler and replies on the main thread.
        subscription = ApiServices.getUserService().searchUser(mbAccessToken, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }

                        view.hideProgress();
                        // Any failure, network or server, is reported the same way as an unknown
                        // number.
                        view.onMobileNoChecked(false);
                    }

                    @Override
                    public void onNext(Object customerIdsModel) {
                        handleResponse((CustomerIdsModel) customerIdsModel);
                    }

                    private void handleResponse(CustomerIdsModel response) {
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                        // A null or empty id list means no match; one or more ids, e.g. a list of
                        // size 1, means the number is known.
                        if (response.getCustomerIds() == null || (response.getCustomerIds() != null && response.getCustomerIds().size() == 0))   {
                            view.onMobileNoChecked(false);
                        } else {
                            view.onMobileNoChecked(true);
                        }
                    }
                });
    }

    /**
     * The param must be an FPMobileNoFragment, or the cast throws ClassCastException.
     */
    @Override
    public void onResult(Object param) {
        setView((FPMobileNoFragment)param);
    }
}
