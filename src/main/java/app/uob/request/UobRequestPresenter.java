/*
 * Presenter for a partner point conversion screen. requestToken exchanges a partner token for an
 * access result, stores it and chains into loadStatus, which fetches the point balance.
 * submitRequest then sends the conversion and maps known server error codes to specific screens.
 * loadStatus and submitRequest read the stored result without a null check, so requestToken must
 * have succeeded first. Each request signs a hash of the customer number, a fixed partner name,
 * partner data, platform name, access token and timestamp. It runs on the io scheduler and reports
 * to the view on the Android main thread.
 */
package app.uob.request;

import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.uob.view.UOBConversionView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;

import partner.payload.PartnerAccessRequest;
import partner.payload.PartnerRequest;
import partner.payload.PartnerTokenResponse;
import partner.payload.PointBalanceResponse;
import partner.payload.PointTransactionRequest;
import partner.payload.TransactionResult;

import rx.Subscriber;
import rx.Subscription;

public class UobRequestPresenter implements UobRequestContract {
    /**
     * Error code compared in submitRequest. A match shows the suspension dialog instead of an
     * error.
     */
    private final int errorCodeAccountSuspended;
    /**
     * Set only by a successful requestToken response. Its partner access token feeds both the
     * balance request and the conversion request.
     */
    private PartnerTokenResponse result;
    /**
     * Null until attached and again after onRetry. Callbacks return without touching the view
     * while it is null.
     */
    private UOBConversionView view;
    /**
     * Holds the latest request. requestToken cancels it first, while loadStatus and submitRequest
     * simply replace it.
     */
    private Subscription subscription;

    public UobRequestPresenter() {
        this.errorCodeAccountSuspended = 148559;
    }

