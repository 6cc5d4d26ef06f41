/*
 * Write-only holder of member, country and customer identifiers, a timestamp and a signature. With
 * no getters, its private fields can leave the object only through reflection, as when Gson
 * serialises it.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

public class SignedRequestParams {

    private String memberNumber;
    private String countryCode;
    private String customerNumber;
    /**
     * A long that stays 0 until setRequestTimestamp is called.
     */
    private long requestTimestamp;
    private String signature;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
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
