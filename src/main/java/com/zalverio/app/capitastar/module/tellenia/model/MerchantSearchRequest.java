/*
 * Request body for a free-text merchant search within one country, carrying a timestamp and
 * signature. It is filled only through setters, and unset fields stay null or 0.
 */
package com.zalverio.app.capitastar.module.tellenia.model;

public class MerchantSearchRequest {
    private String search;
    private String countryCode;
    private long requestTimestamp;
    private String signature;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
