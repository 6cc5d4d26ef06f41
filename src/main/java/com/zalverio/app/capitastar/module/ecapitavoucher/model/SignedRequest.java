/*
 * Base request body with customer number, member number, request timestamp and signature. It can
 * be filled either through the four-argument constructor or through the setters.
 * StarDollarBalanceRequest extends it to add one flag.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

public class SignedRequest {
    private String customerNumber;
    private String memberNumber;
    private long requestTimestamp;
    private String signature;

    /**
     * Leaves every field at null or 0 until setters run.
     */
    public SignedRequest() {
        super();
    }

    public SignedRequest(String customerNumber, String memberNumber, long requestTimestamp, String signature) {
        this.customerNumber = customerNumber;
        this.memberNumber = memberNumber;
        this.requestTimestamp = requestTimestamp;
        this.signature = signature;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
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
