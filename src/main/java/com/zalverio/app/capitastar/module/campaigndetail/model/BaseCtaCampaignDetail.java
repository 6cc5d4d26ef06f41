/*
 * Gives a CTABaseModel the same four section header fields as BaseCampaignItem; it has no
 * parceling of its own.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import com.zalverio.app.capitastar.base.model.CTABaseModel;

public class BaseCtaCampaignDetail extends CTABaseModel {
    private String type;
    private String sectionName;
    private String sectionId;
    private boolean topDivider;

    public String getSectionName() {
        return sectionName;
    }

    public boolean isTopDivider() {
        return topDivider;
    }

    public String getSectionId() {
        return sectionId;
    }

}
