/*
 * Holds the values of a star point request for a customer and campaign, including a timestamp,
 * device location and signature. It takes values only through setters and has no getters, so the
 * object is built up field by field and then read as a whole.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

public class CampaignStarPointRequest {
    private long requestTimestamp;
    private long starPoint;
    private String customerNumber;
    private String campaignId;
    /**
     * Primitive coordinates stay 0.0, not null, when they are never set.
     */
    private double latitude;
    private double longitude;
    private String signature;

    public CampaignStarPointRequest() {
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setStarPoint(long starPoint) {
        this.starPoint = starPoint;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
