/*
 * Requests a burn session key for a voucher purchase and hands a scan string built from it to a
 * RecipientAddView. requestPurchase signs the member number, voucher type, amount, platform, token
 * and timestamp, and uses the V2 endpoint when isECVPurchase is true. Results are delivered on the
 * Android main thread. onResult attaches the view, and onRetry detaches it and cancels the single
 * subscription, which each new request also cancels.
 */
package app.valnonia;

import hashing.HashUtils;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.ConvertVoucherRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.SessionToken;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientAddView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

public class EcvPurchasePresenter implements EcvPurchaseContract {

    private RecipientAddView view;
    private rx.Subscription subscription;

    public void attachView(RecipientAddView congratsView) {
        this.view = congratsView;
    }

    @Override
    public void onResult(Object object) {
        // Throws ClassCastException when the object is not a RecipientAddView.
        attachView((RecipientAddView) object);

    }

    @Override
    public void onRetry() {
        this.view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void requestPurchase(double voucherAmount, double starAmount, long confirmId, int sequence, boolean isECVPurchase) {

        // Called before the view check, so the earlier subscription gets unsubscribe() even without
        // a view.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        // Empty strings stand in when no credentials are stored, and the request is still sent.
        String memberNo = "";
        String customerNo = "";
        String fToken = "";
        String emailAddress = "";
        if (UserManager.getInstance().getCredentials() != null) {
            fToken = UserManager.getInstance().getCredentials().fToken;
            memberNo = UserManager.getInstance().getCredentials().memberNo;
            emailAddress = UserManager.getInstance().getCredentials().email;
            customerNo = UserManager.getInstance().getCredentials().customerNo;
        }

        long timestamp = System.currentTimeMillis();


        // The amount is joined in Java's double form. For example, member "M1", amount 50, token
        // "T" and timestamp 1000 sign "M1ECV50.0ANDROIDT1000".
        String signature = HashUtils.sign(memberNo + "ECV" + voucherAmount + "ANDROID" + fToken + timestamp);

        ConvertVoucherRequest cashVoucherRequest = new ConvertVoucherRequest();
        cashVoucherRequest.setMemberNumber(memberNo);
        cashVoucherRequest.setCustomerNumber(customerNo);
        // Parameters are stored under other field names: sequence as the convert rate, starAmount
        // as the eCV amount and confirmId as the star dollar amount. Of the amounts, only
        // voucherAmount is signed.
        cashVoucherRequest.setConvertRate(sequence);
        cashVoucherRequest.setEcvAmount(starAmount);
        cashVoucherRequest.setStarDollarAmount(confirmId);
        cashVoucherRequest.setEmail(emailAddress);
        cashVoucherRequest.setVoucherType("ECV");
        cashVoucherRequest.setAmount(voucherAmount);
        cashVoucherRequest.setPlatform("ANDROID");
        cashVoucherRequest.setRequestTimestamp(timestamp);
        cashVoucherRequest.setSignature(signature);

        rx.Observable<SessionToken> observable;
        // Both endpoints take the same request and return a SessionToken; only the flag chooses
        // between them.
        if (isECVPurchase) {
            observable = ApiServices.getEcvVoucherService().requestBurnSessionKeyV2(fToken, cashVoucherRequest);
        } else  {
            observable = ApiServices.getEcvVoucherService().requestBurnSessionKey(fToken, cashVoucherRequest);
        }

        subscription = observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Subscriber<SessionToken>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // Every error, whatever its cause, opens the same session-failed result.
                        view.openSessionFailedResult();

                    }

                    @Override
                    public void onNext(SessionToken value) {
                        handleResponse(value);
                    }

                    void handleResponse(SessionToken sessionToken) {

                        if (view == null) {
                            return;
                        }

                        if (sessionToken != null) {
                            // The scan string is the prefix, session key, the key's checksum and
                            // the version joined with no separators. A null token opens nothing.
                            String session = sessionToken.getPrefix() + sessionToken.getSessionKey() + HashUtils.checksum(sessionToken.getSessionKey()) + sessionToken.getVersion();
                            view.openScanCode(session);
                        }

                    }
                });
    }
}
