/*
 * Write-only request body that records one beacon event for a customer: the beacon's uuid, major
 * and minor ids, an action, a message id and a date-time string, plus a request timestamp and a
 * signature. The fields are private and only setters exist, so the values are read back only
 * through reflection, such as by a JSON serializer.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

public class BeaconLogRequestModel {

    private String customerNumber;
    private String memberNumber;
    private String uuid;
    private String majorId;
    private String minorId;
    private String action;
    private String messageId;
    private String dateTime;
    /**
     * Kept as a primitive long, so it is 0 until set and is never null, unlike the string fields.
     */
    private long requestTimestamp;
    private String signature;

    public void setAction(String action) {
        this.action = action;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMinorId(String minorId) {
        this.minorId = minorId;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
