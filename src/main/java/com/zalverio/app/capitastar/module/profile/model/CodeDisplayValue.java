/*
 * Holds a code, display text and value triple read from or written to JSON by Gson. Only code and
 * value have getters; displayText is set by the full constructor or by Gson and leaves the object
 * only through serialization.
 */
package com.zalverio.app.capitastar.module.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CodeDisplayValue {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("displayText")
    @Expose
    private String displayText;
    @SerializedName("value")
    @Expose
    private String value;

    public CodeDisplayValue() {
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public CodeDisplayValue(String code, String displayText, String value) {
        this.code = code;
        this.displayText = displayText;
        this.value = value;
    }
}
