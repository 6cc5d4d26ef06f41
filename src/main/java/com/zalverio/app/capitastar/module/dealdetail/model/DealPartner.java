/*
 * Parses one entry of a Deal's partners list with Gson, carrying a discount rate, a partner flag,
 * an icon URL and a name.
 */
package com.zalverio.app.capitastar.module.dealdetail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealPartner implements Serializable {
    @SerializedName("discountRate")
    @Expose
    private int discountRate;

    @SerializedName("isPartner")
    @Expose
    private boolean isPartner;

    /**
     * The JSON key is partnerIcon, although the field is named iconUrl.
     */
    @SerializedName("partnerIcon")
    @Expose
    private String iconUrl;

    @SerializedName("partnerName")
    @Expose
    private String partnerName;

    public int getDiscountRate() {
        return discountRate;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public boolean isPartner() {
        return isPartner;
    }

    /**
     * Aliases: isUnlocked returns isPartner, getLogoUrl returns the icon URL, and getTitle returns
     * the int discount rate, not a name.
     */
    public boolean isUnlocked() { return isPartner; }
    public String getLogoUrl() { return iconUrl; }
    public int getTitle() { return discountRate; }
}
