/*
 * Represents a named custom field with display text, a value and a mandatory flag, mapped to JSON
 * by Gson. Callers can read only name and value; displayText and mandatory can be set but are read
 * back only through serialization.
 */
package com.zalverio.app.capitastar.module.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomProperty {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("displayText")
    @Expose
    private String displayText;
    @SerializedName("value")
    @Expose
    private String value;
    /**
     * A primitive boolean, so it is false when the JSON lacks the key and is always written out,
     * unlike the String fields, which Gson drops when null by default.
     */
    @SerializedName("mandatory")
    @Expose
    private boolean mandatory;

    public CustomProperty() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public CustomProperty(String name, String displayText, String value, boolean mandatory) {
        this.name = name;
        this.displayText = displayText;
        this.value = value;
        this.mandatory = mandatory;
    }
}
