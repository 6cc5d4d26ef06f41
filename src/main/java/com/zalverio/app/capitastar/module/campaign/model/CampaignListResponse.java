/*
 * Gson wrapper for the campaigns array of a list reply. The list starts empty, so a reply without
 * a campaigns key yields an empty list rather than null.
 */
package com.zalverio.app.capitastar.module.campaign.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CampaignListResponse {
    @Expose
    @SerializedName("campaigns")
    private List<Campaign> campaignResponseModels = new ArrayList<>();

    public List getCampaignResponseModels() {
        return campaignResponseModels;
    }
}
