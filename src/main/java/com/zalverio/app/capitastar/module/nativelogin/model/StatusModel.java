/*
 * Status string parsed from the JSON key status, with no accessor declared.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusModel {
    @Expose
    @SerializedName("status")
    private String status;
}
