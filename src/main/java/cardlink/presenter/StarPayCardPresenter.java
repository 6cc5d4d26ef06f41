package cardlink.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.zalverio.app.capitastar.module.daldedor.model.DefaultCardRequest;
import com.zalverio.app.capitastar.module.daldedor.model.CardListResponse;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.starpaycarddetail.view.StarPayCardDetailActivity;
import com.zalverio.app.capitastar.module.starpaycarddetail.view.StarPayCardDetailView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;

import app.request2.SignedRequest;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import hashing.HashUtils;

import app.network.errors.NetworkErrorUtils;

import java.net.SocketTimeoutException;

import rx.Subscription;
import rx.i_2;

/**
 * setView or onResult must run before either request, because both read view.getContext() first.
 * Only the latest request's subscription is held.
 */
public class StarPayCardPresenter implements StarPayCardContract {

    @Override
    public void onRetry() {
        // With view cleared, any callback still pending returns without touching the UI.
        view = null;
        if (subscription != null) {
            subscription.d();
        }
    }

    StarPayCardDetailView view;
    Subscription subscription;

    @Override
    public void requestCardOtp(StarPayCardModel selectedCard) {
        SignedRequest signedRequest = new SignedRequest();
        String deviceSalt = HashUtils.getSalt(view.getContext());
        signedRequest.setDeviceKey(deviceSalt);
        // An empty member id is used when there is no manager or no credentials.
        String memberId = UserManager.getInstance() == null || UserManager.getInstance().getCredentials() == null ? "" : UserManager.getInstance().getCredentials().memberNo;
        signedRequest.setMemberNumber(memberId);
        String token = "";
        // Without a card token, refToken stays unset and an empty string enters the signature.
        if (selectedCard.getCardToken() != null) {
            token = selectedCard.getCardToken();
            signedRequest.setRefToken(token);
        }
        long requestTimestamp = System.currentTimeMillis();
        signedRequest.setRequestTimestamp(requestTimestamp);
        // Plain concatenation with no separators, so order matters. Member "M1", salt "s", no
        // token and time 1000 give "M1s1000".
        String signature = memberId + deviceSalt + token + requestTimestamp;
        signature = HashUtils.sign(signature);
        signedRequest.setSignature(signature);

        String fToken = UserManager.getInstance().getCredentials() != null ? UserManager.getInstance().getCredentials().fToken : "";
        // Replaces any earlier subscription held in this field.
        subscription = ApiServices.getSupportService().requestOtp(fToken, signedRequest)
                .p(Schedulers.io())
                .i(AndroidSchedulers.mainThread())
                .n(new i_2() {

                    @Override
                    public void c() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view was cleared by onRetry, so there is nothing to update.
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        // The no-network check comes first. Timeouts get their own dialog, and
                        // anything else gets the generic error dialog.
                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            CommonDialogs.showNoNetworkDialog(view.getContext());
                            return;
                        }
                        if (e instanceof SocketTimeoutException) {
                            // The view's context must be an AppCompatActivity, or this cast
                            // throws.
                            CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                            return;
                        }
                        view.showErrorDialog();
                    }

                    @Override
                    public void e(Object result) {
                        // Any result that is not a CardListResponse throws ClassCastException
                        // here.
                        handleResult((CardListResponse) result);
                    }

                    public void handleResult(CardListResponse cardListResponse) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        // Cards are saved before the view is told, so the view reads the stored
                        // list. A null response counts as an error.
                        if (cardListResponse != null) {
                            StarPayCardUtils.saveCards(cardListResponse.getCards());
                            view.onSetPrimarySuccess();
                        } else {
                            view.showErrorDialog();
                        }
                    }
                });
    }

    @Override
    public void submitCardLink(StarPayCardModel selectedCard) {
        DefaultCardRequest signedRequest = new DefaultCardRequest();
        String deviceSalt = HashUtils.getSalt(view.getContext());
        String memberId = UserManager.getInstance() == null || UserManager.getInstance().getCredentials() == null ? "" : UserManager.getInstance().getCredentials().memberNo;
        signedRequest.setMemberNumber(memberId);
        String token = "";
        if (selectedCard.getCardToken() != null) {
            token = selectedCard.getCardToken();
            signedRequest.setRefToken(token);
        }
        long requestTimestamp = System.currentTimeMillis();
        signedRequest.setRequestTimestamp(requestTimestamp);
        // Signed the same way as requestCardOtp: member id, salt, token, then timestamp.
        String signature = memberId + deviceSalt + token + requestTimestamp;
        signature = HashUtils.sign(signature);
        signedRequest.setSignature(signature);

        String fToken = UserManager.getInstance().getCredentials() != null ? UserManager.getInstance().getCredentials().fToken : "";
        subscription = ApiServices.getSupportService().linkCard(fToken, signedRequest)
                .p(Schedulers.io())
                .i(AndroidSchedulers.mainThread())
                .n(new i_2() {

                    @Override
                    public void c() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            CommonDialogs.showNoNetworkDialog(view.getContext());
                            return;
                        }
                        // The view's context must be an AppCompatActivity for this cast.
                        if (e instanceof SocketTimeoutException) {
                            CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                            return;
                        }
                        view.showErrorDialog();
                    }

                    @Override
                    public void e(Object result) {
                        handleResult((CardListResponse) result);
                    }

                    public void handleResult(CardListResponse cardListResponse) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        // Saved before the view is notified. A null response shows the error
                        // dialog.
                        if (cardListResponse != null) {
                            StarPayCardUtils.saveCards(cardListResponse.getCards());
                            view.onDeleteSuccess();
                        } else {
                            view.showErrorDialog();
                        }
                    }
                });
    }

    public void setView(StarPayCardDetailActivity view) {
        this.view = view;
    }

    @Override
    public void onResult(Object result) {
        // Any result other than a StarPayCardDetailActivity throws here.
        setView((StarPayCardDetailActivity) result);
    }
}
