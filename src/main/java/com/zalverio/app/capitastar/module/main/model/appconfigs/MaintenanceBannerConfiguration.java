/*
 * Holds a message and a mode string, filled from keys equal to the field names. getStatus and
 * getMessage are second names for the mode and message getters.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

public class MaintenanceBannerConfiguration {
    private String maintenanceBannerMessage;
    private String maintenanceBannerMode;

    public String getMaintenanceBannerMessage() {
        return maintenanceBannerMessage;
    }

    public String getMaintenanceBannerMode() {
        return maintenanceBannerMode;
    }

    /** "On" while the maintenance banner shows. */
    public String getStatus() {
        return getMaintenanceBannerMode();
    }

    /**
     * Returns the same value as getMaintenanceBannerMessage.
     */
    public String getMessage() {
        return getMaintenanceBannerMessage();
    }
}
