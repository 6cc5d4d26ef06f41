/*
 * Callout section: a BaseCtaCampaignDetail with a title, a description, a logo image and a
 * next-icon image, exposed through getters only.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

public class ItemCalloutCampaignDetail extends BaseCtaCampaignDetail {
    private String description;
    private String title;
    private String logoImage;
    private String nextIconImage;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public String getNextIconImage() {
        return nextIconImage;
    }
}
