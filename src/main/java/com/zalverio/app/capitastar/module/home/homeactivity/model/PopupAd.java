/*
 * Popup advertisement read by Gson, with each field mapped from a capitalised JSON key through
 * @SerializedName and marked @Expose. Access is read-only, and isSponsor turns the raw type string
 * into a flag.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopupAd {

    /**
     * The type is compared with this constant case-insensitively, so "sponsor" and "Sponsor" also
     * match.
     */
    public static final String ADS_TYPE_IMPRESSION = "SPONSOR";

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("PopupId")
    @Expose
    private String id;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("OpenUrl")
    @Expose
    private String openUrl;
    /**
     * The JSON key PopupContent fills the field named link, which getLink returns.
     */
    @SerializedName("PopupContent")
    @Expose
    private String link;
    @SerializedName("PopupImgHigh")
    @Expose
    private String imgHighUrl;
    @SerializedName("PopupImgMedium")
    @Expose
    private String imgMediumUrl;
    @SerializedName("PopupImgLow")
    @Expose
    private String imgLowUrl;

    public String getId() {
        return id;
    }

    public String getImgHighUrl() {
        return imgHighUrl;
    }

    public String getLink() {
        return link;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSponsor() {
        // Calling equalsIgnoreCase on the constant returns false when type is null, so a missing
        // Type counts as not sponsored.
        return ADS_TYPE_IMPRESSION.equalsIgnoreCase(type);
    }
}
