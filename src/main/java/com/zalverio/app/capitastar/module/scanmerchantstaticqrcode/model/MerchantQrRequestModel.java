/*
 * Gathers the inputs for a merchant QR lookup through setters only: member number, scanned QR
 * content, request timestamp and signature. Nothing in the class reads them back.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model;

public class MerchantQrRequestModel {
    private String memberNumber;
    private String merchantQrCode;
    private long requestTimestamp;
    private String signature;

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setMerchantQrCode(String merchantQrCode) {
        this.merchantQrCode = merchantQrCode;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
