/*
 * Holds the remote app configuration as Gson reads it from JSON: each annotated field names the
 * JSON key it binds to, and the getters pass those values on to callers. Gson builds the object
 * through the implicit no-argument constructor, so field initializers run before any key is read.
 * A key missing from the JSON therefore leaves the initial value: null for strings, false for
 * booleans, 0 for ints, and the explicit defaults given on a few fields. No method changes a field
 * after parsing. Several getters are named differently from the field or key they read, so check
 * the field before trusting a getter's name.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfig {

    @SerializedName("filterByDistanceText")
    @Expose
    private String filterByDistanceText;

    @SerializedName("openUrl")
    @Expose
    private String openUrl;

    /**
     * A primitive boolean: an absent key and an explicit false both read as false. The field name
     * keeps the "is" prefix of its key "isShowBannerForMy".
     */
    @SerializedName("isShowBannerForMy")
    @Expose
    private boolean isShowBannerForMy;

    @SerializedName("filterByMallIcon")
    @Expose
    private String filterByMallIcon;

    @SerializedName("payNowText")
    @Expose
    private String payNowText;

    @SerializedName("isShowBannerForSg")
    @Expose
    private boolean isShowBannerForSg;

    @SerializedName("filterByMallText")
    @Expose
    private String filterByMallText;

    /**
     * The payScreenKey series binds one JSON key per field, and the numbering exists only in the
     * key strings. Adding a number needs its own field, annotation pair and getter.
     */
    @SerializedName("payScreenKey1")
    @Expose
    private String payScreenKey1;

    @SerializedName("isShowMasterCardBadgeIcon")
    @Expose
    private boolean isShowMasterCardBadgeIcon;

    @SerializedName("funanMallDirectoryUrl")
    @Expose
    private String funanMallDirectoryUrl;

    @SerializedName("payScreenKey2")
    @Expose
    private String payScreenKey2;

    @SerializedName("isShowVISABadgeIcon")
    @Expose
    private boolean isShowVISABadgeIcon;

    @SerializedName("funanParkingAvailabilityUrl")
    @Expose
    private String funanParkingAvailabilityUrl;

    @SerializedName("payScreenKey3")
    @Expose
    private String payScreenKey3;

    /**
     * Unlike the string-typed starPayScreenKey entries around it, this key is read as a boolean,
     * so its getter is isStarPayScreenKey17 and returns false when the key is absent.
     */
    @SerializedName("starPayScreenKey17")
    @Expose
    private boolean starPayScreenKey17;

    @SerializedName("futsalPitchBookingUrl")
    @Expose
    private String futsalPitchBookingUrl;

    @SerializedName("payScreenKey4")
    @Expose
    private String payScreenKey4;

    @SerializedName("starPayScreenKey28")
    @Expose
    private boolean starPayScreenKey28;

    @SerializedName("gameApiUrl")
    @Expose
    private String gameApiUrl;

    @SerializedName("payScreenKey5")
    @Expose
    private String payScreenKey5;

    /**
     * The key "storeDirectory" is a boolean here, while the similarly named "storeDirectoryUrl"
     * further down binds to a separate string field.
     */
    @SerializedName("storeDirectory")
    @Expose
    private boolean storeDirectory;

    @SerializedName("gameTnCUrl")
    @Expose
    private String gameTnCUrl;

    @SerializedName("payScreenKey6")
    @Expose
    private String payScreenKey6;

    @SerializedName("headerSectionHighlightColor")
    @Expose
    private String headerSectionHighlightColor;

    @SerializedName("playGameUrl")
    @Expose
    private String playGameUrl;

    @SerializedName("headerSectionOutlineButtonBorderColor")
    @Expose
    private String headerSectionOutlineButtonBorderColor;

    @SerializedName("privacyPolicyUrl")
    @Expose
    private String privacyPolicyUrl;

    @SerializedName("headerSectionOutlineButtonTextColor")
    @Expose
    private String headerSectionOutlineButtonTextColor;

    /**
     * Carries no annotations. Under Expose-only exclusion it is never filled and getProfileIcon
     * returns null; otherwise Gson fills it from a key spelled "profileIcon".
     */
    private String profileIcon;

    @SerializedName("headerSectionStandardButtonBackgroundColor")
    @Expose
    private String headerSectionStandardButtonBackgroundColor;

    @SerializedName("qrCodeImage")
    @Expose
    private String qrCodeImage;

    @SerializedName("headerSectionStandardButtonTextColor")
    @Expose
    private String headerSectionStandardButtonTextColor;

    @SerializedName("seeAllIcon")
    @Expose
    private String seeAllIcon;

    @SerializedName("headerSectionTextColor")
    @Expose
    private String headerSectionTextColor;

    @SerializedName("seeAllText")
    @Expose
    private String seeAllText;

    /**
     * Unannotated like profileIcon, so whether the key "homeBackground" is read depends on how the
     * Gson instance is configured. The annotated key "homeBackgroundColor" further down binds to a
     * separate field.
     */
    private String homeBackground;

    @SerializedName("seeLessCollapseIcon")
    @Expose
    private String seeLessCollapseIcon;

    /**
     * The field name drops the Text suffix of its key "labelMasterCardText". getLabelMasterCard
     * reads it.
     */
    @SerializedName("labelMasterCardText")
    @Expose
    private String labelMasterCard;

    @SerializedName("seeMoreExpandIcon")
    @Expose
    private String seeMoreExpandIcon;

    @SerializedName("labelPayNowText")
    @Expose
    private String labelPayNowText;

    /**
     * Java identifiers may contain $, so the field keeps the key's spelling "sgSTAR$CampaignUrl".
     * Its getter getSgSTARCampaignUrl drops the $.
     */
    @SerializedName("sgSTAR$CampaignUrl")
    @Expose
    private String sgSTAR$CampaignUrl;

    /**
     * Bound to "labelVISAText" and read by getLabelVisaText. This is separate from the labelVisa
     * field further down, which binds to the key "labelVisa"; the two are never merged.
     */
    @SerializedName("labelVISAText")
    @Expose
    private String lableVisa;

    @SerializedName("sgSTAR$MarketingMessage")
    @Expose
    private String sgSTAR$MarketingMessage;

    /**
     * A primitive int, so an absent key gives 0. The unit is not stated anywhere in this class.
     */
    @SerializedName("localCacheExpiredTime")
    @Expose
    private int localCacheExpiredTime;

    @SerializedName("sgSideDrawerBackground1")
    @Expose
    private String sgSideDrawerBackground1;

    @SerializedName("mastercardText")
    @Expose
    private String mastercardText;

    @SerializedName("sgSideDrawerBackground2")
    @Expose
    private String sgSideDrawerBackground2;

    @SerializedName("memberPrivilegeCTABackgroundColor")
    @Expose
    private String memberPrivilegeCTABackgroundColor;

    @SerializedName("sgSideDrawerLineColor1")
    @Expose
    private String sgSideDrawerLineColor1;

    @SerializedName("memberPrivilegeCTATextColor")
    @Expose
    private String memberPrivilegeCTATextColor;

    @SerializedName("sgSideDrawerLineColor2")
    @Expose
    private String sgSideDrawerLineColor2;

    @SerializedName("membershipStatusBarStyle")
    @Expose
    private String membershipStatusBarStyle;

    @SerializedName("sgSideDrawerLineColor3")
    @Expose
    private String sgSideDrawerLineColor3;

    @SerializedName("membershipTierImage")
    @Expose
    private String membershipTierImage;

    @SerializedName("sgSideDrawerProfileNameColor")
    @Expose
    private String sgSideDrawerProfileNameColor;

    @SerializedName("modularSectionThemeColor")
    @Expose
    private String modularSectionThemeColor;

    /**
     * The shortcutButton fields are unannotated. The annotated "shortcutBackground" key further
     * down binds to a separate field with its own getter.
     */
    private String shortcutButtonBackground;

    @SerializedName("myBannerBackground")
    @Expose
    private String myBannerBackground;

    private String shortcutButtonTextColor;

    @SerializedName("aboutCapitaStarUrl")
    @Expose
    private String aboutCapitaStarUrl;

    @SerializedName("myBodyMessage")
    @Expose
    private String myBodyMessage;

    /**
     * getStarIcon reads this unannotated field. It does not read the starIcon field bound to the
     * key "starIcon".
     */
    private String star$Icon;

    @SerializedName("americaExpressText")
    @Expose
    private String americaExpressText;

    @SerializedName("myButtonName")
    @Expose
    private String myButtonName;

    /**
     * Most starPayScreenKey fields are strings. Keys 3, 17, 21 and 28 are the booleans in the
     * series.
     */
    @SerializedName("starPayScreenKey14")
    @Expose
    private String starPayScreenKey14;

    @SerializedName("backIcon")
    @Expose
    private String backIcon;

    @SerializedName("myButtonUrl")
    @Expose
    private String myButtonUrl;

    @SerializedName("starPayScreenKey25")
    @Expose
    private String starPayScreenKey25;

    @SerializedName("backgroundColor")
    @Expose
    private String backgroundColor;

    @SerializedName("myOpenUrl")
    @Expose
    private String myOpenUrl;

    /**
     * statusBarStyle, statusBarCombinedStyle and the annotated statusBarBackgroundColor are three
     * independent fields. Nothing here derives one from another.
     */
    private String statusBarStyle;

    private String balanceSummaryBackgroundColor;

    @SerializedName("mySTAR$CampaignUrl")
    @Expose
    private String mySTAR$CampaignUrl;

    @SerializedName("storeDirectoryUrl")
    @Expose
    private String storeDirectoryUrl;

    private String balanceTextColorCombinedStyle;

    /**
     * The getter getMySTARColor drops the $ of this unannotated field, just as the other STAR$
     * getters do.
     */
    private String mySTAR$Color;

    @SerializedName("textColor")
    @Expose
    private String textColor;

    private String balanceTypeTextColor;

    @SerializedName("mySTAR$MarketingMessage")
    @Expose
    private String mySTAR$MarketingMessage;

    @SerializedName("title")
    @Expose
    private String title;

    private String balanceValueTextColor;

    @SerializedName("mySideDrawerBackground1")
    @Expose
    private String mySideDrawerBackground1;

    /**
     * A primitive int with no default, so a missing "userPositionExpiry" key yields 0.
     */
    @SerializedName("userPositionExpiry")
    @Expose
    private int userPositionExpiry;

    @SerializedName("bodyMessage")
    @Expose
    private String bodyMessage;

    @SerializedName("mySideDrawerBackground2")
    @Expose
    private String mySideDrawerBackground2;

    @SerializedName("verifyContactInfoKey1")
    @Expose
    private String verifyContactInfoKey1;

    @SerializedName("buttonUrl")
    @Expose
    private String buttonUrl;

    @SerializedName("mySideDrawerLineColor1")
    @Expose
    private String mySideDrawerLineColor1;

    @SerializedName("visaText")
    @Expose
    private String visaText;

    @SerializedName("campaignBannerBackground")
    @Expose
    private String campaignBannerBackground;

    @SerializedName("mySideDrawerLineColor2")
    @Expose
    private String mySideDrawerLineColor2;

    private String welcomeTextColor;

    @SerializedName("campaignBannerContent")
    @Expose
    private String campaignBannerContent;

    @SerializedName("mySideDrawerLineColor3")
    @Expose
    private String mySideDrawerLineColor3;

    /**
     * A missing key gives 0. This value is separate from ecvBalanceRefreshPeriod, which has its
     * own key and a default of 1800.
     */
    @SerializedName("eCVBalanceCacheExpiredTime")
    @Expose
    private int eCVBalanceCacheExpiredTime;

    @SerializedName("campaignBannerUrl")
    @Expose
    private String campaignBannerUrl;

    @SerializedName("mySideDrawerProfileNameColor")
    @Expose
    private String mySideDrawerProfileNameColor;

    @SerializedName("eCVBannerBackground")
    @Expose
    private String eCVBannerBackground;

    private String ctaBackgroundColor;

    @SerializedName("myTextColor")
    @Expose
    private String myTextColor;

    /**
     * getECVIcon reads this unannotated field. The key "ecvIcon" is bound to the separate ecvIcon
     * field instead.
     */
    private String eCVIcon;

    private String ctaLineSeparatorColor;

    @SerializedName("myTitle")
    @Expose
    private String myTitle;

    @SerializedName("eCVMarketingMessage")
    @Expose
    private String eCVMarketingMessage;

    private String ctaTextColor;

    private String navigationBarBackground;

    @SerializedName("eCVMarketingMessageUrl")
    @Expose
    private String eCVMarketingMessageUrl;

    @SerializedName("dbsPaylahText")
    @Expose
    private String dbsPaylahText;

    private String newNotiColor;

    /**
     * The link to participating stores also exists as the annotated participatingStoresLink
     * further down. This unannotated field is read only through getECVParticipatingStoresUrl.
     */
    private String eCVParticipatingStoresUrl;

    @SerializedName("defaultBannerBackground")
    @Expose
    private String defaultBannerBackground;

    @SerializedName("noECVBannerBodyText")
    @Expose
    private String noECVBannerBodyText;

    @SerializedName("eCVQuickSelectionButton1")
    @Expose
    private String eCVQuickSelectionButton1;

    @SerializedName("defaultBannerContent")
    @Expose
    private String defaultBannerContent;

    @SerializedName("noECVBannerHeader")
    @Expose
    private String noECVBannerHeader;

    @SerializedName("eCVQuickSelectionButton2")
    @Expose
    private String eCVQuickSelectionButton2;

    /**
     * Bound to the key "amexHelpDescription" even though the field is named descriptionAMEXCard.
     * The Visa and Mastercard help texts below follow the same rename pattern.
     */
    @SerializedName("amexHelpDescription")
    @Expose
    private String descriptionAMEXCard;

    /**
     * Gson matches keys case-sensitively, so "noeCVBannerRedeemablebuttonName" here and
     * "noECVBannerButtonName" below are different keys. The lower-case b in the field names has no
     * effect on binding.
     */
    @SerializedName("noeCVBannerRedeemablebuttonName")
    @Expose
    private String noeCVBannerRedeemablebuttonName;

    @SerializedName("eCVQuickSelectionButton3")
    @Expose
    private String eCVQuickSelectionButton3;

    @SerializedName("masterCardHelpDescription")
    @Expose
    private String descriptionMasterCard;

    /**
     * Bound to the key "noECVBannerButtonName" with a capital B, although the field and its getter
     * spell it with a lower-case b.
     */
    @SerializedName("noECVBannerButtonName")
    @Expose
    private String noECVBannerbuttonName;

    @SerializedName("eCVQuickSelectionButton4")
    @Expose
    private String eCVQuickSelectionButton4;

    @SerializedName("visaHelpDescription")
    @Expose
    private String descriptionVisaCard;

    /**
     * noSTAR$BannerBodyText and noSTAR$BannerHeader are unannotated. Only the button name in that
     * group, bound to "noSTAR$BannerButtonName", carries annotations.
     */
    private String noSTAR$BannerBodyText;

    @SerializedName("funanArkFutsalPitchBooking")
    @Expose
    private boolean funanArkFutsalPitchBooking;

    @SerializedName("ecvButtonName")
    @Expose
    private String ecvButtonName;

    @SerializedName("noSTAR$BannerButtonName")
    @Expose
    private String noSTAR$BannerbuttonName;

    @SerializedName("funanGVMovieShowtimes")
    @Expose
    private boolean funanGVMovieShowtimes;

    @SerializedName("filterByCategoryIcon")
    @Expose
    private String filterByCategoryIcon;

    private String noSTAR$BannerHeader;

    @SerializedName("funanMallDirectory")
    @Expose
    private boolean funanMallDirectory;

    @SerializedName("filterByCategoryText")
    @Expose
    private String filterByCategoryText;

    private String notificationIcon;

    @SerializedName("funanParkingAvailability")
    @Expose
    private boolean funanParkingAvailability;

    @SerializedName("filterByDistanceIcon")
    @Expose
    private String filterByDistanceIcon;

    /**
     * If the JSON omits "numberOfDay", the initializer's 30 survives, because Gson builds the
     * object with the no-argument constructor before filling fields. A JSON null also leaves 30,
     * since Gson does not assign null to a primitive field; a sent number replaces it.
     */
    @SerializedName("numberOfDay")
    @Expose
    private int numberOfDay = 30;

    @SerializedName("gameIsEnabled")
    @Expose
    private boolean gameIsEnabled;

    /**
     * Starts as true, so only an explicit false in the JSON turns it off. An absent key keeps it
     * true, the opposite of the other booleans here.
     */
    @SerializedName("buttonVisibility")
    @Expose
    private boolean buttonVisibility = true;

    @SerializedName("addCardSuccessPopupKey1")
    @Expose
    private String addCardSuccessPopupKey1;

    @SerializedName("dbsPayLahAddSuccessPopupKey1")
    @Expose
    private String dbsPayLahAddSuccessPopupKey1;

    /**
     * The JSON key ends in 1 ("masterCardAddSuccessPopupKey1") but the field name does not; the
     * Visa field below does the same.
     */
    @SerializedName("masterCardAddSuccessPopupKey1")
    @Expose
    private String mastercardAddSuccessPopupKey;

    @SerializedName("visaAddSuccessPopupKey1")
    @Expose
    private String visaAddSuccessPopupKey;

    @SerializedName("ecvIcon")
    @Expose
    private String ecvIcon;

    @SerializedName("netsClientKey")
    @Expose
    private String netsClientKey;

    @SerializedName("payWithVisaMastercardLabel")
    @Expose
    private String payWithVisaMastercardLabel;

    @SerializedName("addCardScreenKey1")
    @Expose
    private String addCardScreenKey1;

    @SerializedName("addCardScreenKey2")
    @Expose
    private String addCardScreenKey2;

    @SerializedName("addVisaMastercardLabel")
    @Expose
    private String addVisaMastercardLabel;

    @SerializedName("badgeMasterCardBackgroundColor")
    @Expose
    private String badgeMasterCardBackgroundColor;

    @SerializedName("badgeVISABackgroundColor")
    @Expose
    private String badgeVISABackgroundColor;

    private String balanceSummaryBackgroundCombinedStyle;

    @SerializedName("burnVoucherResultScreenKey1")
    @Expose
    private String burnVoucherResultScreenKey1;

    @SerializedName("burnVoucherResultScreenKey2")
    @Expose
    private String burnVoucherResultScreenKey2;

    @SerializedName("burnVoucherResultScreenKey3")
    @Expose
    private String burnVoucherResultScreenKey3;

    @SerializedName("burnVoucherResultScreenKey4")
    @Expose
    private String burnVoucherResultScreenKey4;

    /**
     * The fifth burnVoucherResultScreenKey is a boolean, while keys 1 to 4 are strings.
     */
    @SerializedName("burnVoucherResultScreenKey5")
    @Expose
    private boolean burnVoucherResultScreenKey5;

    @SerializedName("buttonColor")
    @Expose
    private String buttonColor;

    private String capitaStarLogo;

    @SerializedName("changiRewardsKey1")
    @Expose
    private boolean changiRewardsKey1;

    @SerializedName("eCVAcceptGift")
    @Expose
    private String eCVAcceptGift;

    @SerializedName("eCVBuyMore")
    @Expose
    private String eCVBuyMore;

    @SerializedName("eCVCheckGiftStatus")
    @Expose
    private String eCVCheckGiftStatus;

    @SerializedName("eCVRecentTransactions")
    @Expose
    private String eCVRecentTransactions;

    @SerializedName("eCVRedeemWithStar$")
    @Expose
    private String eCVRedeemWithStar$;

    private String eCVTnCUrl;

    @SerializedName("eCVVoucherExpiry")
    @Expose
    private String eCVVoucherExpiry;

    @SerializedName("fnbReservationSideDrawer")
    @Expose
    private boolean fnbReservationSideDrawer;

    @SerializedName("fnbReservationUrl")
    @Expose
    private String fnbReservationUrl;

    @SerializedName("funanSideDrawer")
    @Expose
    private boolean funanSideDrawer;

    @SerializedName("funanTnCUrl")
    @Expose
    private String funanTnCUrl;

    /**
     * The homeScreenKey series mixes types: keys 3, 7, 9, 15, 18 and 19 are booleans, and the rest
     * are strings. Check the field type before reading one.
     */
    @SerializedName("homeScreenKey1")
    @Expose
    private String homeScreenKey1;

    @SerializedName("homeScreenKey10")
    @Expose
    private String homeScreenKey10;

    @SerializedName("homeScreenKey11")
    @Expose
    private String homeScreenKey11;

    @SerializedName("homeScreenKey12")
    @Expose
    private String homeScreenKey12;

    @SerializedName("homeScreenKey13")
    @Expose
    private String homeScreenKey13;

    @SerializedName("homeScreenKey14")
    @Expose
    private String homeScreenKey14;

    @SerializedName("homeScreenKey15")
    @Expose
    private boolean homeScreenKey15;

    @SerializedName("homeScreenKey16")
    @Expose
    private String homeScreenKey16;

    @SerializedName("homeScreenKey17")
    @Expose
    private String homeScreenKey17;

    @SerializedName("homeScreenKey18")
    @Expose
    private boolean homeScreenKey18;

    @SerializedName("homeScreenKey19")
    @Expose
    private boolean homeScreenKey19;

    @SerializedName("homeScreenKey2")
    @Expose
    private String homeScreenKey2;

    @SerializedName("homeScreenKey20")
    @Expose
    private String homeScreenKey20;

    @SerializedName("homeScreenKey3")
    @Expose
    private boolean homeScreenKey3;

    @SerializedName("homeScreenKey4")
    @Expose
    private String homeScreenKey4;

    @SerializedName("homeScreenKey5")
    @Expose
    private String homeScreenKey5;

    @SerializedName("homeScreenKey6")
    @Expose
    private String homeScreenKey6;

    @SerializedName("homeScreenKey7")
    @Expose
    private boolean homeScreenKey7;

    @SerializedName("homeScreenKey8")
    @Expose
    private String homeScreenKey8;

    @SerializedName("homeScreenKey9")
    @Expose
    private boolean homeScreenKey9;

    /**
     * Bound to "labelMasterCardTextColor". The field drops "Text" just as labelMasterCard does,
     * and labelVISAColor below follows the same pattern.
     */
    @SerializedName("labelMasterCardTextColor")
    @Expose
    private String labelMasterCardColor;

    @SerializedName("labelVISATextColor")
    @Expose
    private String labelVISAColor;

    private String marketingMessage;

    @SerializedName("noECVBannerBackground")
    @Expose
    private String noECVBannerBackground;

    @SerializedName("progressBarColor1")
    @Expose
    private String progressBarColor1;

    @SerializedName("progressBarColor2")
    @Expose
    private String progressBarColor2;

    /**
     * qaDownBodyText is unannotated, while the next field binds to the key "qcDownBodyText". The
     * two names differ by one letter and are separate values.
     */
    private String qaDownBodyText;

    @SerializedName("qcDownBodyText")
    @Expose
    private String qcDownBodyText;

    private String splashScreenBackground;

    @SerializedName("starIcon")
    @Expose
    private String starIcon;

    @SerializedName("starPayScreenKey1")
    @Expose
    private String starPayScreenKey1;

    @SerializedName("starPayScreenKey10")
    @Expose
    private String starPayScreenKey10;

    @SerializedName("starPayScreenKey11")
    @Expose
    private String starPayScreenKey11;

    @SerializedName("starPayScreenKey12")
    @Expose
    private String starPayScreenKey12;

    @SerializedName("starPayScreenKey13")
    @Expose
    private String starPayScreenKey13;

    @SerializedName("starPayScreenKey15")
    @Expose
    private String starPayScreenKey15;

    @SerializedName("starPayScreenKey16")
    @Expose
    private String starPayScreenKey16;

    @SerializedName("starPayScreenKey2")
    @Expose
    private String starPayScreenKey2;

    @SerializedName("starPayScreenKey21")
    @Expose
    private boolean starPayScreenKey21;

    @SerializedName("starPayScreenKey22")
    @Expose
    private String starPayScreenKey22;

    @SerializedName("starPayScreenKey24")
    @Expose
    private String starPayScreenKey24;

    @SerializedName("starPayScreenKey26")
    @Expose
    private String starPayScreenKey26;

    @SerializedName("starPayScreenKey27")
    @Expose
    private String starPayScreenKey27;

    @SerializedName("starPayScreenKey29")
    @Expose
    private String starPayScreenKey29;

    @SerializedName("starPayScreenKey4")
    @Expose
    private String starPayScreenKey4;

    @SerializedName("starPayScreenKey5")
    @Expose
    private String starPayScreenKey5;

    @SerializedName("starPayScreenKey6")
    @Expose
    private String starPayScreenKey6;

    @SerializedName("starPayScreenKey7")
    @Expose
    private String starPayScreenKey7;

    @SerializedName("starPayScreenKey8")
    @Expose
    private String starPayScreenKey8;

    @SerializedName("starPayScreenKey9")
    @Expose
    private String starPayScreenKey9;

    private String statusBarCombinedStyle;

    @SerializedName("visaAndMastercardHelpDescription")
    @Expose
    private String visaAndMastercardHelpDescription;

    /**
     * Starts as true like buttonVisibility, so a missing "starPayScreenKey3" key leaves it
     * enabled.
     */
    @SerializedName("starPayScreenKey3")
    @Expose
    private boolean starPayScreenKey3 = true;

    /**
     * Returns the parsed value or null when the key was absent. None of the getters substitute a
     * fallback, so callers handle null themselves.
     */
    public String getFilterByDistanceText() {
        return filterByDistanceText;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    /**
     * Returns false both for an explicit false and for a missing key. A caller cannot tell those
     * two cases apart from this class.
     */
    public boolean isShowBannerForMy() {
        return isShowBannerForMy;
    }

    public String getFilterByMallIcon() {
        return filterByMallIcon;
    }

    public String getPayNowText() {
        return payNowText;
    }

    public boolean isShowBannerForSg() {
        return isShowBannerForSg;
    }

    public String getFilterByMallText() {
        return filterByMallText;
    }

    public String getPayScreenKey1() {
        return payScreenKey1;
    }

    public boolean isShowMasterCardBadgeIcon() {
        return isShowMasterCardBadgeIcon;
    }

    public String getFunanMallDirectoryUrl() {
        return funanMallDirectoryUrl;
    }

    public String getPayScreenKey2() {
        return payScreenKey2;
    }

    public boolean isShowVISABadgeIcon() {
        return isShowVISABadgeIcon;
    }

    public String getFunanParkingAvailabilityUrl() {
        return funanParkingAvailabilityUrl;
    }

    public String getPayScreenKey3() {
        return payScreenKey3;
    }

    public boolean isStarPayScreenKey17() {
        return starPayScreenKey17;
    }

    public String getFutsalPitchBookingUrl() {
        return futsalPitchBookingUrl;
    }

    public String getPayScreenKey4() {
        return payScreenKey4;
    }

    public boolean isStarPayScreenKey28() {
        return starPayScreenKey28;
    }

    public String getGameApiUrl() {
        return gameApiUrl;
    }

    public String getPayScreenKey5() {
        return payScreenKey5;
    }

    public boolean isStoreDirectory() {
        return storeDirectory;
    }

    public String getGameTnCUrl() {
        return gameTnCUrl;
    }

    public String getPayScreenKey6() {
        return payScreenKey6;
    }

    public String getHeaderSectionHighlightColor() {
        return headerSectionHighlightColor;
    }

    public String getPlayGameUrl() {
        return playGameUrl;
    }

    public String getHeaderSectionOutlineButtonBorderColor() {
        return headerSectionOutlineButtonBorderColor;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getHeaderSectionOutlineButtonTextColor() {
        return headerSectionOutlineButtonTextColor;
    }

    public String getProfileIcon() {
        return profileIcon;
    }

    public String getHeaderSectionStandardButtonBackgroundColor() {
        return headerSectionStandardButtonBackgroundColor;
    }

    public String getQrCodeImage() {
        return qrCodeImage;
    }

    public String getHeaderSectionStandardButtonTextColor() {
        return headerSectionStandardButtonTextColor;
    }

    public String getSeeAllIcon() {
        return seeAllIcon;
    }

    public String getHeaderSectionTextColor() {
        return headerSectionTextColor;
    }

    public String getSeeAllText() {
        return seeAllText;
    }

    public String getHomeBackground() {
        return homeBackground;
    }

    public String getSeeLessCollapseIcon() {
        return seeLessCollapseIcon;
    }

    public String getLabelMasterCard() {
        return labelMasterCard;
    }

    public String getSeeMoreExpandIcon() {
        return seeMoreExpandIcon;
    }

    public String getLabelPayNowText() {
        return labelPayNowText;
    }

    /**
     * Reads sgSTAR$CampaignUrl. The method name leaves out the $ that the field and JSON key
     * carry.
     */
    public String getSgSTARCampaignUrl() {
        return sgSTAR$CampaignUrl;
    }

    /**
     * Reads lableVisa, which is bound to "labelVISAText". getLabelVisa further down reads the
     * different key "labelVisa".
     */
    public String getLabelVisaText() {
        return lableVisa;
    }

    public String getSgSTARMarketingMessage() {
        return sgSTAR$MarketingMessage;
    }

    /**
     * Returns 0 when "localCacheExpiredTime" was not sent. A caller treating this as a duration
     * then gets zero, not a default.
     */
    public int getLocalCacheExpiredTime() {
        return localCacheExpiredTime;
    }

    public String getSgSideDrawerBackground1() {
        return sgSideDrawerBackground1;
    }

    public String getMastercardText() {
        return mastercardText;
    }

    public String getSgSideDrawerBackground2() {
        return sgSideDrawerBackground2;
    }

    public String getMemberPrivilegeCTABackgroundColor() {
        return memberPrivilegeCTABackgroundColor;
    }

    public String getSgSideDrawerLineColor1() {
        return sgSideDrawerLineColor1;
    }

    public String getMemberPrivilegeCTATextColor() {
        return memberPrivilegeCTATextColor;
    }

    public String getSgSideDrawerLineColor2() {
        return sgSideDrawerLineColor2;
    }

    public String getMembershipStatusBarStyle() {
        return membershipStatusBarStyle;
    }

    public String getSgSideDrawerLineColor3() {
        return sgSideDrawerLineColor3;
    }

    public String getMembershipTierImage() {
        return membershipTierImage;
    }

    public String getSgSideDrawerProfileNameColor() {
        return sgSideDrawerProfileNameColor;
    }

    public String getModularSectionThemeColor() {
        return modularSectionThemeColor;
    }

    public String getShortcutButtonBackground() {
        return shortcutButtonBackground;
    }

    public String getMyBannerBackground() {
        return myBannerBackground;
    }

    public String getShortcutButtonTextColor() {
        return shortcutButtonTextColor;
    }

    public String getAboutCapitaStarUrl() {
        return aboutCapitaStarUrl;
    }

    public String getMyBodyMessage() {
        return myBodyMessage;
    }

    /**
     * Returns star$Icon, the unannotated field, not the starIcon field that is bound to the key
     * "starIcon".
     */
    public String getStarIcon() {
        return star$Icon;
    }

    public String getAmericaExpressText() {
        return americaExpressText;
    }

    public String getMyButtonName() {
        return myButtonName;
    }

    public String getStarPayScreenKey14() {
        return starPayScreenKey14;
    }

    public String getBackIcon() {
        return backIcon;
    }

    public String getMyButtonUrl() {
        return myButtonUrl;
    }

    public String getStarPayScreenKey25() {
        return starPayScreenKey25;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getMyOpenUrl() {
        return myOpenUrl;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    public String getBalanceSummaryBackgroundColor() {
        return balanceSummaryBackgroundColor;
    }

    public String getMySTARCampaignUrl() {
        return mySTAR$CampaignUrl;
    }

    public String getStoreDirectoryUrl() {
        return storeDirectoryUrl;
    }

    public String getBalanceTextColorCombinedStyle() {
        return balanceTextColorCombinedStyle;
    }

    public String getMySTARColor() {
        return mySTAR$Color;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBalanceTypeTextColor() {
        return balanceTypeTextColor;
    }

    public String getMySTARMarketingMessage() {
        return mySTAR$MarketingMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getBalanceValueTextColor() {
        return balanceValueTextColor;
    }

    public String getMySideDrawerBackground1() {
        return mySideDrawerBackground1;
    }

    public int getUserPositionExpiry() {
        return userPositionExpiry;
    }

    public String getBodyMessage() {
        return bodyMessage;
    }

    public String getMySideDrawerBackground2() {
        return mySideDrawerBackground2;
    }

    public String getVerifyContactInfoKey1() {
        return verifyContactInfoKey1;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getMySideDrawerLineColor1() {
        return mySideDrawerLineColor1;
    }

    public String getVisaText() {
        return visaText;
    }

    public String getCampaignBannerBackground() {
        return campaignBannerBackground;
    }

    public String getMySideDrawerLineColor2() {
        return mySideDrawerLineColor2;
    }

    public String getWelcomeTextColor() {
        return welcomeTextColor;
    }

    public String getCampaignBannerContent() {
        return campaignBannerContent;
    }

    public String getMySideDrawerLineColor3() {
        return mySideDrawerLineColor3;
    }

    /**
     * The getter capitalises the leading e of eCVBalanceCacheExpiredTime, giving getECV. It
     * returns 0 when the key is missing.
     */
    public int getECVBalanceCacheExpiredTime() {
        return eCVBalanceCacheExpiredTime;
    }

    public String getCampaignBannerUrl() {
        return campaignBannerUrl;
    }

    public String getMySideDrawerProfileNameColor() {
        return mySideDrawerProfileNameColor;
    }

    public String getECVBannerBackground() {
        return eCVBannerBackground;
    }

    public String getCtaBackgroundColor() {
        return ctaBackgroundColor;
    }

    public String getMyTextColor() {
        return myTextColor;
    }

    /**
     * Returns the unannotated eCVIcon field. The value under the JSON key "ecvIcon" lands in the
     * separate ecvIcon field.
     */
    public String getECVIcon() {
        return eCVIcon;
    }

    public String getCtaLineSeparatorColor() {
        return ctaLineSeparatorColor;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public String getECVMarketingMessage() {
        return eCVMarketingMessage;
    }

    public String getCtaTextColor() {
        return ctaTextColor;
    }

    public String getNavigationBarBackground() {
        return navigationBarBackground;
    }

    public String getECVMarketingMessageUrl() {
        return eCVMarketingMessageUrl;
    }

    public String getDbsPaylahText() {
        return dbsPaylahText;
    }

    public String getNewNotiColor() {
        return newNotiColor;
    }

    public String getECVParticipatingStoresUrl() {
        return eCVParticipatingStoresUrl;
    }

    public String getDefaultBannerBackground() {
        return defaultBannerBackground;
    }

    public String getNoECVBannerBodyText() {
        return noECVBannerBodyText;
    }

    public String getECVQuickSelectionButton1() {
        return eCVQuickSelectionButton1;
    }

    public String getDefaultBannerContent() {
        return defaultBannerContent;
    }

    public String getNoECVBannerHeader() {
        return noECVBannerHeader;
    }

    public String getECVQuickSelectionButton2() {
        return eCVQuickSelectionButton2;
    }

    /**
     * Returns the text parsed from "amexHelpDescription".
     */
    public String getDescriptionAMEXCard() {
        return descriptionAMEXCard;
    }

    /**
     * Returns the value under "noeCVBannerRedeemablebuttonName". getNoECVBannerbuttonName reads
     * the different key "noECVBannerButtonName".
     */
    public String getNoeCVBannerRedeemablebuttonName() {
        return noeCVBannerRedeemablebuttonName;
    }

    public String getECVQuickSelectionButton3() {
        return eCVQuickSelectionButton3;
    }

    public String getDescriptionMasterCard() {
        return descriptionMasterCard;
    }

    public String getNoECVBannerbuttonName() {
        return noECVBannerbuttonName;
    }

    public String getECVQuickSelectionButton4() {
        return eCVQuickSelectionButton4;
    }

    public String getDescriptionVisaCard() {
        return descriptionVisaCard;
    }

    public String getNoSTARBannerBodyText() {
        return noSTAR$BannerBodyText;
    }

    public boolean isFunanArkFutsalPitchBooking() {
        return funanArkFutsalPitchBooking;
    }

    public String getEcvButtonName() {
        return ecvButtonName;
    }

    /**
     * Reads the field bound to "noSTAR$BannerButtonName"; the method name drops the $.
     */
    public String getNoSTARBannerbuttonName() {
        return noSTAR$BannerbuttonName;
    }

    public boolean isFunanGVMovieShowtimes() {
        return funanGVMovieShowtimes;
    }

    public String getFilterByCategoryIcon() {
        return filterByCategoryIcon;
    }

    public String getNoSTARBannerHeader() {
        return noSTAR$BannerHeader;
    }

    public boolean isFunanMallDirectory() {
        return funanMallDirectory;
    }

    public String getFilterByCategoryText() {
        return filterByCategoryText;
    }

    public String getNotificationIcon() {
        return notificationIcon;
    }

    public boolean isFunanParkingAvailability() {
        return funanParkingAvailability;
    }

    public String getFilterByDistanceIcon() {
        return filterByDistanceIcon;
    }

    /**
     * Gives 30 unless the JSON supplied a number for "numberOfDay".
     */
    public int getNumberOfDay() {
        return numberOfDay;
    }

    /**
     * False when "gameIsEnabled" is absent, so the flag must be sent as true to turn it on.
     */
    public boolean isGameIsEnabled() {
        return gameIsEnabled;
    }

    /**
     * Defaults to 1800, which in the seconds documented on the getter is 30 minutes, and keeps it
     * when the key is absent or null. The long type holds any JSON integer up to Long.MAX_VALUE.
     */
    @SerializedName("ecvBalanceRefreshPeriod")
    @Expose
    private long ecvBalanceRefreshPeriod = 1800;

    /**
     * Shares the 1800-second default with the eCV period, so both balances refresh on the same
     * 30-minute period unless the JSON sets them apart.
     */
    @SerializedName("starBalanceRefreshPeriod")
    @Expose
    private long starBalanceRefreshPeriod = 1800;

    /** Seconds a cached eCV balance stays fresh. */
    public long getEcvBalanceRefreshPeriod() {
        return ecvBalanceRefreshPeriod;
    }

    /** Seconds a cached STAR$ balance stays fresh. */
    public long getStarBalanceRefreshPeriod() {
        return starBalanceRefreshPeriod;
    }

    /**
     * No initializer, so a missing "expirySeconds" key gives 0 seconds between location updates.
     */
    @SerializedName("expirySeconds")
    @Expose
    private int expirySeconds;

    @SerializedName("memberBenefitsLink")
    @Expose
    private String memberBenefitsLink;

    /** Seconds between two location updates. */
    public int getExpirySeconds() {
        return expirySeconds;
    }

    public String getMemberBenefitsLink() {
        return memberBenefitsLink;
    }

    /**
     * A second Visa label bound to "labelVisa". It is read only through getLabelVisa, and
     * getLabelVisaText keeps returning the "labelVISAText" value.
     */
    @SerializedName("labelVisa")
    @Expose
    private String labelVisa;

    public String getLabelVisa() {
        return labelVisa;
    }

    // Theme colours, icons and labels of the home screen, the drawer and the eCV screens.
    @SerializedName("auSTARCampaignUrl")
    @Expose
    private String auSTARCampaignUrl;

    /**
     * Unlike the sg and my variants above, the au keys spell STAR without a $. The JSON must
     * therefore send exactly "auSTARMarketingMessage".
     */
    @SerializedName("auSTARMarketingMessage")
    @Expose
    private String auSTARMarketingMessage;

    @SerializedName("buyEcvButtonName")
    @Expose
    private String buyEcvButtonName;

    @SerializedName("cardColor")
    @Expose
    private String cardColor;

    @SerializedName("categoryIcon")
    @Expose
    private String categoryIcon;

    @SerializedName("categoryLabel")
    @Expose
    private String categoryLabel;

    @SerializedName("ecvColor")
    @Expose
    private String ecvColor;

    @SerializedName("emptyEcvBalanceDescription")
    @Expose
    private String emptyEcvBalanceDescription;

    @SerializedName("emptyEcvBalanceTitle")
    @Expose
    private String emptyEcvBalanceTitle;

    /**
     * The four quick amount options arrive as strings, so any numeric parsing is left to the
     * caller, and a missing key yields null.
     */
    @SerializedName("firstAmountOption")
    @Expose
    private String firstAmountOption;

    @SerializedName("secondAmountOption")
    @Expose
    private String secondAmountOption;

    @SerializedName("thirdAmountOption")
    @Expose
    private String thirdAmountOption;

    @SerializedName("fourthAmountOption")
    @Expose
    private String fourthAmountOption;

    @SerializedName("homeBackgroundColor")
    @Expose
    private String homeBackgroundColor;

    @SerializedName("iconBackgroundColor")
    @Expose
    private String iconBackgroundColor;

    @SerializedName("iconColor")
    @Expose
    private String iconColor;

    @SerializedName("labelColor")
    @Expose
    private String labelColor;

    @SerializedName("mallsIcon")
    @Expose
    private String mallsIcon;

    @SerializedName("mallsLabel")
    @Expose
    private String mallsLabel;

    @SerializedName("marketingNotification")
    @Expose
    private String marketingNotification;

    /**
     * The my-prefixed header, menu, scroll and line colour keys mirror the sg-prefixed set further
     * down one for one. Each key binds its own field, with nothing shared between the sets.
     */
    @SerializedName("myHeaderBackground")
    @Expose
    private String myHeaderBackground;

    @SerializedName("myMenuTitleColor")
    @Expose
    private String myMenuTitleColor;

    @SerializedName("myScrollBackground")
    @Expose
    private String myScrollBackground;

    @SerializedName("mySection2LineColor")
    @Expose
    private String mySection2LineColor;

    @SerializedName("mySection3LineColor")
    @Expose
    private String mySection3LineColor;

    @SerializedName("myStickyLineColor")
    @Expose
    private String myStickyLineColor;

    @SerializedName("nearMeIcon")
    @Expose
    private String nearMeIcon;

    @SerializedName("nearMeLabel")
    @Expose
    private String nearMeLabel;

    @SerializedName("notificationBadgeColor")
    @Expose
    private String notificationBadgeColor;

    @SerializedName("scanOrRedeemButtonName")
    @Expose
    private String scanOrRedeemButtonName;

    /**
     * "seeAllLabel" is a separate key from "seeAllText" above, and each has its own getter.
     */
    @SerializedName("seeAllLabel")
    @Expose
    private String seeAllLabel;

    @SerializedName("separatorColor")
    @Expose
    private String separatorColor;

    @SerializedName("sgHeaderBackground")
    @Expose
    private String sgHeaderBackground;

    @SerializedName("sgMenuTitleColor")
    @Expose
    private String sgMenuTitleColor;

    @SerializedName("sgScrollBackground")
    @Expose
    private String sgScrollBackground;

    @SerializedName("sgSection2LineColor")
    @Expose
    private String sgSection2LineColor;

    @SerializedName("sgSection3LineColor")
    @Expose
    private String sgSection3LineColor;

    @SerializedName("sgStickyLineColor")
    @Expose
    private String sgStickyLineColor;

    /**
     * Bound to "shortcutBackground". It is independent of the unannotated
     * shortcutButtonBackground, whose getter is getShortcutButtonBackground.
     */
    @SerializedName("shortcutBackground")
    @Expose
    private String shortcutBackground;

    @SerializedName("shortcutHighlightText")
    @Expose
    private String shortcutHighlightText;

    @SerializedName("starColor")
    @Expose
    private String starColor;

    @SerializedName("statusBarBackgroundColor")
    @Expose
    private String statusBarBackgroundColor;

    @SerializedName("userInfoColor")
    @Expose
    private String userInfoColor;

    @SerializedName("walletBackground")
    @Expose
    private String walletBackground;

    @SerializedName("walletTitleColor")
    @Expose
    private String walletTitleColor;

    @SerializedName("walletValueColor")
    @Expose
    private String walletValueColor;

    /**
     * The getters in this block return the fields declared just above it in the same order. Each
     * returns null when its key was not sent.
     */
    public String getAuSTARCampaignUrl() {
        return auSTARCampaignUrl;
    }

    public String getAuSTARMarketingMessage() {
        return auSTARMarketingMessage;
    }

    public String getBuyEcvButtonName() {
        return buyEcvButtonName;
    }

    public String getCardColor() {
        return cardColor;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public String getCategoryLabel() {
        return categoryLabel;
    }

    public String getEcvColor() {
        return ecvColor;
    }

    public String getEmptyEcvBalanceDescription() {
        return emptyEcvBalanceDescription;
    }

    public String getEmptyEcvBalanceTitle() {
        return emptyEcvBalanceTitle;
    }

    public String getFirstAmountOption() {
        return firstAmountOption;
    }

    public String getSecondAmountOption() {
        return secondAmountOption;
    }

    public String getThirdAmountOption() {
        return thirdAmountOption;
    }

    public String getFourthAmountOption() {
        return fourthAmountOption;
    }

    public String getHomeBackgroundColor() {
        return homeBackgroundColor;
    }

    public String getIconBackgroundColor() {
        return iconBackgroundColor;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public String getMallsIcon() {
        return mallsIcon;
    }

    public String getMallsLabel() {
        return mallsLabel;
    }

    public String getMarketingNotification() {
        return marketingNotification;
    }

    public String getMyHeaderBackground() {
        return myHeaderBackground;
    }

    public String getMyMenuTitleColor() {
        return myMenuTitleColor;
    }

    public String getMyScrollBackground() {
        return myScrollBackground;
    }

    public String getMySection2LineColor() {
        return mySection2LineColor;
    }

    public String getMySection3LineColor() {
        return mySection3LineColor;
    }

    public String getMyStickyLineColor() {
        return myStickyLineColor;
    }

    public String getNearMeIcon() {
        return nearMeIcon;
    }

    public String getNearMeLabel() {
        return nearMeLabel;
    }

    public String getNotificationBadgeColor() {
        return notificationBadgeColor;
    }

    public String getScanOrRedeemButtonName() {
        return scanOrRedeemButtonName;
    }

    public String getSeeAllLabel() {
        return seeAllLabel;
    }

    public String getSeparatorColor() {
        return separatorColor;
    }

    public String getSgHeaderBackground() {
        return sgHeaderBackground;
    }

    public String getSgMenuTitleColor() {
        return sgMenuTitleColor;
    }

    public String getSgScrollBackground() {
        return sgScrollBackground;
    }

    public String getSgSection2LineColor() {
        return sgSection2LineColor;
    }

    public String getSgSection3LineColor() {
        return sgSection3LineColor;
    }

    public String getSgStickyLineColor() {
        return sgStickyLineColor;
    }

    public String getShortcutBackground() {
        return shortcutBackground;
    }

    public String getShortcutHighlightText() {
        return shortcutHighlightText;
    }

    public String getStarColor() {
        return starColor;
    }

    public String getStatusBarBackgroundColor() {
        return statusBarBackgroundColor;
    }

    public String getUserInfoColor() {
        return userInfoColor;
    }

    public String getWalletBackground() {
        return walletBackground;
    }

    public String getWalletTitleColor() {
        return walletTitleColor;
    }

    public String getWalletValueColor() {
        return walletValueColor;
    }

    /**
     * An annotated key separate from the unannotated eCVParticipatingStoresUrl. The two never fill
     * each other.
     */
    @SerializedName("participatingStoresLink")
    @Expose
    private String participatingStoresLink;

    @SerializedName("marketingNotificationLink")
    @Expose
    private String marketingNotificationLink;

    public String getParticipatingStoresLink() {
        return participatingStoresLink;
    }

    public String getMarketingNotificationLink() {
        return marketingNotificationLink;
    }

    // The StarPay card list's texts: the promotion line over the cards (one for a member without
    // cards, one for a member with cards) and the note under the payment methods.
    @SerializedName("starPayDefaultPromotionText")
    @Expose
    private String starPayDefaultPromotionText;

    @SerializedName("starPayPromotionText")
    @Expose
    private String starPayPromotionText;

    @SerializedName("starPayBottomIntroText")
    @Expose
    private String starPayBottomIntroText;

    /**
     * Reads starPayDefaultPromotionText. The getter names in this group drop the starPay prefix of
     * their fields and keys.
     */
    public String getDefaultPromotionText() {
        return starPayDefaultPromotionText;
    }

    /**
     * Returns the value under "starPayPromotionText", or null when the JSON lacks it.
     */
    public String getPromotionText() {
        return starPayPromotionText;
    }

    /**
     * Returns the value under "starPayBottomIntroText", or null when absent.
     */
    public String getBottomIntroText() {
        return starPayBottomIntroText;
    }

    // Whether the gift design screen offers to skip choosing a design.
    @SerializedName("isSkipTemplateEnabled")
    @Expose
    private boolean isSkipTemplateEnabled;

    /**
     * False unless "isSkipTemplateEnabled" is sent as true. As with isShowBannerForMy, the field
     * keeps the key's "is" prefix and so does the getter.
     */
    public boolean isSkipTemplateEnabled() {
        return isSkipTemplateEnabled;
    }
}
