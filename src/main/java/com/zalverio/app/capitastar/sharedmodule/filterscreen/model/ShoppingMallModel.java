/*
 * Describes one shopping mall as Gson reads it from JSON and as Android components pass it to each
 * other through a Parcel. writeToParcel and the Parcel constructor must handle the eight strings
 * and the choice flag in exactly the same order. CREATOR is the hook the platform calls to rebuild
 * an instance from that Parcel.
 */
package com.zalverio.app.capitastar.sharedmodule.filterscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShoppingMallModel implements Parcelable {

    @SerializedName("mallLocationId")
    @Expose
    private String mallLocationId;
    @SerializedName("mallName")
    @Expose
    private String mallName;
    @SerializedName("imgHigh")
    @Expose
    private String imgHigh;
    @SerializedName("imgMedium")
    @Expose
    private String imgMedium;
    @SerializedName("imgLow")
    @Expose
    private String imgLow;
    @SerializedName("openHour")
    @Expose
    private String openHour;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("address")
    @Expose
    private String address;

    private boolean isChoose = false;

    public ShoppingMallModel() {
    }

    public String getAddress() {
        return address;
    }

    public String getImgHigh() {
        return imgHigh;
    }

    public String getImgLow() {
        return imgLow;
    }

    public String getImgMedium() {
        return imgMedium;
    }

    public String getMallName() {
        return mallName;
    }

    public String getOpenHour() {
        return openHour;
    }

    public String getWebsite() {
        return website;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mallLocationId);
        dest.writeString(mallName);
        dest.writeString(imgHigh);
        dest.writeString(imgMedium);
        dest.writeString(imgLow);
        dest.writeString(openHour);
        // Address is written before website, and the Parcel constructor reads them in that same
        // order. Swapping only one side would put each value in the other's field.
        dest.writeString(address);
        dest.writeString(website);
        // writeValue boxes the boolean as a Boolean, so the constructor's readValue gets back a
        // Boolean it can unbox.
        dest.writeValue(isChoose);

    }

    public ShoppingMallModel(Parcel in) {
        this.mallLocationId = in.readString();
        this.mallName = in.readString();
        this.imgHigh = in.readString();
        this.imgMedium = in.readString();
        this.imgLow = in.readString();
        this.openHour = in.readString();
        this.address = in.readString();
        this.website = in.readString();
        // A null class loader is enough because Boolean is a platform class. The cast unboxes the
        // value that writeToParcel wrote with writeValue.
        this.isChoose = (boolean) in.readValue(null);

    }

    public static final Parcelable.Creator<ShoppingMallModel> CREATOR = new Creator<ShoppingMallModel>() {
        @Override
        public ShoppingMallModel createFromParcel(Parcel source) {
            return new ShoppingMallModel(source);
        }

        @Override
        public ShoppingMallModel[] newArray(int size) {
            return new ShoppingMallModel[size];
        }
    };
}
