/*
 * Keeps filter-screen state in memory: a list of selectable category filters, four region toggles
 * and a sort-by-star switch. The region toggles start false and sort-by-star starts true, so a
 * fresh instance reports star sorting with no region filter. getCategoryDealFilters hands out the
 * live list, so callers fill and edit it in place.
 */
package com.zalverio.app.capitastar.module.dealscreen.model;

import java.util.ArrayList;
import java.util.List;

import model.SelectableItem;

public class SellaRoState {
    public List getCategoryDealFilters() {
        return categoryDealFilters;
    }

    /**
     * Created empty with the object and never reassigned here, so the getter does not return null.
     */
    private List<SelectableItem> categoryDealFilters = new ArrayList<>();


    public boolean isFilterCentral() {
        return mFilterCentral;
    }

    public boolean isFilterEast() {
        return mFilterEast;
    }

    public boolean isFilterNorth() {
        return mFilterNorth;
    }

    public boolean isFilterWest() {
        return mFilterWest;
    }

    public void setFilterCentral(boolean filterCentral) {
        mFilterCentral = filterCentral;
    }

    public void setFilterEast(boolean filterEast) {
        mFilterEast = filterEast;
    }

    public void setFilterNorth(boolean filterNorth) {
        mFilterNorth = filterNorth;
    }

    public void setFilterWest(boolean filterWest) {
        mFilterWest = filterWest;
    }

    public boolean isSortByStar() {
        return mSortStar$;
    }

    public void setSortByStar(boolean sortByStar) {
        mSortStar$ = sortByStar;
    }

    private boolean mFilterWest = false;
    private boolean mFilterNorth = false;
    private boolean mFilterEast = false;
    private boolean mFilterCentral = false;
    private boolean mSortStar$ = true;


}
