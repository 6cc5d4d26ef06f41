/*
 * Holds one promotional banner as parsed by Gson from JSON keys matching the annotations, with
 * read-only getters apart from a settable title. Being Serializable, it can be passed whole
 * through Java serialization.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealBanner implements Serializable {

    @SerializedName("partnerName")
    @Expose
    private String partnerName;
    @SerializedName("imageHighUrl")
    @Expose
    private String imageHighUrl;
    @SerializedName("imageMediumUrl")
    @Expose
    private String imageMediumUrl;
    @SerializedName("imageLowUrl")
    @Expose
    private String imageLowUrl;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("openInApp")
    @Expose
    private boolean openInApp;
    /**
     * Unlike the other fields, title has no Gson annotations and is filled in afterwards through
     * setTitle.
     */
    private String title;

    public String getImageHighUrl() {
        return imageHighUrl;
    }

    public String getImageLowUrl() {
        return imageLowUrl;
    }

    public String getImageMediumUrl() {
        return imageMediumUrl;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
