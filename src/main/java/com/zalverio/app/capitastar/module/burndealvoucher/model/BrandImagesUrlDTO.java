/*
 * Holds three brand image URLs that Gson reads from the imageHighUrl, imageMediumUrl and
 * imageLowUrl keys, and carries them through Android Parcels. Unlike BranchImagesUrlDTO, writes
 * and reads here use the order high, medium, low, and both sides must keep that order.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandImagesUrlDTO implements Parcelable {

    @SerializedName("imageHighUrl")
    @Expose
    private String imageHighUrl;
    @SerializedName("imageMediumUrl")
    @Expose
    private String imageMediumUrl;
    @SerializedName("imageLowUrl")
    @Expose
    private String imageLowUrl;

    public BrandImagesUrlDTO() {
    }

    /**
     * Reads mirror writeToParcel line by line; a mismatch would hand a URL to the wrong field with
     * no error.
     */
    private BrandImagesUrlDTO(Parcel in) {
        imageHighUrl    = in.readString();
        imageMediumUrl  = in.readString();
        imageLowUrl     = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageHighUrl);
        dest.writeString(imageMediumUrl);
        dest.writeString(imageLowUrl);
    }

    /**
     * Static CREATOR that Android uses to rebuild instances; newArray only allocates an empty
     * typed array.
     */
    public static final Creator<BrandImagesUrlDTO> CREATOR = new Creator<BrandImagesUrlDTO>() {
        @Override
        public BrandImagesUrlDTO createFromParcel(Parcel in) {
            return new BrandImagesUrlDTO(in);
        }

        @Override
        public BrandImagesUrlDTO[] newArray(int size) {
            return new BrandImagesUrlDTO[size];
        }
    };
}
