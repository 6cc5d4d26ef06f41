/*
 * Holds one game reward popup entry: the fields inherited from CTABaseModel plus nine strings from
 * JSON. They cover the reward's value, quantity, type, image and name, the fill and border colours
 * of the button, the popup message and a description message. Parcelling writes the inherited
 * fields through super.writeToParcel and then the nine strings; the Parcel constructor reads them
 * in the same sequence. GameRewardResponseModel rebuilds its list items this way through CREATOR.
 */
package com.zalverio.app.capitastar.module.minigame.model;

import android.os.Parcel;

import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameRewardItem extends CTABaseModel {

    @SerializedName("rewardValue")
    @Expose
    private String rewardValue;

    @SerializedName("rewardQuantity")
    @Expose
    private String rewardQuantity;

    @SerializedName("rewardType")
    @Expose
    private String rewardType;

    @SerializedName("rewardImage")
    @Expose
    private String rewardImage;

    @SerializedName("rewardName")
    @Expose
    private String rewardName;

    @SerializedName("buttonColourFill")
    @Expose
    private String buttonColourFill;

    @SerializedName("buttonColourBorder")
    @Expose
    private String buttonColourBorder;

    @SerializedName("messagePopup")
    @Expose
    private String messagePopup;

    @SerializedName("descriptionMessage")
    @Expose
    private String descriptionMessage;

    protected GameRewardItem(Parcel in) {
        // The base class's fields come first in the Parcel, so super(in) must run before any
        // string here is read.
        super(in);
        // Nine reads in write order: value, quantity, type, image, name, fill colour, border
        // colour, popup message, description message. A new field must be added at the same place
        // in both methods.
        rewardValue = in.readString();
        rewardQuantity = in.readString();
        rewardType = in.readString();
        rewardImage = in.readString();
        rewardName = in.readString();
        buttonColourFill = in.readString();
        buttonColourBorder = in.readString();
        messagePopup = in.readString();
        descriptionMessage = in.readString();
    }

    /**
     * Used by createTypedArrayList in GameRewardResponseModel to rebuild each element.
     */
    public static final Creator<GameRewardItem> CREATOR = new Creator<GameRewardItem>() {
        @Override
        public GameRewardItem createFromParcel(Parcel in) {
            return new GameRewardItem(in);
        }

        @Override
        public GameRewardItem[] newArray(int size) {
            return new GameRewardItem[size];
        }
    };

    /**
     * Colours are returned as the raw JSON strings; nothing here parses them.
     */
    public String getButtonColourFill() {
        return buttonColourFill;
    }

    public String getDescriptionMessage() {
        return descriptionMessage;
    }

    public String getMessagePopup() {
        return messagePopup;
    }

    public String getRewardImage() {
        return rewardImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the CTABaseModel part first, which matches super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);

        dest.writeString(rewardValue);
        dest.writeString(rewardQuantity);
        dest.writeString(rewardType);
        dest.writeString(rewardImage);
        dest.writeString(rewardName);
        dest.writeString(buttonColourFill);
        dest.writeString(buttonColourBorder);
        dest.writeString(messagePopup);
        dest.writeString(descriptionMessage);
    }

    public String getButtonColourBorder() {
        return buttonColourBorder;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
