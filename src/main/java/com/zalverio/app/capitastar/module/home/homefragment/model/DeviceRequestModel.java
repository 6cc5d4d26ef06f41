/*
 * Write-only request body describing one device action for a customer: device id, model, platform,
 * OS version, a terms version string, an optional free-form JSON object, a request timestamp and a
 * signature.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.google.gson.JsonObject;

public class DeviceRequestModel {

    private String customerNumber;
    private String memberNumber;
    private String action;
    private String deviceId;
    private String platform;
    private String osVersion;
    private String tncVersion;
    /**
     * A Gson JsonObject, so extra key-value data can be sent without adding fields; it stays null
     * unless setData is called.
     */
    private JsonObject data;
    private String deviceModel;
    /**
     * Primitive long, so 0 until set.
     */
    private long requestTimestamp;
    private String signature;

    public void setAction(String action) {
        this.action = action;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setData(JsonObject jsonObject) {
        this.data = jsonObject;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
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

    /**
     * Takes a parameter named version and stores it in tncVersion.
     */
    public void setTncVersion(String version) {
        this.tncVersion = version;
    }
}
