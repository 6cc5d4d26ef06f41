/*
 * Holds an access token and its expiry value as parsed from the JSON keys accessToken and
 * expiryDate; there are no setters, so the values come only from deserialization.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessTokenModel {
    @Expose
    @SerializedName("accessToken")
    private String accessToken;

    @Expose
    @SerializedName("expiryDate")
    private long expiryDate;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiryDate() {
        return expiryDate;
    }
}
