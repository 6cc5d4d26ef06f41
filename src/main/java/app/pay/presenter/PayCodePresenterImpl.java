/*
 * Sends a scanned merchant QR code in a signed request, then opens the matching amount screen on
 * the PayView or shows an error there. submitPaymentCode needs an attached view and keeps one
 * request at a time, cancelling any earlier one. detachView clears the view and cancels the
 * pending call. isV2 picks both the endpoint and the screen opened on success.
 */
package app.pay.presenter;

import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.pay.view.PayView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import java.net.SocketTimeoutException;

import app.network.errors.NetworkErrorUtils;
import app.network.model.UserProfile2;
import app.voucher.payload.QrScanRequest;
import app.voucher.payload.VoucherAccount;
import hashing.HashUtils;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PayCodePresenterImpl implements PayCodePresenter {

    /**
     * The scanned code belongs to a merchant of another location; the message names it.
     */
    private static final int ERROR_CODE_OTHER_MERCHANT = 148382;
    /**
     * A server error code that leads to the invalid code result instead of the generic failure.
     */
    private static final int ERROR_CODE_INVALID_CODE = 148501;

    private PayView view;
    /**
     * Holds the pending call so that a new submission or detachView can cancel it.
     */
    private Subscription subscription;

    @Override
    public void attachView(PayView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Cleared before unsubscribing. Both callbacks return early on a null view, so a late
        // result never reaches a closed screen.
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void submitPaymentCode(String merchantQrCode, final boolean isV2) {
        // Without a view nothing is sent and no progress is shown.
        if (view == null) {
            return;
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        UserProfile2 user = UserManager.getInstance().getCredentials();
        long timestamp = System.currentTimeMillis();
        QrScanRequest request = new QrScanRequest();
        request.setCustomerNumber(user.getCustomerId());
        request.setMemberNumber(user.getMemberId());
        request.setMerchantQrCode(merchantQrCode);
        request.setRequestTimestamp(timestamp);
        // Covers the customer id, the member id, the QR code and the timestamp, in that order; the
        // same timestamp is sent in the request.
        request.setSignature(HashUtils.hash(user.getCustomerId() + user.getMemberId() + merchantQrCode + timestamp));

        // Turned off again in both onNext and onError, but only while a view is still attached.
        view.setProgressVisible(true);
        // true calls the merchant configuration endpoint and false the plain balance endpoint;
        // both answer with a VoucherAccount.
        Observable<VoucherAccount> call = isV2
                ? ApiServices.getEcvVoucherService().getEcvMerchantConfiguration(user.getAuthToken(), request)
                : ApiServices.getEcvVoucherService().getEcvBalance(user.getAuthToken(), request);
        subscription = call
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VoucherAccount>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(VoucherAccount account) {
                        if (view == null) {
                            return;
                        }
                        view.setProgressVisible(false);
                        // The balance from either endpoint is stored in UserManager before the
                        // next screen opens.
                        UserManager.getInstance().updateEcvBalance(account.getBalance());
                        if (isV2) {
                            view.openConversionAmountScreen(account);
                        } else {
                            view.openAmountScreen(account);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.setProgressVisible(false);
                        // The checks run in this order: network availability first, then a socket
                        // timeout, then the server's error code. So a failure while offline always
                        // shows the no-network message, whatever the exception.
                        if (!NetworkErrorUtils.isNetworkAvailable()) {
                            view.showNoNetworkError();
                        } else if (e instanceof SocketTimeoutException) {
                            view.showTimeoutError();
                        } else {
                            // A null from parseApiError, or any code other than the two known
                            // ones, ends in showBackendFailure. Both checks test for null before
                            // reading the code.
                            ErrorResponse error = NetworkErrorUtils.parseApiError(e);
                            if (error != null && error.getErrorCode() == ERROR_CODE_OTHER_MERCHANT) {
                                // Only in this case is the server's own message passed to the
                                // view.
                                view.showMerchantNotAccepted(error.getMessage());
                            } else if (error != null && error.getErrorCode() == ERROR_CODE_INVALID_CODE) {
                                view.showInvalidCodeResult();
                            } else {
                                view.showBackendFailure();
                            }
                        }
                    }
                });
    }
}
