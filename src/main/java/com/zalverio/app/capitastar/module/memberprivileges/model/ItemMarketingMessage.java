package com.zalverio.app.capitastar.module.memberprivileges.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these three fields from their JSON keys. writeToParcel is inherited, so a parcel
 * holds only the base-class fields.
 */
public class ItemMarketingMessage extends BasePrivilegeModel{
    @SerializedName("indicatorColor")
    @Expose
    private String indicatorColor;
    @SerializedName("marketingMessage")
    @Expose
    private String marketingMessage;
    @SerializedName("nextButtonIcon")
    @Expose
    private String nextButtonIcon;

    public String getIndicatorColor() {
        return indicatorColor;
    }

    public String getMarketingMessage() {
        return marketingMessage;
    }

    public String getNextButtonIcon() {
        return nextButtonIcon;
    }
}
