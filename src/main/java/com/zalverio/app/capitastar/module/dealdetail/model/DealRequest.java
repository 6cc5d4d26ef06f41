/*
 * Holds a deal id, customer and member numbers, a timestamp and a signature, each set by its own
 * setter. The class has no getters, and nothing here checks that every field was set.
 */
package com.zalverio.app.capitastar.module.dealdetail.model;

public class DealRequest {
    private String dealId;
    private String customerNumber;
    private String memberNumber;
    private long requestTimestamp;
    private String signature;

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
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
}
