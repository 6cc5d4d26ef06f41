/*
 * Describes one preference change for a device token: the group types to enable, the group types
 * to disable, a request timestamp and a signature, each filled through its setter.
 */
package com.zalverio.app.capitastar.notification.models;

import java.util.ArrayList;

public class NotificationPreferencesRequest
{

    private String deviceToken;

    private ArrayList<String> disabledGroupTypes;

    private ArrayList<String> enabledGroupTypes;

    /**
     * Stays 0 until setRequestTimestamp is called, since long fields default to zero.
     */
    private long requestTimestamp;

    private String signature;

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDisabledGroupTypes(ArrayList disabledGroupTypes) {
        this.disabledGroupTypes = disabledGroupTypes;
    }

    public void setEnabledGroupTypes(ArrayList enabledGroupTypes) {
        this.enabledGroupTypes = enabledGroupTypes;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
