/*
 * Static read-only queries over the app configuration cached by SharePreferenceUtils under one
 * key, together with the welcome configuration, a few stored strings and booleans, and the
 * signed-in user's credentials. Values are read from preferences at each call, and the class holds
 * no state of its own. Missing parts of the configuration are handled with null checks that fall
 * back to fixed defaults, usually false. Most switches are strings compared with "On" ignoring
 * case. Methods without a Context argument use the application singleton. Several later methods
 * delegate to earlier ones, and setWalletBlock is the only one that writes.
 */
package com.zalverio.app.capitastar.utils.app;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.daldedor.model.CardListHolder;
import com.zalverio.app.capitastar.module.history.model.HistoryReceiptModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.PaymentConfigs;
import com.zalverio.app.capitastar.module.main.model.appconfigs.TagItem;
import com.zalverio.app.capitastar.module.nativelogin.model.AppConfigModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.google.gson.JsonObject;

import app.logging.AppLogger;
import hashing.HashUtils;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class AppConfigHelper {

    /**
     * True only when the cached configuration lists at least one member tier; a missing
     * configuration, a missing tier list or an empty list all give false.
     */
    public static boolean hasConfigItems(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration != null && appConfiguration.getMemberTiers() != null) {
            return !appConfiguration.getMemberTiers().isEmpty();
        }
        return false;
    }

    /**
     * Only a flag value equal to "On" ignoring case enables it, so "on" and "ON" count, while
     * "Yes", null or a missing flags block give false; flags two, three and six use the same rule.
     */
    public static boolean isConfigFlagOne() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(CapitaApplication.getInstance().getApplicationContext(), "App Configs Model");
        if (appConfiguration != null
                && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getFlags() != null) {
            return "On".equalsIgnoreCase(appConfiguration.getAppSettings().getFlags().getFlagOne());
        } else {
            return false;
        }
    }

    public static boolean isConfigFlagTwo() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(CapitaApplication.getInstance().getApplicationContext(), "App Configs Model");
        if (appConfiguration != null
                && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getFlags() != null) {
            return "On".equalsIgnoreCase(appConfiguration.getAppSettings().getFlags().getFlagTwo());
        } else {
            return false;
        }
    }

    /**
     * A missing key defaults to "Unavailable", so the service reads as unavailable until some
     * other value has been stored.
     */
    public static boolean isQcTimeoutUnavailable(Context context) {
        String qc = SharePreferenceUtils.getStringWithDefault(context, "KEY_QC_TIMEOUT_CAPITA_VOUCHER", "Unavailable");
        return "Unavailable".equalsIgnoreCase(qc);
    }

    /**
     * Unlike the string flags, this switch is a boolean read straight from the voucher settings;
     * it is false when any level of the path is missing.
     */
    public static boolean isVoucherSettingsEnabled() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(CapitaApplication.getInstance().getApplicationContext(), "App Configs Model");
        if (appConfiguration != null
                && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getVoucherSettings() != null) {
            return appConfiguration.getAppSettings().getVoucherSettings().isEnabled();
        } else {
            return false;
        }
    }

    public static boolean isConfigFlagThree() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(CapitaApplication.getInstance().getApplicationContext(), "App Configs Model");
        if (appConfiguration != null
                && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getFlags() != null) {
            return "On".equalsIgnoreCase(appConfiguration.getAppSettings().getFlags().getFlagThree());
        } else {
            return false;
        }
    }

    /**
     * A missing holder gives false; otherwise the answer depends only on whether the stored card
     * list is empty.
     */
    public static boolean hasStarPayCards(Context context) {
        CardListHolder cardListHolder = SharePreferenceUtils.getDaldeDorModel(context, "STAR_PAY_CARD_MODEL_LIST");
        if (cardListHolder == null) {
            return false;
        }
        return !cardListHolder.getCards().isEmpty();
    }

    /**
     * Checks only that the promotion labels block is present; nothing inside it is inspected.
     */
    public static boolean hasPaymentConfig(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        return appConfiguration != null && appConfiguration.getPromotionLabels() != null;
    }

    /**
     * Gives false when no last-update time is stored. Otherwise the expiry seconds from the
     * promotion labels (0 if absent) are added to the stored time through DateUtils, and the
     * result is true while that moment is still later than now. With 600 seconds, a time stored 4
     * minutes ago puts the next run 6 minutes ahead and gives true, while 11 minutes ago gives
     * false.
     */
    public static boolean isLocationUpdateDue() {
        Context context = CapitaApplication.getInstance().getApplicationContext();
        String last = SharePreferenceUtils.getStringValue(context, "last_time_update_location");
        if (TextUtils.isEmpty(last)) {
            return false;
        }

        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        int seconds = (appConfiguration != null && appConfiguration.getPromotionLabels() != null) ? appConfiguration.getPromotionLabels().getExpirySeconds() : 0;
        long nextTimeToRun = DateUtils.addSecondsToMillis(last, seconds);
        long now = DateUtils.currentTimeMillis();
        return nextTimeToRun > now;
    }

    /**
     * Stops at the first tag whose code equals "SUSPENSION" exactly, case included; with no
     * configuration or no tags the member is treated as not suspended.
     */
    public static boolean isSuspended(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration != null
                && appConfiguration.getListTags() != null) {
            for (TagItem item : appConfiguration.getListTags()) {
                if (item.getTagCode().equals("SUSPENSION")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A missing or empty stored value counts as blocked, the same as "BLOCKED" in any case; any
     * other non-empty value, for example "ACTIVE", means not blocked.
     */
    public static boolean isWalletBlocked(Context context) {
        String walletBlock = SharePreferenceUtils.getStringValue(context, "USER_WALLET_BLOCK");
        if (TextUtils.isEmpty(walletBlock) || "BLOCKED".equalsIgnoreCase(walletBlock)) {
            return true;
        }
        return false;
    }

    /**
     * Applies three checks in order, and each can end with false: rejected status, receipt date
     * and station. A missing eligibility block, rejected-status list or station list also gives
     * false.
     */
    public static boolean isReceiptEligible(Context context, HistoryReceiptModel receiptModel) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration == null
                || appConfiguration.getAppSettings() == null
                || appConfiguration.getAppSettings().getReceiptEligibility() == null) {
            return false;
        }

        List<String> rejectedStatuses = appConfiguration.getAppSettings().getReceiptEligibility().getRejectedStatuses();
        if (rejectedStatuses == null) {
            return false;
        } else if (!TextUtils.isEmpty(receiptModel.getReceiptRejectedStatus())) {
            // Starts true and is cleared by the first matching list entry, so a status with no
            // match refuses the receipt.
            boolean invalidStatus = true;
            for (int i = 0; i < rejectedStatuses.size(); i++) {
                if (rejectedStatuses.get(i).equalsIgnoreCase(receiptModel.getReceiptRejectedStatus())) {
                    invalidStatus = false;
                    break;
                }
            }

            if (invalidStatus) return false;
        }

        // The cutoff is local midnight, with hour, minute and second zeroed, of the day that lies
        // `days` days before today. With 30, a receipt from 31 days ago is refused and one from
        // noon 30 days ago passes; with 0, only today's receipts pass.
        int day = appConfiguration.getAppSettings().getReceiptEligibility().getDays();
        Calendar dateAgo = Calendar.getInstance();
        dateAgo.add(Calendar.DAY_OF_MONTH, day * -1);
        dateAgo.set(Calendar.HOUR_OF_DAY, 0);
        dateAgo.set(Calendar.MINUTE, 0);
        dateAgo.set(Calendar.SECOND, 0);
        if (dateAgo.getTime().after(DateUtils.parseDate(receiptModel.getReceiptDate()))) {
            return false;
        }

        // Station names must match exactly, case included, and the first match makes the receipt
        // eligible.
        List<String> stations = appConfiguration.getAppSettings().getReceiptEligibility().getStations();
        if (stations == null) {
            return false;
        }
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).equals(receiptModel.getStation())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Overwrites the value isWalletBlocked reads; storing an empty string makes the wallet read as
     * blocked.
     */
    public static void setWalletBlock(String value) {
        SharePreferenceUtils.saveString(CapitaApplication.getInstance().getApplicationContext(), "USER_WALLET_BLOCK", value);
    }

    /**
     * Reads a stored boolean that stays false until something has saved it.
     */
    public static boolean isRedeemEcvButtonEnabled(Context context) {
        return SharePreferenceUtils.getBoolean2(context, "KEY_REDEEM_STARDOLLAR_ECV_BUTTON_STATUS", false);
    }

    public static boolean isCardSettingsOn() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(CapitaApplication.getInstance(), "App Configs Model");
        if (appConfiguration != null && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getCardSettings() != null) {
            return "On".equalsIgnoreCase(appConfiguration.getAppSettings().getCardSettings().getStatus());
        } else {
            return false;
        }
    }

    /**
     * Matches the tag code "SUS" exactly rather than the "SUSPENSION" code isSuspended looks for.
     * The two are therefore not simple opposites: a tag list holding only "SUSPENSION" makes both
     * methods return true.
     */
    public static boolean isNotSuspended(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration != null
                && appConfiguration.getListTags() != null) {
            for (TagItem item : appConfiguration.getListTags()) {
                if (item.getTagCode().equals("SUS")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Uses the configured member-benefits link when it is non-empty and a fixed fallback link
     * otherwise; either value is passed through UrlUtils.ensureHttps.
     */
    public static String getMemberBenefitsUrl(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        String memberBenefitsUrl;
        if (appConfiguration != null && appConfiguration.getPromotionLabels() != null
                && !TextUtils.isEmpty(appConfiguration.getPromotionLabels().getMemberBenefitsLink())) {
            memberBenefitsUrl = appConfiguration.getPromotionLabels().getMemberBenefitsLink();
        } else {
            memberBenefitsUrl = "https://www.rewards-app.example/sg/en/rewards-app/member-benefits.html";
        }
        return UrlUtils.ensureHttps(memberBenefitsUrl);
    }

    /**
     * Raw access to the cached configuration; callers must handle null, as every other method here
     * does.
     */
    public static AppConfiguration getAppConfigsModel(Context context) {
        return SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
    }

    /**
     * Falls back to 1000 unless the configured limit is positive: a limit of 250 returns 250,
     * while 0 or a negative limit returns 1000.
     */
    public static int getStarConversionRate() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(CapitaApplication.getInstance().getApplicationContext(), "App Configs Model");
        if (appConfiguration != null
                && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getFlags() != null
                && appConfiguration.getAppSettings().getFlags().getLimit() > 0) {
            return appConfiguration.getAppSettings().getFlags().getLimit();
        } else {
            return 1000;
        }
    }

    /**
     * The 995.0 default applies only when the configuration, settings or flags block is missing;
     * once a flags block exists, its exchange rate is returned as is, even 0.
     */
    public static double getExchangeRateThreshold(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration != null
                && appConfiguration.getAppSettings() != null
                && appConfiguration.getAppSettings().getFlags() != null) {
            return appConfiguration.getAppSettings().getFlags().getExchangeRate();
        } else {
            return 995.0;
        }
    }

    // Encoded payload of member number, profile token and timestamps, URI-escaped
    public static String generateOneTimeCode() {
        // Only a logged-in user with a cached configuration gets an encoded code; otherwise, or if
        // building or encoding throws, the fixed default string is returned.
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(CapitaApplication.getInstance(), "App Configs Model");
        String defaultCode = "one-time-code-default";
        if (UserManager.getInstance().isLoggedIn() && appConfiguration != null) {
            try {
                // Each call adds a fresh random UUID and the current time, so successive calls
                // produce different payloads.
                long rTs = System.currentTimeMillis();
                String mN = UserManager.getInstance().getCredentials().memberNo;
                String pT = UserManager.getInstance().getCredentials().profileToken;
                JsonObject oneTimeObject = new JsonObject();
                oneTimeObject.addProperty("mN", mN);
                oneTimeObject.addProperty("pT", pT);
                oneTimeObject.addProperty("rId", UUID.randomUUID().toString());
                oneTimeObject.addProperty("rTs", rTs);
                // dTs is copied from the cached configuration as stored and is not recomputed
                // here.
                oneTimeObject.addProperty("dTs", appConfiguration.getDifferentTimestamp());
                String content = oneTimeObject.toString();
                String hashCode = HashUtils.encode(content);
                // Line breaks are removed from the encoder output before Uri.encode escapes
                // reserved characters, so the result can sit inside a URL.
                hashCode = hashCode.replaceAll("\n", "");
                return Uri.encode(hashCode);
            } catch (Exception ex) {
                AppLogger.errorWithException("error", ex);
            }
        }
        return defaultCode;
    }

    /**
     * Defaults to 300 seconds, and a configured value of 0 or below is also replaced by 300: 45
     * returns 45, and -1 returns 300.
     */
    public static int getSessionTimeoutSeconds(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        int timeout = 300;
        if (appConfiguration != null
                && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getTimeout() != null) {
            timeout = appConfiguration.getAppSettings().getTimeout().getSeconds();
            timeout = timeout > 0 ? timeout : 300;
        }
        return timeout;
    }

    /**
     * The welcome configuration's non-empty T&C version is the base. A non-empty version from the
     * app configuration replaces it only when settingKey equals "APP_CONFIGS" ignoring case. If
     * neither supplies a version, the result is an empty string.
     */
    public static String getSettingValue(Context context, String settingKey) {
        String tncVersion = "";
        AppConfigModel welcomeConfig = SharePreferenceUtils.getWelcomeConfiguration(context);
        if (welcomeConfig != null && !TextUtils.isEmpty(welcomeConfig.getTncVersion())) {
            tncVersion = welcomeConfig.getTncVersion();
        }
        if (settingKey.equalsIgnoreCase("APP_CONFIGS")) {
            AppConfiguration configuration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
            if (configuration != null && !TextUtils.isEmpty(configuration.getTncVersion())) {
                tncVersion = configuration.getTncVersion();
            }
        }

        return tncVersion;
    }

    /**
     * Uses the welcome configuration's T&C link when it is non-empty and a fixed fallback
     * otherwise, then passes either through UrlUtils.ensureHttps.
     */
    public static String getPolicyUrl(Context context) {
        AppConfigModel welcomeConfig = SharePreferenceUtils.getWelcomeConfiguration(context);
        String url;
        if (welcomeConfig != null && !TextUtils.isEmpty(welcomeConfig.getTncUrl())) {
            url = welcomeConfig.getTncUrl();
        } else {
            url = "https://www.rewards-app.example/international/en/policy-and-terms/rewards-app-policy-and-terms.html";
        }
        return UrlUtils.ensureHttps(url);
    }

    public static boolean hasBeaconMarketingTag(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration != null) {
            return appConfiguration.isHasBeaconMarketingTag();
        } else {
            return false;
        }
    }

    /**
     * Needs all three conditions: the SG feature on (which already requires an SG user), a country
     * exactly "SG", and a QC timeout value other than "Unavailable" in any case.
     */
    public static boolean isSgVoucherEligible(Context context) {
        return isSgFeatureOn() && UserManager.getInstance().getCredentials().getCountry().equals("SG")
                && !isQcTimeoutUnavailable(context);
    }

    public static boolean isConfigFlagSix() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(CapitaApplication.getInstance().getApplicationContext(), "App Configs Model");
        if (appConfiguration != null
                && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getFlags() != null) {
            return "On".equalsIgnoreCase(appConfiguration.getAppSettings().getFlags().getFlagSix());
        } else {
            return false;
        }
    }

    /**
     * The app configuration wins whenever it exists, even if its value is false; the welcome
     * configuration is read only when no app configuration is cached.
     */
    public static boolean isShowEarnStarDollars(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");

        if (appConfiguration != null) {
            return appConfiguration.isShowEarnSTARDollars();
        }

        AppConfigModel appConfigModel = SharePreferenceUtils.getWelcomeConfiguration(context);
        if (appConfigModel != null) {
            return appConfigModel.isShowEarnSTARDollars();
        }

        return false;
    }

    /**
     * SG users get true without the configuration being read; other users need the switch's
     * on-value to be "On" ignoring case.
     */
    public static boolean isFeatureSwitchOn(Context context) {
        if (isSgUser()) {
            return true;
        }
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration != null && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getFeatureSwitch() != null) {
            return "On".equalsIgnoreCase(appConfiguration.getAppSettings().getFeatureSwitch().getOnValue());
        } else {
            return false;
        }
    }

    /**
     * Non-SG users always get false. For SG users, a missing configuration, settings or flags
     * block defaults to on, and only a present flags block holding something other than "On" turns
     * the feature off.
     */
    public static boolean isSgFeatureOn() {
        if (isSgUser()) {
            AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(CapitaApplication.getInstance().getApplicationContext(), "App Configs Model");
            if (appConfiguration == null || appConfiguration.getAppSettings() == null || appConfiguration.getAppSettings().getFlags() == null) {
                return true;
            }
            return "On".equalsIgnoreCase(appConfiguration.getAppSettings().getFlags().getSgFeature());
        } else {
            return false;
        }
    }

    /**
     * Each of these getters reads a different toggle from the same feature-toggles block: R reads
     * toggle B, S reads D, T reads F, U reads J, V reads N and W reads K. Only "On" ignoring case
     * enables a toggle.
     */
    public static boolean isFeatureFlagR(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration != null && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getFeatureToggles() != null) {
            return "On".equalsIgnoreCase(appConfiguration.getAppSettings().getFeatureToggles().getToggleB());
        } else {
            return false;
        }
    }

    public static boolean isFeatureFlagS(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration != null && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getFeatureToggles() != null) {
            return "On".equalsIgnoreCase(appConfiguration.getAppSettings().getFeatureToggles().getToggleD());
        } else {
            return false;
        }
    }

    public static boolean isFeatureFlagT(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration != null && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getFeatureToggles() != null) {
            return "On".equalsIgnoreCase(appConfiguration.getAppSettings().getFeatureToggles().getToggleF());
        } else {
            return false;
        }
    }

    public static boolean isFeatureFlagU(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration != null && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getFeatureToggles() != null) {
            return "On".equalsIgnoreCase(appConfiguration.getAppSettings().getFeatureToggles().getToggleJ());
        } else {
            return false;
        }
    }

    public static boolean isFeatureFlagV(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration != null && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getFeatureToggles() != null) {
            return "On".equalsIgnoreCase(appConfiguration.getAppSettings().getFeatureToggles().getToggleN());
        } else {
            return false;
        }
    }

    public static boolean isFeatureFlagW(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration != null && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getFeatureToggles() != null) {
            return "On".equalsIgnoreCase(appConfiguration.getAppSettings().getFeatureToggles().getToggleK());
        } else {
            return false;
        }
    }

    /**
     * Compares the country with "SG" exactly, so "sg" or a null country gives false; this check
     * drives the SG short-circuits in isFeatureSwitchOn and isSgFeatureOn.
     */
    public static boolean isSgUser() {
        return "SG".equals(UserManager.getInstance().getCredentials().getCountry());
    }

    /**
     * Reads the switch's off-value separately from the on-value that isFeatureSwitchOn uses, so
     * both methods can return false at once, for instance when no configuration is cached.
     */
    public static boolean isFeatureSwitchOff(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration == null || appConfiguration.getAppSettings() == null || appConfiguration.getAppSettings().getFeatureSwitch() == null) {
            return false;
        }

        return "Off".equalsIgnoreCase(appConfiguration.getAppSettings().getFeatureSwitch().getOffValue());
    }

    /**
     * Reads the welcome configuration, not the app configuration; a missing or empty value gives
     * false, so only an explicit "Off" in any case returns true.
     */
    public static boolean isShowFeatureMyOff(Context context) {
        AppConfigModel appConfiguration = SharePreferenceUtils.getWelcomeConfiguration(context);
        if (appConfiguration == null || TextUtils.isEmpty(appConfiguration.getIsShowFeatureMY())) {
            return false;
        }

        return "Off".equalsIgnoreCase(appConfiguration.getIsShowFeatureMY());
    }

    /**
     * Shared lookup for the payment checks below; it returns null when the configuration or its
     * settings are missing, and otherwise the gateway configuration, which may itself be null.
     */
    private static PaymentConfigs paymentConfigs(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        return appConfiguration == null || appConfiguration.getAppSettings() == null
                ? null : appConfiguration.getAppSettings().getPaymentGatewayConfiguration();
    }

    /** A payment method is offered while the payment configuration switches it "On". */
    public static boolean isAmexPaymentEnabled(Context context) {
        PaymentConfigs configs = paymentConfigs(context);
        return configs != null && "On".equalsIgnoreCase(configs.getAmexPaymentMethod());
    }

    public static boolean isVisaPaymentEnabled(Context context) {
        PaymentConfigs configs = paymentConfigs(context);
        return configs != null && "On".equalsIgnoreCase(configs.getVisaPaymentMethod());
    }

    public static boolean isMastercardPaymentEnabled(Context context) {
        PaymentConfigs configs = paymentConfigs(context);
        return configs != null && "On".equalsIgnoreCase(configs.getMastercardPaymentMethod());
    }

    /**
     * Unlike the card checks above, this check and the next one read a gateway mode field instead
     * of a payment-method field.
     */
    public static boolean isDbsPayLahPaymentEnabled(Context context) {
        PaymentConfigs configs = paymentConfigs(context);
        return configs != null && "On".equalsIgnoreCase(configs.getDbsPayLahPaymentGatewayMode());
    }

    public static boolean isPayNowPaymentEnabled(Context context) {
        PaymentConfigs configs = paymentConfigs(context);
        return configs != null && "On".equalsIgnoreCase(configs.getPayNowPaymentMode());
    }

    /** A suspended member may not redeem. */
    public static boolean isRedemptionBlocked(Context context) {
        return isSuspended(context);
    }

    /**
     * Built on isNotSuspended, which looks for a different tag code from the one
     * isRedemptionBlocked uses, so the two results need not be opposites.
     */
    public static boolean isRedemptionAllowed(Context context) {
        return isNotSuspended(context);
    }

    /**
     * Returns exactly what isSuspended returns; no separate check is made.
     */
    public static boolean isImpersonating(Context context) {
        return isSuspended(context);
    }

    /** The eCV service is unavailable (its QC timeout status). */
    public static boolean isEcvUnderDevelopment(Context context) {
        return isQcTimeoutUnavailable(context);
    }

    /**
     * Gives the same result as isWalletBlocked, so an unset wallet-block value also restricts
     * gifting.
     */
    public static boolean isEcvGiftRestricted(Context context) {
        return isWalletBlocked(context);
    }

    /**
     * Delegates to the boolean voucher-settings switch, so a missing settings path gives false.
     */
    public static boolean isEcvEnabled() {
        return isVoucherSettingsEnabled();
    }

    /** Receipts may be appealed while the app configs carry the appeal (DorroVio) configuration. */
    public static boolean isAppealEnabled(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        return appConfiguration != null && appConfiguration.getAppSettings() != null
                && appConfiguration.getAppSettings().getDorroVioConfiguration() != null;
    }

    /** Paying with STAR$ is switched "On" in the payment configuration. */
    public static boolean isStarDollarEnabled(Context context) {
        PaymentConfigs configs = paymentConfigs(context);
        return configs != null && "On".equalsIgnoreCase(configs.getPayWithStar());
    }

    /**
     * Reuses the session timeout, so payment and session share one configured value and the same
     * 300-second default.
     */
    public static int getPaymentTimeoutSeconds(Context context) {
        return getSessionTimeoutSeconds(context);
    }
}
