/*
 * Holds three image URLs that Gson reads from the imageMediumUrl, imageHighUrl and imageLowUrl
 * keys, and lets them cross Android Parcels. writeToParcel and the private Parcel constructor must
 * agree: both use the order medium, high, low.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BranchImagesUrlDTO implements Parcelable {

    @SerializedName("imageMediumUrl")
    @Expose
    private String imageMediumUrl;
    @SerializedName("imageHighUrl")
    @Expose
    private String imageHighUrl;
    @SerializedName("imageLowUrl")
    @Expose
    private String imageLowUrl;

    public BranchImagesUrlDTO() {
    }

    /**
     * Parcel strings are positional, so reordering these reads without reordering the writes would
     * swap URLs with no error.
     */
    private BranchImagesUrlDTO(Parcel in) {
        imageMediumUrl  = in.readString();
        imageHighUrl    = in.readString();
        imageLowUrl     = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageMediumUrl);
        dest.writeString(imageHighUrl);
        dest.writeString(imageLowUrl);
    }

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an empty typed array.
     */
    public static final Creator<BranchImagesUrlDTO> CREATOR = new Creator<BranchImagesUrlDTO>() {
        @Override
        public BranchImagesUrlDTO createFromParcel(Parcel in) {
            return new BranchImagesUrlDTO(in);
        }

        @Override
        public BranchImagesUrlDTO[] newArray(int size) {
            return new BranchImagesUrlDTO[size];
        }
    };
}
