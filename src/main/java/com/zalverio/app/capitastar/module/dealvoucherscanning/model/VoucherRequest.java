/*
 * Request body carrying a voucher number, member number, signature, platform, request timestamp
 * and deal type; every field is filled through its own setter, and nothing in this class reads
 * them back.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.model;

public class VoucherRequest {

    private String voucherNumber;
    private String memberNumber;
    private String signature;
    private String platform;
    private long requestTimestamp;
    private String dealType;

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

}
