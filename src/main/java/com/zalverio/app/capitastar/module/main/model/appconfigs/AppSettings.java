/*
 * Models the "appSettings" object. Each field holds one feature's settings, parsed by Gson from
 * the key in its @SerializedName. Nested static classes give shapes to the flag, voucher, receipt,
 * card, timeout, switch, toggle and eCV amount groups. Getters return fields as parsed, so any
 * section missing from the JSON comes back null and callers must check before use. Several getters
 * near the end are second names that delegate to an earlier getter, so both names return the same
 * object, and changing a field's key or type affects both.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppSettings {
    /**
     * Each element of the JSON array becomes an AdBannerConfiguration. getAdBannerConfiguration
     * and getBanners both return this list.
     */
    @SerializedName("adBannerConfiguration")
    @Expose
    private List<AdBannerConfiguration> adBannerConfiguration;

    @SerializedName("bannerCampaignConfiguration")
    @Expose
    private CampaignSectionConfiguration bannerCampaignConfiguration;

    @SerializedName("dealListingConfiguration")
    @Expose
    private DealListingConfiguration dealListingConfiguration;

    /**
     * The key "membershipTerminationConfiguration" parses into a CancellationReasonConfig. The
     * Java type comes from this declaration, not from the key.
     */
    @SerializedName("membershipTerminationConfiguration")
    @Expose
    private CancellationReasonConfig membershipTerminationConfiguration;

    /**
     * Returned by both getHomeScreenConfiguration and getTrackingConfig.
     */
    @SerializedName("homeScreenConfiguration")
    @Expose
    private HomeScreenConfiguration homeScreenConfiguration;

    @SerializedName("inAppReviewConfiguration")
    @Expose
    private InAppReviewConfiguration inAppReviewConfiguration;

    /**
     * The JSON key "localityToggle" is shorter than the field name. getLocalityToggleConfiguration
     * and getMalaysiaSettings both return this field.
     */
    @SerializedName("localityToggle")
    @Expose
    private LocalityToggleConfiguration localityToggleConfiguration;

    /**
     * Returned by getMaintenanceBannerConfiguration and getMaintenance. The "Model" suffix on the
     * field name plays no part in parsing.
     */
    @SerializedName("maintenanceBannerConfiguration")
    @Expose
    private MaintenanceBannerConfiguration maintenanceBannerConfigurationModel;

    /**
     * The key "mallServicesConfiguration" parses into a GvDateSelectionConfig.
     */
    @SerializedName("mallServicesConfiguration")
    @Expose
    private GvDateSelectionConfig mallServicesConfiguration;

    /**
     * AppConfiguration.getPaymentConfig reaches this field through getPaymentGatewayConfiguration.
     */
    @SerializedName("paymentGatewayConfiguration")
    @Expose
    private PaymentConfigs paymentGatewayConfigurationModel;

    /**
     * The key spells "Passportmaintenance" with a lower-case m. Gson matches keys exactly, so
     * changing the case here would leave the field null.
     */
    @SerializedName("digitalPassportmaintenanceScreenConfiguration")
    @Expose
    private DigitalPassportMaintenance passportMaintenanceScreenConfigurationModel;

    /**
     * The field spells "paynow" while the key spells "payNow". Only the key is matched.
     */
    @SerializedName("payNowConfiguration")
    @Expose
    private PayNowConfiguration paynowConfiguration;

    @SerializedName("promotionalLabelConfiguration")
    @Expose
    private PromotionalLabelConfiguration promotionalLabelConfiguration;

    @SerializedName("dorroVioConfiguration")
    @Expose
    private DorroVioConfiguration dorroVioConfiguration;

    @SerializedName("referralConfiguration")
    @Expose
    private ReferralConfiguration referralConfiguration;

    @SerializedName("snapReceiptRuleConfiguration")
    @Expose
    private SnapReceiptRuleConfiguration snapReceiptRuleConfiguration;

    /**
     * If the JSON has this object but no "qRCodeTimeout" key inside it, the nested timeout keeps
     * its default of 300. If the whole key is absent, this field is null.
     */
    @SerializedName("staticQRCodeConfiguration")
    @Expose
    private StaticQrCodeConfiguration staticQRCodeConfiguration;

    /**
     * Keys starting with "eCV" or "eCapita" keep their exact case. The getters below capitalise
     * the first letter instead, as in getECapitaVoucherConfiguration.
     */
    @SerializedName("eCapitaVoucherConfiguration")
    @Expose
    private ECapitaVoucherConfiguration eCapitaVoucherConfigurationModel;

    /**
     * This field and eCVScanQRConfiguration share MessagePopupConfig, so one class shapes both.
     * The field between them uses ScanQrPopupConfiguration instead.
     */
    @SerializedName("eCVDisplayQRConfiguration")
    @Expose
    private MessagePopupConfig eCVDisplayQRConfiguration;

    @SerializedName("eCVPopupScanQRConfiguration")
    @Expose
    private ScanQrPopupConfiguration eCVPopupScanQRConfiguration;

    @SerializedName("eCVScanQRConfiguration")
    @Expose
    private MessagePopupConfig eCVScanQRConfiguration;

    /**
     * Returns a raw List, so callers cast each element to AdBannerConfiguration.
     */
    public List getAdBannerConfiguration() {
        return adBannerConfiguration;
    }

    public CampaignSectionConfiguration getBannerCampaignConfiguration() {
        return bannerCampaignConfiguration;
    }

    public DealListingConfiguration getDealListingConfiguration() {
        return dealListingConfiguration;
    }

    public HomeScreenConfiguration getHomeScreenConfiguration() {
        return homeScreenConfiguration;
    }

    public InAppReviewConfiguration getInAppReviewConfiguration() {
        return inAppReviewConfiguration;
    }

    public LocalityToggleConfiguration getLocalityToggleConfiguration() {
        return localityToggleConfiguration;
    }

    public MaintenanceBannerConfiguration getMaintenanceBannerConfiguration() {
        return maintenanceBannerConfigurationModel;
    }

    public GvDateSelectionConfig getMallServicesConfiguration() {
        return mallServicesConfiguration;
    }

    public CancellationReasonConfig getMembershipTerminationConfiguration() {
        return membershipTerminationConfiguration;
    }

    public DigitalPassportMaintenance getPassportMaintenanceScreenConfiguration() {
        return passportMaintenanceScreenConfigurationModel;
    }

    public PaymentConfigs getPaymentGatewayConfiguration() {
        return paymentGatewayConfigurationModel;
    }

    public PayNowConfiguration getPayNowConfiguration() {
        return paynowConfiguration;
    }

    public PromotionalLabelConfiguration getPromotionalLabelConfiguration() {
        return promotionalLabelConfiguration;
    }

    public DorroVioConfiguration getDorroVioConfiguration() {
        return dorroVioConfiguration;
    }

    public ReferralConfiguration getReferralConfiguration() {
        return referralConfiguration;
    }

    public SnapReceiptRuleConfiguration getSnapReceiptRuleConfiguration() {
        return snapReceiptRuleConfiguration;
    }

    public StaticQrCodeConfiguration getStaticQRCodeConfiguration() {
        return staticQRCodeConfiguration;
    }

    public MessagePopupConfig getECVDisplayQRConfiguration() {
        return eCVDisplayQRConfiguration;
    }

    public ScanQrPopupConfiguration getECVPopupScanQRConfiguration() {
        return eCVPopupScanQRConfiguration;
    }

    public MessagePopupConfig getECVScanQRConfiguration() {
        return eCVScanQRConfiguration;
    }

    public ECapitaVoucherConfiguration getECapitaVoucherConfiguration() {
        return eCapitaVoucherConfigurationModel;
    }

    /**
     * Declared after the getters above but parsed the same way, since Gson does not depend on
     * declaration order.
     */
    @SerializedName("flags")
    @Expose
    private Flags flags;

    @SerializedName("voucherSettings")
    @Expose
    private VoucherSettings voucherSettings;

    @SerializedName("receiptEligibility")
    @Expose
    private ReceiptEligibility receiptEligibility;

    @SerializedName("cardSettings")
    @Expose
    private CardSettings cardSettings;

    @SerializedName("timeout")
    @Expose
    private Timeout timeout;

    @SerializedName("featureSwitch")
    @Expose
    private FeatureSwitch featureSwitch;

    @SerializedName("featureToggles")
    @Expose
    private FeatureToggles featureToggles;

    public Flags getFlags() {
        return flags;
    }

    public VoucherSettings getVoucherSettings() {
        return voucherSettings;
    }

    public ReceiptEligibility getReceiptEligibility() {
        return receiptEligibility;
    }

    public CardSettings getCardSettings() {
        return cardSettings;
    }

    public Timeout getTimeout() {
        return timeout;
    }

    public FeatureSwitch getFeatureSwitch() {
        return featureSwitch;
    }

    public FeatureToggles getFeatureToggles() {
        return featureToggles;
    }

    /** Switches ("On"/"Off") and limits that AppConfigHelper reads. */
    public static class Flags {
        /**
         * Switch values are compared as text by their readers. An absent key leaves null, so a
         * reader should null-check or compare from the constant's side.
         */
        @SerializedName("flagOne") @Expose private String flagOne;
        @SerializedName("flagTwo") @Expose private String flagTwo;
        @SerializedName("flagThree") @Expose private String flagThree;
        @SerializedName("flagSix") @Expose private String flagSix;
        @SerializedName("sgFeature") @Expose private String sgFeature;
        /**
         * limit and exchangeRate are primitives, so an absent key reads as 0 or 0.0, which cannot
         * be told apart from an explicit zero.
         */
        @SerializedName("limit") @Expose private int limit;
        @SerializedName("exchangeRate") @Expose private double exchangeRate;

        public String getFlagOne() { return flagOne; }
        public String getFlagTwo() { return flagTwo; }
        public String getFlagThree() { return flagThree; }
        public String getFlagSix() { return flagSix; }
        public String getSgFeature() { return sgFeature; }
        public int getLimit() { return limit; }
        public double getExchangeRate() { return exchangeRate; }
    }

    public static class VoucherSettings {
        /**
         * Primitive boolean, so an absent "enabled" key reads as false.
         */
        @SerializedName("enabled") @Expose private boolean enabled;

        public boolean isEnabled() { return enabled; }
    }

    /** Which rejected receipts may be appealed: their statuses, how many days back, which stations. */
    public static class ReceiptEligibility {
        @SerializedName("rejectedStatuses") @Expose private List<String> rejectedStatuses;
        /**
         * Primitive, so an absent "days" key reads as 0. The two lists stay null when their keys
         * are absent.
         */
        @SerializedName("days") @Expose private int days;
        @SerializedName("stations") @Expose private List<String> stations;

        public List<String> getRejectedStatuses() { return rejectedStatuses; }
        public int getDays() { return days; }
        public List<String> getStations() { return stations; }
    }

    public static class CardSettings {
        @SerializedName("status") @Expose private String status;

        public String getStatus() { return status; }
    }

    public static class Timeout {
        /**
         * Primitive, so an absent "seconds" key reads as 0.
         */
        @SerializedName("seconds") @Expose private int seconds;

        public int getSeconds() { return seconds; }
    }

    public static class FeatureSwitch {
        /**
         * The strings that mean on and off come from the JSON rather than from constants in this
         * class, so readers compare against these two values.
         */
        @SerializedName("onValue") @Expose private String onValue;
        @SerializedName("offValue") @Expose private String offValue;

        public String getOnValue() { return onValue; }
        public String getOffValue() { return offValue; }
    }

    public static class FeatureToggles {
        /**
         * Each toggle is a string returned as parsed, and absent keys give null.
         */
        @SerializedName("toggleB") @Expose private String toggleB;
        @SerializedName("toggleD") @Expose private String toggleD;
        @SerializedName("toggleF") @Expose private String toggleF;
        @SerializedName("toggleJ") @Expose private String toggleJ;
        @SerializedName("toggleK") @Expose private String toggleK;
        @SerializedName("toggleN") @Expose private String toggleN;

        public String getToggleB() { return toggleB; }
        public String getToggleD() { return toggleD; }
        public String getToggleF() { return toggleF; }
        public String getToggleJ() { return toggleJ; }
        public String getToggleK() { return toggleK; }
        public String getToggleN() { return toggleN; }
    }

    @SerializedName("ecvSettings")
    @Expose
    private EcvSettings ecvSettings;

    public EcvSettings getEcvSettings() {
        return ecvSettings;
    }

    /**
     * Delegates to getAdBannerConfiguration, so both names return the same list.
     */
    public List getBanners() {
        return getAdBannerConfiguration();
    }

    /**
     * Delegates to getMaintenanceBannerConfiguration.
     */
    public MaintenanceBannerConfiguration getMaintenance() {
        return getMaintenanceBannerConfiguration();
    }

    /**
     * Delegates to getPromotionalLabelConfiguration.
     */
    public PromotionalLabelConfiguration getPromotionLabelConfig() {
        return getPromotionalLabelConfiguration();
    }

    /**
     * Delegates to getLocalityToggleConfiguration, whose JSON key is "localityToggle".
     */
    public LocalityToggleConfiguration getMalaysiaSettings() {
        return getLocalityToggleConfiguration();
    }

    /** The amounts a member may buy or gift an eCV for, and how they are entered. */
    public static class EcvSettings {
        /**
         * The two amount types are strings returned as parsed. minAmount and maxAmount are
         * primitives, so an absent key reads as 0.0; with both absent, the range is 0 to 0.
         */
        @SerializedName("selfUseAmountType") @Expose private String selfUseAmountType;
        @SerializedName("giftingAmountType") @Expose private String giftingAmountType;
        @SerializedName("minAmount") @Expose private double minAmount;
        @SerializedName("maxAmount") @Expose private double maxAmount;

        public String getSelfUseAmountType() { return selfUseAmountType; }
        public String getGiftingAmountType() { return giftingAmountType; }
        public double getMinAmount() { return minAmount; }
        public double getMaxAmount() { return maxAmount; }
    }

    /**
     * Delegates to getHomeScreenConfiguration.
     */
    public HomeScreenConfiguration getTrackingConfig() {
        return getHomeScreenConfiguration();
    }
}
