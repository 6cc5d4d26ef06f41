/*
 * Registers the logged-in member's push token with the backend, updates which message groups are
 * enabled, unregisters a device token, and handles incoming push messages. A single shared
 * instance holds the application context and a PushTokenProvider from ServiceProviders.
 * Registration runs registerDevice, then the provider's token callback, then
 * registerTokenIfChanged, then sendRegistration. On success, the Retrofit callback writes the
 * checksum, device token and registered flag to shared preferences, and later calls read them to
 * skip repeat registrations. unregisterDevice reads the same stored token. updateDevice follows
 * the same token path to a signed request, and onMessageReceived shows a notification and posts
 * EventBus events.
 */
package com.zalverio.app.capitastar.notification;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import api.NotificationRegisterApi;
import util.common.AppSession;
import app.config.ServiceProviders;
import hashing.HashUtils;
import app.logging.AppLogger;
import app.model.ValueHolder;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.managers.RewardNotificationManager;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.notification.models.DeviceRegistrationRequest;
import com.zalverio.app.capitastar.notification.models.GeoLocation;
import com.zalverio.app.capitastar.notification.models.MemberDeviceTokenModel;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;
import com.zalverio.app.capitastar.notification.models.NotificationPreferencesRequest;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.KeyValueHolder;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationRegistrar {
    private static NotificationRegistrar provider;
    private Context context;
    private PushTokenProvider tokenProvider;

    /**
     * The application context is used instead of a caller's context, so the instance can live as
     * long as the process.
     */
    public NotificationRegistrar() {
        context = CapitaApplication.getInstance();
        tokenProvider = ServiceProviders.createNotificationService(context);
    }

    public static NotificationRegistrar getInstance() {
        if (provider == null) {
            provider = new NotificationRegistrar();
        }
        return provider;
    }

    public void registerDevice(Context context) {
        // Nothing happens when no member is logged in, since the checksum and the request both use
        // the member's credentials.
        if (UserManager.getInstance().isLoggedIn()) {
            tokenProvider.requestToken(context, token -> registerTokenIfChanged(context, token));
        }
    }

    private void registerTokenIfChanged(Context context, String freshToken) {
        if (!TextUtils.isEmpty(freshToken)) {
            // The checksum combines token and member number, so the same token for another member
            // also triggers registration. Token "t1" with member "M1" hashes "t1M1"; a later login
            // as "M2" hashes "t1M2", which no longer matches.
            String changedToken = EncryptManager.md5Hex(freshToken + UserManager.getInstance().getCredentials().memberNo);
            String checksumValue = SharePreferenceUtils.getStringValue(context, "CHECK_SUM_VALUE_FM");
            boolean isRegistered = SharePreferenceUtils.getBoolean2(context, "IS_REGISTER_DEVICE_ID_REGISTERED", false);

            // A checksum mismatch or a missing registered flag sends a new registration. A null
            // stored checksum also counts as a mismatch, because equalsIgnoreCase(null) is false.
            // The preferences are only written once the server answers successfully.
            if (!changedToken.equalsIgnoreCase(checksumValue) || !isRegistered) {
                sendRegistration(context, freshToken, changedToken);
                return;
            }

            // When already registered with the same checksum, no request is made. The token is
            // cached locally only if the cache is empty, so unregisterDevice can still find it.
            String cachedToken = SharePreferenceUtils.getStringWithDefault(context, "KEY_DEVICE_TOKEN", "");
            if (TextUtils.isEmpty(cachedToken)) {
                SharePreferenceUtils.saveString(context, "KEY_DEVICE_TOKEN", freshToken);
            }
        }
    }

    public String getCachedToken() {
        return tokenProvider.getCachedToken(context);
    }

    public void requestToken(Context context) {
        if (UserManager.getInstance().isLoggedIn()) {
            // Asks the provider for a token with no callback, so no registration follows from this
            // call.
            tokenProvider.requestToken(context, null);
        }
    }

    public void onMessageReceived(NotificationMessageModel messageModel) {
        processMessage(messageModel);
    }

    public void refreshRegistration(String deviceToken) {
        // Re-runs registerDevice with the stored application context; the token it registers is
        // the one the provider returns.
        registerDevice(context);
    }

    public void sendRegistration(Context context, String token, String newChecksum) {
        // An empty token sends nothing and leaves all stored registration state unchanged.
        if (!TextUtils.isEmpty(token)) {
            AppLogger.debug("FCMNotification register token: " + token);
            NotificationRegisterApi apiInterface = ApiServices.getNotificationRegisterApi();
            String packageName = AppUtils.getPackageName(context);
            // The device id prefixes the platform ANDROID_ID with the package name; package "a.b"
            // and id "123" give "a.b.123".
            String deviceId = packageName + "." + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            String deviceModel = Build.MODEL;
            String osVersion = Build.VERSION.RELEASE;
            String deviceType = "0";

            DeviceRegistrationRequest model = new DeviceRegistrationRequest();
            model.setAppId(packageName);
            model.setAppVersion(AppUtils.getVersionName(context));
            model.setDeviceToken(token);
            model.setDeviceType(deviceType);
            model.setNotificationGateway(tokenProvider.getProviderId());
            model.setDeviceId(deviceId);
            model.setDeviceModel(deviceModel);
            model.setOsVersion(osVersion);
            if (UserManager.getInstance() != null &&
                    UserManager.getInstance().getCredentials() != null) {
                model.setMemberNumber(UserManager.getInstance().getCredentials().memberNo);
            } else {
                model.setMemberNumber("");
            }
            // Missing or non-numeric stored coordinates make Double.valueOf throw, and the catch
            // sends 0.0, 0.0 instead of failing the registration. Stored "1.5" and "2.5" give a
            // location of 1.5, 2.5.
            try {
                String lat = SharePreferenceUtils.getStringValue(context, "prefs_last_lat");
                String lng = SharePreferenceUtils.getStringValue(context, "prefs_last_lng");
                GeoLocation geoLocation = new GeoLocation(Double.valueOf(lat), Double.valueOf(lng));
                model.setLocationDTO(geoLocation);
            } catch (Exception ex) {
                AppLogger.error("error: " + ex);
                GeoLocation geoLocation = new GeoLocation(0.0, 0.0);
                model.setLocationDTO(geoLocation);
            }
            AppLogger.debug("FCMNotification register input: " + FormatUtils.toJson(model));
            // The request runs asynchronously, so this method returns before any response arrives.
            Call callApi = apiInterface.register(UserManager.getInstance().getCredentials().getAuthToken(), model);
            callApi.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    AppLogger.error("FCMNotification register onFailure: " + t);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    int responseCode = response.code();
                    AppLogger.debug("FCMNotification register status code: " + responseCode);
                    AppLogger.debug("FCMNotification register json: " + FormatUtils.toJson(response.body()));
                    // Only a 2xx response stores the new checksum, token and registered flag. On
                    // failure or an error code nothing is saved, so the next registerDevice call
                    // tries again.
                    if (response.isSuccessful()) {
                        SharePreferenceUtils.saveString(context, "CHECK_SUM_VALUE_FM", newChecksum);
                        SharePreferenceUtils.saveString(context, "KEY_DEVICE_TOKEN", token);
                        SharePreferenceUtils.saveBoolean(context, "IS_REGISTER_DEVICE_ID_REGISTERED", true);
                    }
                }
            });
        }
    }

    public void updateDevice(ArrayList emailList, ArrayList smsList, UpdateListener listener) {
        // The token comes from the provider first. The first list is sent as the enabled group
        // types and the second as the disabled ones.
        tokenProvider.requestToken(CapitaApplication.getInstance(), token -> sendUpdateRequest(listener, emailList, smsList, token));
    }

    private void sendUpdateRequest(UpdateListener listener, ArrayList enabledList, ArrayList disabledList, String token) {
        // With an empty token nothing is sent, and the listener gets neither onStarted nor
        // onFinished.
        if (!TextUtils.isEmpty(token)) {
            if (listener != null) listener.onStarted();
            NotificationPreferencesRequest request = new NotificationPreferencesRequest();
            if (!TextUtils.isEmpty(token)) request.setDeviceToken(token);
            StringBuilder enabledBuilder = new StringBuilder();
            if ((enabledList != null) && (!enabledList.isEmpty())) {
                request.setEnabledGroupTypes(enabledList);
                for (String string : (ArrayList<String>)enabledList) {
                    enabledBuilder.append(string);
                }
            }
            StringBuilder disabledBuilder = new StringBuilder();
            if ((disabledList != null) && (!disabledList.isEmpty())) {
                request.setDisabledGroupTypes(disabledList);
                for (String string : (ArrayList<String>)disabledList) {
                    disabledBuilder.append(string);
                }
            }
            // The same timestamp goes into the request and into the hash.
            long timestamp = System.currentTimeMillis();
            request.setRequestTimestamp(timestamp);
            String fToken = (UserManager.getInstance().getCredentials() != null) ? UserManager.getInstance().getCredentials().fToken : "";
            // The signature hashes the enabled names, disabled names, token, fToken and timestamp
            // joined with no separators. Enabled ["A","B"], disabled ["C"], token "t", fToken "f"
            // and timestamp 1000 hash "ABCtf1000".
            String hash = HashUtils.hash((enabledBuilder.length() == 0 ? "" : enabledBuilder.toString()) +
                    (disabledBuilder.length() == 0 ? "" : disabledBuilder.toString()) +
                    (token == null ? "" : token) +
                    (fToken) +
                    timestamp
            );
            request.setSignature(hash);
            // UpdateCallback calls the listener's onFinished on both success and failure, closing
            // the onStarted above.
            ApiServices.getNotificationRegisterApi().updateRegisterMsgType(request).enqueue(new UpdateCallback(this, listener));
        }
    }

    private void processMessage(NotificationMessageModel messageModel) {
        boolean showTitle = true;
        // Every incoming message is first posted as a system notification that opens HomeActivity,
        // showing the title when one is present.
        NotificationBuilder
                .create(context)
                .make(HomeActivity.class, messageModel, showTitle)
                .show();
        // Reward messages get a default type of "Ribbon" and an id made of the type plus the
        // current millis, such as "Ribbon:5000" at 5000 ms. Every branch appends the message to
        // the stored reward list. It is displayed at once only when an activity is current and no
        // popup is showing: through an event on HomeActivity, or through the popup elsewhere.
        if ("CampaignReward".equalsIgnoreCase(messageModel.getType())) {
            if (TextUtils.isEmpty(messageModel.getRewardNotificationType())) {
                messageModel.setRewardNotificationType("Ribbon");
            }
            messageModel.setRewardNotificationId(
                    messageModel.getRewardNotificationType() + ":" + (new Date()).getTime()
            );
            if (AppSession.getInstance().getCurrentActivity() != null) {
                if (!RewardNotificationManager.getInstance().isShowing()) {
                    SharePreferenceUtils.appendRewardNotification(context, messageModel);
                    if (AppSession.getInstance().getCurrentActivity() instanceof HomeActivity) {
                        EventBus.getDefault().post(new ValueHolder("event_notification_show_reward_on_home"));
                    } else {
                        RewardNotificationManager.getInstance().showPopUp();
                    }
                } else {
                    SharePreferenceUtils.appendRewardNotification(context, messageModel);
                }
            } else {
                SharePreferenceUtils.appendRewardNotification(context, messageModel);
            }
            EventBus.getDefault().post(new ValueHolder("event_notification_show_reward"));
        }
        if ("StarPay".equalsIgnoreCase(messageModel.getType())) {
            // The card type is compared case-insensitively with the enum constant's name, so
            // "paynow" also matches.
            if (StarPayCardUtils.CardBrand.PAYNOW.name().equalsIgnoreCase(messageModel.getCardType())) {
                VoucherBalanceUtils.sendReloadPayNowStatus(context);
            }
        }
        // These two events are posted for every message, after any type-specific handling.
        EventBus.getDefault().post(new ValueHolder("event_reload_get_notification"));
        EventBus.getDefault().post(new KeyValueHolder("EVENT_RESET_NOTIFICATION_AT_NOTIFICATIONS_SCREEN"));
    }

    /**
     * Static, so it works without the shared instance. It needs a non-empty member number and a
     * device token cached by an earlier registration, and it uses the given fToken as the auth
     * value. It only logs the response and does not clear the stored registration preferences.
     */
    public static void unregisterDevice(String memberNumber, String fToken) {
        if (!TextUtils.isEmpty(memberNumber)) {
            String token = SharePreferenceUtils.getStringWithDefault(CapitaApplication.getInstance(), "KEY_DEVICE_TOKEN", "");
            if (!TextUtils.isEmpty(token)) {
                AppLogger.debug("FCMNotification unregister device: " + token);
                NotificationRegisterApi apiInterface = ApiServices.getNotificationRegisterApi();
                MemberDeviceTokenModel model = new MemberDeviceTokenModel();
                model.setDeviceToken(token);
                model.setMemberNumber(memberNumber);
                AppLogger.debug("FCMNotification unregister input: " + FormatUtils.toJson(model));
                Call callApi = apiInterface.unregister(fToken, model);
                callApi.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        AppLogger.error("FCMNotification unregister onFailure: " + t);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        int responseCode = response.code();
                        AppLogger.debug("FCMNotification unregister status code: " + responseCode);
                        AppLogger.debug("FCMNotification unregister json: " + FormatUtils.toJson(response.body()));
                    }
                });
            }
        }
    }


    /**
     * onStarted is called before an update request is sent, and UpdateCallback calls onFinished
     * when the request completes or fails.
     */
    public interface UpdateListener {
        void onFinished();

        void onStarted();
    }

    /**
     * Implemented by the lambdas passed to PushTokenProvider.requestToken, from which both the
     * registration and update paths continue.
     */
    public interface TokenCallback {
        void onTokenReceived(String token);
    }
}
