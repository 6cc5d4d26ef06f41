/*
 * Request body for buying vouchers. It holds member and customer numbers, a denomination, a
 * whole-number star-dollar amount and a separate eCVAmount, template id, message, sender name, buy
 * mode and receiver list, plus device key, request id, platform, profile token, timestamp and
 * signature. Every field has a setter and none has a getter, so the shown code only writes these
 * values.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVReceiverModel;

import java.util.ArrayList;

public class EcvPurchaseRequest {
    private String deviceKey;
    private String requestId;
    private String memberNumber;
    private String customerNumber;
    private String platform;
    private double denomination;
    /**
     * A long, so star dollars are held only as whole numbers, unlike the double amounts beside it.
     */
    private long starDollarAmount;
    private double eCVAmount;
    private String templateID;
    private String message;
    private String senderName;
    private String buyMode;
    private ArrayList<RequestECVReceiverModel> receivers;
    private long requestTimestamp;
    private String signature;
    private String profileToken;

    public void setBuyMode(String buyMode) {
        this.buyMode = buyMode;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setDenomination(double denomination) {
        this.denomination = denomination;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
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

    public void setProfileToken(String profileToken) {
        this.profileToken = profileToken;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so edits made to that list afterwards
     * appear in this request.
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

    public void setStarDollarAmount(long starDollarAmount) {
        this.starDollarAmount = starDollarAmount;
    }

    public void setTemplateID(String templateID) {
        this.templateID = templateID;
    }

    /**
     * The setter name uses capital ECV while the field is eCVAmount.
     */
    public void setECVAmount(double eCVAmount) {
        this.eCVAmount = eCVAmount;
    }
}
