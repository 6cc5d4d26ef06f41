/*
 * Read-only holder of a description, a maximum reward amount and a popup mode. Gson maps keys
 * equal to the field names, and an absent amount reads as 0.0.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

public class EcvRewardDialogConfiguration {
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
