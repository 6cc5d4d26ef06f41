/*
 * A section summary holding stores and deals together with a view-all URL and the open-in settings
 * for the list and for detail pages; all of them are read-only here, with no setters.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;

import java.util.List;

public class StoreSectionModel extends SectionSummaryModel {
    private String openUrlIn;
    private String openUrlDetailIn;
    private String viewAllUrl;
    private List<StoreInfoModel> stores;
    private List<MainDealModel> deals;

    public List getDeals() {
        return deals;
    }

    public String getOpenUrlDetailIn() {
        return openUrlDetailIn;
    }

    public String getOpenUrlIn() {
        return openUrlIn;
    }

    /**
     * Returns the stored StoreInfoModel list itself, or null if unset.
     */
    public List getStores() {
        return stores;
    }

    public String getViewAllUrl() {
        return viewAllUrl;
    }
}
