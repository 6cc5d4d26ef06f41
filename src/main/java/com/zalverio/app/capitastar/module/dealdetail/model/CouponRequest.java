/*
 * Collects the coupon code and number, member number, timestamp and signature for a coupon
 * request. Callers fill it only through setters, since the class has no getters and no constructor
 * arguments.
 */
package com.zalverio.app.capitastar.module.dealdetail.model;

public class CouponRequest {
    private String couponCode;
    private String couponNumber;
    private String memberNumber;
    /**
     * A primitive long, so it stays 0 if the caller never sets it.
     */
    private long requestTimestamp;
    private String signature;

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
