/*
 * Carries a country code, a customer number, a request timestamp and a signature, each filled
 * through its own setter. The class exposes no getters for them.
 */
package com.zalverio.app.capitastar.module.memberprivileges.model;

public class SignedRequest {
    private String countryCode;
    private String customerNumber;
    /**
     * A long, so it stays 0 until set.
     */
    private long requestTimestamp;
    private String signature;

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
}
