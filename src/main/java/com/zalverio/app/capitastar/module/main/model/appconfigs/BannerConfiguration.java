/*
 * Wraps the "banners" list of MainDealModel entries parsed by Gson. getBanners returns it as a raw
 * List, or null when the key is absent.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerConfiguration {

    @SerializedName("banners")
    @Expose
    private List<MainDealModel> banners;

    public List getBanners() {
        return banners;
    }
}
