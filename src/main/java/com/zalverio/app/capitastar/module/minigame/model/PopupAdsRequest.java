/*
 * Request body for the popup ads call; its signature is the hash of campaign code, fToken and the
 * same requestTimestamp stored here.
 */
package com.zalverio.app.capitastar.module.minigame.model;

public class PopupAdsRequest {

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
