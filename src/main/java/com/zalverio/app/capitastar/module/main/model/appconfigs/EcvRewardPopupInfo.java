/*
 * Holds a description, a maximum reward amount and a popup mode, read through getters. Any of them
 * missing from the JSON leaves null or 0.0.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

public class EcvRewardPopupInfo {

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
