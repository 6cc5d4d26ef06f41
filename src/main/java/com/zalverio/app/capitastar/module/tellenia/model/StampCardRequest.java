/*
 * Request body asking for stamp card data for one customer at one merchant, with a timestamp and
 * signature. Fields are set only through setters, and unset ones stay null or 0.
 */
package com.zalverio.app.capitastar.module.tellenia.model;

public class StampCardRequest {
    private long requestTimestamp;
    private String customerNumber;
    private String merchantCode;
    private String signature;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
