/*
 * Carries a Gson-parsed history sync reply: a checksum string and a data list.
 */
package com.zalverio.app.capitastar.module.history.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistorySyncModel {

    @Expose
    @SerializedName("checksum")
    private String checksum;
    @Expose
    @SerializedName("data")
    private List data;

    public String getChecksum() {
        return checksum;
    }

    public List getData() {
        return data;
    }

}
