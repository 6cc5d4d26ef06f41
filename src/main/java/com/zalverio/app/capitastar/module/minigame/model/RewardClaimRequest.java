/*
 * Request body for claiming a game reward; claimId holds the id the view selected, and the
 * signature covers every other field plus fToken.
 */
package com.zalverio.app.capitastar.module.minigame.model;

public class RewardClaimRequest {

    private String campaignCode;

    private String memberNumber;

    private String claimId;

    private long requestTimestamp;

    /**
     * Hash input splits the campaign code after its fourth character and places fToken in it
     * twice.
     */
    private String signature;

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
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
