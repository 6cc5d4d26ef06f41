/*
 * Collects analytics events from screens and sends them to Mixpanel. Events that carry an "action"
 * property are mirrored to New Relic as custom events, and a single armed event can be forwarded
 * to AppsFlyer; the class also sends Adobe actions and states and builds common-info payload
 * objects. Most public track methods are thin wrappers that place their arguments into fixed slots
 * of trackEventFields or trackFullEvent. That path drops events when no user profile is loaded,
 * then asks CardDetailsListener for an advertising id and builds the Mixpanel properties in
 * sendMixpanelEvent. AppsFlyer forwarding is a one-shot switch: enableEventForwarding arms
 * eventCallback, and logAppsFlyerEvent disarms it on the first event that reaches it. Shared
 * preferences let checkFirstInstall log one Install or Update event per app version, and let
 * sendMixpanelEvent keep registering the advertising id with the backend until a successful
 * response sets its flags.
 */
package com.zalverio.app.capitastar.analytic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.adobe.marketing.mobile.MobileCore;
import com.appsflyer.AppsFlyerLib;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homefragment.model.DeviceRequestModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.newrelic.agent.android.NewRelic;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import app.config.AppConfig;
import app.logging.AppLogger;
import app.network.model.UserProfile2;
import payload.DeviceInfoPayload;
import payload.TransactionResultPayload;
import payload.VoucherPurchaseRequest;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import hashing.HashUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

/**
 * One shared instance holds the Context, the Mixpanel client and the forwarding state that every
 * tracking call reuses.
 */
public class DataTrackingManager {
    /**
     * Created lazily by getInstance and never reset anywhere in this class.
     */
    private static DataTrackingManager instance;
    private MixpanelAPI mixpanel;
    private Context context;
    /**
     * JSON object text set through setExtraProperties. Its entries are merged into AppsFlyer
     * events and Install/Update events; when it is null or empty, neither gets extras and no
     * AppsFlyer event is sent at all.
     */
    private String extraProperties;
    /**
     * Computed once in the constructor and reported as "rootedDevice" on every event built by
     * sendMixpanelEvent, so a change later in the process is not reflected.
     */
    private boolean rootedDevice;
    /**
     * Holds the last advertising-id registration request; registerAdvertisingId unsubscribes it
     * before starting another, so at most one such request is observed at a time.
     */
    private Subscription subscription;
    /**
     * Non-null only while AppsFlyer forwarding is armed. trackFullEvent calls it with each event's
     * new, empty properties object, and logAppsFlyerEvent clears it on its first call.
     */
    private EventCallback eventCallback;

    private DataTrackingManager(Context context) {
        this.context = context;
        rootedDevice = AppUtils.isDeviceCompromised();
        mixpanel = MixpanelAPI.getInstance(context, AppConfig.getMixpanelToken(), true);
        mixpanel.setEnableLogging(AppUtils.isDebugMode());
    }

    /**
     * get a singleton instance
     */
    public static DataTrackingManager getInstance(Context context) {
        // Lazy creation: the Context from the first caller is stored for the life of the instance,
        // and Context arguments on later calls are ignored.
        if (instance == null) {
            instance = new DataTrackingManager(context);
        }
        return instance;
    }

    /**
     * get an appflyer category from an activity
     */
    public static String getEventCategory(String activity) {
        // Switching on a null String throws NullPointerException, and any activity code not listed
        // falls through to the empty-string category.
        switch (activity) {
            case "DBSConversion":
            case "PaynowDuplicate":
            case "ConvertCVtoStarDollar":
            case "GiftStarDollar":
            case "BeaconEDeal":
            case "eCapitaVoucher":
            case "UOBConversion":
            case "StarPay":
            case "eCVExpiringGift":
            case "BeaconMallEvents":
            case "Star$Issuance":
            case "eCVExpiring":
            case "historyVoucher":
            case "Star$Conversion":
            case "ECVConversion":
            case "CampaignReward":
            case "Star$Awarded":
            case "BurnECV":
            case "BonusECV":
                return "CapitaStar Transactions/Campaigns";
            case "eCouponExpiring":
            case "ReceiptRejected":
            case "StampIssuance":
            case "RewardIssuance":
            case "Star$Expiring":
            case "eCouponIssuance":
                return "CapitaStar CRM Transactions/Campaigns";
            case "BrazeMarketing":
                return "Marketing/BD (Braze)";
            case "Marketing":
                return "Marketing/BD";
            default:
                return "";
        }
    }

    /**
     * log app flyer event, it's a raw json data
     *
     * @param eventName      - eventName
     * @param eventJsonValue - eventJsonValue
     */
    private void logAppsFlyerEvent(String eventName, JSONObject eventJsonValue) {
        try {
            // Forwarding is disarmed before anything else. This keeps it to one event per
            // enableEventForwarding call, even when the steps below fail or no extra properties
            // exist.
            disableEventForwarding();
            // Without extra properties nothing is sent to AppsFlyer; the disarm above still takes
            // effect, so the armed forward is used up.
            if (!TextUtils.isEmpty(extraProperties)) {
                Gson gson = new Gson();
                Type mapType = new TypeToken<HashMap<String, Object>>() {
                }.getType();
                // The event JSON is round-tripped through text into a String-to-Object map, the
                // form AppsFlyerLib.logEvent takes. When called from trackFullEvent the object is
                // still empty, so the map starts empty and AppsFlyer receives only the extra
                // properties.
                Map<String, Object> eventValue = GsonInstrumentation.fromJson(gson, !Objects.nonNull(eventJsonValue) ? eventJsonValue.toString() : JSONObjectInstrumentation.toString(eventJsonValue), mapType);
                mapType = new TypeToken<HashMap<String, String>>() {
                }.getType();
                // extraProperties must parse as a flat JSON object; nested objects or arrays make
                // Gson fail here, which the catch below logs, and nothing is sent.
                Map<String, String> extraProps = GsonInstrumentation.fromJson(gson, extraProperties, mapType);
                // Each extra entry is copied into both the AppsFlyer map and the shared
                // JSONObject. That object is the one sendMixpanelEvent fills later, so the extras
                // also reach Mixpanel unless a later put uses the same key.
                for (Map.Entry<String, String> entry : extraProps.entrySet()) {
                    eventValue.put(entry.getKey(), entry.getValue());
                    eventJsonValue.put(entry.getKey(), entry.getValue());
                }

                AppsFlyerLib.getInstance().logEvent(context, eventName, eventValue);
            }
        } catch (Exception e) {
            // Any failure, including JSON parsing, is only logged, so this method does not throw
            // to its caller.
            AppLogger.errorWithException("error", e);
        }
    }

