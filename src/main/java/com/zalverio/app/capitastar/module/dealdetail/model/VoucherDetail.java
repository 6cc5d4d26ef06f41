/*
 * Carries one voucher's details as Gson parses them from JSON, reached through
 * DealDetailResponse.getDetail. Fields map to JSON keys by @SerializedName. Most are strings,
 * including redeemed and stockBalance, which Deal holds as ints. After the plain getters comes a
 * block of aliases that return the same fields under other names, such as getVoucherCode for
 * couponCode. setBrandType is the only setter, so brandType is the one value a caller can change
 * after parsing.
 */
package com.zalverio.app.capitastar.module.dealdetail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoucherDetail implements Serializable {
    /**
     * Exact-case codes. STATUS_FULLY_REDEEMED differs from Deal's "fully redeemed" only in case,
     * so code that checks both classes must use equalsIgnoreCase or test both constants.
     */
    public static final String LINK_TYPE_GRAB_RIDE = "Grab_Ride";
    public static final String STATUS_USED = "USED";
    public static final String STATUS_EXPIRED = "EXPIRED";
    public static final String STATUS_FULLY_REDEEMED = "FULLY REDEEMED";


    /**
     * Also returned by getAppPackage.
     */
    @SerializedName("androidApplicationID")
    @Expose
    private String androidApplicationID;
    @SerializedName("brandImageHighUrl")
    @Expose
    private String brandImageHighUrl;
    @SerializedName("brandImageLowUrl")
    @Expose
    private String brandImageLowUrl;
    @SerializedName("brandImageMediumUrl")
    @Expose
    private String brandImageMediumUrl;
    @SerializedName("brandType")
    @Expose
    private String brandType;
    @SerializedName("callToAction")
    @Expose
    private String callToAction;
    @SerializedName("couponCode")
    @Expose
    private String couponCode;
    @SerializedName("couponNumber")
    @Expose
    private String couponNumber;
    @SerializedName("dealName")
    @Expose
    private String dealName;
    @SerializedName("dealType")
    @Expose
    private String dealType;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * The key here is expireDate, while Deal uses expiryDate. getExpiryDate below returns this
     * field, so both classes offer a getter of that name.
     */
    @SerializedName("expireDate")
    @Expose
    private String expireDate;
    @SerializedName("imageHighUrl")
    @Expose
    private String imageHighUrl;
    @SerializedName("imageLowUrl")
    @Expose
    private String imageLowUrl;
    @SerializedName("imageMediumUrl")
    @Expose
    private String imageMediumUrl;
    @SerializedName("linkDestination")
    @Expose
    private String linkDestination;
    @SerializedName("linkType")
    @Expose
    private String linkType;
    @SerializedName("openUrlIn")
    @Expose
    private String openUrlIn;
    /**
     * A primitive int that reads 0 when absent; getStarPrice returns it.
     */
    @SerializedName("price")
    @Expose
    private int price;
    @SerializedName("serialNo")
    @Expose
    private String serialNo;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("termCondition")
    @Expose
    private String termCondition;
    @SerializedName("thumbnailImageHighUrl")
    @Expose
    private String thumbnailImageHighUrl;
    @SerializedName("thumbnailImageLowUrl")
    @Expose
    private String thumbnailImageLowUrl;
    @SerializedName("thumbnailImageMediumUrl")
    @Expose
    private String thumbnailImageMediumUrl;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("usedAt")
    @Expose
    private String usedAt;
    @SerializedName("usedDate")
    @Expose
    private String usedDate;

    @SerializedName("voucherBurnMethod")
    @Expose
    private String voucherBurnMethod;

    /**
     * Unlike in Deal, redeemed and stockBalance are strings here. Parse them before any
     * arithmetic, and expect null when the key is absent.
     */
    @SerializedName("redeemed")
    @Expose
    private String redeemed;

    @SerializedName("prefix")
    @Expose
    private String prefix;

    /**
     * Has no initializer, so it is null when the JSON omits mallsList.
     */
    @SerializedName("mallsList")
    @Expose
    private List<MallModel> mallsList;

    @SerializedName("chancesText")
    @Expose
    private String chancesText;

    @SerializedName("voucherDescription")
    @Expose
    private String voucherDescription;

    /**
     * The JSON key starts with a lower-case q followed by RCode, and must match exactly for Gson
     * to fill the field.
     */
    @SerializedName("qRCodeAndBarcodeType")
    @Expose
    private String qRCodeAndBarcodeType;

    @SerializedName("stockBalance")
    @Expose
    private String stockBalance;

    public String getThumbnailImageMediumUrl() {
        return thumbnailImageMediumUrl;
    }

    public String getTitle() {
        return title;
    }


    public String getUsedAt() {
        return usedAt;
    }

    public String getVoucherBurnMethod() {
        return voucherBurnMethod;
    }

    public String getVoucherDescription() {
        return voucherDescription;
    }

    public String getQRCodeAndBarcodeType() {
        return qRCodeAndBarcodeType;
    }

    /**
     * Overwrites the parsed brandType, and getBrandType returns the new value afterwards.
     */
    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getAndroidApplicationID() {
        return androidApplicationID;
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

    public String getBrandType() {
        return brandType;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public String getDealName() {
        return dealName;
    }

    public String getDealType() {
        return dealType;
    }

    public String getDescription() {
        return description;
    }

    public String getExpireDate() {
        return expireDate;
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

    public String getLinkDestination() {
        return linkDestination;
    }

    public String getLinkType() {
        return linkType;
    }

    /**
     * Returns the stored list as a raw List; getMalls returns the same list typed, and no copy is
     * made.
     */
    public List getMallsList() {
        return mallsList;
    }

    public String getOpenUrlIn() {
        return openUrlIn;
    }

    public int getPrice() {
        return price;
    }

    public String getRedeemed() {
        return redeemed;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getStatus() {
        return status;
    }

    public String getTermCondition() {
        return termCondition;
    }

    public String getThumbnailImageHighUrl() {
        return thumbnailImageHighUrl;
    }

    public String getThumbnailImageLowUrl() {
        return thumbnailImageLowUrl;
    }

    /**
     * Each alias below returns a field above unchanged; for example, getVoucherCode and
     * getCouponCode give the same string.
     */
    public String getAppPackage() { return androidApplicationID; }
    public String getBannerImageSmall() { return imageLowUrl; }
    public String getBannerImageMedium() { return imageMediumUrl; }
    public String getBannerImageLarge() { return imageHighUrl; }
    public String getLogoSmall() { return brandImageLowUrl; }
    public String getLogoMedium() { return brandImageMediumUrl; }
    public String getLogoLarge() { return brandImageHighUrl; }
    public String getThumbnailSmall() { return thumbnailImageLowUrl; }
    public String getThumbnailMedium() { return thumbnailImageMediumUrl; }
    public String getThumbnailLarge() { return thumbnailImageHighUrl; }
    public String getChancesText() { return chancesText; }
    /**
     * getDeepLinkType, getLinkButtonText, getLinkUrl and getOpenMode read linkType, callToAction,
     * linkDestination and openUrlIn respectively.
     */
    public String getDeepLinkType() { return linkType; }
    public String getExpiryDate() { return expireDate; }
    public String getLinkButtonText() { return callToAction; }
    public String getLinkUrl() { return linkDestination; }
    public List<MallModel> getMalls() { return mallsList; }
    public String getMerchantName() { return dealName; }
    public String getOpenMode() { return openUrlIn; }
    public String getQrType() { return qRCodeAndBarcodeType; }
    /**
     * Another name for voucherBurnMethod, the same value getVoucherBurnMethod returns.
     */
    public String getRedeemDisplayType() { return voucherBurnMethod; }
    public String getSerialNumber() { return serialNo; }
    public int getStarPrice() { return price; }
    public String getTermsAndConditions() { return termCondition; }
    /**
     * Returns the usedAt string as parsed; no mall lookup takes place.
     */
    public String getUsedAtMallName() { return usedAt; }
    public String getVoucherCode() { return couponCode; }
    /**
     * getVoucherId reads couponNumber and getVoucherCode reads couponCode; these come from two
     * separate JSON keys.
     */
    public String getVoucherId() { return couponNumber; }
    public String getVoucherType() { return dealType; }
}
