/*
 * Holds a member number, a long request timestamp and a signature, filled only by setters; with no
 * getters, none of the three can be read through this class's methods.
 */
package com.zalverio.app.capitastar.module.profile.model;

public class SignedRequest {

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
