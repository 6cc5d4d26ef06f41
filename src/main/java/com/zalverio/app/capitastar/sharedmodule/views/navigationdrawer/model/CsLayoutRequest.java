package com.zalverio.app.capitastar.sharedmodule.views.navigationdrawer.model;

/**
 * Request for the side menu's layout configuration, signed over country, session token and
 * timestamp; hash is the version the app already holds.
 */
public class CsLayoutRequest {

    private String countryCode;
    private String hash;
    private long requestTimestamp;
    private String customerNumber;
    private String signature;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
