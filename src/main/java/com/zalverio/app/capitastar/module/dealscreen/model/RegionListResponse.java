/*
 * Maps a JSON object with a "regions" list of RegionModel and a "total" count; only the list has a
 * getter, returned as a raw List.
 */
package com.zalverio.app.capitastar.module.dealscreen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegionListResponse {
    @SerializedName("regions")
    @Expose
    private List<RegionModel> regions;
    @SerializedName("total")
    @Expose
    private int total;

    public List getRegions() {
        return regions;
    }

}
