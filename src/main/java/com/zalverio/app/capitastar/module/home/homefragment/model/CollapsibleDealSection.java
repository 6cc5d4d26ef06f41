/*
 * Holds a list of shortcut deals that can be shown cut down to its first few entries or shown in
 * full. getVisibleDeals picks the slice from the seeMore flag and the threshold, and both can be
 * changed by setters at any time.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.zalverio.app.capitastar.base.model.BaseShortcutModel;

import java.io.Serializable;
import java.util.List;

public class CollapsibleDealSection extends SectionSummaryModel implements Serializable {
    private List<BaseShortcutModel> deals;
    private boolean isSeeMore = false;

    /**
     * With the default of 4, a list of 6 deals shows only indexes 0 to 3 until seeMore is set to
     * true.
     */
    private int collapseThreshold = 4;

    public List getVisibleDeals() {
        if (deals != null) {
            if (!isSeeMore && isCollapsible())
                return deals.subList(0, collapseThreshold);
            return deals;
        }
        // A null deals list is returned as null, not as an empty list.
        return deals;
    }

    public boolean isCollapsible() {
        if (deals == null)
            return false;
        return deals.size() > collapseThreshold;
    }

    public boolean isSeeMore() {
        return isSeeMore;
    }

    public void setCollapseThreshold(int collapseThreshold) {
        this.collapseThreshold = collapseThreshold;
    }

    public void setDeals(List deals) {
        this.deals = deals;
    }

    public void setSeeMore(boolean seeMore) {
        isSeeMore = seeMore;
    }
}