    @Override
    public void onRetry() {
        // Detaches the view and cancels the current request. Later calls that check the view
        // return early until onResult attaches a new one.
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void loadStatus(boolean isEcv) {
        // load data
        UserManager manager = UserManager.getInstance();
        // Assumes stored credentials and a stored result, and this method checks neither these nor
        // the view before building the request.
        String userID = manager.getCredentials().customerNo;

        String token = manager.getCredentials().accessToken;
        long timestamp = System.currentTimeMillis();
        // Input order for the signature: customer number, partner name, partner access token,
        // platform name, access token, timestamp. The same timestamp goes into the request.
        String bodyPin = userID + "UOB" + result.getPartnerAccessToken() + "Android" + token + timestamp;
        String pinNumber = HashUtils.hash(bodyPin);

        PartnerAccessRequest partnerAccessRequest = new PartnerAccessRequest();
        partnerAccessRequest.setPartner("UOB");
        partnerAccessRequest.setPartnerAccessToken(result.getPartnerAccessToken());
        partnerAccessRequest.setRequestTimestamp(timestamp);
        partnerAccessRequest.setSignature(pinNumber);

        // The app access token and platform name are passed along with the body, and the balance
        // arrives on the main thread.
        subscription = ApiServices.getUobConversionApi()
                .getPointBalance(token, "Android", partnerAccessRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PointBalanceResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.showFailureResult();
                    }

                    @Override
                    public void onNext(PointBalanceResponse resp) {
                        handlePointBalance(resp);
                    }

                    private void handlePointBalance(PointBalanceResponse resp) {
                        if (view == null) {
                            return;
                        }
                        // isEcv picks which balance display gets the same partner point balance.
                        // requestToken always asks for the non-ECV one.
                        if (isEcv) {
                            view.showEcvBalance(resp.getPartnerPointBalance());
                        } else {
                            view.showUniBalance(resp.getPartnerPointBalance());
                        }
                        // In the token flow, the indicator shown by requestToken is hidden here
                        // once the balance arrives.
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void requestToken(String aesKey, String userId, String userToken) {
        // The cancel comes before the view check, so a presenter with no view still drops any
        // request in flight.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        view.showLoading();

        UserManager manager = UserManager.getInstance();
        String userID = manager.getCredentials().customerNo;
        String token = manager.getCredentials().accessToken;
        long timestamp = System.currentTimeMillis();
        // Same signature layout as loadStatus, with the raw aesKey in place of the partner access
        // token.
        String bodyPin = userID + "UOB" + aesKey + "Android" + token + timestamp;
        String pinNumber = HashUtils.hash(bodyPin);

        PartnerRequest partnerRequest = new PartnerRequest();
        partnerRequest.setPartner("UOB");
        partnerRequest.setRequestTimestamp(timestamp);
        partnerRequest.setPartnerToken(aesKey);
        partnerRequest.setSignature(pinNumber);

        subscription = ApiServices.getUobConversionApi()
                .getAccessToken(token, "Android", partnerRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PartnerTokenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.showFailureResult();
                    }

                    @Override
                    public void onNext(PartnerTokenResponse result) {
                        handleTokenResponse(result);
                    }

                    private void handleTokenResponse(PartnerTokenResponse result) {
                        if (view == null) {
                            return;
                        }
                        // Stored on the outer presenter, because the callback parameter shadows
                        // the field name.
                        UobRequestPresenter.this.result = result;

                        // Chains straight into the balance request, which replaces subscription
                        // with a new one.
                        loadStatus(false);
                    }
                });
    }

    @Override
    public void submitRequest(double pointConverted, double nctpWorth, double ecvWorth, double ecvCharge, String token) {
        if (view == null) {
            return;
        }
        view.showLoading();

        UserManager manager = UserManager.getInstance();
        String userID = manager.getCredentials().customerNo;
        String mobileNumber = manager.getCredentials().getMobilePhoneNumber();
        String accessToken = manager.getCredentials().accessToken;
        // Taken from the stored result, which must already be set or this line throws.
        String pNumber = result.getPartnerAccessToken();
        long timestamp = System.currentTimeMillis();
        // pointConverted is joined in as a Java double, so 1500 points appear as "1500.0" in the
        // hashed input.
        String bodyPin = userID + "UOB" + pNumber + pointConverted + "Android" + accessToken + timestamp;
        String pinNumber = HashUtils.hash(bodyPin);

        PointTransactionRequest request = new PointTransactionRequest();
        request.setMobileNumber(mobileNumber);
        request.setPartnerAccessToken(pNumber);
        // The amounts go into the request as the caller computed them.
        request.setPartnerPointAmount(pointConverted);
        request.setUniDollarAmount(nctpWorth);
        request.setECVAmount(ecvWorth);
        request.setCalculatedECV(ecvCharge);
        // The caller's token argument is sent as the idempotency key, separate from the
        // credentials access token passed to convertEcv.
        request.setIdempotencyKey(token);
        request.setPartner("UOB");
        request.setRequestTimestamp(timestamp);
        request.setSignature(pinNumber);

        subscription = ApiServices.getUobConversionApi()
                .convertEcv(accessToken, "Android", request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TransactionResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }

                        // The indicator is hidden before parsing, so every error path below ends
                        // with it gone.
                        view.hideLoading();
                        // Null for non-HTTP failures or for a body that is empty or not parseable.
                        // Both cases end in showFailureResult.
                        ErrorResponse error = NetworkErrorUtils.getNetworkError(e);
                        if (error != null) {
                            // Codes are checked in order. Each known code routes to its own screen
                            // and returns, and any other code shows the failure result.
                            if (error.getErrorCode() == errorCodeAccountSuspended) {
                                view.showSuspendedDialog();
                                return;
                            }

                            // Example: error code 148065 fails the first two checks and shows the
                            // pending result.
                            if (error.getErrorCode() == 148051) {
                                view.showExceedLimitResult();
                                return;
                            }

                            if (error.getErrorCode() == 148065) {
                                view.showPendingResult();
                                return;
                            }

                            view.showFailureResult();
                        } else {
                            view.showFailureResult();

                        }

                    }

                    @Override
                    public void onNext(TransactionResult transactionResult) {
                        handleTransactionResult(transactionResult);
                    }

                    private void handleTransactionResult(TransactionResult transactionResult) {
                        if (view == null) {
                            return;
                        }
                        // return result
                        view.showConversionResult(transactionResult);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void onResult(Object object) {
        // The object must be a UOBConversionView, and anything else fails the cast.
        UOBConversionView view = (UOBConversionView) object;
        attachView(view);
    }

    public void attachView(UOBConversionView view) {
        this.view = view;
    }
}
