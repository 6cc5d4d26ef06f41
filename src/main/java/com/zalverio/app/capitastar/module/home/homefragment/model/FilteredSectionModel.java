/*
 * A section summary holding a list of deals together with a filter kind, matched against the
 * constants below, and a filter value; it also implements Java serialization.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;

import java.io.Serializable;
import java.util.List;

public class FilteredSectionModel extends SectionSummaryModel implements Serializable {

    public static final String FILTER_BY_ALL = "";
    /**
     * Possible filterBy values for exclusive, StarPoint, mall and category filtering.
     */
    public static final String FILTER_BY_EXCLUSIVE = "Exclusive";
    public static final String FILTER_BY_STARPOINT = "StarPoint";
    public static final String FILTER_BY_MALL = "Mall";
    public static final String FILTER_BY_CATEGORY = "Category";

    private String filterBy;
    private String filterValue;
    private List<MainDealModel> deals;
    private int scrollPositionX;

    public List getDeals() {
        return deals;
    }

    public String getFilterBy() {
        return filterBy;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setDeals(List deals) {
        this.deals = deals;
    }

    public void setFilterBy(String filterBy) {
        this.filterBy = filterBy;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }
}
