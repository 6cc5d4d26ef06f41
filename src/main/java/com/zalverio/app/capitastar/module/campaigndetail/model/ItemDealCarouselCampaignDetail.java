/*
 * Deal carousel section: the header fields plus a filter kind and value, a total, a description
 * and the deals bound to the JSON key entries.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemDealCarouselCampaignDetail extends BaseCampaignItem {

    /**
     * Filter kind constants; this class declares them but never reads them.
     */
    public static final String FILTER_BY_ALL = "";
    public static final String FILTER_BY_MALL = "Mall";
    public static final String FILTER_BY_CATEGORY = "Category";
    public static final String FILTER_BY_STARPOINT = "StarPoint";
    public static final String FILTER_BY_EXCLUSIVE = "Exclusive";

    private String filterBy;
    private String filterValue;
    private int scrollPositionX;
    /**
     * A separate int, not derived from the size of deals.
     */
    private int total;
    private String description;
    @Expose
    @SerializedName("entries")
    private List<MainDealModel> deals;

    public List getDeals() {
        return deals;
    }

    public String getDescription() {
        return description;
    }

    public String getFilterBy() {
        return filterBy;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public int getTotal() {
        return total;
    }
}
