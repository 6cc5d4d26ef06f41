/*
 * Fetches merchant and stamp card details for a merchant code and gives them to the attached info
 * view, using the same getMerchantDetails call as StampCardCodePresenter. redeemStampCard signs
 * merchant code, customer number, member number and timestamp, then subscribes. handleRedeemResult
 * delivers any non-null merchant or shows a load error, and the error handler treats connectivity
 * failures separately. The presenter never shows loading itself; it only hides it when a reply or
 * error arrives. onResult attaches the view, and onRetry detaches it and cancels the call.
 */
package app.tellenia.presenter;

import com.zalverio.app.capitastar.module.tellenia.model.MerchantDetailModel;
import com.zalverio.app.capitastar.module.tellenia.model.StampCardRequest;
import com.zalverio.app.capitastar.module.tellenia.view.StampCardInfoView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;

public class StampCardRedeemPresenter implements StampCardRedeemContract {

    private StampCardInfoView view;
    private rx.Subscription subscription;

    public void setView(StampCardInfoView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object view) {
        setView((StampCardInfoView) view);
    }

    @Override
    public void onRetry() {
        this.view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Call the API to redeem stamp card
     *
     * @param merchantCode Merchant Code
     */
    @Override
    public void redeemStampCard(String merchantCode) {
        // Only the latest redeem request can deliver a result.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Nothing before the subscription touches the view, so a call made before onResult still
        // sends the request, and the handlers then do nothing while view is null.
        final String memberNumber = UserManager.getInstance().getCredentials().memberNo;
        final String customerNumber = UserManager.getInstance().getCredentials().customerNo;

        long timestamp = System.currentTimeMillis();

        // The signed text joins merchant code, customer number, member number and timestamp; for
        // example, X1, C9, M7 and 1000 give X1C9M71000.
        String message = merchantCode + customerNumber + memberNumber + timestamp;

        String signature = HashUtils.hash(message);

        final StampCardRequest request = new StampCardRequest();
        request.setMerchantCode(merchantCode);
        request.setCustomerNumber(customerNumber);
        request.setRequestTimestamp(timestamp);
        request.setSignature(signature);

        // The call runs on the io scheduler, and its callbacks run on the main thread.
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
                        handleRedeemResult((MerchantDetailModel) stampCardModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing is reported once the view is detached.
                        if (view == null) {
                            return;
                        }

                        view.hideLoading();

                        // Connectivity failures get their own message; all other errors share
                        // showLoadError.
                        if (NetworkErrorUtils.isNetworkError(e)) {
                            view.showNoNetworkError();
                        } else {
                            view.showLoadError();
                        }
                    }
                });
    }

    /**
     * Handle result from API
     *
     * @param merchant Result of API
     */
    private void handleRedeemResult(MerchantDetailModel merchant) {
        if (view == null) {
            return;
        }

        // Any non-null merchant is delivered, even one without a stamp card; only a null reply
        // counts as a load error.
        if (merchant != null) {
            view.onStampCardLoaded(merchant);
        } else {
            view.showLoadError();
        }

        // Loading is hidden after the result or error has been shown.
        view.hideLoading();
    }
}
