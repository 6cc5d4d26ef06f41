/*
 * Gson target holding just the status string from a response; it stays null when the key is
 * absent.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse
{
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus()
    {
        return status;
    }
}
