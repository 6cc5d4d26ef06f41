/*
 * Holds the data for one gift voucher request: who sends it, who receives it, the message, a
 * timestamp and a signature. Values go in only through the setters, and no getters are declared,
 * so code outside this class cannot read the fields back through its own methods.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

public class GiftVoucherRequest {

    private String cardNumber;
    private String memberNumber;
    private String message;
    private String receiverContact;
    private String receiverName;
    private String receiverType;
    /**
     * A primitive long, so it reads 0 until setRequestTimestamp is called. The String fields stay
     * null until they are set.
     */
    private long requestTimestamp;
    private String senderName;
    private String signature;

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReceiverContact(String receiverContact) {
        this.receiverContact = receiverContact;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
