/*
 * Holds one deal as Gson parses it from JSON, with each field bound to its JSON key through
 * @SerializedName. Besides the plain getters, a block of aliases (banner, logo and confirm images,
 * chances, star prices and more) returns the same fields under other names, so two getters can
 * read one value. A Deal can hold MallDealGroup entries that each hold further Deal objects, which
 * gives a nested structure. It also links to MallModel and DealPartner, and these are Serializable
 * like Deal itself.
 */
package com.zalverio.app.capitastar.module.dealdetail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Deal implements Serializable {
    /**
     * Status texts kept as exact strings that differ in case: "Active" is capitalised and the
     * others are lower case. Some also contain spaces, so a comparison must match the whole text
     * as written.
     */
    public static final String DEAL_DETAIL_STATUS_AVAILABLE = "available";
    public static final String DEAL_DETAIL_STATUS_PREVIEW = "preview";
    public static final String DEAL_DETAIL_STATUS_FULLY_REDEEMED = "fully redeemed";
    public static final String DEAL_DETAIL_STATUS_ENDED = "deal ended";
    public static final String DEAL_DETAIL_STATUS_ACTIVE = "Active";

    /**
     * Deal type codes mix numeric strings ("1", "3", "-1") with upper-case word codes. "CARPARK"
     * and "CARPARK MY" share a prefix, so a startsWith or contains test on "CARPARK" matches both;
     * compare with equals.
     */
    public static final String DEAL_TYPE_ECAT = "1";
    public static final String DEAL_TYPE_MVOUCHER = "ECOUPON";
    public static final String DEAL_TYPE_ECV_VOUCHER = "eCV";
    public static final String DEAL_TYPE_EGWP_VOUCHER = "EGWPVOUCHER";
    public static final String DEAL_TYPE_ECAPITA_VOUCHER = "E-CAPITAVOUCHER";
    public static final String DEAL_TYPE_CO_BRAND = "3";
    public static final String DEAL_TYPE_GROUPED_DEAL = "GROUPED DEAL";
    public static final String DEAL_TYPE_STATIC = "BANNER";
    public static final String DEAL_TYPE_LUCKY_DRAW = "LUCKY DRAW";
    public static final String DEAL_TYPE_CAR_PARK = "CARPARK";
    public static final String DEAL_TYPE_UNDEFINED = "-1";
    public static final String DEAL_TYPE_MY_CAR_PARK = "CARPARK MY";


    @SerializedName("statusDisplayName")
    @Expose
    private String statusDisplayName;

    @SerializedName("stockBalance")
    @Expose
    private int stockBalance;

    @SerializedName("termCondition")
    @Expose
    private String termCondition;

    @SerializedName("thumbImgHighUrl")
    @Expose
    private String thumbImgHighUrl;

    @SerializedName("thumbImgLowUrl")
    @Expose
    private String thumbImgLowUrl;

    @SerializedName("thumbImgMediumUrl")
    @Expose
    private String thumbImgMediumUrl;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("validityDate")
    @Expose
    private String validityDate;

    /**
     * Starts at 5. Gson builds the object through the implicit no-argument constructor, so this
     * default stays when the JSON has no voucherValue key and is replaced when it has one.
     */
    @SerializedName("voucherValue")
    @Expose
    private int voucherValue = 5;

    @SerializedName("brandImageHighUrl")
    @Expose
    private String brandImageHighUrl;

    @SerializedName("brandImageLowUrl")
    @Expose
    private String brandImageLowUrl;

    @SerializedName("brandImageMediumUrl")
    @Expose
    private String brandImageMediumUrl;

    @SerializedName("countryCode")
    @Expose
    private String countryCode;

    @SerializedName("dealId")
    @Expose
    private String dealId;

    @SerializedName("dealName")
    @Expose
    private String dealName;

    @SerializedName("dealType")
    @Expose
    private String dealType;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;

    @SerializedName("imageHighUrl")
    @Expose
    private String imageHighUrl;

    @SerializedName("imageLowUrl")
    @Expose
    private String imageLowUrl;

    @SerializedName("imageMediumUrl")
    @Expose
    private String imageMediumUrl;

    /**
     * redemptionLimit, redemptionLimitType and redeemed are also returned by getMaxChances,
     * getChancePeriod and getUsedChances. For example, JSON with redemptionLimit 3 and redeemed 1
     * gives getMaxChances() 3 and getUsedChances() 1.
     */
    @SerializedName("redemptionLimit")
    @Expose
    private int redemptionLimit;

    @SerializedName("redemptionLimitType")
    @Expose
    private String redemptionLimitType;

    @SerializedName("redeemed")
    @Expose
    private int redeemed;

    /**
     * Has no initializer, so it is null when the JSON omits mallsList; check for null before
     * iterating. The same holds for detailedGroupDeals.
     */
    @SerializedName("mallsList")
    @Expose
    private List<MallModel> mallsList;

    @SerializedName("startDate")
    @Expose
    private String startDate;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("pointsNeeded")
    @Expose
    private int pointsNeeded;

    @SerializedName("deepLink")
    @Expose
    private String deepLink;

    @SerializedName("discountRate")
    @Expose
    private int discountRate;

    @SerializedName("productValue")
    @Expose
    private String productValue;

    /**
     * getStarPrice returns slashedPrice and getOriginalStar returns pointsNeeded. JSON with
     * pointsNeeded 200 and slashedPrice 150 gives getOriginalStar() 200 and getStarPrice() 150.
     */
    @SerializedName("slashedPrice")
    @Expose
    private int slashedPrice;

    @SerializedName("detailedGroupDeals")
    @Expose
    private List<MallDealGroup> detailedGroupDeals;

    /**
     * Unlike the other lists, this one starts empty, so a body without a partners key leaves an
     * empty list rather than null.
     */
    @SerializedName("partners")
    @Expose
    private List<DealPartner> partners = new ArrayList<>();

    @SerializedName("hasMemberTier")
    @Expose
    private boolean hasMemberTier;

    @SerializedName("hasTag")
    @Expose
    private boolean hasTag;

    /**
     * Like hasMemberTier, hasTag and isTimeLimited, this is a primitive boolean that reads false
     * when its key is absent.
     */
    @SerializedName("isSecretDeal")
    @Expose
    private boolean isSecretDeal;

    @SerializedName("isTimeLimited")
    @Expose
    private boolean isTimeLimited;

    @SerializedName("scheduleStatus")
    @Expose
    private String scheduleStatus;

    private int quantity = 1;

    public String getStatusDisplayName() {
        return statusDisplayName;
    }

    public int getStockBalance() {
        return stockBalance;
    }

    public String getTermCondition() {
        return termCondition;
    }

    public String getThumbImgHighUrl() {
        return thumbImgHighUrl;
    }

    public String getThumbImgLowUrl() {
        return thumbImgLowUrl;
    }

    public String getThumbImgMediumUrl() {
        return thumbImgMediumUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public int getVoucherValue() {
        return voucherValue;
    }

    /**
     * Has no "is" prefix, unlike isSecretDeal; isExclusive returns the same flag.
     */
    public boolean hasMemberTier() {
        return hasMemberTier;
    }

    public boolean hasTag() {
        return hasTag;
    }

    public boolean isSecretDeal() {
        return isSecretDeal;
    }

    // update the quantity for a deal
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getBrandImageHighUrl() {
        return brandImageHighUrl;
    }

    public String getBrandImageLowUrl() {
        return brandImageLowUrl;
    }

    public String getBrandImageMediumUrl() {
        return brandImageMediumUrl;
    }

    public String getCountryCode() {
        return countryCode;
    }


    public String getDealId() {
        return dealId;
    }

    public String getDealName() {
        return dealName;
    }

    public String getDealType() {
        return dealType;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the raw List type over the same list that getMallGroups returns typed. Neither
     * copies it, so a change made through one is seen through the other.
     */
    public List getDetailedGroupDeals() {
        return detailedGroupDeals;
    }

    public int getDiscountRate() {
        return discountRate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getImageHighUrl() {
        return imageHighUrl;
    }

    public String getImageLowUrl() {
        return imageLowUrl;
    }

    public String getImageMediumUrl() {
        return imageMediumUrl;
    }

    /**
     * Raw-typed twin of getMalls; both hand out the stored list itself.
     */
    public List getMallsList() {
        return mallsList;
    }

    /**
     * Returns the stored list, which starts as an empty ArrayList rather than null.
     */
    public List getPartners() {
        return partners;
    }

    public int getPointsNeeded() {
        return pointsNeeded;
    }

    public String getProductValue() {
        return productValue;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getRedeemed() {
        return redeemed;
    }

    public int getRedemptionLimit() {
        return redemptionLimit;
    }

    public String getRedemptionLimitType() {
        return redemptionLimitType;
    }

    public int getSlashedPrice() {
        return slashedPrice;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Each alias below returns a field already exposed above, without conversion; for example,
     * getBannerImageSmall and getImageLowUrl both read imageLowUrl.
     */
    public String getBannerImageSmall() { return imageLowUrl; }
    public String getBannerImageMedium() { return imageMediumUrl; }
    public String getBannerImageLarge() { return imageHighUrl; }
    public String getLogoSmall() { return brandImageLowUrl; }
    public String getLogoMedium() { return brandImageMediumUrl; }
    public String getLogoLarge() { return brandImageHighUrl; }
    public String getConfirmImageSmall() { return thumbImgLowUrl; }
    public String getConfirmImageMedium() { return thumbImgMediumUrl; }
    public String getConfirmImageLarge() { return thumbImgHighUrl; }
    public String getChancePeriod() { return redemptionLimitType; }
    public int getMaxChances() { return redemptionLimit; }
    public int getUsedChances() { return redeemed; }
    public int getDiscountPercent() { return discountRate; }
    public List<MallDealGroup> getMallGroups() { return detailedGroupDeals; }
    public List<MallModel> getMalls() { return mallsList; }
    public String getMerchantName() { return dealName; }
    /**
     * getStarPrice reads slashedPrice and getOriginalStar reads pointsNeeded, not the other way
     * round.
     */
    public int getStarPrice() { return slashedPrice; }
    public int getOriginalStar() { return pointsNeeded; }
    public String getValidityText() { return validityDate; }
    public String getTermsAndConditions() { return termCondition; }
    public String getShareLink() { return deepLink; }
    public String getRedemptionStartTime() { return startDate; }
    /**
     * isExclusive reports hasMemberTier and isPrivate reports isSecretDeal.
     */
    public boolean isExclusive() { return hasMemberTier; }
    public boolean isPrivate() { return isSecretDeal; }
    /**
     * These are the only getters for isTimeLimited and scheduleStatus.
     */
    public boolean isTimeLimited() { return isTimeLimited; }
    public String getScheduleStatus() { return scheduleStatus; }
}
