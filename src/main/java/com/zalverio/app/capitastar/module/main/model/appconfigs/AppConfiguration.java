/*
 * Top-level model of the app configuration JSON, filled by Gson from the @SerializedName keys and
 * read through getters. It nests AppSettings, and getPaymentConfig reaches the payment settings
 * inside it after a null check. The "keywordConfiguration" object sits in a single field that
 * three getters return. isHasBeaconMarketingTag, the two display flags and promotionLabels can
 * also be changed through setters after parsing.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import app.configuration.RegionalConfigurations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfiguration {
    /**
     * The JSON key "dealCategories" fills the field named categories, which getCategories returns.
     */
    @SerializedName("dealCategories")
    @Expose
    private List<String> categories;

    @SerializedName("campaignCategories")
    @Expose
    private List<String> campaignCategories;

    @SerializedName("merchantCategories")
    @Expose
    private List<String> merchantCategories;

    @SerializedName("tncVersion")
    @Expose
    private String tncVersion;

    /**
     * Stays 0 when the key is absent, because Gson leaves the primitive default in place.
     */
    @SerializedName("differentTimestamp")
    @Expose
    private long differentTimestamp;

    @SerializedName("eventConfigList")
    @Expose
    private List<String> eventConfigList;

    @SerializedName("tags")
    @Expose
    private List<TagItem> listTags;

    @SerializedName("notification")
    @Expose
    private NotificationCountConfig notification;

    /**
     * The key spells "STARDollar" while the field and its accessors spell "STARDollars". Gson
     * matches only the key.
     */
    @SerializedName("isShowEarnSTARDollar")
    @Expose
    private boolean isShowEarnSTARDollars;

    @SerializedName("isShowTermCondition")
    @Expose
    private boolean isShowTermCondition;

    @SerializedName("ecvGiftingConfig")
    @Expose
    private BannerConfiguration ecvGiftingConfig;

    @SerializedName("shortcutConfiguration")
    @Expose
    private RegionalConfigurations shortcutConfiguration;

    @SerializedName("appSettings")
    @Expose
    private AppSettings appSettings;

    @SerializedName("memberTiers")
    @Expose
    private List<MembershipTier> memberTiers;

    /**
     * The key "keywordConfiguration" fills promotionLabels. getPromotionLabels, getAppConfig and
     * getThemeConfig all return this field, and setPromotionLabels replaces it.
     */
    @SerializedName("keywordConfiguration")
    @Expose
    private AppConfig promotionLabels;

    private boolean isHasBeaconMarketingTag;

    public AppSettings getAppSettings() {
        return appSettings;
    }

    /**
     * Returns the raw List type, so callers get Object elements and cast them to String. The same
     * holds for the other raw-List getters here, with MembershipTier elements for getMemberTiers.
     */
    public List getCampaignCategories() {
        return campaignCategories;
    }

    public List getCategories() {
        return categories;
    }

    public long getDifferentTimestamp() {
        return differentTimestamp;
    }

    public BannerConfiguration getEcvGiftingConfig() {
        return ecvGiftingConfig;
    }

    public List getEventConfigList() {
        return eventConfigList;
    }

    public List<TagItem> getListTags() {
        return listTags;
    }

    public List getMemberTiers() {
        return memberTiers;
    }

    public List getMerchantCategories() {
        return merchantCategories;
    }

    public AppConfig getPromotionLabels() {
        return promotionLabels;
    }

    public RegionalConfigurations getShortcutConfiguration() {
        return shortcutConfiguration;
    }

    public String getTncVersion() {
        return tncVersion;
    }

    public boolean isHasBeaconMarketingTag() {
        return isHasBeaconMarketingTag;
    }

    public boolean isShowEarnSTARDollars() {
        return isShowEarnSTARDollars;
    }

    public boolean isShowTermCondition() {
        return isShowTermCondition;
    }

    public void setHasBeaconMarketingTag(boolean hasBeaconMarketingTag) {
        isHasBeaconMarketingTag = hasBeaconMarketingTag;
    }

    /**
     * One assignment changes what getPromotionLabels, getAppConfig and getThemeConfig return,
     * since all three read this field.
     */
    public void setPromotionLabels(AppConfig promotionLabels) {
        this.promotionLabels = promotionLabels;
    }

    public void setShowEarnSTARDollars(boolean showEarnSTARDollars) {
        isShowEarnSTARDollars = showEarnSTARDollars;
    }

    public void setShowTermCondition(boolean showTermCondition) {
        isShowTermCondition = showTermCondition;
    }

    @SerializedName("loggingAllowList")
    @Expose
    private List<String> loggingAllowList;

    /** The event categories that may go to the messaging SDK. */
    public List<String> getLoggingAllowList() {
        return loggingAllowList;
    }

    /** The labels, colours and links of the screens ("keywordConfiguration"). */
    public AppConfig getAppConfig() {
        return promotionLabels;
    }

    /**
     * Returns the same object as getAppConfig and getPromotionLabels.
     */
    public AppConfig getThemeConfig() {
        return promotionLabels;
    }

    public PaymentConfigs getPaymentConfig() {
        // Returns null instead of throwing when "appSettings" was absent. Otherwise it returns the
        // parsed payment object, which may itself be null.
        return appSettings == null ? null : appSettings.getPaymentGatewayConfiguration();
    }

    /** The home screen's settings: its banners and how long a section must show to count as seen. */
    public AppSettings getHomeConfig() {
        // Returns the same instance as getAppSettings.
        return appSettings;
    }
}
