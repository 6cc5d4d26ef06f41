/*
 * Maps one region from JSON: a country code, a region name and the region's mall names as strings.
 * getMalls returns the stored list itself, so changes a caller makes to it change this model.
 */
package com.zalverio.app.capitastar.module.dealscreen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegionModel {
    public List getMalls() {
        return malls;
    }

    public String getRegionName() {
        return regionName;
    }

    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("regionName")
    @Expose
    private String regionName;
    @SerializedName("malls")
    @Expose
    List<String> malls;
}
