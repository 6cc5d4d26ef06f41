/*
 * Gathers the values for a voucher redemption request: customer, member and wallet identifiers,
 * voucher and deal type, point figures, quantity, timestamp and signature. Each field is filled by
 * its own setter and the class has no getters. Fields left unset keep Java defaults: null for
 * strings and 0 for the ints and the long.
 */
package com.zalverio.app.capitastar.module.dealdetail.model;

public class VoucherRedeemRequest {
    private String customerNumber;
    private String dealType;
    private String description;
    private String email;
    private String groupVoucherCode;
    private String locationCode;
    private String memberNumber;
    /**
     * originalPoint and usedPoint are separate ints, and neither is derived from the other. A
     * caller sets both; for example, originalPoint 200 and usedPoint 150 are stored exactly as
     * given.
     */
    private int originalPoint;
    private long requestTimestamp;
    private String signature;
    private int usedPoint;
    private String voucherCode;
    /**
     * An int count; nothing here keeps it above zero.
     */
    private int voucherQuantity;
    private String voucherSource;
    /**
     * A string here, while Deal holds voucherValue as an int. Copying Deal's value of 5 across
     * needs a conversion such as String.valueOf, which gives "5".
     */
    private String voucherValue;
    private String walletNumber;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroupVoucherCode(String groupVoucherCode) {
        this.groupVoucherCode = groupVoucherCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setOriginalPoint(int originalPoint) {
        this.originalPoint = originalPoint;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUsedPoint(int usedPoint) {
        this.usedPoint = usedPoint;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setVoucherQuantity(int voucherQuantity) {
        this.voucherQuantity = voucherQuantity;
    }

    public void setVoucherSource(String voucherSource) {
        this.voucherSource = voucherSource;
    }

    public void setVoucherValue(String voucherValue) {
        this.voucherValue = voucherValue;
    }
}
