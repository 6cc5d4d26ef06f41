/*
 * A privilege shown with a banner, adding a name, a banner image and a description to
 * BasePrivilegeModel. Gson fills the three fields by key. writeToParcel writes them after the base
 * fields, and this class's own creator reads them back in the same order.
 */
package com.zalverio.app.capitastar.module.memberprivileges.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemPrivilegesWithBanner extends BasePrivilegeModel implements Parcelable {

    @SerializedName("memberPrivilege")
    @Expose
    private String memberPrivilege;
    @SerializedName("bannerImage")
    @Expose
    private String bannerImage;
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Because this class has its own creator, unparcelling yields this subclass rather than
     * BasePrivilegeModel.
     */
    public static final Creator<ItemPrivilegesWithBanner> CREATOR = new Creator<ItemPrivilegesWithBanner>() {
        @Override
        public ItemPrivilegesWithBanner createFromParcel(Parcel source) {
            return new ItemPrivilegesWithBanner(source);
        }

        @Override
        public ItemPrivilegesWithBanner[] newArray(int size) {
            return new ItemPrivilegesWithBanner[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: the base fields, then name, banner image and
     * description. Changing the order on one side without the other shifts every later field.
     */
    public ItemPrivilegesWithBanner(Parcel source) {
        super(source);
        this.memberPrivilege = source.readString();
        this.bannerImage = source.readString();
        this.description = source.readString();
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getDescription() {
        return description;
    }

    public String getMemberPrivilege() {
        return memberPrivilege;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.memberPrivilege);
        dest.writeString(this.bannerImage);
        dest.writeString(this.description);
    }
}
