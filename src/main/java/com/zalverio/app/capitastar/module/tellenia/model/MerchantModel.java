/*
 * Holds one merchant list entry: code, brand name, store locations, thumbnail, tags, and the
 * bonus-star and reward texts. It implements Parcelable so entries can be passed between Android
 * components. writeToParcel writes seven values and the Parcel constructor reads them back in the
 * same order. The location list goes through MerchantLocationModel's own parcel format via its
 * CREATOR, so any change to either class's field order must be matched on both sides.
 */
package com.zalverio.app.capitastar.module.tellenia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MerchantModel implements Parcelable {

    private String merchantCode;
    private String brandName;
    private List<MerchantLocationModel> storeLocation;
    private String thumbnailImage;
    private String tags;
    private String bonusStarDescription;
    private String rewardDescriptionMessage;

    public String getBonusStarDescription() {
        return bonusStarDescription;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getRewardDescriptionMessage() {
        return rewardDescriptionMessage;
    }

    /**
     * Returns a raw List of MerchantLocationModel, so callers must cast the elements.
     */
    public List getStoreLocation() {
        return storeLocation;
    }

    public String getTags() {
        return tags;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.merchantCode);
        dest.writeString(this.brandName);
        // writeTypedList accepts a null list, and createTypedArrayList then reads it back as null,
        // so a missing location list survives the round trip.
        dest.writeTypedList(this.storeLocation);
        dest.writeString(this.thumbnailImage);
        dest.writeString(this.tags);
        dest.writeString(this.bonusStarDescription);
        dest.writeString(this.rewardDescriptionMessage);
    }

    /**
     * This constructor leaves every field null; with no setters, only the Parcel constructor fills
     * fields from inside the class.
     */
    public MerchantModel() {
    }

    protected MerchantModel(Parcel in) {
        this.merchantCode = in.readString();
        this.brandName = in.readString();
        this.storeLocation = in.createTypedArrayList(MerchantLocationModel.CREATOR);
        this.thumbnailImage = in.readString();
        this.tags = in.readString();
        this.bonusStarDescription = in.readString();
        this.rewardDescriptionMessage = in.readString();
    }

    public static final Parcelable.Creator<MerchantModel> CREATOR = new Parcelable.Creator<MerchantModel>() {
        @Override
        public MerchantModel createFromParcel(Parcel source) {
            return new MerchantModel(source);
        }

        @Override
        public MerchantModel[] newArray(int size) {
            return new MerchantModel[size];
        }
    };
}
