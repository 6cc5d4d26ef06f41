package app.valnonia;

import hashing.HashUtils;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.ConvertVoucherRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.SessionToken;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientAddView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

/**
 * Creates a purchase session and hands the assembled session string to the view.
 */
public class EcvPurchasePresenter implements EcvPurchaseContract {

    private RecipientAddView view;
    private rx.j_2 subscription;

    public void attachView(RecipientAddView congratsView) {
        this.view = congratsView;
    }

    @Override
    public void onResult(Object object) {
        attachView((RecipientAddView) object);

    }

    @Override
    public void onRetry() {
        // The view is cleared first, so later callbacks return early.
        this.view = null;
        if (subscription != null) {
            subscription.d();
        }
    }

    @Override
    public void requestPurchase(double voucherAmount, double starAmount, long confirmId, int sequence, boolean isECVPurchase) {

        // Called before the view check, so the earlier subscription gets d() even without a view.
        if (this.subscription != null) {
            this.subscription.d();
        }

        if (view == null) {
            return;
        }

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


        // voucherAmount is joined with Double.toString, so 10 is signed as "10.0". "ECV" and
        // "ANDROID" match the voucher type and platform sent below.
        String sg = HashUtils.sign(memberNo + "ECV" + voucherAmount + "ANDROID" + fToken + timestamp);

        ConvertVoucherRequest cashVoucherRequest = new ConvertVoucherRequest();
        cashVoucherRequest.setMemberNo(memberNo);
        cashVoucherRequest.setCustomerNo(customerNo);
        cashVoucherRequest.setSequence(sequence);
        cashVoucherRequest.setStarAmount(starAmount);
        cashVoucherRequest.setConfirmId(confirmId);
        cashVoucherRequest.setEmail(emailAddress);
        cashVoucherRequest.setVoucherType("ECV");
        cashVoucherRequest.setVoucherAmount(voucherAmount);
        cashVoucherRequest.setPlatform("ANDROID");
        cashVoucherRequest.setTimestamp(timestamp);
        cashVoucherRequest.setSignature(sg);

        rx.c_2<SessionToken> observable;
        // The same request body goes to either endpoint; only isECVPurchase chooses which.
        if (isECVPurchase) {
            observable = ApiServices.getCatalogAltService().createEcvSession(fToken, cashVoucherRequest);
        } else  {
            observable = ApiServices.getCatalogAltService().createSession(fToken, cashVoucherRequest);
        }

        subscription = observable.i(rx.android.schedulers.AndroidSchedulers.mainThread())
                .p(rx.schedulers.Schedulers.io())
                .n(new rx.i_2<SessionToken>() {
                    @Override
                    public void c() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.showSessionError();

                    }

                    @Override
                    public void e(SessionToken value) {
                        handleResponse(value);
                    }

                    void handleResponse(SessionToken sessionToken) {

                        if (view == null) {
                            return;
                        }

                        if (sessionToken != null) {
                            // The session string is prefix + key + checksum of key + version,
                            // joined in that order. For example, parts "P", "K", "C" and "1" give
                            // "PKC1". A null token leaves the view without any callback.
                            String session = sessionToken.getPrefix() + sessionToken.getSessionKey() + HashUtils.checksum(sessionToken.getSessionKey()) + sessionToken.getVersion();
                            view.onSessionCreated(session);
                        }

                    }
                });
    }
}
