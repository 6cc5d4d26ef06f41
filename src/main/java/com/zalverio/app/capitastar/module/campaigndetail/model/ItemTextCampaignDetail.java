/*
 * Holds one block of campaign text and lets it travel inside an Android Parcel together with the
 * base item's fields.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemTextCampaignDetail extends BaseCampaignItem {
    /**
     * Read from the JSON key text, then kept under the name description.
     */
    @Expose
    @SerializedName("text")
    private String description;

    /**
     * Must read in the same order that writeToParcel writes, with the base fields first through
     * super and then description, because swapping them would misread the parcel.
     */
    protected ItemTextCampaignDetail(Parcel in) {
        super(in);
        description = in.readString();
    }

    public static final Parcelable.Creator<ItemTextCampaignDetail> CREATOR = new Parcelable.Creator<ItemTextCampaignDetail>() {
        @Override
        public ItemTextCampaignDetail createFromParcel(Parcel in) {
            return new ItemTextCampaignDetail(in);
        }

        @Override
        public ItemTextCampaignDetail[] newArray(int size) {
            return new ItemTextCampaignDetail[size];
        }
    };

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(description);
    }
}
