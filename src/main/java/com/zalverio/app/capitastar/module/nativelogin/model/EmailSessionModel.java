/*
 * Email parsed from JSON, plus a session id that has neither @SerializedName nor @Expose, so Gson
 * maps it by field name unless @Expose is required.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailSessionModel {
    @Expose
    @SerializedName("email")
    private String email;

    private String sessionId;

    public String getEmail() {
        return email;
    }

    public String getSessionId() {
        return sessionId;
    }
}
