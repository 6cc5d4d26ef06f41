/*
 * A privilege row without a banner, adding a name, a logo URL, a next-button icon URL and a
 * description to BasePrivilegeModel. Gson fills the four keyed fields, and
 * PrivilegesWithoutBannerAdapter reads the name, logo and icon to fill a row. The object can be
 * written to a Parcel and rebuilt from it.
 */
package com.zalverio.app.capitastar.module.memberprivileges.model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemPrivilegesWithoutBanner extends BasePrivilegeModel {

    @SerializedName("memberPrivilege")
    @Expose
    private String memberPrivilege;
    @SerializedName("logoImage")
    @Expose
    private String logoImage;
    @SerializedName("nextButtonIcon")
    @Expose
    private String nextButtonIcon;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Not keyed for Gson and not written to the Parcel, so it comes back false after a Parcel
     * round trip.
     */
    private boolean isSeeMore;

    public static final Creator<ItemPrivilegesWithoutBanner> CREATOR = new Creator<ItemPrivilegesWithoutBanner>() {
        @Override
        public ItemPrivilegesWithoutBanner createFromParcel(Parcel source) {
            return new ItemPrivilegesWithoutBanner(source);
        }

        @Override
        public ItemPrivilegesWithoutBanner[] newArray(int size) {
            return new ItemPrivilegesWithoutBanner[size];
        }
    };

    public ItemPrivilegesWithoutBanner() {
    }

    public String getLogoImage() {
        return logoImage;
    }

    public String getMemberPrivilege() {
        return memberPrivilege;
    }

    public String getNextButtonIcon() {
        return nextButtonIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.memberPrivilege);
        dest.writeString(this.logoImage);
        dest.writeString(this.nextButtonIcon);
        dest.writeString(this.description);
    }

    /**
     * Reads the four strings in the order writeToParcel writes them, after the base fields.
     */
    protected ItemPrivilegesWithoutBanner(Parcel in) {
        super(in);
        this.memberPrivilege = in.readString();
        this.logoImage = in.readString();
        this.nextButtonIcon = in.readString();
        this.description = in.readString();
    }
}
