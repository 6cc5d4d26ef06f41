/*
 * One reward in a campaign: a label, the reward text, a description, two images, a type, a status
 * and the actions tied to it. The public constructor sets only the reward text, leaving every
 * other field null. The Parcel constructor restores all eight fields in the order writeToParcel
 * writes them.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CampaignDetailReward implements Parcelable {
    private String rewardLabel;
    private String reward;
    private String description;
    private String rewardThumbnailImage;
    private String rewardMainImage;
    private String rewardType;
    private String status;
    private List<ActionListModel> actionList;

    /**
     * String constants for callers to compare against; this class declares them but never reads
     * them.
     */
    public static final String TYPE_ALL = "All-Item";
    public static final String FULLY_REDEEMED = "FullyRedeemed";

    public CampaignDetailReward(String reward) {
        this.reward = reward;
    }

    /**
     * Returns a raw List whose elements are ActionListModel, so callers must cast.
     */
    public List getActionList() {
        return actionList;
    }

    public String getReward() {
        return reward;
    }

    public String getRewardLabel() {
        return rewardLabel;
    }

    public String getRewardThumbnailImage() {
        return rewardThumbnailImage;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rewardLabel);
        dest.writeString(this.reward);
        dest.writeString(this.description);
        dest.writeString(this.rewardThumbnailImage);
        dest.writeString(this.rewardMainImage);
        dest.writeString(this.rewardType);
        dest.writeString(this.status);
        // The action list is nested: each ActionListModel writes itself through its own
        // writeToParcel, and a null list comes back as null from createTypedArrayList.
        dest.writeTypedList(this.actionList);
    }

    protected CampaignDetailReward(Parcel in) {
        this.rewardLabel = in.readString();
        this.reward = in.readString();
        this.description = in.readString();
        this.rewardThumbnailImage = in.readString();
        this.rewardMainImage = in.readString();
        this.rewardType = in.readString();
        this.status = in.readString();
        this.actionList = in.createTypedArrayList(ActionListModel.CREATOR);
    }

    public static final Parcelable.Creator<CampaignDetailReward> CREATOR = new Parcelable.Creator<CampaignDetailReward>() {
        @Override
        public CampaignDetailReward createFromParcel(Parcel source) {
            return new CampaignDetailReward(source);
        }

        @Override
        public CampaignDetailReward[] newArray(int size) {
            return new CampaignDetailReward[size];
        }
    };
}
