/*
 * Carries only a country code, customer number, request timestamp and signature, the same four
 * fields that DealListRequest and DealSearchRequest also set. Values go in through setters, and
 * there are no getters.
 */
package com.zalverio.app.capitastar.module.dealscreen.model;

public class SignedRequest {
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    private String countryCode;

    private String customerNumber;

    private long requestTimestamp;

    private String signature;
}
