/*
 * A see-all entry that adds only a privilege name to BasePrivilegeModel, and SeeAllAdapter shows
 * that name as a row title. It can be parcelled, with the name written after the base fields.
 */
package com.zalverio.app.capitastar.module.memberprivileges.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemSeeAll extends BasePrivilegeModel {

    @SerializedName("memberPrivilege")
    @Expose
    private String memberPrivilege;

    public static final Parcelable.Creator<ItemSeeAll> CREATOR = new Parcelable.Creator<ItemSeeAll>() {
        @Override
        public ItemSeeAll createFromParcel(Parcel source) {
            return new ItemSeeAll(source);
        }

        @Override
        public ItemSeeAll[] newArray(int size) {
            return new ItemSeeAll[size];
        }
    };



    /**
     * The only constructor reads the base fields and then the name, matching the order
     * writeToParcel uses.
     */
    public ItemSeeAll(Parcel source) {
        super(source);
        this.memberPrivilege = source.readString();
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
    }

    
}
