/*
 * Holds a title, rule text and button name from keys of the same names. Each getter returns null
 * when its key is absent.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnapReceiptRuleConfiguration {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("snapReceiptRule")
    @Expose
    private String snapReceiptRule;
    @SerializedName("buttonName")
    @Expose
    private String buttonName;

    public String getButtonName() {
        return buttonName;
    }

    public String getSnapReceiptRule() {
        return snapReceiptRule;
    }

    public String getTitle() {
        return title;
    }
}
