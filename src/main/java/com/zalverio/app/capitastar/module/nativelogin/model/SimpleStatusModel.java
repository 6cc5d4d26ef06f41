/*
 * Status string parsed from the JSON key status; no accessor is declared for it.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimpleStatusModel {
    @Expose
    @SerializedName("status")
    private String status;
}
