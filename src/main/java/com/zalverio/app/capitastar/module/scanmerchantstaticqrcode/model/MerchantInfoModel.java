/*
 * Describes the merchant found by a scan, with user id, location name and location code, and makes
 * it Parcelable so it can be passed between Android components. MerchantScanResponseModel holds it
 * as its merchantInfo entry.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MerchantInfoModel implements Parcelable{
    private String merchantUserId;

    private String locationName;

    /**
     * Parceled like the other two fields but never returned by a getter in this class.
     */
    private String locationCode;

    public MerchantInfoModel() {
    }

    public String getLocationName() {
        return locationName;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.merchantUserId);
        dest.writeString(this.locationName);
        dest.writeString(this.locationCode);
    }

    /**
     * Reads the strings in the order writeToParcel writes them; within this class this is the only
     * place the fields are assigned, so an instance from the no-arg constructor keeps them null.
     */
    protected MerchantInfoModel(Parcel in) {
        this.merchantUserId = in.readString();
        this.locationName = in.readString();
        this.locationCode = in.readString();
    }

    public static final Parcelable.Creator<MerchantInfoModel> CREATOR = new Parcelable.Creator<MerchantInfoModel>() {
        @Override
        public MerchantInfoModel createFromParcel(Parcel source) {
            return new MerchantInfoModel(source);
        }

        @Override
        public MerchantInfoModel[] newArray(int size) {
            return new MerchantInfoModel[size];
        }
    };
}
