/*
 * Holds medium, high and low image URLs that Gson reads from keys of the same names, and exposes
 * them through getters. It carries them across Parcels in the order medium, high, low.
 * SelectedVouchersAdapter passes the three getters to ImageUtils in high, medium, low order.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImagesUrl implements Parcelable
{
    @Expose
    @SerializedName("medium")
    private String medium;
    @Expose
    @SerializedName("high")
    private String high;
    @Expose
    @SerializedName("low")
    private String low;

    public ImagesUrl()
    {
    }

    public String getHigh()
    {
        return high;
    }

    public String getLow()
    {
        return low;
    }

    public String getMedium()
    {
        return medium;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(medium);
        dest.writeString(high);
        dest.writeString(low);
    }

    /**
     * Must read in the same medium, high, low order as writeToParcel, since Parcel values carry no
     * names.
     */
    private ImagesUrl(Parcel in)
    {
        medium  = in.readString();
        high    = in.readString();
        low     = in.readString();
    }

    /**
     * Static CREATOR used by readParcelable in Voucher and VoucherGroupModel to rebuild this
     * object.
     */
    public static final Creator<ImagesUrl> CREATOR = new Creator<ImagesUrl>()
    {
        @Override
        public ImagesUrl createFromParcel(Parcel in)
        {
            return new ImagesUrl(in);
        }

        @Override
        public ImagesUrl[] newArray(int size)
        {
            return new ImagesUrl[size];
        }
    };
}
