/*
 * A call-to-action section that adds one deeplink string to BaseCtaCampaignDetail.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

public class ItemCtaCampaignDetail extends BaseCtaCampaignDetail {
    private String deeplink;

    public String getDeeplink() {
        return deeplink;
    }
}
