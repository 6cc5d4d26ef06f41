/*
 * Groups main deals under a title and a description, with a top divider flag. It extends
 * BaseSectionModel rather than SectionSummaryModel, so it keeps its own title and description
 * fields for the header text.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;

import java.util.List;

public class MainDealSection extends BaseSectionModel{
    private String title;
    private String description;
    private List<MainDealModel> deals;
    private boolean topDivider;

    public List getDeals() {
        return deals;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stays false until setTopDivider is called with true.
     */
    public boolean isTopDivider() {
        return topDivider;
    }

    public void setDeals(List deals) {
        this.deals = deals;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopDivider(boolean topDivider) {
        this.topDivider = topDivider;
    }
}
