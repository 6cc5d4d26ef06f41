/*
 * Holds one shop location, filled by Gson from the storeName, locationCode, locationName and
 * mallName keys, and passed between screens as a Parcelable. Only the store name and location code
 * have getters, and CREATOR rebuilds objects through the Parcel constructor.
 */
package com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationModel implements Parcelable {
    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel in) {
            return new LocationModel(in);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };
    @SerializedName("storeName")
    @Expose
    private String storeName;
    @SerializedName("locationCode")
    @Expose
    private String locationCode;
    @SerializedName("locationName")
    @Expose
    private String locationName;
    @SerializedName("mallName")
    @Expose
    private String mallName;

    public LocationModel() {
    }

    public String getLocationCode() {
        return this.locationCode;
    }

    public String getStoreName() {
        return this.storeName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so this returns zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four strings back in this same order, so both sides
        // must change together or fields would swap.
        dest.writeString(this.mallName);
        dest.writeString(this.storeName);
        dest.writeString(this.locationName);
        dest.writeString(this.locationCode);
    }

    public LocationModel(Parcel in) {
        this.mallName = in.readString();
        this.storeName = in.readString();
        this.locationName = in.readString();
        this.locationCode = in.readString();
    }
}
