/*
 * Request body asking about a set of transactions: device id, member number, an array of
 * transaction numbers and a type string, with timestamp and signature. setTransactionNos stores
 * the caller's array reference itself, so later writes into that array show up in the request.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

public class TransactionStatusRequest {
    private String deviceId;
    private String memberNumber;
    private String[] transactionNos;
    private String type;
    private long requestTimestamp;
    private String signature;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public void setTransactionNos(String[] transactionNos) {
        this.transactionNos = transactionNos;
    }

    public void setType(String type) {
        this.type = type;
    }
}
