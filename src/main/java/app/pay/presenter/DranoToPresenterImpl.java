/*
 * Sends one signed eCV balance request at a time and passes the reply to UserManager and to the
 * attached PayProgressView. attachView must come before loadDranoTo, which sends nothing without a
 * view. detachView clears the view and cancels the request in flight.
 */
package app.pay.presenter;

import com.zalverio.app.capitastar.module.pay.view.PayProgressView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import app.network.model.UserProfile2;
import app.voucher.payload.QrScanRequest;
import app.voucher.payload.VoucherAccount;
import hashing.HashUtils;
import rx.Subscriber;
import rx.Subscription;

public class DranoToPresenterImpl implements DranoToPresenter {

    private PayProgressView view;
    /**
     * Kept so that a new load or detachView can cancel the pending request.
     */
    private Subscription subscription;

    @Override
    public void attachView(PayProgressView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Cleared first. The callbacks test the view for null before touching it.
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * The new balance reaches the screen through the balance listeners; the redeem button shows
     * while the wallet is empty.
     */
    @Override
    public void loadDranoTo() {
        if (view == null) {
            return;
        }
        // Cancels an earlier load so that only the latest reply reaches the view.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // If getCredentials returns null, the following lines throw NullPointerException before
        // any request is sent.
        UserProfile2 user = UserManager.getInstance().getCredentials();
        long timestamp = System.currentTimeMillis();
        QrScanRequest request = new QrScanRequest();
        request.setCustomerNumber(user.getCustomerId());
        request.setMemberNumber(user.getMemberId());
        request.setRequestTimestamp(timestamp);
        // Built from the customer id, the member id and the same timestamp that goes into the
        // request.
        request.setSignature(HashUtils.hash(user.getCustomerId() + user.getMemberId() + timestamp));
        // The call runs on the io scheduler, and its callbacks arrive on the Android main thread,
        // where the view may be touched.
        subscription = ApiServices.getEcvVoucherService().getEcvBalance(user.getAuthToken(), request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VoucherAccount>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(VoucherAccount account) {
                        // Runs before the view check, so the stored balance is updated even when
                        // no view is attached.
                        UserManager.getInstance().updateEcvBalance(account.getBalance());
                        if (view != null) {
                            view.hideProgress();
                            // Enabled only at a balance of zero or below. For example, 0 enables
                            // the button and 5 disables it.
                            view.setButtonEnabled(account.getBalance() <= 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only hides the progress; the stored balance and the button
                        // state stay as they were.
                        if (view != null) {
                            view.hideProgress();
                        }
                    }
                });
    }
}
