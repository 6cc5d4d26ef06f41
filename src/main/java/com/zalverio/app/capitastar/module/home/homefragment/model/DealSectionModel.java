/*
 * A deal section with a title, a description, a top-divider flag and a list of deals, plus a
 * cursor, currentPos, that picks the current deal. findDeal looks deals up by url title ignoring
 * case, and getCurrentDeal returns the deal at the cursor or null.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;

import java.util.List;

public class DealSectionModel extends BaseSectionModel {
    private String title;
    private String description;
    private int currentPos = 0;
    private List<MainDealModel> deals;
    private boolean topDivider;

    /**
     * Returns the first match or null; deals starts null, so setDeals must run first, and id must
     * not be null.
     */
    public MainDealModel findDeal(String id) {
        for (MainDealModel deal : deals) {
            if (id.equalsIgnoreCase(deal.getUrlTitle()))
                return deal;
        }

        return null;
    }

    /**
     * Returns null when no deals are set or currentPos is at or past the end, for example two
     * deals and position 2; currentPos must not be negative.
     */
    public MainDealModel getCurrentDeal() {
        if (deals != null && currentPos < deals.size()) {
            return deals.get(currentPos);
        }

        return null;
    }

    public List getDeals() {
        return deals;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTopDivider() {
        return topDivider;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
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
