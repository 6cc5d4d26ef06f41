/*
 * Sends a beacon opt-in or opt-out request for the signed-in user and reports the result to the
 * attached OptInOutBeaconView. setOptIn builds a DeviceRequestModel and signs it with a SHA-256
 * hex of member number, action, fToken and request time. It adds the device id, model and OS
 * version, then posts it through the beacon service on the io scheduler, with callbacks delivered
 * on the main thread. One subscription is tracked. onResult attaches the view and onRetry
 * unsubscribes and detaches it, so callbacks that arrive later find a null view and return.
 */
package app.beacon;

import android.os.Build;
import android.provider.Settings;

import app.logging.AppLogger;
import hashing.HashUtils;
import com.zalverio.app.capitastar.module.beacon.view.OptInOutBeaconView;
import com.zalverio.app.capitastar.module.home.homefragment.model.DeviceRequestModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import rx.Subscription;
import rx.Subscriber;

public class BeaconOptInPresenter implements BeaconOptInView {

    /**
     * Null until onResult or setView runs. setOptIn calls setLoading and getContext on it before
     * any null check, so a view must be attached first.
     */
    private OptInOutBeaconView view = null;

    private Subscription subscription;

    public void setView(OptInOutBeaconView mView) {
        this.view = mView;
    }

    @Override
    public void onResult(Object viewCallback) {
        // The callback must be an OptInOutBeaconView, or the cast throws ClassCastException.
        setView((OptInOutBeaconView) viewCallback);
    }

    @Override
    public void onRetry() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Clearing the view after unsubscribing makes any callback still in flight skip its view
        // calls.
        view = null;
    }


    @Override
    public void setOptIn(boolean isOptingIn) {

        // Only one request is tracked, so unsubscribe() is called on the previous subscription
        // before a new one replaces it.
        if (subscription != null) subscription.unsubscribe();

        // Alert user of request
        view.setLoading(true);


        String membership = "";
        String token = "";
        // With no credentials the member number and token stay empty, and the signature is built
        // from the action and time alone.
        if (UserManager.getInstance().getCredentials() != null) {
            membership = UserManager.getInstance().getCredentials().memberNo;
            token = UserManager.getInstance().getCredentials().fToken;
        }
        // The time is captured once as a string, so the signed value and the timestamp set below
        // (parsed from it) always match.
        String requestTime = String.valueOf(System.currentTimeMillis());

        String action;
        // true selects BEACON_OPT_IN and false selects BEACON_OPT_OUT; the same string is both
        // signed and sent.
        if (isOptingIn) {
            action = "BEACON_OPT_IN";
        } else {
            action = "BEACON_OPT_OUT";
        }

        // Plain concatenation with no separators: member "M1", action "BEACON_OPT_IN", token "T"
        // and time "1000" hash the string "M1BEACON_OPT_INT1000".
        String signature = HashUtils.sha256Hex(membership + action + token + requestTime);
        // The package name and the secure ANDROID_ID are joined with a dot, giving for example
        // "pkg.abc123".
        String deviceId = AppUtils.getPackageName(this.view.getContext()) + "." + Settings.Secure.getString(this.view.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        // Instantiate and set required information
        DeviceRequestModel request = new DeviceRequestModel();
        request.setAction(action);
        // customerNo is read without a null check, so credentials must be present by this point.
        request.setCustomerNumber(UserManager.getInstance().getCredentials().customerNo);
        request.setRequestTimestamp(Long.parseLong(requestTime));
        request.setMemberNumber(membership);
        request.setSignature(signature);
        request.setDeviceId(deviceId);

        request.setDeviceModel(deviceModel);
        request.setOsVersion(osVersion);

        subscription = ApiServices.getBeaconService()
                .registerAction(request)
                // Thread the request runs on
                .subscribeOn(rx.schedulers.Schedulers.io())
                // Thread the result is delivered on
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object obj) {
                        AppLogger.error("Success: " + obj);

                        // A detached view means the stored configuration is not touched and
                        // onSuccess is not called.
                        if (view == null)
                            return;

                        AppConfiguration appConfig = SharePreferenceUtils
                                .getAppConfigs(view
                                        .getContext(), "App Configs Model");
                        // The tag follows the requested choice: true after an opt-in, false after
                        // an opt-out.
                        appConfig.setHasBeaconMarketingTag
                                (isOptingIn);

                        view.onSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        AppLogger.error("Error: " + t);
                        // On failure an attached view gets setLoading(false) and then onError; a
                        // detached view gets nothing.
                        if (view != null) {
                            view.setLoading(false);
                            view.onError();
                        }
                    }
                });
    }
}
