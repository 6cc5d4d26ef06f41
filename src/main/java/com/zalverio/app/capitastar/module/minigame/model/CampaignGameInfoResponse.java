/*
 * Wrapper for the response's top-level campaignGameInfo key; the presenter treats a null value as
 * a failed load.
 */
package com.zalverio.app.capitastar.module.minigame.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignGameInfoResponse {

    @SerializedName("campaignGameInfo")
    @Expose
    private CampaignGameInfo campaignGameInfo;

    public CampaignGameInfo getCampaignGameInfo() {
        return campaignGameInfo;
    }
}
