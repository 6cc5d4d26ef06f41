/*
 * Minimal signed request: a customer number with a request timestamp and signature, each set
 * separately. requestTimestamp stays 0 if it is never set.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

public class CustomerRequest {
    private String customerNumber;
    private long requestTimestamp;
    private String signature;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
