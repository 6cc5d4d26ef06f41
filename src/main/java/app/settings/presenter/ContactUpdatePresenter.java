/*
 * Sends an account-deletion request that carries the user's stated reason. deleteAccount shows
 * progress and builds a signed appeal request from the stored credentials. It calls the deletion
 * API on the IO scheduler and handles the reply on the main thread. A reply shows the termination
 * notice with its expiry days, while a null reply or an error shows the generic failure dialog.
 * onResult or setView must supply the view before deleteAccount runs, and onRetry clears the view
 * and cancels the call so late replies do nothing.
 */
package app.settings.presenter;

import androidx.fragment.app.FragmentActivity;

import com.zalverio.app.capitastar.module.moresetting.view.CancellationReasonView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;

import app.model.api.AppealRequest;
import app.model.api.VoucherStatusResponse;

import rx.Subscription;
import rx.Subscriber;
import hashing.HashUtils;

public class ContactUpdatePresenter implements ContactUpdateContract {
    private CancellationReasonView view;
    private Subscription disposable;

    @Override
    public void onRetry() {
        // The view is cleared before cancelling, so callbacks that still arrive see null and
        // return.
        view = null;
        if(null != disposable) {
            disposable.unsubscribe();
        }
    }

    @Override
    public void deleteAccount(String reason, String reasonDetail) {
        // Cancels any earlier deletion request so only the latest one reports back.
        if(null != disposable) {
            disposable.unsubscribe();
        }
        view.showProgress();

        UserManager accountManager = UserManager.getInstance();
        String fToken = accountManager.getCredentials().fToken;
        String profileToken = accountManager.getCredentials().profileToken;
        String memberNo = accountManager.getCredentials().memberNo;
        String customerNo = accountManager.getCredentials().customerNo;
        long now = System.currentTimeMillis();
        // Signed text is member number, customer number, token, then timestamp. The profile token
        // and reasons are sent but left out of it.
        String signature = HashUtils.hash(memberNo + customerNo + fToken + now);

        AppealRequest appealRequest = new AppealRequest();
        appealRequest.setMemberNumber(memberNo);
        appealRequest.setProfileToken(profileToken);
        appealRequest.setReason(reason);
        appealRequest.setReasonDetail(reasonDetail);
        appealRequest.setCustomerNumber(customerNo);
        // The same now value goes into both the timestamp and the signature, so the two match.
        appealRequest.setRequestTimestamp(now);
        appealRequest.setSignature(signature);

        disposable = ApiServices.getAccountDeletionApi()
                .deleteAccount(fToken, appealRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleContactUpdate((VoucherStatusResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null == view) {
                            return;
                        }
                        view.hideProgress();
                        // The cast requires the view's context to be a FragmentActivity.
                        CommonDialogs.showGenericFailDialog((FragmentActivity)view.getContext());
                    }

					public void handleContactUpdate(VoucherStatusResponse voucherStatusResponse) {
                        if (null == view) {
                            return;
                        }
                        view.hideProgress();
						// A null reply gets the same failure dialog as a network error.
						if (null != voucherStatusResponse){
                            view.showTerminationRequested(voucherStatusResponse.getExpireDays());
                        } else {
                            CommonDialogs.showGenericFailDialog((FragmentActivity)view.getContext());
                        }
                    }
                });
    }

    public void setView(CancellationReasonView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object result) {
        // Any result that is not a CancellationReasonView throws ClassCastException here.
        setView((CancellationReasonView) result);
    }
}
