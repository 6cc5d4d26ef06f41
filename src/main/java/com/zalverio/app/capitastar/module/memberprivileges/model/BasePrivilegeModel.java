/*
 * Adds detail-screen fields (a banner image, a description and a has-detail flag) to CTABaseModel
 * and lets the whole object travel in a Parcel. Gson fills the three fields from their JSON keys.
 * writeToParcel writes the superclass fields first and then these three, and the Parcel
 * constructor reads them back in that same order. Subclasses append their own fields after calling
 * super on both sides.
 */
package com.zalverio.app.capitastar.module.memberprivileges.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BasePrivilegeModel extends CTABaseModel implements Parcelable {

    @SerializedName("detailBannerImage")
    @Expose
    private String detailBannerImage;
    @SerializedName("detailDescription")
    @Expose
    private String detailDescription;
    @SerializedName("hasDetail")
    @Expose
    private boolean hasDetail;

    // Parcels read through this creator, including those of subclasses without their own, are
    // restored as BasePrivilegeModel
    public static final Creator<BasePrivilegeModel> CREATOR = new Creator<BasePrivilegeModel>() {
        @Override
        public BasePrivilegeModel createFromParcel(Parcel source) {
            return new BasePrivilegeModel(source);
        }

        @Override
        public BasePrivilegeModel[] newArray(int size) {
            return new BasePrivilegeModel[size];
        }
    };

    /**
     * All three fields start as null or false until Gson or a caller fills them.
     */
    public BasePrivilegeModel() {
    }

    public String getDetailBannerImage() {
        return detailBannerImage;
    }

    public String getDetailDescription() {
        return detailDescription;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.detailBannerImage);
        dest.writeString(this.detailDescription);
        // The boolean is written as one byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        dest.writeByte((byte) (this.hasDetail ? 1 : 0));
    }

    public BasePrivilegeModel(Parcel in) {
        super(in);
        this.detailBannerImage = in.readString();
        this.detailDescription = in.readString();
        this.hasDetail = in.readByte() != 0;
    }
}
