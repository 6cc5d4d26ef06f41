package com.zalverio.app.capitastar.module.memberprivileges.model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these three fields from their JSON keys. A parcel holds the base-class fields and
 * then these three, and is read back through this class's own creator.
 */
public class ItemMarketingMessage extends BasePrivilegeModel{
    @SerializedName("indicatorColor")
    @Expose
    private String indicatorColor;
    @SerializedName("marketingMessage")
    @Expose
    private String marketingMessage;
    @SerializedName("nextButtonIcon")
    @Expose
    private String nextButtonIcon;

    public static final Creator<ItemMarketingMessage> CREATOR = new Creator<ItemMarketingMessage>() {
        @Override
        public ItemMarketingMessage createFromParcel(Parcel source) {
            return new ItemMarketingMessage(source);
        }

        @Override
        public ItemMarketingMessage[] newArray(int size) {
            return new ItemMarketingMessage[size];
        }
    };

    public ItemMarketingMessage() {
    }

    public String getIndicatorColor() {
        return indicatorColor;
    }

    public String getMarketingMessage() {
        return marketingMessage;
    }

    public String getNextButtonIcon() {
        return nextButtonIcon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Field order here must match the protected Parcel constructor.
        dest.writeString(this.indicatorColor);
        dest.writeString(this.marketingMessage);
        dest.writeString(this.nextButtonIcon);
    }

    protected ItemMarketingMessage(Parcel in) {
        super(in);
        this.indicatorColor = in.readString();
        this.marketingMessage = in.readString();
        this.nextButtonIcon = in.readString();
    }
}
