/*
 * Carries a product carousel section: a list of products plus a description, where to open links
 * and a view-all link.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import com.zalverio.app.capitastar.module.home.homefragment.model.ECMProductModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemProductCarouselCampaignDetail extends BaseCampaignItem {
    /**
     * Gson fills this list from the JSON key entries rather than from the field name.
     */
    @Expose
    @SerializedName("entries")
    private List<ECMProductModel> ecmProducts;

    private String description;
    private String openUrlIn;
    private String viewAllUrl;

    public String getDescription() {
        return description;
    }

    public List getEcmProducts() {
        return ecmProducts;
    }

    public String getOpenUrlIn() {
        return openUrlIn;
    }

    public String getViewAllUrl() {
        return viewAllUrl;
    }
}
