/*
 * Sends the BEACON_TNC request, which carries the user's notification choice, and updates stored
 * settings when it succeeds. setReceiveNotification signs member number, action, fToken and
 * request time with SHA-256. It builds a DeviceRequestModel with device details, a JSON data
 * object holding the choice, and a terms version read from the APP_CONFIGS setting. The request
 * runs on the io scheduler and its callbacks run on the main thread. One subscription is tracked;
 * onResult attaches the TermsAndConditionsBeaconView and onRetry unsubscribes and clears it.
 */
package app.beacon;

import android.os.Build;
import android.provider.Settings;

import app.logging.AppLogger;
import hashing.HashUtils;
import com.zalverio.app.capitastar.module.beacon.view.TermsAndConditionsBeaconView;
import com.zalverio.app.capitastar.module.home.homefragment.model.DeviceRequestModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.google.gson.JsonObject;
import rx.Subscription;
import rx.Subscriber;

public class BeaconTncPresenter implements BeaconTncView {

    /**
     * Must be attached before setReceiveNotification, which calls setLoading and getContext on it
     * without a null check.
     */
    private TermsAndConditionsBeaconView view = null;

    private Subscription subscription;

    public void setView(TermsAndConditionsBeaconView mView) {
        this.view = mView;
    }

    @Override
    public void onResult(Object viewCallback) {
        // The callback must be a TermsAndConditionsBeaconView, or the cast throws
        // ClassCastException.
        setView((TermsAndConditionsBeaconView) viewCallback);
    }

    @Override
    public void onRetry() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Callbacks still running afterwards see a null view and skip their view calls.
        view = null;
    }

    @Override
    public void setReceiveNotification(boolean receiveNotification) {
        // Only one request is tracked; unsubscribe() is called on the previous subscription before
        // it is replaced.
        if (subscription != null) subscription.unsubscribe();

        // Alert user of request
        view.setLoading(true);


        String membership = "";
        String token = "";
        // Without credentials, empty member number and token go into both the signature and the
        // request.
        if (UserManager.getInstance().getCredentials() != null) {
            membership = UserManager.getInstance().getCredentials().memberNo;
            token = UserManager.getInstance().getCredentials().fToken;
        }
        // A single time string feeds both the signature and the parsed request timestamp, so the
        // two match.
        String requestTime = String.valueOf(System.currentTimeMillis());

        // The action is fixed here, unlike the opt-in presenter, which switches between two
        // actions.
        String action = "BEACON_TNC";

        // For member "M1", token "T" and time "1000", the hashed input is "M1BEACON_TNCT1000".
        String signature = HashUtils.sha256Hex(membership + action + token + requestTime);
        String deviceId = AppUtils.getPackageName(this.view.getContext()) + "." + Settings.Secure.getString(this.view.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        JsonObject data = new JsonObject();
        // Produces a data object such as {"isReceiveNotification":false}, which is sent as the
        // request's data field.
        data.addProperty("isReceiveNotification", receiveNotification);

        // Instantiate and set required information
        DeviceRequestModel request = new DeviceRequestModel();
        request.setAction(action);
        // customerNo is read without a null check, so credentials must exist here.
        request.setCustomerNumber(UserManager.getInstance().getCredentials().customerNo);
        request.setRequestTimestamp(Long.parseLong(requestTime));
        request.setMemberNumber(membership);
        request.setSignature(signature);
        request.setDeviceId(deviceId);
        request.setData(data);
        request.setDeviceModel(deviceModel);
        request.setOsVersion(osVersion);
        // The terms version comes from the APP_CONFIGS setting, read through the view's context.
        request.setTncVersion(AppConfigHelper.getSettingValue(this.view
                .getContext(), "APP_CONFIGS"));

        subscription = ApiServices.getBeaconService()
                .registerAction(request)
                // Thread the request runs on
                .subscribeOn(rx.schedulers.Schedulers.io())
                // Thread the result is delivered on
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber()
                {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object obj) {
                        AppLogger.error("Success: " + obj);

                        // With no view attached, no settings are changed and onSuccess is not
                        // called.
                        if (view == null)
                            return;

                        AppConfiguration appConfig = SharePreferenceUtils
                                .getAppConfigs(view
                                        .getContext(), "App Configs Model");
                        // Every successful response marks the terms as shown, whatever the
                        // notification choice was.
                        appConfig.setShowTermCondition
                                (true);

                        // Only a true choice changes the marketing tag and the
                        // KEY_SHOULD_OPT_IN_BEACON flag. A false choice leaves both as they were
                        // and does not reset them.
                        if (receiveNotification) {
                            appConfig.setHasBeaconMarketingTag
                                    (true);
                            // consent of beacon to apply in
                            SharePreferenceUtils.saveBoolean(view
                                    .getContext(), "KEY_SHOULD_OPT_IN_BEACON", true);
                        }

                        view.onSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        AppLogger.error("Error: " + t);
                        // A failed request stops loading and calls onError, but only while a view
                        // is attached.
                        if (view != null) {
                            view.setLoading(false);
                            view.onError();
                        }
                    }
                });
    }
}
