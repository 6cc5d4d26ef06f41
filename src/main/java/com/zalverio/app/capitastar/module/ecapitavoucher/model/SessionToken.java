/*
 * Session token parsed from JSON: version, session key, created and expiry times, and a prefix.
 * version starts at 1, so it stays 1 when the JSON omits it. The created and expiry times have no
 * getters.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionToken {

    @Expose
    @SerializedName("version")
    private int version = 1;
    @Expose
    @SerializedName("sessionKey")
    private String sessionKey;
    @Expose
    @SerializedName("createdTime")
    private String createdTime;
    @Expose
    @SerializedName("expiryTime")
    private String expiryTime;
    @Expose
    @SerializedName("prefix")
    private String prefix;

    public String getPrefix() {
        return prefix;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getVersion() {
        return version;
    }
}
