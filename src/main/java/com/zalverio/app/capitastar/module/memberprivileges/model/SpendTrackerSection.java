/*
 * Holds a named spend tracker section. Only sectionName has a Gson key, and the SpendTracker is
 * set and read through accessors.
 */
package com.zalverio.app.capitastar.module.memberprivileges.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpendTrackerSection {
    @SerializedName("sectionName")
    @Expose
    private String sectionName;

    private SpendTracker spendTracker;

    public SpendTracker getSpendTracker() {
        return spendTracker;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSpendTracker(SpendTracker spendTracker) {
        this.spendTracker = spendTracker;
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing SpendTrackerSection. Its
     * fields are public and read directly, and the two amounts are longs that start at 0.
     */
    public class SpendTracker {
        public String colourWithSpend;
        public String ctaTitle;
        public String note;
        public long totalAmountSpent;
        public long totalMembershipAmount;
        public String spendTrackerName;
        public String colourWithoutSpend;
        public String copyAbove;
        public String copyBelow;
        public String url;
    }
}
