/*
 * Request body naming a module and service for a member, with device id, timestamp and signature,
 * filled through setters only. Nothing in the class reads the values back, so consumers read the
 * private fields directly.
 */
package com.zalverio.app.capitastar.module.evouchers.model;

public class ServiceRequest {
    private String memberNumber;
    private String moduleName;
    private long requestTimestamp;
    private String serviceName;
    private String signature;
    private String deviceId;


    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
