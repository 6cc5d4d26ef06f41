/*
 * Holds three image URL strings (high, medium, low) that can be passed as a Parcelable. The fields
 * are written and read in that same order. Because there is no public constructor, a new instance
 * can only come from a parcel through CREATOR.
 */
package com.zalverio.app.capitastar.module.history.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUrlModel implements Parcelable {

    /**
     * createFromParcel calls the protected Parcel constructor, and newArray allocates an empty
     * typed array.
     */
    public static final Creator<ImageUrlModel> CREATOR = new Creator<ImageUrlModel>() {
        @Override
        public ImageUrlModel createFromParcel(Parcel in) {
            return new ImageUrlModel(in);
        }

        @Override
        public ImageUrlModel[] newArray(int size) {
            return new ImageUrlModel[size];
        }
    };
    private String high;
    private String medium;
    private String low;

    /**
     * Reads in the order writeToParcel writes: high, then medium, then low.
     */
    protected ImageUrlModel(Parcel in) {
        high = in.readString();
        medium = in.readString();
        low = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(high);
        dest.writeString(medium);
        dest.writeString(low);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
