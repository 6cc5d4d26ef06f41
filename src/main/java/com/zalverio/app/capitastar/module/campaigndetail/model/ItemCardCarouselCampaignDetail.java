/*
 * Card carousel section: a BaseCtaCampaignDetail with a description, a total reward count, a
 * see-all flag and a list of CampaignDetailReward cards.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import java.util.List;

public class ItemCardCarouselCampaignDetail extends BaseCtaCampaignDetail {

    private String description;
    private int totalReward;
    private boolean seeAllButton;
    private List<CampaignDetailReward> campaignRewards;

    public String getDescription() {
        return description;
    }

    /**
     * Returns a raw List of CampaignDetailReward; totalReward is a separate field, not this list's
     * size.
     */
    public List getCampaignRewards() {
        return campaignRewards;
    }

    public int getTotalReward() {
        return totalReward;
    }

    public boolean isSeeAllButton() {
        return seeAllButton;
    }
}
