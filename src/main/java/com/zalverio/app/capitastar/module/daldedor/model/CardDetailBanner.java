/*
 * Holds banner data attached to a card: a message, a link and a flag that says whether to show it.
 * Gson fills it from JSON, and it is passed around as a Parcelable. It travels nested inside
 * ActivePaymentMethodsModel and StarPayCardModel parcels, which read it back with this class's
 * class loader.
 */
package com.zalverio.app.capitastar.module.daldedor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardDetailBanner implements Parcelable {

    @Expose @SerializedName("message") private String message;
    @Expose @SerializedName("url") private String url;
    @Expose @SerializedName("isShowBanner") private boolean isShowBanner;

    public String getMessage() {
        return this.message;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isShowBanner() {
        return this.isShowBanner;
    }

    /**
     * Reads message, then url, then the flag byte, matching writeToParcel's order. A nonzero byte
     * reads as true.
     */
    protected CardDetailBanner(Parcel in) {
        this.message = in.readString();
        this.url = in.readString();
        this.isShowBanner = in.readByte() != 0;
    }

    public static final Creator<CardDetailBanner> CREATOR = new Creator<CardDetailBanner>() {
        public CardDetailBanner createFromParcel(Parcel in) {
            return new CardDetailBanner(in);
        }

        public CardDetailBanner[] newArray(int size) {
            return new CardDetailBanner[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.url);
        dest.writeByte((byte) (this.isShowBanner ? 1 : 0));
    }
}
