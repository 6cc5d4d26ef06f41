/*
 * Holds strings, one list and one flag, all read through getters and filled from keys equal to the
 * field names. Each of the two URLs has a matching string telling where it opens.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import java.util.List;

public class ReferAndEarnConfiguration {
    private String campaignImage;
    /**
     * Primitive, so the key "isShowCampaignImage", matched exactly, reads as false when absent.
     */
    private boolean isShowCampaignImage;
    private String openTnCUrlIn;
    private String tncUrl;
    private String faqUrl;
    private String openFaqUrlIn;
    private String rewardDetailsSummary;
    private String screenTitle;
    private List<String> howItWork;
    private String disclaimer;

    public String getCampaignImage() {
        return campaignImage;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    /**
     * Returns a raw List, so callers cast each element to String. It is null when the key is
     * absent.
     */
    public List getHowItWork() {
        return howItWork;
    }

    public String getOpenFaqUrlIn() {
        return openFaqUrlIn;
    }

    public String getOpenTnCUrlIn() {
        return openTnCUrlIn;
    }

    public String getRewardDetailsSummary() {
        return rewardDetailsSummary;
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    public String getTncUrl() {
        return tncUrl;
    }

    public boolean isShowCampaignImage() {
        return isShowCampaignImage;
    }
}
