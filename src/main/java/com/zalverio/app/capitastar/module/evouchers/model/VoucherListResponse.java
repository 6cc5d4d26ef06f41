/*
 * Gson model of one page of vouchers with the coupon list, checksum, paging counters, status and
 * errors. Getters expose only the coupons, the checksum and the other-region flag.
 */
package com.zalverio.app.capitastar.module.evouchers.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VoucherListResponse {

    /**
     * Starts empty, so getCouponDTOs returns an empty list instead of null when the key is
     * missing.
     */
    @Expose
    @SerializedName("couponDTOs")
    private List<CouponModel> couponDTOs = new ArrayList<>();
    @Expose
    @SerializedName("checksum")
    private String checksum;
    /**
     * These boxed Integers stay null when their key is missing, unlike the boolean below, which
     * defaults to false.
     */
    @Expose
    @SerializedName("currentPage")
    private Integer currentPage;
    @Expose
    @SerializedName("errorMsgs")
    private List<String> errorMsgs = new ArrayList<>();
    @Expose
    @SerializedName("pageSize")
    private Integer pageSize;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("totalPage")
    private Integer totalPage;
    @Expose
    @SerializedName("totalRecords")
    private Integer totalRecords;
    @Expose
    @SerializedName("voucherRegionElse")
    private boolean voucherRegionElse;

    public String getChecksum() {
        return checksum;
    }

    public List<CouponModel> getCouponDTOs() {
        return couponDTOs;
    }

    public boolean isVoucherRegionElse() {
        return voucherRegionElse;
    }
}
