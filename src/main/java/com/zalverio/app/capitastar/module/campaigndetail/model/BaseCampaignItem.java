/*
 * Shared section header for campaign detail items: a type tag, a section name and id, and a
 * top-divider flag. The subclasses here call super.writeToParcel and super(in) before anything
 * else, so these four fields lead the parcel ahead of any subclass data.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseCampaignItem implements Parcelable {
    private String type;
    private String sectionName;
    private String sectionId;
    private boolean topDivider;

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public boolean isTopDivider() {
        return topDivider;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.sectionName);
        dest.writeString(this.sectionId);
        // The boolean is stored as one byte, 1 or 0, and the constructor reads any non-zero byte
        // as true.
        dest.writeByte(this.topDivider ? (byte) 1 : (byte) 0);
    }

    protected BaseCampaignItem(Parcel in) {
        this.type = in.readString();
        this.sectionName = in.readString();
        this.sectionId = in.readString();
        this.topDivider = in.readByte() != 0;
    }

    /**
     * Builds an empty item with every field left null or false.
     */
    public BaseCampaignItem() {
    }

    public static final Parcelable.Creator<BaseCampaignItem> CREATOR = new Parcelable.Creator<BaseCampaignItem>() {
        @Override
        public BaseCampaignItem createFromParcel(Parcel source) {
            return new BaseCampaignItem(source);
        }

        @Override
        public BaseCampaignItem[] newArray(int size) {
            return new BaseCampaignItem[size];
        }
    };
}
