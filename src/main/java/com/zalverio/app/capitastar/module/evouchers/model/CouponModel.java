/*
 * Gson model of one coupon as returned by the server, mapping JSON keys to fields through
 * @SerializedName and exposing them through getters. The image URL groups for the coupon and for
 * its branch come back as ReceiptImageUrlsModel objects. The status list holds integer codes that
 * can be compared against the constants declared at the top.
 */
package com.zalverio.app.capitastar.module.evouchers.model;

import com.zalverio.app.capitastar.module.history.model.ReceiptImageUrlsModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CouponModel {
    /**
     * Status codes for entries of the status list. Because a coupon carries a list, it can hold
     * several codes at once, and codes 3 to 6 have no constant here.
     */
    public static final int COUPON_STATUS_NEW = 0;
    public static final int COUPON_STATUS_NORMAL = 1;
    public static final int COUPON_STATUS_EXPIRING = 2;
    public static final int COUPON_STATUS_FULLY_REDEEMED = 7;

    @Expose
    @SerializedName("branchImagesUrlDTO")
    private ReceiptImageUrlsModel branchImages;
    @Expose
    @SerializedName("brandName")
    private String brandName;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("couponCode")
    private String couponCode;
    @Expose
    @SerializedName("couponNumber")
    private String couponNumber;
    @Expose
    @SerializedName("dealType")
    private String dealType;
    @Expose
    @SerializedName("expiryDate")
    private String expiryDate;
    @Expose
    @SerializedName("redeemed")
    private int redeemed;
    @Expose
    @SerializedName("chances")
    private int chances;
    @Expose
    @SerializedName("rewardTag")
    private String rewardTag;
    /**
     * Starts as an empty list, so getStatus returns an empty list rather than null when the JSON
     * has no status key.
     */
    @Expose
    @SerializedName("status")
    private List<Integer> status = new ArrayList<>();
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("imagesUrlDTO")
    private ReceiptImageUrlsModel couponImages;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    public ReceiptImageUrlsModel getBranchImages() {
        return branchImages;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public ReceiptImageUrlsModel getCouponImages() {
        return couponImages;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public int getChances() {
        return chances;
    }

    public String getDealType() {
        return dealType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getRedeemed() {
        return redeemed;
    }

    public String getRewardTag() {
        return rewardTag;
    }

    public List<Integer> getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
