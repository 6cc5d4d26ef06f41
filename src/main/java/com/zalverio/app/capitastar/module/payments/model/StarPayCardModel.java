/*
 * Holds one saved StarPay payment method: Gson reads it from JSON, it is passed between screens as
 * a Parcelable, and lists of it sort by creation time. Only the six annotated fields map to JSON.
 * isSelected and isCombineVisMaster are screen state set through setters, yet both still travel
 * through the Parcel. A card counts as empty only when both last4 and the token are empty.
 */
package com.zalverio.app.capitastar.module.payments.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class StarPayCardModel implements Parcelable, Comparable<StarPayCardModel> {

    @SerializedName("last4")
    @Expose
    private String last4;

    @SerializedName("cardType")
    @Expose
    private String cardType;

    /**
     * Gson reads and writes this field under the JSON key refToken, not cardToken.
     */
    @SerializedName("refToken")
    @Expose
    private String cardToken;

    /**
     * Kept as a raw string, and compareTo parses it again on every comparison.
     */
    @SerializedName("createdTime")
    @Expose
    private String createdTime;

    @SerializedName("updatedTime")
    @Expose
    private String updatedTime;

    @SerializedName("isPrimary")
    @Expose
    private boolean isPrimary;

    private boolean isSelected;

    private boolean isCombineVisMaster;

    public StarPayCardModel() {

    }

    // Newest cards first
    @Override
    public int compareTo(StarPayCardModel starPayCardModel) {
        Date date1Create = DateUtils.parseDate(createdTime);
        Date date2Create = DateUtils.parseDate(starPayCardModel.getCreatedTime());

        // If either time is missing or does not parse, the pair counts as equal (0). The ordering
        // therefore only holds among cards whose times are valid.
        if(date1Create != null && date2Create != null) {
            // The result is reversed so newer cards come first. If this card was created at 10:00
            // and the other at 12:00, this one is older, so 1 is returned and it sorts after the
            // other.
            if(date1Create.compareTo(date2Create) < 0) {
                return 1;
            }
            if(date1Create.compareTo(date2Create) > 0) {
                return -1;
            }
        }
        return 0;
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getLast4() {
        return last4;
    }

    public boolean isCombineVisMaster() {
        return isCombineVisMaster;
    }

    /**
     * True only when both last4 and the token are null or empty. A card with just one of them set
     * is not empty.
     */
    public boolean isEmptyCard() {
        return TextUtils.isEmpty(last4) && TextUtils.isEmpty(cardToken);
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCombineVisMaster(boolean combineVisMaster) {
        isCombineVisMaster = combineVisMaster;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public void setPrimary(boolean primary) {
        isPrimary = primary;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in exactly the order the Parcel constructor reads them. Each
        // boolean goes as one byte, 1 for true and 0 for false.
        dest.writeString(this.last4);
        dest.writeString(this.cardType);
        dest.writeString(this.cardToken);
        dest.writeString(this.createdTime);
        dest.writeString(this.updatedTime);
        dest.writeByte(this.isPrimary ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCombineVisMaster ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields back in the same order writeToParcel wrote them. Any nonzero byte becomes true.
     */
    protected StarPayCardModel(Parcel in) {
        this.last4 = in.readString();
        this.cardType = in.readString();
        this.cardToken = in.readString();
        this.createdTime = in.readString();
        this.updatedTime = in.readString();
        this.isPrimary = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.isCombineVisMaster = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild the model from a Parcel, for example when it arrives as an Intent
     * extra.
     */
    public static final Creator<StarPayCardModel> CREATOR = new Creator<StarPayCardModel>() {
        @Override
        public StarPayCardModel createFromParcel(Parcel source) {
            return new StarPayCardModel(source);
        }

        @Override
        public StarPayCardModel[] newArray(int size) {
            return new StarPayCardModel[size];
        }
    };
}
