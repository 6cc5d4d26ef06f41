/*
 * How-it-works section: the header plus an ordered list of step strings bound to the JSON key
 * howItWork.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemHowItWorkCampaignDetail extends BaseCampaignItem {

    @Expose
    @SerializedName("howItWork")
    private List<String> howItWork;

    public List<String> getHowItWork() {
        return howItWork;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeStringList stores the size, then each string. createStringArrayList rebuilds a new
        // ArrayList, and a null list comes back as null.
        dest.writeStringList(this.howItWork);
    }

    protected ItemHowItWorkCampaignDetail(Parcel in) {
        super(in);
        this.howItWork = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ItemHowItWorkCampaignDetail> CREATOR = new Parcelable.Creator<ItemHowItWorkCampaignDetail>() {
        @Override
        public ItemHowItWorkCampaignDetail createFromParcel(Parcel source) {
            return new ItemHowItWorkCampaignDetail(source);
        }

        @Override
        public ItemHowItWorkCampaignDetail[] newArray(int size) {
            return new ItemHowItWorkCampaignDetail[size];
        }
    };
}
