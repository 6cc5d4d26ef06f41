/*
 * Keeps the signed-in member's profile and tokens in memory, backed by SharedPreferences keys, and
 * caches the STAR$ and eCV balances with update timestamps to decide when they are stale.
 * Credentials load lazily from preferences the first time getCredentials, isLoggedIn, getFToken or
 * getProfileToken finds them null. Login and profile updates change the in-memory profile and then
 * call saveCredentials, which persists the profile only when member number, customer number,
 * profile token and fToken are all non-empty. Balance updates store the value and its timestamp,
 * then notify the registered listeners. Logout unregisters the device, sends a logout request,
 * blanks the stored keys and drops the in-memory profile so the next read reloads the empty
 * values.
 */
package com.zalverio.app.capitastar.module.user;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.network.model.UserProfile2;
import auth.AuthManager;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.managers.BrazeManager;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.nativelogin.model.TimestampSignatureParam;
import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;
import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;
import com.zalverio.app.capitastar.module.profile.model.Phone;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.notification.NotificationRegistrar;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.KeyValueHolder;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import app.config.AppConfig;
import hashing.HashUtils;
import app.logging.AppLogger;
import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class UserManager {

    /**
     * Lazily created singleton; getInstance also rebinds context on every call.
     */
    private static UserManager instance;

    /**
     * Null until the first lazy load, and again after clearCachedUser or logout; each getter that
     * finds it null reloads it from preferences.
     */
    private UserProfile2 credentials;

    private Context context;

    /**
     * Each add method keeps its list free of duplicates by equals. Balance listeners get
     * onUserUpdated from notifyBalanceListeners and onBalanceChanged when updateStarBalance stores
     * a new value.
     */
    private List<BalanceListener> balanceListeners = new ArrayList<BalanceListener>();
    private List<EcvBalanceListener> ecvListeners = new ArrayList<EcvBalanceListener>();
    private List<StarBalanceListener> starListeners = new ArrayList<StarBalanceListener>();

    /**
     * Loaded from the "token" and "sToken" keys by loadCredentials; saveCredentials writes them
     * back, with a fresh tokenCreatedDate, whenever token is non-empty.
     */
    private String token, sToken;
    private long tokenCreatedDate;

    /**
     * Skips work when the incoming profile is null. It hashes the concatenated first name, last
     * name, email, mobile number and referral code of both the incoming and the current profile,
     * and returns early when the hashes match case-insensitively. Otherwise it copies the fields,
     * derives the country and saves.
     */
    public static void updateFromProfile(CustomerProfile customerProfile) {
        if (customerProfile == null) return;
        UserProfile2 profile = getInstance().getCredentials();

        // The mobile number is read through the profile's own getter both before and after the
        // phone list is swapped, so the old and new values come from the same lookup.
        String prevMobileNo = profile.getMobilePhoneNumber();
        profile.phones = customerProfile.getPhones();
        String newMobileNo = profile.getMobilePhoneNumber();

        String profileValue;
        String prevProfileValue;

        profileValue = customerProfile.getFirstName() + customerProfile.getLastName() + customerProfile.getEmail()
                + newMobileNo + customerProfile.getReferralCode();

        profileValue = HashUtils.hash(profileValue);

        prevProfileValue = profile.firstName + profile.lastName + profile.email + prevMobileNo + profile.referralCode;
        prevProfileValue = HashUtils.hash(prevProfileValue);

        // When the hashed fields match, nothing is saved; the phone list assigned above stays in
        // memory only.
        if (profileValue.equalsIgnoreCase(prevProfileValue)) return;
        profile.name = customerProfile.getFirstName() + " " + customerProfile.getLastName();
        profile.firstName = customerProfile.getFirstName();
        profile.lastName = customerProfile.getLastName();
        profile.email = customerProfile.getEmail();
        profile.referralCode = customerProfile.getReferralCode();
        profile.referralLink = customerProfile.getReferralLink();
        // Derive the user country from the first mobile phone's country code
        String tempCountry = "SG";
        // Only the first phone of type "MOBILE" decides: country code "60" gives "MY", and any
        // other code gives "SG". A null list or no mobile phone keeps the default "SG".
        if (customerProfile.getPhones() != null) {
            for (Phone p : (List<Phone>) customerProfile.getPhones()) {
                if ("MOBILE".equals(p.getType())) {
                    if ("60".equalsIgnoreCase(p.getCountryCode())) {
                        tempCountry = "MY";
                    } else {
                        tempCountry = "SG";
                    }
                    break;
                }
            }
        }
        profile.setCountry(tempCountry);
        // Persists only when the four required fields are present; otherwise saveCredentials just
        // logs.
        getInstance().saveCredentials();
    }

    /**
     * The context is set on every call, before any lazy credential load done through the returned
     * instance.
     */
    public static UserManager getInstance() {
        if (null == instance) {
            instance = new UserManager();
        }
        instance.context = CapitaApplication.getInstance();
        return instance;
    }

    /**
     * Builds a fresh profile from the stored keys, so it never leaves credentials null. Country
     * code and country fall back to "SG". The phone list is parsed from JSON only when the stored
     * string is non-empty. This manager's own token fields are loaded here too.
     */
    private void loadCredentials() {
        credentials = new UserProfile2();
        credentials.memberNo = SharePreferenceUtils.getStringValue(context, "memberNo");
        credentials.customerNo = SharePreferenceUtils.getStringValue(context, "customerNo");
        credentials.setCountryCode(SharePreferenceUtils.getStringWithDefault(context, "countryCode", "SG"));
        credentials.setCountry(SharePreferenceUtils.getStringWithDefault(context, "userCountryCode", "SG"));
        credentials.name = SharePreferenceUtils.getStringValue(context, "fullName");
        credentials.firstName = SharePreferenceUtils.getStringValue(context, "firstName");
        credentials.lastName = SharePreferenceUtils.getStringValue(context, "lastName");
        credentials.email = SharePreferenceUtils.getStringValue(context, "KEY_USER_EMAIL");
        credentials.referralCode = SharePreferenceUtils.getStringValue(context, "KEY_USER_REFERRAL_CODE");
        credentials.referralLink = SharePreferenceUtils.getStringValue(context, "KEY_USER_REFERRAL_LINK");
        credentials.touristMember = SharePreferenceUtils.getBoolean2(context, "KEY_USER_IS_TOURIST", false);
        String json = SharePreferenceUtils.getStringValue(context, "phoneNumbers");
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<Phone>>() {
            }.getType();
            credentials.phones = (List) GsonInstrumentation.fromJson(new Gson(), json, type);
        }
        credentials.profileToken = SharePreferenceUtils.getStringValue(context, "profileToken");
        credentials.fToken = SharePreferenceUtils.getStringValue(context, "fToken");
        credentials.createdDateTime = SharePreferenceUtils.getLong2(context, "profileTokenCreatedDate");
        credentials.accessToken = SharePreferenceUtils.getStringValue(context, "ACCESS_TOKEN");
        credentials.accessTokenExpiredDate = SharePreferenceUtils.getLong2(context, "ACCESS_TOKEN_EXPIRE_DATE");
        credentials.accessTokenUpdatedDate = SharePreferenceUtils.getLong2(context, "ACCESS_TOKEN_UPDATED_DATE");
        tokenCreatedDate = SharePreferenceUtils.getLong2(context, "tokenCreatedDate");
        token = SharePreferenceUtils.getStringValue(context, "token");
        sToken = SharePreferenceUtils.getStringValue(context, "sToken");
    }

    /**
     * Calls listeners in registration order.
     */
    public void notifyEcvBalanceListeners() {
        for (int i = 0; i < ecvListeners.size(); i++) {
            ecvListeners.get(i).onEcvBalanceChanged();
        }
    }

    public void notifyStarBalanceListeners() {
        for (int i = 0; i < starListeners.size(); i++) {
            starListeners.get(i).onStarBalanceChanged();
        }
    }

    /**
     * Adding the same listener twice is ignored; removing one that isn't registered has no effect.
     */
    public void addStarBalanceListener(StarBalanceListener listener) {
        if (!starListeners.contains(listener)) {
            starListeners.add(listener);
        }
    }

    public void removeStarBalanceListener(StarBalanceListener listener) {
        starListeners.remove(listener);
    }

    public void addEcvBalanceListener(EcvBalanceListener listener) {
        if (!ecvListeners.contains(listener)) {
            ecvListeners.add(listener);
        }
    }

    public void removeEcvBalanceListener(EcvBalanceListener listener) {
        ecvListeners.remove(listener);
    }

    public void addBalanceListener(BalanceListener listener) {
        if (!balanceListeners.contains(listener)) {
            balanceListeners.add(listener);
        }
    }

    public void removeBalanceListener(BalanceListener listener) {
        balanceListeners.remove(listener);
    }

    /**
     * Runs two independent parts. The profile block needs credentials to be non-null and valid.
     * The token block runs whenever token is non-empty, even if credentials are null.
     */
    public void saveCredentials() {
        if (null != credentials) {
            if (hasValidCredentials(credentials)) {
                SharePreferenceUtils.saveString(context, "memberNo", credentials.memberNo);
                SharePreferenceUtils.saveString(context, "customerNo", credentials.customerNo);
                SharePreferenceUtils.saveString(context, "countryCode", credentials.getCountryCode());
                SharePreferenceUtils.saveString(context, "userCountryCode", credentials.getCountry());
                // A non-empty name is trimmed before storing, so " Ann Lee " is stored as "Ann
                // Lee"; null or empty is stored as is.
                SharePreferenceUtils.saveString(context, "fullName", !TextUtils.isEmpty(credentials.name) ? credentials.name.trim() : credentials.name);
                SharePreferenceUtils.saveString(context, "firstName", credentials.firstName);
                SharePreferenceUtils.saveString(context, "lastName", credentials.lastName);
                SharePreferenceUtils.saveString(context, "KEY_USER_EMAIL", credentials.email);
                SharePreferenceUtils.saveString(context, "KEY_USER_REFERRAL_CODE", credentials.referralCode);
                SharePreferenceUtils.saveString(context, "KEY_USER_REFERRAL_LINK", credentials.referralLink);
                SharePreferenceUtils.saveBoolean(context, "KEY_USER_IS_TOURIST", credentials.touristMember);
                // When phones is null the key is left alone, so any earlier JSON stays stored.
                if (null != credentials.phones) {
                    Type type = new TypeToken<List<Phone>>() {
                    }.getType();
                    String json = GsonInstrumentation.toJson(new Gson(), credentials.phones, type);
                    SharePreferenceUtils.saveString(context, "phoneNumbers", json);
                }

                SharePreferenceUtils.saveString(context, "profileToken", credentials.profileToken);
                SharePreferenceUtils.saveString(context, "fToken", credentials.fToken);
                SharePreferenceUtils.saveString(context, "ACCESS_TOKEN", credentials.accessToken);
                SharePreferenceUtils.saveLong(context, "ACCESS_TOKEN_EXPIRE_DATE", credentials.accessTokenExpiredDate);
                SharePreferenceUtils.saveLong(context, "ACCESS_TOKEN_UPDATED_DATE", credentials.accessTokenUpdatedDate);

                // The profile-token creation time is stamped with the time of each successful
                // save, not the time the token was issued.
                credentials.createdDateTime = Calendar.getInstance().getTimeInMillis();
                SharePreferenceUtils.saveLong(context, "profileTokenCreatedDate", Calendar.getInstance().getTimeInMillis());
            } else {
                AppLogger.debug("Some fields is missing, then could not persist the user credential to sharedPreference");
            }
        }

        // Re-stamps tokenCreatedDate with the current time on every save that holds a token.
        if (!TextUtils.isEmpty(token)) {
            tokenCreatedDate = Calendar.getInstance().getTimeInMillis();
            SharePreferenceUtils.saveLong(context, "tokenCreatedDate", tokenCreatedDate);
            SharePreferenceUtils.saveString(context, "token", token);
            SharePreferenceUtils.saveString(context, "sToken", sToken);
        }
    }

    /**
     * Checks all four required fields and logs each missing one instead of stopping at the first;
     * a null profile is invalid. isLoggedIn rests on this result.
     */
    private boolean hasValidCredentials(UserProfile2 tempCredentials) {
        boolean hasValidCredentials = true;
        if (tempCredentials != null) {
            if (TextUtils.isEmpty(tempCredentials.memberNo)) {
                hasValidCredentials = false;
                AppLogger.debug("Missing memberNo");
            }
            if (TextUtils.isEmpty(tempCredentials.customerNo)) {
                hasValidCredentials = false;
                AppLogger.debug("Missing customerNo");
            }
            if (TextUtils.isEmpty(tempCredentials.profileToken)) {
                hasValidCredentials = false;
                AppLogger.debug("Missing profile token");
            }
            if (TextUtils.isEmpty(tempCredentials.fToken)) {
                hasValidCredentials = false;
                AppLogger.debug("Missing fToken");
            }
        } else {
            hasValidCredentials = false;
        }
        return hasValidCredentials;
    }

    /**
     * Sends onUserUpdated, not onBalanceChanged, to the balance listeners.
     */
    public void notifyBalanceListeners() {
        for (int i = 0; i < balanceListeners.size(); i++) {
            balanceListeners.get(i).onUserUpdated();
        }
    }

    /**
     * getEcvBalance returns -1 when the cache is missing or stale, so the "unchanged" branch is
     * taken only when a fresh cached value equals the new one; then only the timestamp moves and
     * no one is notified. Example: fresh cached 12.5 and new 12.5 refresh only the timestamp,
     * while a stale cache reads -1, so 12.5 is stored as text and the eCV listeners fire.
     */
    public void updateEcvBalance(double ecvBalance) {
        if (getEcvBalance() == ecvBalance && !isEcvCacheExpired()) {
            SharePreferenceUtils.saveLong(context, "KEY_CACHE_LAST_TIME_UPDATE_ECV_BALANCE", System.currentTimeMillis());
            return;
        }
        SharePreferenceUtils.saveLong(context, "KEY_CACHE_LAST_TIME_UPDATE_ECV_BALANCE", System.currentTimeMillis());
        SharePreferenceUtils.saveString(context, "KEY_AVAILABLE_ECV_COUNT", String.valueOf(ecvBalance));
        notifyEcvBalanceListeners();
    }

    /**
     * A stale or missing cache gives -1 as the old value, forcing the store branch. An unchanged
     * value on a fresh cache refreshes the timestamp and notifies the star listeners. A changed
     * value is stored and reaches the balance listeners through onBalanceChanged instead.
     */
    public void updateStarBalance(long newValue) {
        long oldValue = shouldRefreshStar() ? -1 : getStarBalance();

        if (oldValue == newValue && !isStarCacheExpired()) {
            SharePreferenceUtils.saveLong(context, "KEY_CACHE_LAST_TIME_UPDATE_STAR_BALANCE", System.currentTimeMillis());
            notifyStarBalanceListeners();
            return;
        }

        SharePreferenceUtils.saveLong(context, "KEY_CACHE_LAST_TIME_UPDATE_STAR_BALANCE", System.currentTimeMillis());
        SharePreferenceUtils.saveLong(context, "KEY_CACHE_STAR_DOLLAR", newValue);
        for (BalanceListener listener : balanceListeners) {
            listener.onBalanceChanged();
        }
    }

    /**
     * The nearest-expiry summary, star count and date are stored under separate keys; logout and
     * resetStarDollarExpiry reset all three.
     */
    public void saveNearestExpiringSummary(ArrayList expirySummary) {
        SharePreferenceUtils.saveExpirySummaries(context, "KEY_CACHE_NEAREST_EXPIRING_SUMMARY", expirySummary);
    }

    public void saveNearestExpiringStar(long nearestExpiringStar) {
        SharePreferenceUtils.saveLong(context, "KEY_CACHE_NEAREST_EXPIRING_STAR", nearestExpiringStar);
    }

    public void saveNearestExpiringDate(String nearestExpiringDate) {
        SharePreferenceUtils.saveString(context, "KEY_CACHE_NEAREST_EXPIRING_DATE", nearestExpiringDate);
    }

    /**
     * Only drops the in-memory copy; the next getter reloads whatever preferences hold.
     */
    public void clearCachedUser() {
        credentials = null;
    }

    /**
     * The order matters. The member number and auth token are read, and the logout request is sent
     * through refreshAccessToken, while the stored credentials are still valid, because that
     * method checks isLoggedIn. The keys are blanked only afterwards, and the in-memory profile is
     * dropped last so the next read loads the empty values.
     */
    public void logout() {
        //remove casey
        KeyValueHolder keyValueHolder = new KeyValueHolder("EVENT_REMOVE_CASEY");
        EventBus.getDefault().post(keyValueHolder);

        AuthManager.getInstance().clear();
        //Remove cookie
        CookieManager.getInstance().removeAllCookies(null);
        // flush writes the cookie removal through to persistent storage.
        CookieManager.getInstance().flush();
        CapitaApplication.getInstance().clearBeaconsOnLogout();
        Context context = CapitaApplication.getInstance();
        SharePreferenceUtils.saveString(context, "CHECK_SUM_VALUE_FM", "");
        // Captured before "memberNo" is blanked below, so the device unregister call and the
        // "previous" keys get the member who is leaving.
        String memberNo = getInstance().getCredentials().memberNo;
        NotificationRegistrar.unregisterDevice(memberNo, getInstance().getCredentials().getAuthToken());

        //Refresh access token
        refreshAccessToken();

        // The "previous" keys keep the leaving member's number and the "current" keys are emptied,
        // for the tutorial, tooltip and member tracking that reads them.
        SharePreferenceUtils.saveString(context, "previous_member_no", memberNo);
        SharePreferenceUtils.saveString(context, "current_member_no", "");

        SharePreferenceUtils.saveString(context, "previous_member_no_tutorial", memberNo);
        SharePreferenceUtils.saveString(context, "previous_member_tutorial", memberNo);
        SharePreferenceUtils.saveString(context, "current_member_no_tutorial", "");

        SharePreferenceUtils.saveString(context, "previous_member_no_crop_receipt_tooltip", memberNo);
        SharePreferenceUtils.saveString(context, "current_member_no_crop_receipt_tooltip", "");

        // Both receipt tooltips are marked "SHOWED" on logout.
        SharePreferenceUtils.saveString(context, "sp_tooltip_capture_receipt", "SHOWED");
        SharePreferenceUtils.saveString(context, "sp_tooltip_album_capture_receipt", "SHOWED");

        SharePreferenceUtils.saveString(context, "KEY_DEVICE_TOKEN", "");
        SharePreferenceUtils.saveString(context, "memberNo", "");
        SharePreferenceUtils.saveString(context, "customerNo", "");
        SharePreferenceUtils.saveString(context, "profileToken", "");
        SharePreferenceUtils.saveString(context, "fToken", "");
        SharePreferenceUtils.saveLong(context, "profileTokenCreatedDate", 0);

        SharePreferenceUtils.saveLong(context, "tokenCreatedDate", 0);
        SharePreferenceUtils.saveString(context, "token", "");
        SharePreferenceUtils.saveString(context, "sToken", "");
        SharePreferenceUtils.saveLong(context, "S_TOKEN_EXPIRED_DATE", 0);

        // Zeroing both balance timestamps makes hasStarCache and hasEcvCache false, so the next
        // reads report the balances as needing refresh.
        SharePreferenceUtils.removeKeyVariants(context, "KEY_CACHE_STAR_DOLLAR");
        SharePreferenceUtils.saveLong(context, "KEY_CACHE_NEAREST_EXPIRING_STAR", 0);
        SharePreferenceUtils.saveString(context, "KEY_CACHE_NEAREST_EXPIRING_DATE", "");
        SharePreferenceUtils.saveExpirySummaries(context, "KEY_CACHE_NEAREST_EXPIRING_SUMMARY", null);
        SharePreferenceUtils.saveLong(context, "KEY_CACHE_LAST_TIME_UPDATE_STAR_BALANCE", 0);
        SharePreferenceUtils.saveLong(context, "KEY_CACHE_LAST_TIME_UPDATE_ECV_BALANCE", 0);

        SharePreferenceUtils.saveBoolean(context, "IS_REGISTER_DEVICE_ID_ACTION_REGISTERED", false);

        SharePreferenceUtils.removeKeyVariants(context, "KEY_AVAILABLE_ECV_COUNT");
        SharePreferenceUtils.removeKeyVariants(context, "KEY_USER_IS_TOURIST");
        // Done after all keys are blanked, so the next lazy load builds an empty profile and
        // isLoggedIn returns false.
        clearCachedUser();
        //clear braze data
        BrazeManager.getInstance().resetSession();
    }

    /**
     * Uses the last character of the member number as a digit: "100237" ends in 7, which is odd,
     * so it returns true. An empty or blank number returns false. A last character that isn't a
     * digit makes Integer.parseInt throw NumberFormatException.
     */
    public static boolean isOddMemberNo() {
        return !TextUtils.isEmpty(getInstance().getCredentials().memberNo.trim())
                && Integer.parseInt(getInstance().getCredentials().memberNo
                .substring(getInstance().getCredentials().memberNo.length() - 1)) % 2 != 0;
    }

    /** Members with an odd member number see the A/B testing variation. */
    public static boolean isAbTestingVariation() {
        return isOddMemberNo();
    }

    /**
     * Loads credentials lazily, like getCredentials.
     */
    public String getFToken() {
        if (null == credentials) {
            loadCredentials();
        }
        return credentials.fToken;
    }

    /**
     * Returns -1 when there is no eCV cache or it has expired; otherwise parses the stored text,
     * defaulting to "0" when the key is absent.
     */
    public double getEcvBalance() {
        return shouldRefreshEcv() ? -1 : AmountParser.parseAmount(SharePreferenceUtils.getStringWithDefault(context, "KEY_AVAILABLE_ECV_COUNT", "0"));
    }

    /**
     * Returns the raw stored value with no freshness check; callers that show it use
     * shouldRefreshStar first.
     */
    public long getStarBalance() {
        return SharePreferenceUtils.getLong2(context, "KEY_CACHE_STAR_DOLLAR");
    }

    /**
     * Shows "-" while the star cache is missing or stale.
     */
    public String getFormattedStarBalance() {
        return shouldRefreshStar() ? "-" : FormatUtils.formatNumber(getStarBalance());
    }

    public ArrayList getNearestExpiringSummary() {
        return SharePreferenceUtils.getExpirySummaries(context, "KEY_CACHE_NEAREST_EXPIRING_SUMMARY");
    }

    /**
     * Unlike getEcvBalance, this ignores freshness and falls back to "-1" when nothing is stored.
     */
    public double getStoredEcvBalance() {
        return AmountParser.parseAmount(SharePreferenceUtils.getStringWithDefault(context, "KEY_AVAILABLE_ECV_COUNT", "-1"));
    }

    public long getNearestExpiringStar() {
        return SharePreferenceUtils.getLong2(context, "KEY_CACHE_NEAREST_EXPIRING_STAR");
    }

    public String getNearestExpiringDate() {
        return SharePreferenceUtils.getStringValue(context, "KEY_CACHE_NEAREST_EXPIRING_DATE");
    }

    public String getProfileToken() {
        if (null == credentials) {
            loadCredentials();
        }
        return credentials.profileToken;
    }

    /**
     * Never returns null, because loadCredentials always builds a profile.
     */
    public UserProfile2 getCredentials() {
        if (null == credentials) {
            loadCredentials();
        }
        return credentials;
    }

    /**
     * Treats the token as expired when it has no update time or is empty, when more than the
     * refresh interval has passed since the update, or when the expiry is closer to now than the
     * session lifetime. Both gaps are absolute differences, so their sign is ignored.
     */
    public boolean isAccessTokenExpired() {
        long updatedDate = getCredentials().accessTokenUpdatedDate;
        long currentTime = Calendar.getInstance().getTimeInMillis();

        String accessToken = getCredentials().accessToken;
        long expiredDate = getCredentials().accessTokenExpiredDate;

        return updatedDate == 0
                || TextUtils.isEmpty(accessToken)
                || (Math.abs(currentTime - updatedDate) > AppConfig.getRefreshIntervalMillis())
                || (Math.abs(expiredDate - currentTime) < AppConfig.getSessionLifetimeSeconds());
    }

    /**
     * A logged-in member may open any page. A guest may open only page ids that match an entry
     * exactly, case included; a null id matches nothing.
     */
    public boolean isPageAllowedForGuest(String pageId) {
        String pageList[] = {
                "home",
                "mall_services",
                "changi_rewards_partner_details",
                "ecv_deal_detail",
                "deal_detail",
                "deal_listing",
                "partner_detail",
                "partner_perks_all",
                "partner_perks_each_star_dollar",
                "partner_perks_promotions",
                "mall_information",
                "settings",
                "contact_us",
                "campaign_listing",
                "campaign_detail",
                "merchant_listing",
                "merchant_detail",
                "active_stamp_cards",
        };

        return isLoggedIn() || Arrays.asList(pageList).contains(pageId);
    }

    /**
     * The period comes from config in seconds times 1000, defaulting to 1800 s (30 minutes). A
     * zero timestamp, meaning never stored or cleared by logout, counts as expired. Example: with
     * a 600 s period and the last update 700,000 ms ago, 700,000 ≥ 600,000, so the cache is
     * expired.
     */
    public boolean isEcvCacheExpired() {
        AppConfiguration app = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        long refreshBalancePeriod = 1800 * 1000;
        if (app != null && app.getPromotionLabels() != null) {
            refreshBalancePeriod = app.getPromotionLabels().getEcvBalanceRefreshPeriod() * 1000;
        }
        long cacheRefreshLastUpdate = SharePreferenceUtils.getLong2(context,
                "KEY_CACHE_LAST_TIME_UPDATE_ECV_BALANCE");
        if (0 != cacheRefreshLastUpdate) {
            return (System
                    .currentTimeMillis() - cacheRefreshLastUpdate) >= refreshBalancePeriod;
        }
        return true;
    }

    /**
     * True when the cache was never filled or has aged past its refresh period.
     */
    public boolean shouldRefreshEcv() {
        return !hasEcvCache() || isEcvCacheExpired();
    }

    public boolean hasEcvCache() {
        return SharePreferenceUtils.getLong2(context, "KEY_CACHE_LAST_TIME_UPDATE_ECV_BALANCE") != 0;
    }

    /**
     * Reflects stored credentials, so it turns false after logout blanks the required keys.
     */
    public boolean isLoggedIn() {
        if (null == credentials) {
            loadCredentials();
        }
        return hasValidCredentials(credentials);
    }

    public boolean hasStarCache() {
        return SharePreferenceUtils.getLong2(context, "KEY_CACHE_LAST_TIME_UPDATE_STAR_BALANCE") != 0;
    }

    /**
     * Same rule as the eCV cache, using the star refresh period from config.
     */
    public boolean isStarCacheExpired() {
        AppConfiguration app = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        long refreshBalancePeriod = 1800 * 1000;
        if (app != null && app.getPromotionLabels() != null) {
            refreshBalancePeriod = app.getPromotionLabels().getStarBalanceRefreshPeriod() * 1000;
        }
        long cacheRefreshLastUpdate = SharePreferenceUtils.getLong2(context,
                "KEY_CACHE_LAST_TIME_UPDATE_STAR_BALANCE");
        if (0 != cacheRefreshLastUpdate) {
            return (System
                    .currentTimeMillis() - cacheRefreshLastUpdate) >= refreshBalancePeriod;
        }
        return true;
    }

    public boolean shouldRefreshStar() {
        return !hasStarCache() || isStarCacheExpired();
    }

    /**
     * Overwrites every identity and token field from the login response and then saves. Nothing
     * persists unless the response filled member number, customer number, profile token and
     * fToken.
     */
    public void updateFromLogin(UserResponseModel responseModel) {
        UserProfile2 profile = getInstance().getCredentials();
        profile.fToken = responseModel.getFToken();
        profile.profileToken = responseModel.getProfileToken();
        profile.customerNo = responseModel.getCustomerNumber();
        profile.memberNo = responseModel.getMemberNumber();
        profile.name = responseModel.getUsername();
        profile.phones = responseModel.getPhones();
        profile.firstName = responseModel.getFirstName();
        profile.lastName = responseModel.getLastName();
        profile.email = responseModel.getEmail();
        profile.referralCode = responseModel.getReferralCode();
        profile.referralLink = responseModel.getReferralLink();
        profile.touristMember = responseModel.isTouristMember();
        //Step 1: Check for config flag to see legacy for sgd flag is on or off.
        if (AppConfigHelper.isShowFeatureMyOff(context)) {
            //Legacy flag is off.
            profile.setCountryCode("SG");
            profile.setCountry("SG");
        } else {
            String tempCountry = "SG";
            // An empty country in the response falls back to "SG".
            if (!TextUtils.isEmpty(responseModel.getCountry())) {
                tempCountry = responseModel.getCountry();
            }
            //Legacy flag is on.
            profile.setCountryCode(tempCountry);
            profile.setCountry(tempCountry);
        }
        //End step 1.
        getInstance().saveCredentials();
    }

    /**
     * Runs only while logged in. It signs the request with the hash of the auth token joined to
     * the current time in milliseconds: token "abc" at 1000 signs hash("abc1000"). It then sends
     * the user service's logout call on the io scheduler with results observed on the main thread,
     * and ignores the response, completion and any error.
     */
    private void refreshAccessToken() {
        if (isLoggedIn()) {
            String authToken = getInstance().getCredentials().getAuthToken();
            //Refresh access token
            long timestamp = System.currentTimeMillis();
            String requestTimestamp = authToken + timestamp;
            String signature = HashUtils.hash(requestTimestamp);
            TimestampSignatureParam parms = new TimestampSignatureParam();
            parms.setRequestTimestamp(timestamp);
            parms.setSignature(signature);
            ApiServices.getUserService()
                    .logout(authToken, parms)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(Object response) {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * getUser, getUserProfile and getCurrentUser all delegate to getCredentials, so each loads
     * lazily.
     */
    public UserProfile2 getUser() {
        return getCredentials();
    }

    public UserProfile2 getUserProfile() {
        return getCredentials();
    }

    public UserProfile2 getCurrentUser() {
        return getCredentials();
    }

    /**
     * Same as updateFromLogin, including the conditional save.
     */
    public void setUser(UserResponseModel responseModel) {
        updateFromLogin(responseModel);
    }

    public static void updateProfile(CustomerProfile customerProfile) {
        updateFromProfile(customerProfile);
    }

    /** Drops the signed-in member: the same as logging out. */
    public void clearUser() {
        logout();
    }

    /** The member number, or "-" for a guest. */
    public String getMemberId() {
        return isLoggedIn() ? getCredentials().memberNo : "-";
    }

    /**
     * Delegates to isPageAllowedForGuest, so logged-in members may open every page.
     */
    public boolean canOpenWithoutLogin(String pageId) {
        return isPageAllowedForGuest(pageId);
    }

    /**
     * Raw stored value, with no freshness check.
     */
    public long getStarDollarBalance() {
        return getStarBalance();
    }

    /**
     * True only when the star cache exists and is still within its refresh period.
     */
    public boolean hasStarBalance() {
        return !shouldRefreshStar();
    }

    public boolean isStarBalanceUnavailable() {
        return shouldRefreshStar();
    }

    /**
     * getBalance and getEcvAmount both return -1 while the eCV cache is missing or stale.
     */
    public double getBalance() {
        return getEcvBalance();
    }

    public double getEcvAmount() {
        return getEcvBalance();
    }

    /** Clears the stored STAR$ expiry summary, so the next read shows none. */
    public void resetStarDollarExpiry() {
        saveNearestExpiringStar(0);
        saveNearestExpiringDate("");
        saveNearestExpiringSummary(null);
    }

    /** A new access token is held: the listeners reload what they show for the user. */
    public void notifyAccessTokenUpdated() {
        notifyBalanceListeners();
    }

    /**
     * onBalanceChanged fires when updateStarBalance stores a changed value; onUserUpdated fires
     * from notifyBalanceListeners, which notifyAccessTokenUpdated also calls.
     */
    public interface BalanceListener {
        void onBalanceChanged();

        void onUserUpdated();
    }

    /**
     * Fired by updateEcvBalance only when a new or stale value is stored.
     */
    public interface EcvBalanceListener {
        void onEcvBalanceChanged();
    }

    /**
     * Fired from updateStarBalance only when the balance is unchanged and the cache is fresh, or
     * through notifyStarBalanceListeners.
     */
    public interface StarBalanceListener {
        void onStarBalanceChanged();
    }
}
