/*
 * Collects member number, transaction number, timestamp and signature for one transaction request.
 * There are setters but no getters, and the fields are package-private.
 */
package com.zalverio.app.capitastar.module.history.model;

public class TransactionRequestModel {

    String memberNumber;
    String transactionNumber;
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

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

}
