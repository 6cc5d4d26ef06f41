/*
 * The request body holding a member number, a type string, a request timestamp and a signature.
 * The caller sets each one, and the class computes none of them.
 */
package com.zalverio.app.capitastar.module.daldedor.model;

public class TypedMemberRequest {
    private String memberNumber;
    private long requestTimestamp;
    private String signature;
    private String type;

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setType(String type) {
        this.type = type;
    }
}
