/*
 * Collects the details of one device registration, from app and OS versions to device token,
 * gateway, member number and an optional GeoLocation. Each field is filled one at a time through
 * its setter, and nothing in the class reads the fields back.
 */
package com.zalverio.app.capitastar.notification.models;

public class DeviceRegistrationRequest
{
    private String appId;
    private String appVersion;
    private String deviceId;
    private String deviceModel;
    private String deviceToken;
    private String deviceType;
    /**
     * Held as a nested GeoLocation object rather than flat coordinates; it stays null when
     * setLocationDTO is never called, since no constructor sets it.
     */
    private GeoLocation locationDTO;
    private String memberNumber;
    private String notificationGateway;
    private String osVersion;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLocationDTO(GeoLocation locationDTO) {
        this.locationDTO = locationDTO;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setNotificationGateway(String notificationGateway) {
        this.notificationGateway = notificationGateway;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
