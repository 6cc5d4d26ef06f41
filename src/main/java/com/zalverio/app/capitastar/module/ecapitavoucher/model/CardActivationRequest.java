/*
 * Request body for activating a card: card number, PIN and activation code, plus the member
 * number, email, transaction number and voucher type it belongs to, with a timestamp and
 * signature. Every field is set through its own setter and none is read back here, so callers must
 * set each value they need sent; unset strings stay null and the timestamp stays 0.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

public class CardActivationRequest {
    private String activationCode;
    private String cardNumber;
    private String cardPIN;
    private String email;
    private String memberNumber;
    private long requestTimestamp;
    private String signature;
    private String transactionNumber;
    private String voucherType;

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardPIN(String cardPIN) {
        this.cardPIN = cardPIN;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }
}
