/*
 * Pairs one member number with one device token, both filled through setters and never read back
 * within the class.
 */
package com.zalverio.app.capitastar.notification.models;

public class MemberDeviceTokenModel {

    private String deviceToken;

    private String memberNumber;

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }
}
