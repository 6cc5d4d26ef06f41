/*
 * Collects the inputs of a voucher count request for a campaign section and member, with a limit,
 * timestamp and signature, through setters only.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

public class VoucherCountRequest {
    private String campaignCode;
    private String sectionId;
    private String memberNumber;
    private String signature;
    /**
     * A single string rather than a list, so any set of vouchers must already be packed into one
     * value.
     */
    private String vouchersToCount;
    /**
     * Stays 0 when setMaxCount is never called.
     */
    private int maxCount;
    private long requestTimestamp;

    public VoucherCountRequest() {
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVouchersToCount(String vouchersToCount) {
        this.vouchersToCount = vouchersToCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }
}
