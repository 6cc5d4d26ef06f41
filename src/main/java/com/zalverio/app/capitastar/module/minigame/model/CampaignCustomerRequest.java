/*
 * Request body for loading one campaign's game info; the presenter sets every field, and as the
 * class has only setters, no shown code reads the fields back.
 */
package com.zalverio.app.capitastar.module.minigame.model;

public class CampaignCustomerRequest {

    private String campaignCode;

    private String customerNumber;

    private long requestTimestamp;

    /**
     * Hash of the customer id, fToken and requestTimestamp, concatenated in that order.
     */
    private String signature;

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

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
