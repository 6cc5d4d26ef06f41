/*
 * Gson model for a titled section of banners. Only the banners list can be read, and it stays null
 * when the JSON has no banners key.
 */
package com.zalverio.app.capitastar.module.campaign.model;

import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerSectionModel {
    @Expose
    @SerializedName("sectionTitle")
    private String sectionTitle;
    @Expose
    @SerializedName("banners")
    private List<MainDealModel> banners;

    public List getBanners() {
        return banners;
    }
}
