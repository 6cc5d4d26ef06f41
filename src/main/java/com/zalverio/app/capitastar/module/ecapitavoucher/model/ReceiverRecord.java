package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import java.util.ArrayList;

/**
 * The gift draft of the recipient details screen (ReceiverDetailActivity): its receivers, message,
 * sender name and design, kept between visits under "KEY_RECEIVER_MODEL" and read by the payment
 * summary. A reminder also names the card of the gift it is about.
 */
public class ReceiverRecord {

    private ArrayList<ReceiverModel> receivers;
    private String message;
    private String senderName;
    private String templateCode;
    private String cardNumber;

    public ReceiverRecord(ArrayList<ReceiverModel> receivers, String message, String senderName, String templateCode) {
        this.receivers = receivers;
        this.message = message;
        this.senderName = senderName;
        this.templateCode = templateCode;
    }

    public ArrayList<ReceiverModel> getReceivers() {
        return receivers;
    }

    public String getMessage() {
        return message;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
