/*
 * Groups Deal objects under a mall name parsed from JSON, and adds selected and enabled flags that
 * the JSON never fills.
 */
package com.zalverio.app.capitastar.module.dealdetail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MallDealGroup implements Serializable {
    @SerializedName("mallName")
    @Expose
    private String mallName;

    @SerializedName("deals")
    @Expose
    private List<Deal> deals;

    private boolean isSelected;
    private boolean isEnable;

    /**
     * Returns the stored deals as a raw List; it is null when the JSON omits the key.
     */
    public List getDeals() {
        return deals;
    }

    public String getMallName() {
        return mallName;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
