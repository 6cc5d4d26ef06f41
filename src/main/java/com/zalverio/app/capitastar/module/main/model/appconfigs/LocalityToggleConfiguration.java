/*
 * Holds two strings from the keys "isShowEarnStarDollarMY" and "isShowFeatureMY". Although named
 * like booleans, they are strings, so callers compare text, and an absent key gives null.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocalityToggleConfiguration {
    @SerializedName("isShowEarnStarDollarMY")
    @Expose
    private String isShowEarnStarDollarMY;

    @SerializedName("isShowFeatureMY")
    @Expose
    private String isShowFeatureMY;

    public String getIsShowEarnStarDollarMY() {
        return isShowEarnStarDollarMY;
    }

    public String getIsShowFeatureMY() {
        return isShowFeatureMY;
    }
}
