/*
 * Describes one store location (mall name, location name, address and openUrlIn) and supports both
 * Java serialization and Android Parcelable. writeToParcel and the Parcel constructor must handle
 * the same four strings in the same order, because a Parcel is read back by position.
 */
package com.zalverio.app.capitastar.module.tellenia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MerchantLocationModel implements Serializable, Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mallName);
        dest.writeString(this.locationName);
        dest.writeString(this.address);
        dest.writeString(this.openUrlIn);
    }

    private String mallName;
    private String locationName;
    private String address;
    private String openUrlIn;

    public String getAddress() {
        return address;
    }

    /**
     * getName returns locationName, not mallName.
     */
    public String getName() {
        return locationName;
    }

    public String getMallName() {
        return mallName;
    }

    public String getOpenUrlIn() {
        return openUrlIn;
    }

    /**
     * This protected constructor is the only one declared, so other classes get instances from a
     * Parcel through CREATOR.
     */
    protected MerchantLocationModel(Parcel in) {
        this.mallName = in.readString();
        this.locationName = in.readString();
        this.address = in.readString();
        this.openUrlIn = in.readString();
    }

    public static final Creator<MerchantLocationModel> CREATOR = new Creator<MerchantLocationModel>() {
        @Override
        public MerchantLocationModel createFromParcel(Parcel source) {
            return new MerchantLocationModel(source);
        }

        @Override
        public MerchantLocationModel[] newArray(int size) {
            return new MerchantLocationModel[size];
        }
    };
}
