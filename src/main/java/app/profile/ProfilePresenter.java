package app.profile;

import androidx.appcompat.app.AppCompatActivity;

import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;
import com.zalverio.app.capitastar.module.profile.model.SignedRequest;
import com.zalverio.app.capitastar.module.referral.view.ReferralView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;

import java.net.SocketTimeoutException;

import app.network.errors.NetworkErrorUtils;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the profile for a ReferralView and shows its referral code. Calls made while no view is
 * attached are ignored.
 */
public class ProfilePresenter implements ProfileContract {

    private ReferralView view;
    private Subscription subscription;

    @Override
    public void loadProfile() {
        if (view == null) {
            return;
        }
        // Cancels any in-flight request so only the latest response reaches the view.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view.showProgress(true);
        long timestamp = System.currentTimeMillis();
        // Without stored credentials both fields stay empty and the request is still sent.
        String accessToken = "";
        String memberNumber = "";
        UserManager userManager = UserManager.getInstance();
        if (userManager.getCredentials() != null) {
            memberNumber = userManager.getCredentials().memberNo;
            accessToken = UserManager.getInstance().getCredentials().fToken;
        }

        // The signed string is member number, token and timestamp joined in that order, e.g. "M1"
        // + "tk" + 123 gives "M1tk123". The same timestamp goes into the request, so both must
        // come from this one reading.
        String raw = memberNumber + accessToken + timestamp;
        String signature = HashUtils.hash(raw);
        SignedRequest signedRequest = new SignedRequest();
        signedRequest.setMemberNumber(memberNumber);
        signedRequest.setRequestTimestamp(timestamp);
        signedRequest.setSignature(signature);

        // Work runs on the IO scheduler and results arrive on the main thread, where the view is
        // touched.
        subscription = ApiServices.getSessionService().fetchProfile(accessToken, signedRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    // A no-network cause is checked before a timeout, and anything else gets the
                    // generic dialog. The timeout and generic dialogs cast the context to
                    // AppCompatActivity.
                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            CommonDialogs.showNoNetworkDialog(view.getContext());
                        } else if (e instanceof SocketTimeoutException) {
                            CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                        } else {
                            CommonDialogs.showGenericFailDialog((AppCompatActivity) view.getContext());
                        }
                    }

                    // The response is cast to CustomerProfile without a type check.
                    @Override
                    public void onNext(Object t) {
                        handleProfile((CustomerProfile) t);
                    }

                    // Stores the profile in UserManager before showing its referral code.
                    public void handleProfile(CustomerProfile profile) {
                        view.showProgress(false);
                        if (view != null) {
                            UserManager.updateFromProfile(profile);
                            view.showReferralCode(profile.getReferralCode());
                        }
                    }
                });
    }

    /**
     * The callback object must be a ReferralView. It becomes the view for later loads.
     */
    @Override
    public void onResult(Object object) {
        setView((ReferralView) object);
    }

    public void setView(ReferralView view) {
        this.view = view;
    }

    /**
     * Cancels the pending request and detaches the view, so loadProfile does nothing until a view
     * is set again.
     */
    @Override
    public void onRetry() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view = null;
    }
}
