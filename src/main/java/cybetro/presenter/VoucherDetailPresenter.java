/*
 * Fetches the vouchers of a session for a view that shows selected vouchers, and sends the
 * server's reply or failure to exactly one view method. A view must be attached through onResult
 * or setView before fetchVoucher is called, or the fetch returns without sending anything.
 * fetchVoucher builds a signed request from the stored member credentials, runs it on the io
 * scheduler and handles the result on the main thread. The view field and the single subscription
 * are shared by fetchVoucher, its subscriber and onRetry, which detaches the view and cancels the
 * request.
 */
package cybetro.presenter;

import com.zalverio.app.capitastar.module.burndealvoucher.model.AuthenticatedRequest;
import com.zalverio.app.capitastar.module.burndealvoucher.model.VoucherTransactionResponse;
import com.zalverio.app.capitastar.module.burndealvoucher.view.CybeTroVoucherBurnSelectedVouchersView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import java.net.SocketTimeoutException;

import hashing.HashUtils;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoucherDetailPresenter implements CybeTroVoucherPresenter {

    /**
     * Set by onResult or setView and cleared by onRetry; the subscriber reads this field when a
     * reply arrives, so the reply goes to whichever view is attached at that moment.
     */
    private CybeTroVoucherBurnSelectedVouchersView view;
    /**
     * Holds the latest fetch; a new fetch or onRetry cancels it, so a reply from an earlier
     * request is dropped.
     */
    private Subscription subscription;

    @Override
    public void onResult(Object view) {
        // The argument must be a CybeTroVoucherBurnSelectedVouchersView; any other type throws
        // ClassCastException.
        setView((CybeTroVoucherBurnSelectedVouchersView) view);
    }

    @Override
    public void onRetry() {
        // With the view cleared, later fetchVoucher calls return early until a view is attached
        // again.
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void fetchVoucher(String sessionKey) {

        // The previous request is cancelled even when no view is attached, so its reply is
        // dropped.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        // Without a user manager or credentials, the member number and token stay empty strings
        // and the request is still sent.
        String userFToken = "";
        String memberNumber = "";
        final UserManager userManager = UserManager.getInstance();
        if (userManager != null && userManager.getCredentials() != null) {
            memberNumber = userManager.getCredentials().memberNo;
            userFToken = userManager.getCredentials().fToken;
        }

        AuthenticatedRequest model = new AuthenticatedRequest();
        model.setMemberNumber(memberNumber);
        model.setSessionKey(sessionKey);
        long millis = System.currentTimeMillis();
        model.setRequestTimestamp(millis);
        // The hash input is member number, then session key (empty when null), then timestamp; for
        // member M1, key S9 and time 1000 it is M1S91000.
        model.setSignature(HashUtils.hash(memberNumber + (sessionKey != null ? sessionKey : "") + millis));

        subscription = ApiServices.getMemberCommandService()
                .sendMemberCommand(userFToken, model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VoucherTransactionResponse>() {


                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (view != null) {
                            // A socket timeout shows the session timeout; any other
                            // error shows the cancelled state.
                            if (e instanceof SocketTimeoutException) {
                                view.showSessionTimedOut();
                            } else {
                                view.showTransactionCancelled();
                            }

                            // Unsubscribing is skipped along with the view update when no view is
                            // attached.
                            if (subscription != null) {
                                subscription.unsubscribe();
                            }

                        }
                    }

                    @Override
                    public void onNext(VoucherTransactionResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(VoucherTransactionResponse response) {
                        // A null response changes nothing. A cancelled transaction shows the burn
                        // failure. Otherwise the vouchers, or else the cancelled state, are shown.
                        if (response != null) {
                            if (!response.isTransactionCancelled()) {
                                if (response.getVouchers() != null && !response.getVouchers().isEmpty()) {
                                    view.showVoucherLists(response.getVouchers(), response.getFailureVouchers());
                                } else {
                                    view.showTransactionCancelled();
                                    return;
                                }
                            } else {
                                view.showBurnFailed();
                            }
                        }
                    }
                });
    }

    public void setView(CybeTroVoucherBurnSelectedVouchersView viewCallback) {
        this.view = viewCallback;
    }
}
