/*
 * Signed request carrying a member number and a session key, with a timestamp, built through
 * setters alone. The session key is a plain string here, and the class neither checks nor
 * transforms it.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

public class SessionRequest {
    private String memberNumber;
    private long requestTimestamp;
    private String sessionKey;
    private String signature;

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
