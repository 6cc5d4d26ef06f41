/*
 * Holds one tag entry with a code, a location code and a score. Only tagCode has a getter.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagItem {
    @SerializedName("tagCode")
    @Expose
    private String tagCode;

    @SerializedName("locationCode")
    @Expose
    private String locationCode;

    @SerializedName("score")
    @Expose
    private int score;

    public String getTagCode() {
        return tagCode;
    }
}
