/*
 * The request body carrying a member number, a request timestamp and a signature. The caller
 * supplies each value, and the class computes none of them.
 */
package com.zalverio.app.capitastar.module.daldedor.model;

public class DeviceRequest {
    private String deviceKey;
    private String memberNumber;
    private long requestTimestamp;
    private String signature;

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
