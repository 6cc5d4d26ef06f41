/*
 * Sends a signed session-key request for the attached ECapitaVoucherPaymentView and routes
 * failures to dialogs or a new-code prompt. setView attaches the view and checkSessionStatus
 * starts the request. dismiss cancels the request but keeps the view, while onRetry also detaches
 * the view, so later checks return early. A new check cancels the one before it, so at most one
 * request is in flight.
 */
package app.valnonia;

import androidx.appcompat.app.AppCompatActivity;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.SessionRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherBurnResult;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECapitaVoucherPaymentView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import rx.Subscription;
import rx.Subscriber;

import java.net.SocketTimeoutException;

/**
 * Confirms a merchant by sending a session key. The processing screen opens only when the
 * server answers with the "MERCHANT_CONFIRMING" status.
 */
public class ValnoNiaPresenter implements EcvPaymentResultView {

    /**
     * The one in-flight session request, shared by checkSessionStatus, dismiss and onRetry.
     */
    private Subscription subscription;

    private ECapitaVoucherPaymentView view;

    /**
     * Compared by calling equals on this constant, so a null status in the result does not match.
     */
    private final String status = "MERCHANT_CONFIRMING";

    @Override
    public void onRetry() {
        view = null;
        if (subscription != null)
            subscription.unsubscribe();
    }

    @Override
    public void checkSessionStatus(String sessionKey) {
        // The earlier request is cancelled even when no view is attached and the method then
        // returns.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        String memberNumber = "";
        String FToken = "";
        long requestTimeStamp = System.currentTimeMillis();
        // Without credentials the member number and token stay empty, and the request is still
        // signed and sent.
        if (UserManager.getInstance().getCredentials() != null) {
            memberNumber = UserManager.getInstance().getCredentials().memberNo;
            FToken = UserManager.getInstance().getCredentials().fToken;
        }
        // The member number, session key and timestamp are copied into the request below; the
        // token goes to the service call instead.
        String signature = HashUtils.hash(memberNumber + sessionKey + FToken + requestTimeStamp);

        SessionRequest sessionRequest = new SessionRequest();
        sessionRequest.setMemberNumber(memberNumber);
        sessionRequest.setSessionKey(sessionKey);
        sessionRequest.setRequestTimestamp(requestTimeStamp);
        sessionRequest.setSignature(signature);

        // Runs on an io thread, with callbacks on the main thread where the view is touched.
        subscription = ApiServices.getEcvVoucherService().sendEcvMemberCommand(FToken, sessionRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VoucherBurnResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // Network errors are checked before timeouts, so an error matching both
                        // tests shows the no-network dialog.
                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            CommonDialogs.showNoNetworkDialog(view.getContext());
                        } else if (e instanceof SocketTimeoutException){
                            // A timeout offers a new code instead of a dialog.
                            view.showNewCodePrompt();
                        } else {
                            // The cast throws ClassCastException unless the view's context is an
                            // AppCompatActivity.
                            CommonDialogs.showGenericFailDialog((AppCompatActivity) view.getContext());
                        }
                    }

                    @Override
                    public void onNext(VoucherBurnResult result) {
                        handleResult(result);
                    }

                    public void handleResult(VoucherBurnResult result) {
                        if (result != null) {
                            // A null result or any other status leaves the screen as it is.
                            if (status.equals(result.getStatus())) {
                                view.openProcessing();
                            }
                        }
                    }

                });
    }

    @Override
    public void setView(ECapitaVoucherPaymentView view) {
        this.view = view;
    }

    /**
     * Unlike onRetry, this keeps the view attached, so a later checkSessionStatus still sends a
     * request.
     */
    @Override
    public void dismiss() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
