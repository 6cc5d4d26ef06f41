/*
 * Gson-mapped response whose one JSON key, "status", is read back as a string by getStatus.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
