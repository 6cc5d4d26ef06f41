/*
 * Request body for a buy-mode voucher query, carrying the member number, paging, timestamp and
 * signature. It has setters but no getters, so nothing in the class reads the values back;
 * whatever consumes it must read the private fields directly, for example through a JSON
 * serializer.
 */
package com.zalverio.app.capitastar.module.evouchers.model;

public class BuyModeRequest {
    private String buyMode;
    private String customerNumber;
    private String memberNumber;
    private int page;

    private long requestTimestamp;
    private String signature;
    private int size;
    private boolean checkStarDollarBalance;

    public void setBuyMode(String buyMode) {
        this.buyMode = buyMode;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
