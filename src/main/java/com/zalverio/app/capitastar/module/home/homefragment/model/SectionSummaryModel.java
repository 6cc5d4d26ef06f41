/*
 * A section base that adds a deal count, a title, a description and a top-divider flag to the
 * section code and name, and is extended by the callout, filtered and store section models.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

public class SectionSummaryModel extends BaseSectionModel {
    /**
     * Primitive int, so 0 until setCountDeal is called.
     */
    private int countDeal;
    private String title;
    private String description;
    private boolean topDivider;

    public int getCountDeal() {
        return countDeal;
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

    public void setCountDeal(int countDeal) {
        this.countDeal = countDeal;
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
