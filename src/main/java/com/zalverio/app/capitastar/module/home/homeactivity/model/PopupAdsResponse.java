/*
 * Gson response wrapper with one popup ad under the key PopupAds and an error message under
 * ErrorMsg; only the ad has a getter.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopupAdsResponse {

    @SerializedName("PopupAds")
    @Expose
    private PopupAd adsEntity;
    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;

    public PopupAd getAdsEntity() {
        return adsEntity;
    }
}
