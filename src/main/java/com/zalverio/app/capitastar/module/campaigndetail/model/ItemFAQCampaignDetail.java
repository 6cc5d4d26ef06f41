/*
 * FAQ section: the header plus a URL and an openFaqUrlIn value, both bound to JSON keys by
 * @SerializedName and both carried through parceling.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemFAQCampaignDetail extends BaseCampaignItem {
    @Expose
    @SerializedName("url")
    private String faqUrl;
    @Expose
    @SerializedName("openFaqUrlIn")
    private String openFAQIn;

    public String getFaqUrl() {
        return faqUrl;
    }

    public String getOpenFAQIn() {
        return openFAQIn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as openFAQIn, then faqUrl, which is the reverse of declaration order. The
        // constructor reads in this write order, and only that match matters.
        dest.writeString(this.openFAQIn);
        dest.writeString(this.faqUrl);
    }

    protected ItemFAQCampaignDetail(Parcel in) {
        super(in);
        this.openFAQIn = in.readString();
        this.faqUrl = in.readString();
    }

    public static final Parcelable.Creator<ItemFAQCampaignDetail> CREATOR = new Parcelable.Creator<ItemFAQCampaignDetail>() {
        @Override
        public ItemFAQCampaignDetail createFromParcel(Parcel source) {
            return new ItemFAQCampaignDetail(source);
        }

        @Override
        public ItemFAQCampaignDetail[] newArray(int size) {
            return new ItemFAQCampaignDetail[size];
        }
    };
}
