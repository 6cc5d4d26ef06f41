/*
 * Describes a section header with a title, a description and a top divider flag. The fields are
 * plain values read and written through accessors, and the flag stays false until setTopDivider is
 * called with true.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

public class SectionHeaderModel extends BaseSectionModel {
    private String description;
    private String sectionTitle;
    private boolean topDivider;

    public String getDescription() {
        return description;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public boolean isTopDivider() {
        return topDivider;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setTopDivider(boolean topDivider) {
        this.topDivider = topDivider;
    }
}
