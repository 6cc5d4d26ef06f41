/*
 * Holder for a signed request with a member number, signature, request timestamp and session key;
 * it has only setters and no constructor arguments, so callers fill each field one by one before
 * handing it on.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.model;

public class SignedRequest {

    private String memberNumber;
    private String signature;
    private long requestTimestamp;
    private String sessionKey;

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
