/*
 * Gson maps the three fields to the JSON keys token, userId and expiry. Fields marked @Expose are
 * only included when Gson is built to require that annotation.
 */
package cep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed messaging-SDK token of a member (the auth-signature answer), cached with its expiry.
 */
public class CachedValueModel {
    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("userId")
    private String userId;

    /**
     * Gson leaves a primitive at 0 when its key is absent from the JSON.
     */
    @Expose
    @SerializedName("expiry")
    private long expiry;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getExpiry() {
        return expiry;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }
}
