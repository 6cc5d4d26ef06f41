/*
 * Response holding a checksum, a list of home sections, a default-data flag and a redeemable-deals
 * flag, each bound by Gson from the matching JSON key.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeResponseModel {

    @Expose
    @SerializedName("checksum")
    private String checksum;

    @Expose
    @SerializedName("homeCarousel")
    private List<HomeSectionModel> homeCarousel;

    @Expose
    @SerializedName("isDefaultData")
    private boolean isDefaultData;

    @Expose
    @SerializedName("hasDealsCanRedeem")
    private boolean hasDealsCanRedeem;

    public String getChecksum() {
        return checksum;
    }

    /**
     * Returns the stored list of HomeSectionModel entries directly, or null if the key was absent
     * from the JSON.
     */
    public List getHomeCarousel() {
        return homeCarousel;
    }

    public boolean isDefaultData() {
        return isDefaultData;
    }
}
