/*
 * Mutable request body carrying a customer number, a request timestamp and a signature; it exposes
 * setters only.
 */
package com.zalverio.app.capitastar.module.stardollarexpiry.model;

public class StarDollarRequest {

    private String customerNumber;

    private long requestTimestamp;

    private String signature;

    public void setCustomerNumber (String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
