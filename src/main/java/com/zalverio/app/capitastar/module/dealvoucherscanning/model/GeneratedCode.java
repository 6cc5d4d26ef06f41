/*
 * Gson-mapped payload with a prefix, a session key, and created and expiry times, all as strings;
 * only the prefix and session key have getters, and nothing here sets any field.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeneratedCode {
    @SerializedName("prefix")
    @Expose
    private String prefix;
    @SerializedName("sessionKey")
    @Expose
    private String sessionKey;
    @SerializedName("createdTime")
    @Expose
    private String createdTime;
    @SerializedName("expiryTime")
    @Expose
    private String expiryTime;

    public String getPrefix() {
        return prefix;
    }

    public String getSessionKey() {
        return sessionKey;
    }

}
