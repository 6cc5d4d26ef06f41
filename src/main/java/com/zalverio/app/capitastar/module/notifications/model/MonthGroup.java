/*
 * Wraps a time in milliseconds and treats two groups as equal when their "MMM yyyy" labels match.
 * As a result, two times days apart in the same calendar month compare equal and hash alike, so
 * they collapse into one key in a set or map.
 */
package com.zalverio.app.capitastar.module.notifications.model;

import com.zalverio.app.capitastar.utils.data.DateUtils;

public class MonthGroup {

    private Long date;

    public MonthGroup(Long date) {
        this.date = date;
    }

    public String getMonthLabel() {
        return DateUtils.formatMillis(getDate(), "MMM yyyy");
    }

    public Long getDate() {
        return date;
    }

    /**
     * Uses the same pattern as getMonthLabel, so both return identical text.
     */
    public String getDisplayMonth(){
        return DateUtils.formatMillis(getDate(), "MMM yyyy");
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }

        if (obj instanceof MonthGroup) {
            MonthGroup compared = (MonthGroup) obj;
            return compared.getMonthLabel().equals(getMonthLabel());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return getMonthLabel().hashCode();
    }
}
