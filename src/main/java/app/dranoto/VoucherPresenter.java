/*
 * Loads the account screen's profile and a one-item page of expired self-use vouchers through
 * signed RxJava requests, and hands the results to a YourAccountView. Both load methods read the
 * member number and token from UserManager, hash a string built from them and the current time
 * with HashUtils.hash, and keep the returned Subscription so that a repeat call or onRetry can
 * cancel the request in flight. Responses are observed on the Android main thread.
 */
package app.dranoto;

import com.zalverio.app.capitastar.module.evouchers.model.BuyModeRequest;
import com.zalverio.app.capitastar.module.evouchers.model.EcvListModel;
import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;
import com.zalverio.app.capitastar.module.profile.model.SignedRequest;
import com.zalverio.app.capitastar.module.profile.view.YourAccountView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import rx.Subscriber;
import rx.Subscription;

/**
 * Presenter for the account screen. loadProfile fetches the profile and loadExpiredVouchers fetches
 * the expired self-use voucher list. Both return at once until a view is set through setView or
 * onResult.
 */
public class VoucherPresenter implements ProfileScreenView{
    /**
     * Null until setView or onResult sets it; onRetry sets it back to null.
     */
    private YourAccountView view;
    /**
     * Kept so that the next loadProfile call or onRetry can cancel the previous profile request.
     */
    private Subscription profileSubscription;
    private Subscription voucherSubscription;

    @Override
    public void onRetry() {
        // The profile and voucher requests are cancelled here. Dropping the view afterwards makes
        // loadProfile, loadExpiredVouchers and late profile responses do nothing until a view is
        // set again.
        if (profileSubscription != null){
            profileSubscription.unsubscribe();
        }
        if (voucherSubscription != null){
            voucherSubscription.unsubscribe();
        }

        view = null;
    }

    @Override
    public void loadProfile() {
        if (view == null) return;

        if (profileSubscription!=null){
            profileSubscription.unsubscribe();
        }

        view.showLoading(true);

        long timestamp = System.currentTimeMillis();
        
        String memberNo = "";
        String token = "";
        // Without credentials, memberNo and token stay empty strings, and the request is still
        // signed and sent with them.
        if (UserManager.getInstance().getCredentials() != null) {
            memberNo = UserManager.getInstance().getCredentials().memberNo;
            token = UserManager.getInstance().getCredentials().fToken;
        }

        // The hash input is member number, token and timestamp concatenated in that order, so M1,
        // tok and 1700 give M1tok1700. The timestamp placed in the body is the same value used
        // here.
        String input = memberNo + token + timestamp;

        String base64 = HashUtils.hash(input);

        SignedRequest signedRequest = new SignedRequest();
        signedRequest.setMemberNumber(memberNo);
        signedRequest.setRequestTimestamp(timestamp);
        signedRequest.setSignature(base64);


        profileSubscription = ApiServices.getProfileApi().getUserProfile(
                token,
                signedRequest

                )
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CustomerProfile>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is cleared before a dialog is chosen. The network check runs
                        // before the timeout check, so a timeout that isNetworkError also accepts
                        // gets the no-network dialog.
                        view.showLoading(false);



                        if (NetworkErrorUtils.isNetworkError(e)) {
                            CommonDialogs.showNoNetworkDialog(view.getContext());
                            return;
                        }

                        // Handle timeout exception.
                        if(e instanceof SocketTimeoutException) {
                            // The cast requires the view's context to be an AppCompatActivity; any
                            // other context throws ClassCastException.
                            CommonDialogs.showTimeoutDismissDialog((androidx.appcompat.app.AppCompatActivity) view.getContext());
                            return;
                        }

                        // Handle any other error.
                        CommonDialogs.showGenericFailDialog((androidx.appcompat.app.AppCompatActivity) view.getContext());
                    }

                    @Override
                    public void onNext(CustomerProfile profile) {
                        handleProfile(profile);
                    }


                    public void handleProfile(CustomerProfile profile){
                        if (view != null){
                            UserManager.updateProfile(profile);
                            view.showProfile(profile);
                        }
                    }
                });
    }

    public void setView(YourAccountView view) {
        this.view = view;


    }

    @Override
    public void loadExpiredVouchers() {
        if (view == null) return;

        if (voucherSubscription != null) {
            voucherSubscription.unsubscribe();
        }

        String token = "";
        String memberNo = "";

        if (UserManager.getInstance().getCredentials() != null) {
            token = UserManager.getInstance().getCredentials().fToken;
            memberNo = UserManager.getInstance().getCredentials().memberNo;
        }

        long timestamp = System.currentTimeMillis();

        // The buy mode sits between member number and token in this hash input, so M1, tok and
        // 1700 give M1SELF_USEtok1700, unlike the profile signature.
        String signature = HashUtils.hash(memberNo + "SELF_USE" + token + timestamp);

        BuyModeRequest body = new BuyModeRequest();
        body.setMemberNumber(memberNo);
        // Page 0 with size 1 asks for only the first item of the expired filter.
        body.setPage(0);
        body.setSize(1);
        body.setBuyMode("SELF_USE");
        body.setRequestTimestamp(timestamp);
        body.setSignature(signature);

        voucherSubscription = ApiServices.getDranoToApi().getWalletByFilter(
                token,
                "expired",
                body
        )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EcvListModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure, network or otherwise, shows an empty list instead of a dialog.
                showVouchers(null);
            }

            @Override
            public void onNext(EcvListModel e) {

                handleVouchers(e);


            }

            public void handleVouchers(EcvListModel vouchers){
                showVouchers(vouchers);

            }
        });

    }
    /**
     * Falls back to an empty list when the model, its list or the list's items are missing, so the
     * view never receives null. The view is checked here because a response can arrive after
     * onRetry has cleared it.
     */
    private void showVouchers(EcvListModel ecvListModel){

        List vouchers = new ArrayList<>();
        if (ecvListModel != null && ecvListModel.getEcvs() != null && !ecvListModel.getEcvs().isEmpty())
            vouchers = ecvListModel.getEcvs();
        if (view != null )
            view.showExpiringEcvs(vouchers);
    }
    @Override
    public void onResult(Object view) {

        setView((YourAccountView) view);
    }
}
