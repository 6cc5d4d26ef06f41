/*
 * Carries a checksum and a list of active beacons, both read-only here with no setters.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import java.util.List;

public class BeaconResponseModel {
    private String checksum;
    private List<BeaconModel> activeBeacons;

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List getActiveBeacons() {
        return activeBeacons;
    }

    public String getChecksum() {
        return checksum;
    }
}
