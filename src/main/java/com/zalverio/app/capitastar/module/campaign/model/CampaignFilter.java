/*
 * Serializable filter state made of a category, a sort key and a list of filter values. A new
 * filter defaults to category "All", sort "New" and an empty filter list.
 */
package com.zalverio.app.capitastar.module.campaign.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CampaignFilter implements Serializable {
    public static final String SORT_BY_NEW = "New";
    public static final String SORT_BY_ENDING_SOON = "Ending Soon";
    public static final String SORT_BY_DISTANCE = "Distance";
    private String sortBy = SORT_BY_NEW;
    private String category = "All";
    private List<String> filterBy = new ArrayList<>();

    public CampaignFilter() {

    }

    public CampaignFilter(String category, String sortBy, List<String> filterBy) {
        this.category = category;
        this.sortBy = sortBy;
        this.filterBy = filterBy;
    }

    /**
     * Sorts both lists in place, so the caller's lists are reordered, then compares them element
     * by element. For example, [b, a] and [a, b] give true, and [a, a] versus [a] gives false.
     */
    public boolean isSameList(List list1, List list2) {
        Collections.sort(list1);
        Collections.sort(list2);
        return list1.equals(list2);
    }

    public String getCategory() {
        return category;
    }

    public List getFilterBy() {
        return filterBy;
    }

    public String getSortBy() {
        return sortBy;
    }

    /**
     * Joins the filter values with ", ": [A, B] becomes "A, B" and an empty list becomes "".
     */
    public String joinFilters() {
        return TextUtils.join(", ", this.filterBy);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFilterBy(List filterBy) {
        this.filterBy = filterBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }
}
