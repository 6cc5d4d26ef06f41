/*
 * Availability section: a BaseCtaCampaignDetail with a description, a list of VoucherDisplayModel
 * bars bound to the JSON key heatMapBars, and a mutable isSeeLess flag.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemECVAvailabilityCampaignDetail extends BaseCtaCampaignDetail {
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("heatMapBars")
    private List<VoucherDisplayModel> heatMapBars;
    /**
     * This field has no JSON annotation; it changes at run time through setSeeLess.
     */
    private boolean isSeeLess;

    public String getDescription() {
        return description;
    }

    public List getHeatMapBars() {
        return heatMapBars;
    }

    public boolean isSeeLess() {
        return isSeeLess;
    }

    public void setSeeLess(boolean seeLess) {
        isSeeLess = seeLess;
    }
}
