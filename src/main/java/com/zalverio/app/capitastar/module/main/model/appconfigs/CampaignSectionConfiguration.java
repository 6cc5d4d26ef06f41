/*
 * Holds the string from the key "sectionTitleOnCampaign", returned unchanged, or null when the key
 * is absent.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignSectionConfiguration {

    @SerializedName("sectionTitleOnCampaign")
    @Expose
    private String sectionTitleOnCampaign;

    public String getSectionTitleOnCampaign() {
        return sectionTitleOnCampaign;
    }
}
