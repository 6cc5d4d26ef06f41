/*
 * Holds thumbnail image URLs that Gson reads from imageMediumUrl, imageHighUrl and imageLowUrl,
 * and carries them through Parcels in the order medium, high, low. It declares no getters.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThumnailImagesUrls implements Parcelable
{
    @Expose
    @SerializedName("imageMediumUrl")
    private String imageMediumUrl;
    @Expose
    @SerializedName("imageHighUrl")
    private String imageHighUrl;
    @Expose
    @SerializedName("imageLowUrl")
    private String imageLowUrl;

    public ThumnailImagesUrls()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.imageMediumUrl);
        dest.writeString(this.imageHighUrl);
        dest.writeString(this.imageLowUrl);
    }

    /**
     * Because it is protected, subclasses and this package can reach it; the reads follow
     * writeToParcel's medium, high, low order exactly.
     */
    protected ThumnailImagesUrls(Parcel in)
    {
        this.imageMediumUrl = in.readString();
        this.imageHighUrl = in.readString();
        this.imageLowUrl = in.readString();
    }

    /**
     * Voucher rebuilds its thumbnail field through this CREATOR, by calling readParcelable with
     * this class's loader.
     */
    public static final Creator<ThumnailImagesUrls> CREATOR = new Creator<ThumnailImagesUrls>()
    {
        @Override
        public ThumnailImagesUrls createFromParcel(Parcel source)
        {
            return new ThumnailImagesUrls(source);
        }

        @Override
        public ThumnailImagesUrls[] newArray(int size)
        {
            return new ThumnailImagesUrls[size];
        }
    };
}
