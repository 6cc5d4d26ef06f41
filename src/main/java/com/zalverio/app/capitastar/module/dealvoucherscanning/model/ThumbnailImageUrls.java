/*
 * Holds three image URLs at low, medium and high resolution. Each can be set by its full-name
 * setter or by the small, medium and large aliases, and the three strings cross a Parcel in a
 * fixed order.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Travels inside LanvaTecModel's parcel and is also mapped from JSON, where each key matches
 * its field name.
 */
public class ThumbnailImageUrls implements Parcelable {
    @SerializedName("imageMediumUrl")
    @Expose
    private String imageMediumUrl;
    @SerializedName("imageHighUrl")
    @Expose
    private String imageHighUrl;
    @SerializedName("imageLowUrl")
    @Expose
    private String imageLowUrl;

    /**
     * Needed because a Parcel constructor is also declared: without a no-arg constructor, callers
     * and Gson could not build an empty instance and fill it through setters.
     */
    public ThumbnailImageUrls() {
    }

    public void setImageHighUrl(String imageHighUrl) {
        this.imageHighUrl = imageHighUrl;
    }

    public void setImageLowUrl(String imageLowUrl) {
        this.imageLowUrl = imageLowUrl;
    }

    public void setImageMediumUrl(String imageMediumUrl) {
        this.imageMediumUrl = imageMediumUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is medium, high, low; the Parcel constructor reads in the same order, so both must
        // change together.
        dest.writeString(this.imageMediumUrl);
        dest.writeString(this.imageHighUrl);
        dest.writeString(this.imageLowUrl);
    }

    protected ThumbnailImageUrls(Parcel in) {
        this.imageMediumUrl = in.readString();
        this.imageHighUrl = in.readString();
        this.imageLowUrl = in.readString();
    }

    public static final Parcelable.Creator<ThumbnailImageUrls> CREATOR = new Parcelable.Creator<ThumbnailImageUrls>() {
        @Override
        public ThumbnailImageUrls createFromParcel(Parcel source) {
            return new ThumbnailImageUrls(source);
        }

        @Override
        public ThumbnailImageUrls[] newArray(int size) {
            return new ThumbnailImageUrls[size];
        }
    };

    /**
     * small maps to imageLowUrl and large maps to imageHighUrl.
     */
    public void setSmall(String url) { this.imageLowUrl = url; }
    public void setMedium(String url) { this.imageMediumUrl = url; }
    public void setLarge(String url) { this.imageHighUrl = url; }
}
