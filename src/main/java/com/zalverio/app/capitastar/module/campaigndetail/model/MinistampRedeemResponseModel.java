/*
 * Holds the outcome of a mini stamp redemption: the reward given, its image, type and quantity,
 * congratulation text and two popup card images. It is written to and rebuilt from an Android
 * Parcel through writeToParcel, the Parcel constructor and CREATOR, and in each case the base
 * model's fields come first.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.base.model.CTABaseModel;

public class MinistampRedeemResponseModel extends CTABaseModel {
    /**
     * Known values of rewardType, compared as exact, case-sensitive strings, so a rewardType of
     * ecv would not equal REWARD_TYPE_ECV.
     */
    public static final String REWARD_TYPE_ECV = "eCV";
    public static final String REWARD_TYPE_E_DEAL = "eDeal";
    public static final String REWARD_TYPE_STAR$ = "STAR$";
    public static final String REWARD_TYPE_CHANCE = "Chance";
    public static final String REWARD_TYPE_MINI_STAMP = "Ministamp";
    public static final String REWARD_TYPE_GAME_STAMP = "Gamestamp";

    private String rewardValue;
    private String rewardImage;
    private String rewardType;
    private int rewardQuantity;
    private String congratsMessage;
    private String congratsMessageDescription;

    private String backPopupCardImage;
    private String frontPopupCardImage;

    public MinistampRedeemResponseModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(rewardValue);
        dest.writeString(rewardImage);
        dest.writeString(rewardType);
        dest.writeInt(rewardQuantity);
        dest.writeString(congratsMessage);
        dest.writeString(congratsMessageDescription);
        dest.writeString(backPopupCardImage);
        dest.writeString(frontPopupCardImage);
    }

    public String getRewardType() {
        return rewardType;
    }

    /**
     * Reads those eight values back in exactly the write order, so a new field must go at the same
     * position in both methods.
     */
    protected MinistampRedeemResponseModel(Parcel in) {
        super(in);
        rewardValue = in.readString();
        rewardImage = in.readString();
        rewardType = in.readString();
        rewardQuantity = in.readInt();
        congratsMessage = in.readString();
        congratsMessageDescription = in.readString();
        backPopupCardImage = in.readString();
        frontPopupCardImage = in.readString();
    }

    public static final Parcelable.Creator<MinistampRedeemResponseModel> CREATOR = new Parcelable.Creator<MinistampRedeemResponseModel>() {
        @Override
        public MinistampRedeemResponseModel createFromParcel(Parcel in) {
            return new MinistampRedeemResponseModel(in);
        }

        @Override
        public MinistampRedeemResponseModel[] newArray(int size) {
            return new MinistampRedeemResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
