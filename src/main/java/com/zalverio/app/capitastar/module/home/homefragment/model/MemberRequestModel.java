/*
 * Write-only request body with a member number, a request timestamp and a signature.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

public class MemberRequestModel {

    /**
     * The fields are package-private, so classes in this package can read them directly.
     */
    String memberNumber;
    long requestTimestamp;
    String signature;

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
