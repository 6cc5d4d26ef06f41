/*
 * Request body for sending a voucher as a gift: denomination and final amount, template id,
 * message, sender name, buy mode and the list of receivers, plus device key, member number,
 * platform, request id, timestamp and signature. Values go in through setters, and buyMode is the
 * only field with a getter, so it is the only one callers can read back from an instance.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVReceiverModel;

import java.util.ArrayList;

public class EcvGiftRequest {
    private String deviceKey;
    private String requestId;
    private String memberNumber;
    private String platform;
    private double finalAmount;
    private double denomination;
    private String templateID;
    private String message;
    private String senderName;
    private String buyMode;
    private ArrayList<RequestECVReceiverModel> receivers;
    private long requestTimestamp;
    private String signature;

    /**
     * Leaves every field at null or 0 until setters run.
     */
    public EcvGiftRequest() {
    }

    public String getBuyMode() {
        return buyMode;
    }


    public void setBuyMode(String buyMode) {
        this.buyMode = buyMode;
    }


    public void setDenomination(double denomination) {
        this.denomination = denomination;
    }


    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }


    public void setFinalAmount(double finalAmount) {
        this.finalAmount = finalAmount;
    }


    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }


    public void setMessage(String message) {
        this.message = message;
    }


    public void setPlatform(String platform) {
        this.platform = platform;
    }


    /**
     * Stores the caller's list reference itself rather than a copy, so later changes to that list
     * show up in this request.
     */
    public void setReceivers(ArrayList receivers) {
        this.receivers = receivers;
    }


    public void setRequestId(String requestId) {
        this.requestId = requestId;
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
