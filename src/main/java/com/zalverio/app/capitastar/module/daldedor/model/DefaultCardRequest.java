/*
 * The request body that marks a card, identified by its refToken, as default or not for a member.
 * The caller supplies every value, including the timestamp and the signature, and no getter reads
 * them back.
 */
package com.zalverio.app.capitastar.module.daldedor.model;

public class DefaultCardRequest {
    private boolean isDefault;
    private String memberNumber;
    private String refToken;
    private long requestTimestamp;
    private String signature;

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setRefToken(String refToken) {
        this.refToken = refToken;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
