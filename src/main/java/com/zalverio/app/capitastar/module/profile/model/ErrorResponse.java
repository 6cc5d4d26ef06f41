/*
 * Holds an error code and message parsed by Gson from an error body; only the code is readable,
 * and it is 0 when the key is absent.
 */
package com.zalverio.app.capitastar.module.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName("errorCode")
    @Expose
    private int errorCode;
    @SerializedName("message")
    @Expose
    private String message;

    public int getErrorCode() {
        return errorCode;
    }
}
