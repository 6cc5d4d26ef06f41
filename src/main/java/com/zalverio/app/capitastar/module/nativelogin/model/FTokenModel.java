/*
 * A single token read from the JSON key token into mFToken and returned by getFToken.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FTokenModel {
    @SerializedName("token")
    @Expose
    private String mFToken;

    public String getFToken() {
        return mFToken;
    }
}
