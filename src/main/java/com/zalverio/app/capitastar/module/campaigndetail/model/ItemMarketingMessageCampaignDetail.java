/*
 * Marketing message section: a BaseCtaCampaignDetail with a promotion message, a logo image and a
 * next-icon image, each bound to a JSON key of the same name.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemMarketingMessageCampaignDetail extends BaseCtaCampaignDetail {
    @Expose
    @SerializedName("promotionMessage")
    private String promotionMessage;
    @Expose
    @SerializedName("logoImage")
    private String logoImage;
    @Expose
    @SerializedName("nextIconImage")
    private String nextIconImage;

    public String getLogoImage() {
        return logoImage;
    }

    public String getNextIconImage() {
        return nextIconImage;
    }

    public String getPromotionMessage() {
        return promotionMessage;
    }
}
