/*
 * Request body naming a buy mode for a member, stamped with a request timestamp and a signature.
 * All fields are filled through setters and none is read back in this class.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

public class BuyModeRequest {
    private String buyMode;
    private String memberNumber;
    private long requestTimestamp;
    private String signature;

    public void setBuyMode(String buyMode) {
        this.buyMode = buyMode;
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
