/*
 * Wraps a single status string under the status key, created by Gson through the no-argument
 * constructor or built directly with a status value.
 */
package com.zalverio.app.capitastar.module.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @SerializedName("status")
    @Expose
    private String status;

    public StatusResponse() {
    }

    public String getStatus() {
        return status;
    }

    public StatusResponse(String status) {
        this.status = status;
    }
}
