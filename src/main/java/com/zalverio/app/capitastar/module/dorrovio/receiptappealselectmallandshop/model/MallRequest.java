/*
 * Carries the country code, request timestamp and signature of a mall request, each filled in
 * through its own setter; the class exposes no getters.
 */
package com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model;

public class MallRequest {
    private String countryCode;
    private long requestTimestamp;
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
