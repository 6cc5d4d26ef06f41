/*
 * Request body for the info-page call; the presenter hashes the campaign code, fToken and
 * requestTimestamp together and stores the hash as signature.
 */
package com.zalverio.app.capitastar.module.minigame.model;

public class CampaignInfoRequest {

    private String campaignCode;

    private long requestTimestamp;

    private String signature;

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
