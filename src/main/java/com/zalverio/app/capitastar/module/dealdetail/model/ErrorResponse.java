/*
 * Holds an error code and a message parsed from JSON by Gson.
 */
package com.zalverio.app.capitastar.module.dealdetail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorResponse implements Serializable {

    /**
     * A primitive int, so a body without errorCode reads as 0.
     */
    @SerializedName("errorCode")
    @Expose
    private int errorCode;

    @SerializedName("message")
    @Expose
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

}
