/*
 * Loads the member's payment methods of a given type and hands the response to the cashback view.
 * loadPaymentMethods signs the type, member number, fToken and timestamp, then sends a
 * TypedMemberRequest on the io scheduler and handles the result on the main thread. Only for the
 * eCapitaVoucher type is the converted list also saved through StarPayCardUtils. One subscription
 * field holds the running request, so a new load or onRetry cancels the old one. onRetry also
 * clears the view, and loads then do nothing until setView or onResult supplies a view again.
 */
package app.daldedor.mvp;

import androidx.appcompat.app.AppCompatActivity;

import com.zalverio.app.capitastar.module.daldedor.model.ActivePaymentMethodsModel;
import com.zalverio.app.capitastar.module.daldedor.model.PaymentMethodsResponse;
import com.zalverio.app.capitastar.module.daldedor.model.TypedMemberRequest;
import com.zalverio.app.capitastar.module.daldedor.view.EarnCashbackView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import app.network.errors.NetworkErrorUtils;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;

public class VoucherPresenter implements VoucherView {

    private EarnCashbackView view;
    private Subscription subscription;

    /*-----------------------------
        Private methods
    ------------------------------*/
    private List toPaymentMethodIds(List paymentMethods) {
        // Each item is cast to ActivePaymentMethodsModel and converted with toStarPayCardModel,
        // keeping input order. Null or empty input gives a new empty list, never null.
        List ids = new ArrayList<>();
        if (paymentMethods == null || paymentMethods.isEmpty()) return ids;
        for (Object obj : paymentMethods) {
            ActivePaymentMethodsModel paymentMethodsModel = (ActivePaymentMethodsModel) obj;
            ids.add(paymentMethodsModel.toStarPayCardModel());
        }
        return ids;
    }


    /*-----------------------------
        Overrides
    ------------------------------*/
    @Override
    public void onRetry() {
        // Destroy view
        view = null;

        // Cancel web service
        if (subscription != null) subscription.unsubscribe();
    }

    @Override
    public void loadPaymentMethods(String type) {
        // After onRetry, or before any setView call, the view is null and no request is sent.
        if(view==null){
            return;
        }

        // Cancelling first keeps a stale response from overwriting the list shown for this type.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        view.showProgress();

        UserManager myAccount = UserManager.getInstance();

        String memberNo = "";
        String fToken = "";
        // Missing credentials leave both values empty, and the request is still signed and sent
        // with them.
        if (myAccount != null && myAccount.getCredentials() != null) {
            memberNo = myAccount.getCredentials().memberNo;
            fToken = myAccount.getCredentials().fToken;
        }
        long requestTimestamp = System.currentTimeMillis();

        // Unlike the card requests, the type comes first: type eCapitaVoucher, member 123, fToken
        // ft and time 1700 give "eCapitaVoucher123ft1700".
        String arg = type + memberNo + fToken + requestTimestamp;
        String signature = HashUtils.sign(arg);

        TypedMemberRequest request = new TypedMemberRequest();
        request.setMemberNumber(memberNo);
        request.setType(type);
        request.setSignature(signature);
        request.setRequestTimestamp(requestTimestamp);
        subscription = ApiServices.getPaymentMethodService()
                .getPaymentMethods(fToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(VoucherPresenter.this.view==null){
                            return;
                        }
                        VoucherPresenter.this.view.hideProgress();
                        // No-network is checked before timeout. Any other error, server errors
                        // included, shows the generic failure dialog rather than an empty state.
                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            CommonDialogs.showNoNetworkDialog(VoucherPresenter.this.view.getContext());
                        }else if (e instanceof SocketTimeoutException) {
                            CommonDialogs.showTimeoutDismissDialog((AppCompatActivity)VoucherPresenter.this.view.getContext());
                        }else{
                            CommonDialogs.showGenericFailDialog((AppCompatActivity)VoucherPresenter.this.view.getContext());
                        }
                    }

                    @Override
                    public void onNext(Object obj) {
                        handleResponse((PaymentMethodsResponse) obj);
                    }

                    // Declared on the anonymous subscriber, so it can read the type captured from
                    // loadPaymentMethods.
                    public void handleResponse(PaymentMethodsResponse response) {
                        if(VoucherPresenter.this.view==null){
                            return;
                        }
                        VoucherPresenter.this.view.hideProgress();
                        // A null response only hides the loading container.
                        if (response != null) {
                            // The match ignores case, so "ECAPITAVOUCHER" also saves the list.
                            // Other types are only shown.
                            if("eCapitaVoucher".equalsIgnoreCase(type)){
                                StarPayCardUtils.saveCards(VoucherPresenter.this.toPaymentMethodIds(response.getActivePaymentMethods()));
                            }
                            VoucherPresenter.this.view.showCashbackList(response);
                        }

                    }
                });
    }

    /*-----------------------------
        Getter/Setters
    ------------------------------*/
    public void setView(EarnCashbackView view) {
        // Setting a view does not restart or cancel a load; a response that arrives later goes to
        // this view.
        this.view = view;
    }

    /*-----------------------------
        ViewCallback
    ------------------------------*/
    @Override
    public void onResult(Object obj) {
        // The ViewCallback result becomes the view; an object of another type throws
        // ClassCastException.
        setView((EarnCashbackView) obj);
    }
}
