/*
 * One section of the home response as read from JSON: its order, type, code and name, a total and
 * text, the raw entries, and link settings such as the view-all URL and where URLs open. Each
 * field maps to the JSON key of the same name.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeSectionModel {

    @Expose
    @SerializedName("order")
    private int order;

    @Expose
    @SerializedName("sectionType")
    private String sectionType;

    @Expose
    @SerializedName("sectionCode")
    private String sectionCode;

    @Expose
    @SerializedName("sectionName")
    private String sectionName;

    @Expose
    @SerializedName("total")
    private int total;

    /**
     * A string, unlike the numeric total.
     */
    @Expose
    @SerializedName("dealsToShow")
    private String dealsToShow;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("topDivider")
    private boolean topDivider;

    /**
     * Declared as a raw List, so Gson fills it with generic values, such as maps for JSON objects,
     * rather than model instances.
     */
    @Expose
    @SerializedName("entries")
    private List entries;

    @Expose
    @SerializedName("extendEntries")
    private List extendEntries;

    @SerializedName("viewAllUrl")
    private String viewAllUrl;

    @SerializedName("isSeeAllButton")
    private boolean isSeeAllButton;

    @Expose
    @SerializedName("filterBy")
    private String filterBy;

    @Expose
    @SerializedName("filterValue")
    private String filterValue;

    @SerializedName("openUrlIn")
    private String openUrlIn;

    @SerializedName("openUrlDetailIn")
    private String openUrlDetailIn;

    public String getDescription() {
        return description;
    }

    public List getEntries() {
        return entries;
    }

    public String getFilterBy() {
        return filterBy;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public boolean isSeeAllButton() {
        return isSeeAllButton;
    }

    public String getOpenUrlIn() {
        return openUrlIn;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSectionType() {
        return sectionType;
    }

    public int getTotal() {
        return total;
    }

    public String getViewAllUrl() {
        return viewAllUrl;
    }

    public boolean isTopDivider() {
        return topDivider;
    }
}
