/*
 * Holds a popup's title, message and button name from JSON keys of the same names. Each getter
 * returns its string as parsed, or null when absent.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScanQrPopupConfiguration {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("buttonName")
    @Expose
    private String buttonName;

    public String getButtonName() {
        return buttonName;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }
}
