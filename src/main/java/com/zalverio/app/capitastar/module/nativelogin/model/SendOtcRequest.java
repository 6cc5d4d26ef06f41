/*
 * Request body built field by field with setters: device id and type, email, mobile with country
 * code, a session id, a sendOtcVia choice, a timestamp and a signature. No getters exist, so
 * values are read only by reflective serialization. Any field not set stays null, or 0 for the
 * timestamp.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

public class SendOtcRequest {
    private String deviceId, deviceType, emailAddress, mobileNumber, sessionId,
            sendOtcVia, countryCode, signature;
    private long requestTimestamp;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSendOtcVia(String sendOtcVia) {
        this.sendOtcVia = sendOtcVia;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
