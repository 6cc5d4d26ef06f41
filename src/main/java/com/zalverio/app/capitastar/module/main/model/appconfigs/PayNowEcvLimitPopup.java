/*
 * Read-only holder for the PayNow limit popup: a description, a maximum reward amount that
 * defaults to 0.0, and a popup mode.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

public class PayNowEcvLimitPopup {
    private String description;
    private double maxEcvRewardAmount;
    private String popupMode;

    public String getDescription() {
        return description;
    }

    public double getMaxEcvRewardAmount() {
        return maxEcvRewardAmount;
    }

    public String getPopupMode() {
        return popupMode;
    }
}
