/*
 * Holds a mall's location id, name and URL, and can be passed either as Serializable or as
 * Parcelable. writeToParcel writes the three strings in a fixed order. The protected constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.zalverio.app.capitastar.module.dealdetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MallModel implements Serializable, Parcelable {

    private String mallLocationId;
    private String mallName;
    private String mallUrl;

    public MallModel() {
    }

    /**
     * For parcel
     */
    protected MallModel(Parcel in) {
        // Reads in the order writeToParcel writes: location id, name, URL. Reordering only one
        // side would swap the values.
        mallLocationId = in.readString();
        mallName = in.readString();
        mallUrl = in.readString();
    }

    /**
     * Parcelable needs this public static CREATOR field. newArray only allocates an array whose
     * slots are null.
     */
    public static final Creator<MallModel> CREATOR = new Creator<MallModel>() {
        @Override
        public MallModel createFromParcel(Parcel in) {
            return new MallModel(in);
        }

        @Override
        public MallModel[] newArray(int size) {
            return new MallModel[size];
        }
    };

    public void setMallLocationId(String mallLocationId) {
        this.mallLocationId = mallLocationId;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public void setMallUrl(String mallUrl) {
        this.mallUrl = mallUrl;
    }


    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed, and Parcel.readString gives them back as null.
        dest.writeString(mallLocationId);
        dest.writeString(mallName);
        dest.writeString(mallUrl);
    }

    public String getMallName() {
        return mallName;
    }
}
