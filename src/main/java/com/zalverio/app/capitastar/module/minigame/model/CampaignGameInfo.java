/*
 * Campaign game data read from the game-info response. The presenter stores campaignCode, opens
 * the game with gameUrl and id, and passes setupAds along to the view.
 */
package com.zalverio.app.capitastar.module.minigame.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignGameInfo {

    @SerializedName("setupAds")
    private boolean setupAds;

    @SerializedName("campaignCode")
    @Expose
    private String campaignCode;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("version")
    @Expose
    private String version;

    @SerializedName("gameUrl")
    @Expose
    private String gameUrl;

    public String getCampaignCode() {
        return campaignCode;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getId() {
        return id;
    }

    public boolean isSetupAds() {
        return setupAds;
    }
}
