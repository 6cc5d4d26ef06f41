package com.zalverio.app.capitastar.sharedmodule.views.navigationdrawer.model;

/**
 * Request body of the side drawer's layout: the member's country and customer number, the hash of
 * the drawer already cached (empty when none), and the signed timestamp.
 */
public class CsLayoutRequest {

    private String countryCode;

    private String customerNumber;

    private String hash;

    private long requestTimestamp;

    private String signature;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
