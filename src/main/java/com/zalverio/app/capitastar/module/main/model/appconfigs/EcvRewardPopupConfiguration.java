/*
 * Exposes a description, a popup mode and a maximum reward amount that defaults to 0.0 when the
 * JSON omits it. Its fields map to keys matching their names.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

public class EcvRewardPopupConfiguration {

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
