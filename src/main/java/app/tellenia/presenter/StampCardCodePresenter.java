/*
 * Looks up merchant details for a stamp card code through a signed voucher service call and passes
 * the result to the attached view. submitStampCardCode shows loading, signs the code, customer
 * number, member number and timestamp, then subscribes. handleCodeResult delivers the merchant
 * only when it has a stamp card; otherwise, as on any error, the view shows the no-network message
 * and closes. Loading is hidden in either case. onResult must attach a view before submitting, and
 * onRetry detaches it and cancels the call.
 */
package app.tellenia.presenter;

import com.zalverio.app.capitastar.module.tellenia.model.MerchantDetailModel;
import com.zalverio.app.capitastar.module.tellenia.model.StampCardRequest;
import com.zalverio.app.capitastar.module.tellenia.view.StampCardDetailView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import hashing.HashUtils;

public class StampCardCodePresenter implements StampCardCodeContract {
    private StampCardDetailView view;
    private rx.Subscription subscription;

    public void setView(StampCardDetailView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object view) {
        setView((StampCardDetailView) view);
    }

    @Override
    public void onRetry() {
        this.view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void submitStampCardCode(String stampCardCode) {
        // Cancels a previous submission so that only the latest code's reply reaches the view.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // There is no null check here, unlike in the handlers, so a view must be attached before
        // submitting.
        view.showLoading();

        final String memberNumber = UserManager.getInstance().getCredentials().memberNo;
        final String customerNumber = UserManager.getInstance().getCredentials().customerNo;

        long timestamp = System.currentTimeMillis();

        // The signed text joins code, customer number, member number and timestamp in that order.
        // For example, AB1, C9, M7 and 1000 give AB1C9M71000, and the timestamp is also sent as
        // requestTimestamp.
        String message = stampCardCode + customerNumber + memberNumber + timestamp;

        String signature = HashUtils.hash(message);

        final StampCardRequest request = new StampCardRequest();
        request.setMerchantCode(stampCardCode);
        request.setCustomerNumber(customerNumber);
        request.setRequestTimestamp(timestamp);
        request.setSignature(signature);

        // The request runs on the io scheduler and its callbacks are delivered on the main thread.
        subscription = ApiServices.getMyVoucherService()
                .getMerchantDetails(memberNumber, request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object stampCardModel) {
                        handleCodeResult((MerchantDetailModel) stampCardModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After onRetry has detached the view, the error is dropped.
                        if (view == null) {
                            return;
                        }


                        view.hideLoading();
                        // Every error shows the no-network dialog, which then closes the view.
                        view.showNoNetworkAndClose();
                    }
                });

    }

    /**
     * Handle result from API
     *
     * @param merchant Merchant Object
     */
    private void handleCodeResult(MerchantDetailModel merchant) {
        // A reply arriving after the view was detached is ignored.
        if (view == null) {
            return;
        }

        // A response without a stamp card is treated like a failure: no-network, then close.
        if (merchant != null
                && merchant.getStampCard() != null) {
            view.onStampCardLoaded(merchant);
        } else {
            view.showNoNetworkAndClose();
        }

        // Loading is hidden only after the view has received either the merchant or the close
        // request.
        view.hideLoading();
    }
}
