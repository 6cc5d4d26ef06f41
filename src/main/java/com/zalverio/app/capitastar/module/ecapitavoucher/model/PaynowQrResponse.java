/*
 * Holds a partner PayNow QR code string and its expiry time, with member number, session key,
 * transaction number and signature. The fields carry no Gson annotations. Only the QR code,
 * expiry, signature and transaction number have getters.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

public class PaynowQrResponse {
    private String memberNumber;
    private String partnerPaynowQRCode;
    private String qrCodeExpiryDateTime;
    private String sessionKey;
    private String signature;
    private String transactionNumber;

    public String getPartnerPaynowQRCode() {
        return partnerPaynowQRCode;
    }

    public String getQrCodeExpiryDateTime() {
        return qrCodeExpiryDateTime;
    }

    public String getSignature() {
        return signature;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }
}
