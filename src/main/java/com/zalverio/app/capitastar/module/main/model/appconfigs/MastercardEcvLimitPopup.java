/*
 * Read-only holder for the Mastercard limit popup: a description text, a maximum reward amount and
 * a popup mode, with the amount reading 0.0 when it was never set.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

public class MastercardEcvLimitPopup {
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
