/*
 * Request body for converting a voucher. It carries amount and ecvAmount as doubles, a
 * whole-number star-dollar amount and an integer convert rate, plus customer and member numbers,
 * platform, email, voucher type, timestamp and signature. The class does not relate these amounts
 * to one another; each value the caller computes is stored as given.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

public class ConvertVoucherRequest {
    private String customerNumber;
    private double amount;
    private long starDollarAmount;
    /**
     * An int, so a fractional rate cannot be held here.
     */
    private int convertRate;
    private String memberNumber;
    private String platform;
    private double ecvAmount;
    private String email;
    private long requestTimestamp;
    private String signature;
    private String voucherType;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setConvertRate(int convertRate) {
        this.convertRate = convertRate;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setEcvAmount(double ecvAmount) {
        this.ecvAmount = ecvAmount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStarDollarAmount(long starDollarAmount) {
        this.starDollarAmount = starDollarAmount;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }
}
