/*
 * Gson model of a response whose "locations" array becomes a list of LocationModel; getLocations
 * returns it untyped, or null if the key was absent.
 */
package com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationListResponse {
    @SerializedName("locations")
    @Expose
    private List<LocationModel> locations = null;

    public List getLocations() {
        return this.locations;
    }
}
