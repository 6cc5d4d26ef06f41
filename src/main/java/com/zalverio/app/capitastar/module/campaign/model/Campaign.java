/*
 * Campaign record filled by deserialization and read through getters. Two campaigns are equal when
 * their ids match, ignoring case.
 */
package com.zalverio.app.capitastar.module.campaign.model;

public class Campaign {
    /**
     * Sort option labels that match the CampaignFilter constants.
     */
    public static final String SORT_BY_NEW = "New";
    public static final String SORT_BY_END_SOON = "Ending Soon";
    public static final String SORT_BY_DISTANCE = "Distance";

    private String id;
    private String campaignName;
    private String campaignDetail;
    private String endDateTime;
    private String campaignImage;

    public String getCampaignDetail() {
        return this.campaignDetail;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public String getCampaignImage() {
        return this.campaignImage;
    }

    public String getCampaignName() {
        return this.campaignName;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Campaign campaign = (Campaign) o;
        // Ids that differ only in case are equal; a null id on this object throws.
        return this.id.equalsIgnoreCase(campaign.getId());
    }

    /**
     * Decides whether the adapter shows the end date; it is false unless set from the data.
     */
    private boolean endDateVisibility;

    public boolean getEndDateVisibility() {
        return endDateVisibility;
    }
}
