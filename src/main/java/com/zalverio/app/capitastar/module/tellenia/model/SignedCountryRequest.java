/*
 * Carries only a country code with a request timestamp and signature. It is filled through
 * setters, nothing in the class reads the values back, and unset fields stay null or 0.
 */
package com.zalverio.app.capitastar.module.tellenia.model;

public class SignedCountryRequest {
    private long requestTimestamp;
    private String countryCode;
    private String signature;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