    /**
     * send mixpanel event
     *
     * @param userProfile         - userProfile
     * @param name                - name
     * @param eventJsonProperties - eventJsonProperties
     * @param action              - action
     * @param type                - type
     * @param value               - value
     * @param screenName          - screenName
     * @param dealType            - dealType
     * @param valueCode           - valueCode
     * @param valueName           - valueName
     * @param valueId             - valueId
     * @param dealPoint           - dealPoint
     * @param stockBalance        - stockBalance
     * @param categoriesJsonArray - categoriesJsonArray
     * @param mallsJsonArray      - mallsJsonArray
     * @param brandsJsonArray     - brandsJsonArray
     * @param sortBy              - sortBy
     * @param searchBy            - searchBy
     * @param cardType            - cardType
     * @param cardNum             - cardNum
     * @param currentTabName      - currentTabName
     * @param sectionType         - sectionType
     * @param jsonObject          - jsonObject
     * @param eventName           - eventName
     * @param advertisingId       - advertisingId
     */
    private void sendMixpanelEvent(UserProfile2 userProfile, String name, JSONObject eventJsonProperties,
                                   String action, String type, String value, String screenName, String dealType,
                                   String valueCode, String valueName, String valueId, String dealPoint, String stockBalance,
                                   JSONArray categoriesJsonArray, JSONArray mallsJsonArray, JSONArray brandsJsonArray,
                                   String sortBy, String searchBy, String cardType, String cardNum, String currentTabName,
                                   String sectionType, JsonObject jsonObject, String eventName, String advertisingId) {
        // The first advertising id seen is stored as the current one. Because this happens before
        // registerAdvertisingId runs, the first registration finds the stored id equal to the new
        // one and sends no oldAdvertisingId.
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(context, "CURRENT_ADVERTISING_ID"))) {
            SharePreferenceUtils.putString(context, "CURRENT_ADVERTISING_ID", advertisingId);
        }

        // Registration needs both a member number and an advertising id. Example: member M1 with
        // id A gives the key "M1_A". It is re-sent on every event until a successful response sets
        // that key and the device-id flag, so a new member or a new id triggers a new
        // registration.
        if (!TextUtils.isEmpty(userProfile.memberNo) && !TextUtils.isEmpty(advertisingId)) {
            String registrationKey = userProfile.memberNo + "_" + advertisingId;
            boolean isRegisteredAdvertisingID = SharePreferenceUtils.getBoolean(context, registrationKey, false);
            boolean isRegisteredDeviceID = SharePreferenceUtils.getBoolean(context, "IS_REGISTER_DEVICE_ID_ACTION_REGISTERED", false);

            if (!isRegisteredAdvertisingID || !isRegisteredDeviceID) {
                registerAdvertisingId(registrationKey, advertisingId);
            }
        }
        try {
            // Each optional field is added only when non-empty, so null and "" both leave the key
            // out; the wrappers below rely on this when they pass "" for unused slots.
            if (!TextUtils.isEmpty(name))
                eventJsonProperties.put("name", name);
            if (!TextUtils.isEmpty(action))
                eventJsonProperties.put("action", action);
            if (!TextUtils.isEmpty(type))
                eventJsonProperties.put("type", type);
            if (!TextUtils.isEmpty(value))
                eventJsonProperties.put("value", value);
            if (!TextUtils.isEmpty(screenName))
                eventJsonProperties.put("screenName", screenName);
            if (!TextUtils.isEmpty(dealType))
                eventJsonProperties.put("dealType", dealType);
            if (!TextUtils.isEmpty(valueCode))
                eventJsonProperties.put("valueCode", valueCode);
            if (!TextUtils.isEmpty(valueName))
                eventJsonProperties.put("valueName", valueName);
            if (!TextUtils.isEmpty(valueId))
                eventJsonProperties.put("valueId", valueId);
            if (!TextUtils.isEmpty(dealPoint))
                eventJsonProperties.put("dealPoint", dealPoint);
            if (!TextUtils.isEmpty(stockBalance))
                eventJsonProperties.put("stockBalance", stockBalance);
            // Filter arrays are added only when they hold at least one element; a null or empty
            // array leaves the key out.
            if (categoriesJsonArray != null && categoriesJsonArray.length() > 0)
                eventJsonProperties.put("filterByCategory", categoriesJsonArray);
            if (mallsJsonArray != null && mallsJsonArray.length() > 0)
                eventJsonProperties.put("filterByMall", mallsJsonArray);
            if (brandsJsonArray != null && brandsJsonArray.length() > 0)
                eventJsonProperties.put("filterByBrand", brandsJsonArray);
            if (!TextUtils.isEmpty(sortBy))
                eventJsonProperties.put("sortBy", sortBy);
            if (!TextUtils.isEmpty(searchBy))
                eventJsonProperties.put("searchBy", searchBy);
            if (!TextUtils.isEmpty(cardType))
                eventJsonProperties.put("cardType", cardType);
            if (!TextUtils.isEmpty(cardNum))
                eventJsonProperties.put("cardNum", cardNum);
            if (!TextUtils.isEmpty(currentTabName))
                eventJsonProperties.put("currentTab", currentTabName);
            if (!TextUtils.isEmpty(sectionType))
                eventJsonProperties.put("sectionType", sectionType);
            // memberNumber is put unconditionally; org.json removes the key instead of storing
            // null when memberNo is null.
            eventJsonProperties.put("memberNumber", userProfile.memberNo);
            eventJsonProperties.put("registrator", context.getString(com.capitamallsasia.capitastar.R.string.mobile));
            eventJsonProperties.put("location", context.getString(com.capitamallsasia.capitastar.R.string.location));
            eventJsonProperties.put("platform", context.getString(com.capitamallsasia.capitastar.R.string.platform));
            eventJsonProperties.put("rootedDevice", rootedDevice);
            // The stored country code defaults to null, in which case put leaves no countryCode
            // key.
            eventJsonProperties.put("countryCode", SharePreferenceUtils.getStringWithDefault(context, "countryCode",
                    null));

            if (!TextUtils.isEmpty(advertisingId)) {
                eventJsonProperties.put("advertisingID", advertisingId);
            }

            // Caller-supplied extras are applied last, so they overwrite any same-named field
            // above, including memberNumber or action. JSON nulls are skipped, nested objects and
            // arrays are stored as their JSON text, and other primitives as strings; for example,
            // the number 3 becomes "3".
            if (jsonObject != null) {
                Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
                for (Map.Entry<String, JsonElement> en : entries) {
                    String key = en.getKey();
                    JsonElement jsonElement = en.getValue();
                    if (jsonElement.isJsonNull()) continue;

                    String extraProp;
                    if (jsonElement.isJsonObject() || jsonElement.isJsonArray()) {
                        extraProp = jsonElement.toString();
                    } else {
                        extraProp = jsonElement.getAsString();
                    }
                    eventJsonProperties.put(key, extraProp);
                    AppLogger.info("Add extra ----- Properties: " + key + " - " + extraProp);
                }
            }

            AppLogger.info("Event Name: " + eventName + " ----- Final Properties: " + JSONObjectInstrumentation.toString(eventJsonProperties));

            // Each event is flushed right after it is tracked, and New Relic receives the same
            // finished properties, so its record depends on whether "action" ended up set.
            mixpanel.track(eventName, eventJsonProperties);
            mixpanel.flush();
            recordNewRelicEvent(eventName, eventJsonProperties);
        } catch (JSONException e) {
            AppLogger.errorWithException("MixPanel Error", e);
        }
    }

    /**
     * track installation event
     */
    private synchronized void trackInstallation(boolean isInstall) {
        // Builds the Install or Update event directly for Mixpanel and New Relic without going
        // through trackFullEvent, so an armed AppsFlyer callback is not consumed here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appName", context.getString(R.string.app_name));
            jsonObject.put("appId", AppConfig.getAppId());
            jsonObject.put("appVersion", AppUtils.getVersionName(context));

            UserProfile2 userProfile = UserManager.getInstance().getUserProfile();
            // memberNumber is added only when a profile is loaded; unlike regular events,
            // installation events are still sent without one.
            if (userProfile != null)
                jsonObject.put("memberNumber", userProfile.memberNo);
            jsonObject.put("registrator", context.getString(com.capitamallsasia.capitastar.R.string.mobile));
            jsonObject.put("platform", context.getString(com.capitamallsasia.capitastar.R.string.platform));
            jsonObject.put("languageCode", Locale.getDefault().getLanguage());
            jsonObject.put("countryCode", SharePreferenceUtils.getStringWithDefault(context, "countryCode",
                    null));
            jsonObject.put("osVersion", Build.VERSION.RELEASE);
            jsonObject.put("deviceID", Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            jsonObject.put("deviceModel", Build.MODEL);
            jsonObject.put("deviceManufacture", Build.MANUFACTURER);
            // Example: with app id X and isInstall false, the event is named "Update X".
            String eventName = (isInstall ? "Install " : "Update ") + AppConfig.getAppId();
            String extras = getExtraProperties();
            // Extra properties override the fields above on a key clash. getString turns each
            // value into text (a number 5 becomes "5"), and a parse failure aborts the whole event
            // through the JSONException handler.
            if (!TextUtils.isEmpty(extras)) {
                JSONObject json = new JSONObject(extras);
                JSONArray names = json.names();

                for (int i = 0; names != null && i < names.length(); i++) {
                    String name = names.getString(i);
                    String value = json.getString(name);
                    jsonObject.put(name, value);
                }
            }
            //Log to mixpanel
            mixpanel.track(eventName, jsonObject);
            // After the flush the event goes to New Relic, which records it only if the extras
            // supplied an "action" key, since none of the fields above use that name.
            mixpanel.flush();

            //Log to new relic
            recordNewRelicEvent(eventName, jsonObject);
        } catch (JSONException e) {
            AppLogger.errorWithException("MixPanel Error", e);
        }
    }

    /**
     * on update complete
     */
    private synchronized void onUpdateComplete() {
    }

    /**
     * check first install
     */
    public synchronized void checkFirstInstall() {

        // Reads the installed version to build a per-version preference key. versionCode comes
        // from an int, so it is non-empty whenever info is found; versionName is the part the
        // check below can actually reject.
        PackageManager manager = context.getPackageManager();
        String versionName = null;
        String versionCode = null;
        PackageInfo info;

        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                versionName = info.versionName;
                versionCode = String.valueOf(info.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.errorWithException("Error", e);
        }

        String lastInstallationKey;

        if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(versionCode)) {
            lastInstallationKey = "FIRST_INSTALLATION_" + versionName + "." + versionCode;

            // The install branch needs FIRST_INSTALLATION true and FIRST_INSTALLATION_FLAG false.
            // This class only writes FIRST_INSTALLATION as false, so if the preference is never
            // true, an untracked version takes the update branch instead.
            boolean isRealFirstInstallDone = SharePreferenceUtils.getBoolean(context, "FIRST_INSTALLATION_FLAG", false);
            boolean isFirstInstall = SharePreferenceUtils.getBoolean(context, "FIRST_INSTALLATION", false);

            if (!isRealFirstInstallDone && isFirstInstall) {
                // All three flags are written before tracking, so a repeated call for the same
                // version lands in the already-tracked branch. Forwarding is armed here, but
                // trackInstallation does not use it, so the next trackFullEvent event is the one
                // forwarded to AppsFlyer.
                SharePreferenceUtils.putBoolean(context, "FIRST_INSTALLATION_FLAG", true);
                SharePreferenceUtils.putBoolean(context, "FIRST_INSTALLATION", false);
                SharePreferenceUtils.putBoolean(context, lastInstallationKey, true);
                enableEventForwarding();
                trackInstallation(true);
            } else if (!SharePreferenceUtils.getBoolean(context, lastInstallationKey, false)) {
                AppLogger.debug("Start update : " + lastInstallationKey);
                SharePreferenceUtils.putBoolean(context, lastInstallationKey, true);
                enableEventForwarding();
                trackInstallation(false);
                onUpdateComplete();
            } else {
                AppLogger.debug("The installation log is already tracked for this version: " + versionName + "." + versionCode);
            }
        } else {
            AppLogger.error("Could not get version name & version code");
        }
    }

    /**
     * track event fields
     * currently does nothing
     *
     * @param eventName       - eventName
     * @param action          - action
     * @param type            - type
     * @param value           - value
     * @param screenName      - screenName
     * @param dealType        - dealType
     * @param valueCode       - valueCode
     * @param valueName       - valueName
     * @param valueId         - valueId
     * @param jsonExtraObject - jsonExtraObject
     */
    private synchronized void trackEventFields(String eventName, String action, String type,
                                               String value, String screenName, String dealType,
                                               String valueCode, String valueName,
                                               String valueId, JsonObject jsonExtraObject) {
        // Maps this parameter order onto trackFullEvent: screenName moves to the third slot, while
        // name, dealPoint, stockBalance and every filter, card, tab and section slot are null.
        // Only jsonExtraObject is kept as extras.
        trackFullEvent(eventName, action, screenName, null, type, value, dealType, valueCode, valueName,
                valueId, null, null, null, null, null, null, null, null, null, null, null, jsonExtraObject);
    }

    /**
     * track full event
     * generic track event
     *
     * @param eventName      - eventName
     * @param action         - action
     * @param screenName     - screenName
     * @param name           - name
     * @param type           - type
     * @param value          - value
     * @param dealType       - dealType
     * @param valueCode      - valueCode
     * @param valueName      - valueName
     * @param valueId        - valueId
     * @param dealPoint      - dealPoint
     * @param stockBalance   - stockBalance
     * @param categoriesJson - categoriesJson
     * @param mallsJson      - mallsJson
     * @param brandsJson     - brandsJson
     * @param sortBy         - sortBy
     * @param searchBy       - searchBy
     * @param cardType       - cardType
     * @param cardNum        - cardNum
     * @param currentTabName - currentTabName
     * @param sectionType    - sectionType
     * @param jsonObject     - jsonObject
     */
    private synchronized void trackFullEvent(String eventName, String action, String screenName,
                                             String name, String type, String value,
                                             String dealType, String valueCode, String valueName,
                                             String valueId, String dealPoint, String stockBalance,
                                             JSONArray categoriesJson, JSONArray mallsJson,
                                             JSONArray brandsJson, String sortBy, String searchBy,
                                             String cardType, String cardNum,
                                             String currentTabName, String sectionType,
                                             JsonObject jsonObject) {
        // Returns only when both context and mixpanel are null; a null mixpanel alone is recreated
        // below from context.
        if (context == null && mixpanel == null) {
            return;
        }
        UserProfile2 userProfile = UserManager.getInstance().getUserProfile();
        // Events are dropped silently while no user profile is loaded.
        if (userProfile == null) {
            return;
        }
        if (mixpanel == null) {
            mixpanel = MixpanelAPI.getInstance(context, AppConfig.getMixpanelToken(), true);
        }

        // Each event gets a fresh properties object. The forwarding callback sees it empty, and
        // sendMixpanelEvent fills it later, so extras merged by logAppsFlyerEvent end up in the
        // Mixpanel event too.
        JSONObject properties = new JSONObject();
        if (eventCallback != null) {
            eventCallback.onEvent(eventName, properties);
        }

        // The Mixpanel send happens inside the callback given to fetchAdvertisingId, with the id
        // it supplies and the profile read above. Note that the argument order differs here: name
        // comes second and screenName seventh.
        CardDetailsListener.getInstance().fetchAdvertisingId(advertisingId -> sendMixpanelEvent(userProfile, name, properties, action, type,
                value, screenName, dealType, valueCode, valueName, valueId, dealPoint,
                stockBalance, categoriesJson, mallsJson, brandsJson, sortBy,
                searchBy, cardType, cardNum, currentTabName, sectionType, jsonObject,
                eventName, advertisingId));
    }

    /**
     * screenName is passed in trackEventFields' action slot, so it is reported under "action", and
     * the empty strings leave every other field out. With "action" set, New Relic also records the
     * event, using the screen name as its type.
     */
    public synchronized void trackSimpleEvent(String eventName, String screenName) {
        trackEventFields(eventName, screenName, "", "", "", "", "", "", "",
                null);
    }

    /**
     * Same slot mapping as trackSimpleEvent, plus jsonObject merged last as extra properties.
     */
    public synchronized void trackSimpleEventJson(String eventName, String screenName,
                                                  JsonObject jsonObject) {
        trackEventFields(eventName, screenName, "", "", "", "",
                "", "", "", jsonObject);
    }

    /**
     * screenName lands in the action slot and name in the screenName slot, so they are reported as
     * "action" and "screenName"; no extras are sent.
     */
    public synchronized void trackNamedEvent(String eventName, String screenName, String name) {
        trackFullEvent(eventName, screenName, name, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Arguments keep their own meaning; jsonObject is added as extras and every other field is
     * null.
     */
    public synchronized void trackScreenEventJson(String eventName, String action, String screenName,
                                                  JsonObject jsonObject) {
        trackFullEvent(eventName, action, screenName, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, jsonObject);
    }

    /**
     * name fills the name slot; a null name, as trackScreenView passes, leaves the key out.
     */
    public synchronized void trackScreenEventWithName(String eventName, String action, String screenName,
                                                      String name) {
        trackFullEvent(eventName, action, screenName, name, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Like trackScreenEventWithName, with jsonObject applied last so its keys can override name,
     * action or screenName.
     */
    public synchronized void trackScreenEventWithNameJson(String eventName, String action, String screenName,
                                                          String name, JsonObject jsonObject) {
        trackFullEvent(eventName, action, screenName, name, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, jsonObject);
    }

    /**
     * generic track event by DEAL_CODE
     */
    public synchronized void trackEventWithDealCode(String eventName, String dealCode, String screenName, String action, String type, String value) {
        // dealCode goes to the action slot and the action argument to the name slot. The deal code
        // is therefore reported as "action" and used as the New Relic event type, while action
        // appears as "name"; type and value keep their slots.
        trackFullEvent(eventName, dealCode, screenName, action, type, value, null,
                null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null);
    }

    /**
     * The first argument becomes the Mixpanel event name: action is passed as eventName, type as
     * action, and eventName as type.
     */
    public synchronized void trackEventWithActionJson(String action, String type, String eventName, JsonObject jsonObject) {
        trackEventFields(action, type, eventName, "", "", "", "", "", "", jsonObject);
    }

    /**
     * general track event with mall event
     * @param eventName       - eventName
     * @param action          - starsBalance (String)
     * @param screenName      - elementName (String)
     * @param name            - elementLocation (String)
     * @param type            - pageSource (String)
     * @param value           - dealLocationCode (String)
     * @param valueCode       - dealId (String)
     * @param valueName       - dealName (String)
     * @param valueId         - dealExpiryDate (String)
     * @param dealType        - dealStarsValue (String)
     * @param dealPoint       - dealPosition (String)
     * @param stockBalance    - starsDifference (String)
     * @param categoriesJson  - dealRedemptionStatus (String)
     */
    public synchronized void trackMallEvent(String eventName, String action, String screenName, String name, String type,
                                            String value, String valueCode, String valueName, String valueId, String dealType,
                                            String dealPoint, String stockBalance, String categoriesJson) {

        // Same guards as trackFullEvent, but this path never calls the forwarding callback, so an
        // armed AppsFlyer forward stays armed. It also skips the advertising-id registration done
        // in sendMixpanelEvent.
        if (context == null && mixpanel == null) {
            return;
        }
        UserProfile2 userProfile = UserManager.getInstance().getUserProfile();
        if (userProfile == null) {
            return;
        }
        if (mixpanel == null) {
            mixpanel = MixpanelAPI.getInstance(context, AppConfig.getMixpanelToken(), true);
        }
        // trackDealEvent builds and sends the event from the callback given to fetchAdvertisingId,
        // using the id that callback receives.
        CardDetailsListener.getInstance().fetchAdvertisingId(advertisingId -> trackDealEvent(userProfile, action, screenName, name, type, value, valueCode, valueName,
                valueId, dealType, dealPoint, stockBalance, categoriesJson,
                eventName, advertisingId));
    }

    /**
     * general track event with mall event
     * @param userProfile         - userProfile
     * @param action              - starsBalance (String)
     * @param screenName          - elementName (String)
     * @param name                - elementLocation (String)
     * @param type                - pageSource (String)
     * @param value               - dealLocationCode (String)
     * @param valueCode           - dealId (String)
     * @param valueName           - dealName (String)
     * @param valueId             - dealExpiryDate (String)
     * @param dealType            - dealStarsValue (String)
     * @param dealPoint           - dealPosition (String)
     * @param stockBalance        - starsDifference (String)
     * @param categoriesJson      - dealRedemptionStatus (String)
     * @param eventName           - eventName
     * @param advertisingId       - advertisingId
     */
    private void trackDealEvent(UserProfile2 userProfile, String action, String screenName, String name, String type,
                                String value, String valueCode, String valueName, String valueId, String dealType,
                                String dealPoint, String stockBalance, String categoriesJson, String eventName, String advertisingId) {
        // Deal events use capitalised key names and carry a millisecond Timestamp, and they have
        // no "action" key, so recordNewRelicEvent never records them. Optional fields are skipped
        // when empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberNumber", userProfile.memberNo);
            jsonObject.put("Timestamp", System.currentTimeMillis());
            jsonObject.put("Platform", context.getString(com.capitamallsasia.capitastar.R.string.platform));
            jsonObject.put("AppName", context.getString(R.string.app_name));
            jsonObject.put("AppID", AppConfig.getAppId());
            jsonObject.put("AppVersion", AppUtils.getVersionName(context));
            jsonObject.put("DeviceID", Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            jsonObject.put("DeviceModel", android.os.Build.MODEL);
            jsonObject.put("DeviceManufacture", Build.MANUFACTURER);

            if (!TextUtils.isEmpty(advertisingId))
                jsonObject.put("advertisingID", advertisingId);
            if (!TextUtils.isEmpty(action))
                jsonObject.put("STARSBalance", action);
            if (!TextUtils.isEmpty(screenName))
                jsonObject.put("ElementName", screenName);
            if (!TextUtils.isEmpty(name))
                jsonObject.put("ElementLocation", name);
            if (!TextUtils.isEmpty(type))
                jsonObject.put("PageSource", type);
            if (!TextUtils.isEmpty(value))
                jsonObject.put("DealLocationCode", value);
            if (!TextUtils.isEmpty(valueCode))
                jsonObject.put("DealID", valueCode);
            if (!TextUtils.isEmpty(valueName))
                jsonObject.put("DealName", valueName);
            if (!TextUtils.isEmpty(valueId))
                jsonObject.put("DealExpiryDate", valueId);
            if (!TextUtils.isEmpty(dealType))
                jsonObject.put("DealSTARSValue", dealType);
            if (!TextUtils.isEmpty(dealPoint))
                jsonObject.put("DealPosition", dealPoint);
            if (!TextUtils.isEmpty(stockBalance))
                jsonObject.put("StarsDifference", stockBalance);
            if (!TextUtils.isEmpty(categoriesJson))
                jsonObject.put("DealRedemptionStatus", categoriesJson);
            // A missing country code defaults to null, which leaves no countryCode key.
            jsonObject.put("countryCode", SharePreferenceUtils.getStringWithDefault(context,
                    "countryCode", null));

            //Log to mixpanel
            mixpanel.track(eventName, jsonObject);
            mixpanel.flush();

            //Log to new relic
            recordNewRelicEvent(eventName, jsonObject);
        } catch (Exception e) {
            // Every Exception is caught here, not only JSONException, so a failure drops this one
            // event without reaching the caller.
            AppLogger.errorWithException("MixPanel Error", e);
        }
    }

    /**
     * log new relic event
     *
     * @param eventName  - eventName
     * @param jsonObject - jsonObject
     */
    private void recordNewRelicEvent(String eventName, JSONObject jsonObject) {
        // Flattens the properties into a map of strings: getString turns numbers, booleans and
        // nested JSON into text, and a key that fails to read is logged and skipped.
        if (jsonObject != null) {
            Map<String, Object> properties = new HashMap<>();
            JSONArray names = jsonObject.names();
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    try {
                        String name = names.getString(i);
                        String value = jsonObject.getString(name);
                        properties.put(name, value);
                    } catch (Exception e) {
                        AppLogger.errorWithException("error", e);
                    }
                }
            }
            // eventName is added under the key "eventName", replacing any property with that name.
            properties.put("eventName", eventName);
            // Only events carrying an "action" property are recorded, and that action's text
            // becomes the New Relic event type. Example: action "Tap Banner" on event "Home"
            // records a custom event of type "Tap Banner" whose eventName is "Home".
            if (properties.containsKey("action"))
                NewRelic.recordCustomEvent((String) properties.get("action"), properties);
        }
    }

    /**
     * register advertising identifier
     *
     * @param registrationKey - registrationKey
     * @param advertisingId   - advertisingId
     */
    private void registerAdvertisingId(String registrationKey, String advertisingId) {
        // An unfinished earlier request is unsubscribed, so its onNext can no longer write the
        // registration flags.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Member number and token fall back to empty strings when no profile is loaded.
        String memberId = UserManager.getInstance().getUserProfile() != null ? UserManager.getInstance().getUserProfile().memberNo : "";
        String fToken = UserManager.getInstance().getUserProfile() != null ? UserManager.getInstance().getUserProfile().fToken : "";
        long timeStamp = System.currentTimeMillis();
        // The signature hashes the member number, the action name, the token and the timestamp in
        // that order. The same timeStamp value is sent as the request timestamp, so both come from
        // this single reading.
        String signatureFactor = memberId + "UPDATE_ADVERTISING_ID" + fToken + timeStamp;
        String signature = HashUtils.hash(signatureFactor);
        String devicePixelIndependent = AppUtils.getDeviceName();
        String deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // deviceId joins AppUtils.getDeviceName() and ANDROID_ID with a dot.
        String deviceId = devicePixelIndependent + "." + deviceID;
        String model = android.os.Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;

        DeviceRequestModel deviceRequestModel = new DeviceRequestModel();
        deviceRequestModel.setAction("UPDATE_ADVERTISING_ID");
        deviceRequestModel.setRequestTimestamp(timeStamp);
        deviceRequestModel.setMemberNumber(memberId);
        deviceRequestModel.setSignature(signature);
        deviceRequestModel.setPlatform("android");
        deviceRequestModel.setDeviceId(deviceId);
        deviceRequestModel.setDeviceModel(model);
        deviceRequestModel.setOsVersion(osVersion);

        JsonObject deviceAttributeJson = new JsonObject();
        deviceAttributeJson.addProperty("advertisingId", advertisingId);
        // oldAdvertisingId is sent only when the stored id differs, ignoring case. advertisingId
        // is non-empty here because sendMixpanelEvent checks it before calling.
        String oldAdvertisingId = SharePreferenceUtils.getString(context, "CURRENT_ADVERTISING_ID");
        if (!advertisingId.equalsIgnoreCase(oldAdvertisingId))
            deviceAttributeJson.addProperty("oldAdvertisingId", oldAdvertisingId);

        deviceRequestModel.setData(deviceAttributeJson);

        // The request runs on the io scheduler and results arrive on the main thread. Errors are
        // only logged, leaving the flags unset so the next event tries again.
        subscription = ApiServices.getBeaconService().registerAction(deviceRequestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error("Error: " + e);
                    }

                    @Override
                    public void onNext(Object object) {
                        // A response marks this member and id pair and the device-id action as
                        // registered and updates the stored current id; this stops further
                        // registrations from sendMixpanelEvent for the pair.
                        SharePreferenceUtils.putBoolean(context, registrationKey, true);
                        SharePreferenceUtils.putString(context, "CURRENT_ADVERTISING_ID", advertisingId);
                        SharePreferenceUtils.putBoolean(context, "IS_REGISTER_DEVICE_ID_ACTION_REGISTERED", true);
                    }
                });
    }

    /**
     * populate common info
     */
    private VoucherPurchaseRequest populateCommonInfo(VoucherPurchaseRequest request) {
        // Requires a loaded user profile; with none, reading memberNo below throws
        // NullPointerException.
        UserProfile2 userProfile = UserManager.getInstance().getUserProfile();
        request.setAppName(context.getString(R.string.app_name));
        request.setAppId(AppConfig.getAppId());
        request.setAppVersion(AppUtils.getVersionName(context));
        request.setMemberNumber(userProfile.memberNo);
        request.setRegistrator(context.getString(com.capitamallsasia.capitastar.R.string.mobile));
        request.setPlatform(context.getString(com.capitamallsasia.capitastar.R.string.platform));
        request.setLanguageCode(Locale.getDefault().getLanguage());
        // A missing country code is set as null.
        request.setCountryCode(SharePreferenceUtils.getStringWithDefault(context, "countryCode",
                null));
        request.setLocation(context.getString(com.capitamallsasia.capitastar.R.string.location));
        return request;
    }

    /**
     * valueName is passed in the screenName slot, so it is reported as "screenName"; action, type
     * and value keep their slots.
     */
    public synchronized void trackEvent(String activity,
                                        String action,
                                        String type,
                                        String value,
                                        String valueName) {
        trackEventFields(activity,
                action,
                type, value,
                valueName,
                "", "", "", "", null);
    }

    /**
     * The eventName argument lands in the type slot, and activity is the Mixpanel event name.
     */
    public synchronized void trackEventWithAction(String activity,
                                                  String action,
                                                  String eventName) {
        trackEventFields(activity,
                action,
                eventName, "", "", "", "", "",
                "", null);
    }

    /**
     * value goes to the screenName slot and type to the name slot. The category, mall and brand
     * arrays and sortBy keep their own slots, and empty arrays are left out.
     */
    public synchronized void trackCommerceEvent(String activity,
                                                String action,
                                                String value,
                                                String type,
                                                JSONArray categoriesJson,
                                                JSONArray mallsJson,
                                                JSONArray brandsJson,
                                                String sortBy) {
        trackFullEvent(activity,
                action,
                value,
                type,
                null,
                null,
                null,
                null,
                null,
                null,
                null, null,
                categoriesJson,
                mallsJson,
                brandsJson,
                sortBy,
                null, null, null, null, null, null);
    }

    /**
     * eventName lands in the type slot; valueName keeps its own slot.
     */
    public synchronized void trackEventWithType(String activity,
                                                String action,
                                                String eventName,
                                                String valueName) {
        trackEventFields(activity,
                action,
                eventName, "", "", "", "",
                valueName, "", null);
    }

    /**
     * eventName lands in the type slot; valueId and screenName keep their own slots.
     */
    public synchronized void trackEventWithScreen(String activity,
                                                  String action,
                                                  String eventName,
                                                  String valueId,
                                                  String screenName) {
        trackEventFields(activity,
                action,
                eventName, "", screenName,
                "", "", "",
                valueId, null);
    }

    /**
     * eventName is reported as "screenName" and value as "name". sectionType and jsonObject keep
     * their slots, with jsonObject applied last.
     */
    public synchronized void trackEventWithSection(String activity,
                                                   String action,
                                                   String eventName,
                                                   String value,
                                                   String sectionType,
                                                   JsonObject jsonObject) {
        trackFullEvent(activity,
                action,
                eventName,
                value,
                null,
                null,
                null,
                null,
                null,
                null,
                null, null,
                null,
                null,
                null,
                null,
                null, null, null, null, sectionType,
                jsonObject);
    }

    /**
     * name is reported as "screenName", value as "name", and currentTabName under "currentTab".
     */
    public synchronized void trackEventWithToken(String activity,
                                                 String action,
                                                 String name,
                                                 String value,
                                                 String currentTabName) {
        trackFullEvent(activity,
                action,
                name,
                value,
                null, null, null, null, null, null,
                null, null,
                null,
                null,
                null,
                null,
                null, null, null, currentTabName, null, null);
    }

    /**
     * name is reported as "screenName" and value as "name"; sortBy keeps its own slot.
     */
    public synchronized void trackEventWithCard(String activity,
                                                String action,
                                                String name,
                                                String value,
                                                String sortBy) {
        trackFullEvent(activity,
                action,
                name,
                value,
                null, null, null, null, null, null,
                null, null, null,
                null,
                null,
                sortBy,
                null, null, null, null, null, null);
    }

    /**
     * Needs a loaded user profile, because populateCommonInfo reads its member number.
     */
    public VoucherPurchaseRequest newCommonInfo() {
        VoucherPurchaseRequest request = new VoucherPurchaseRequest();
        return populateCommonInfo(request);
    }

    /**
     * Device-oriented variant: it has no location field but adds OS version, ANDROID_ID, model and
     * manufacturer. It throws NullPointerException when no profile is loaded.
     */
    public DeviceInfoPayload newProfileInfo() {
        DeviceInfoPayload pfInfo = new DeviceInfoPayload();
        UserProfile2 userProfile = UserManager.getInstance().getUserProfile();
        pfInfo.setAppName(context.getString(R.string.app_name));
        pfInfo.setAppId(AppConfig.getAppId());
        pfInfo.setAppVersion(AppUtils.getVersionName(context));
        pfInfo.setMemberNumber(userProfile.memberNo);
        pfInfo.setRegistrator(context.getString(com.capitamallsasia.capitastar.R.string.mobile));
        pfInfo.setPlatform(context.getString(com.capitamallsasia.capitastar.R.string.platform));
        pfInfo.setLanguageCode(Locale.getDefault().getLanguage());
        pfInfo.setCountryCode(SharePreferenceUtils.getStringWithDefault(context, "countryCode",
                null));
        pfInfo.setOsVersion(Build.VERSION.RELEASE);
        pfInfo.setDeviceId(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        pfInfo.setDeviceModel(Build.MODEL);
        pfInfo.setDeviceManufacture(Build.MANUFACTURER);
        return pfInfo;
    }

    /**
     * Fills the same common fields as populateCommonInfo into a TransactionResultPayload and
     * likewise needs a loaded profile.
     */
    public TransactionResultPayload newMemberInfo() {
        TransactionResultPayload pfInfo = new TransactionResultPayload();
        UserProfile2 userProfile = UserManager.getInstance().getUserProfile();
        pfInfo.setAppName(context.getString(R.string.app_name));
        pfInfo.setAppId(AppConfig.getAppId());
        pfInfo.setAppVersion(AppUtils.getVersionName(context));
        pfInfo.setMemberNumber(userProfile.memberNo);
        pfInfo.setRegistrator(context.getString(com.capitamallsasia.capitastar.R.string.mobile));
        pfInfo.setPlatform(context.getString(com.capitamallsasia.capitastar.R.string.platform));
        pfInfo.setLanguageCode(Locale.getDefault().getLanguage());
        pfInfo.setCountryCode(SharePreferenceUtils.getStringWithDefault(context, "countryCode",
                null));
        pfInfo.setLocation(context.getString(com.capitamallsasia.capitastar.R.string.location));
        return pfInfo;
    }

    /**
     * Needs a loaded profile for memberID. A null jsonObject is replaced with a new one; otherwise
     * the caller's own object gains memberID or has it replaced.
     */
    public void trackAdobeEvent(String eventName, JsonObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JsonObject();
        }
        jsonObject.addProperty("memberID", UserManager.getInstance().getUserProfile().getMemberId());
        Map<String, String> contextData = new HashMap<>();
        // Flattening matches sendMixpanelEvent: nulls are skipped, objects and arrays become JSON
        // text, and primitives become strings, which gives Adobe the String map it takes.
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
        for (Map.Entry<String, JsonElement> en : entries) {
            String key = en.getKey();
            JsonElement jsonElement = en.getValue();
            if (jsonElement.isJsonNull()) continue;

            String extraProp;
            if (jsonElement.isJsonObject() || jsonElement.isJsonArray()) {
                extraProp = jsonElement.toString();
            } else {
                extraProp = jsonElement.getAsString();
            }
            contextData.put(key, extraProp);
            AppLogger.info("Add adobe extra ----- Properties: " + key + " - " + extraProp);
        }

        // Sent as an Adobe action; trackAdobeState below sends the same kind of data as a state.
        MobileCore.trackAction(eventName, contextData);
    }

    /**
     * Follows the same memberID and flattening rules as trackAdobeEvent, but reports through
     * MobileCore.trackState.
     */
    public void trackAdobeState(String stateName, JsonObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JsonObject();
        }
        jsonObject.addProperty("memberID", UserManager.getInstance().getUserProfile().getMemberId());
        Map<String, String> contextData = new HashMap<>();
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
        for (Map.Entry<String, JsonElement> en : entries) {
            String key = en.getKey();
            JsonElement jsonElement = en.getValue();
            if (jsonElement.isJsonNull()) continue;

            String extraProp;
            if (jsonElement.isJsonObject() || jsonElement.isJsonArray()) {
                extraProp = jsonElement.toString();
            } else {
                extraProp = jsonElement.getAsString();
            }
            contextData.put(key, extraProp);
            AppLogger.info("Add adobe state extra ----- Properties: " + key + " - " + extraProp);
        }

        MobileCore.trackState(stateName, contextData);
    }

    /** The second, labelled form of an action event: the label ("type - name") goes as its value. */
    public synchronized void trackEventWithValue(String label, String action, String screenName, String slug) {
        // The action argument becomes the Mixpanel event name, screenName is reported as "action",
        // and slug as "type".
        trackEventFields(action, screenName, slug, label, "", "", "", "", "", null);
    }

    /**
     * Same slot mapping as trackEventWithValue, with jsonObject applied last.
     */
    public synchronized void trackEventWithValueJson(String label, String action, String screenName, String slug, JsonObject jsonObject) {
        trackEventFields(action, screenName, slug, label, "", "", "", "", "", jsonObject);
    }

    /** A view event under its action text (e.g. "home - View Banner"). */
    public synchronized void trackEventWithJson(String actionText, String eventName, String screenName, JsonObject jsonObject) {
        // screenName is reported as "action" and actionText as "value"; eventName stays the
        // Mixpanel event name.
        trackEventFields(eventName, screenName, "", actionText, "", "", "", "", "", jsonObject);
    }

    /**
     * Both this method and trackSession just run checkFirstInstall, which sends at most one
     * Install or Update event per app version however often it is called.
     */
    public synchronized void startTracking() {
        checkFirstInstall();
    }

    public synchronized void trackSession() {
        checkFirstInstall();
    }

    /** The next tracked event (the receipt upload) also goes to AppsFlyer. */
    public void startUploadTracking() {
        // Forwarding happens only through trackFullEvent and only when extraProperties is
        // non-empty; trackMallEvent and trackInstallation leave it armed.
        enableEventForwarding();
    }

    /**
     * This and the two methods below return new objects from newCommonInfo, newProfileInfo and
     * newMemberInfo, so each needs a loaded profile.
     */
    public VoucherPurchaseRequest getTrackingId() {
        return newCommonInfo();
    }

    public DeviceInfoPayload getTrackingSessionId() {
        return newProfileInfo();
    }

    public TransactionResultPayload getTrackingUserId() {
        return newMemberInfo();
    }

    /**
     * Through trackSimpleEvent, screenName is reported as "action".
     */
    public synchronized void logScreenView(String eventName, String screenName) {
        trackSimpleEvent(eventName, screenName);
    }

    /**
     * Passes a null name, so only action and screenName are reported.
     */
    public synchronized void trackScreenView(String eventName, String action, String screenName) {
        trackScreenEventWithName(eventName, action, screenName, null);
    }

    /**
     * Through trackNamedEvent, screenName is reported as "action" and name as "screenName".
     */
    public synchronized void logButtonTap(String eventName, String screenName, String name) {
        trackNamedEvent(eventName, screenName, name);
    }

    /**
     * Unlike logButtonTap, each argument keeps its own slot.
     */
    public synchronized void trackButtonTap(String eventName, String action, String screenName, String name) {
        trackScreenEventWithName(eventName, action, screenName, name);
    }

    /**
     * Delegates to trackEvent, so valueName is reported as "screenName".
     */
    public synchronized void logEvent(String activity, String action, String type, String value, String valueName) {
        trackEvent(activity, action, type, value, valueName);
    }

    /**
     * Each argument keeps its own slot, and jsonObject is merged last.
     */
    public synchronized void logEventWithProperties(String eventName, String action, String screenName, String name,
                                                    String type, JsonObject jsonObject) {
        trackFullEvent(eventName, action, screenName, name, type, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, jsonObject);
    }

    public String getExtraProperties() {
        return extraProperties;
    }

    public MixpanelAPI getMixpanel() {
        // Creates the client with the configured token when the field is null, so callers get a
        // usable instance.
        if (mixpanel == null)
            mixpanel = MixpanelAPI.getInstance(context, AppConfig.getMixpanelToken(), true);
        return mixpanel;
    }

    public void enableEventForwarding() {
        // Arms forwarding by binding logAppsFlyerEvent as the callback. Calling it again while
        // armed changes nothing, because the next forwarded event clears the callback anyway.
        this.eventCallback = this::logAppsFlyerEvent;
    }

    public void disableEventForwarding() {
        this.eventCallback = null;
    }

    /**
     * Expects JSON object text: logAppsFlyerEvent reads it as a string-to-string map, and
     * trackInstallation reads each value with getString.
     */
    public void setExtraProperties(String extraProperties) {
        this.extraProperties = extraProperties;
    }

    // Receives each tracked event's name and its properties object before they are filled in
    interface EventCallback {
        void onEvent(String eventName, JSONObject eventValue);
    }
}
