/*
 * Holds one active payment card from a JSON response and carries it between Android components as
 * a Parcelable. Gson fills the annotated fields by their JSON keys, and the getters only read them
 * back. toStarPayCardModel copies the card into the fuller StarPayCardModel. The Parcel
 * constructor reads the ten values in the exact order that writeToParcel writes them.
 */
package com.zalverio.app.capitastar.module.daldedor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivePaymentMethodsModel implements Parcelable {
    @Expose @SerializedName("cardType") private String cardType;
    @Expose @SerializedName("name") private String name;
    @SerializedName("last4") private String last4;
    @Expose @SerializedName("isExpiringSoon") private boolean isExpiringSoon;
    @Expose @SerializedName("expiry") private String expiry;
    @Expose @SerializedName("url") private String url;
    @Expose @SerializedName("description") private String description;
    /**
     * The JSON key is refToken, but the field and getter use cardToken, as StarPayCardModel does
     * for the same key.
     */
    @Expose @SerializedName("refToken") private String cardToken;
    @Expose @SerializedName("isPrimary") private boolean isPrimary;
    /**
     * A nested object that stays null when the JSON has no banner key. writeParcelable and
     * readParcelable carry a null banner through as null.
     */
    @Expose @SerializedName("banner") private CardDetailBanner banner;

    public CardDetailBanner getBanner() {
        return this.banner;
    }

    public String getCardToken() {
        return this.cardToken;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getDescription() {
        return this.description;
    }

    public String getExpiry() {
        return this.expiry;
    }

    public String getLast4() {
        return this.last4;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Copies ten values into a new StarPayCardModel through its setters. Values this class lacks,
     * such as createdTime, isLatest, isFeeApplicable and cardId, keep their defaults of null or
     * false in the copy. The banner reference is shared rather than copied, so both cards point to
     * the same CardDetailBanner.
     */
    public StarPayCardModel toStarPayCardModel() {
        StarPayCardModel card = new StarPayCardModel();
        card.setCardType(this.getCardType());
        card.setName(this.getName());
        card.setLast4(this.getLast4());
        card.setExpiringSoon(this.isExpiringSoon());
        card.setExpiry(this.getExpiry());
        card.setUrl(this.getUrl());
        card.setDescription(this.getDescription());
        card.setCardToken(this.getCardToken());
        card.setPrimary(this.isPrimary());
        card.setBanner(this.getBanner());
        return card;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isExpiringSoon() {
        return this.isExpiringSoon;
    }

    public boolean isPrimary() {
        return this.isPrimary;
    }

    /**
     * Reads in writeToParcel's order, with each boolean taken from one byte, where any nonzero
     * byte reads as true. Moving one read without its matching write shifts every later value into
     * the wrong field.
     */
    protected ActivePaymentMethodsModel(Parcel in) {
        this.cardType = in.readString();
        this.name = in.readString();
        this.last4 = in.readString();
        this.isExpiringSoon = in.readByte() != 0;
        this.expiry = in.readString();
        this.url = in.readString();
        this.description = in.readString();
        this.cardToken = in.readString();
        this.isPrimary = in.readByte() != 0;
        this.banner = in.readParcelable(CardDetailBanner.class.getClassLoader());
    }

    public static final Creator<ActivePaymentMethodsModel> CREATOR = new Creator<ActivePaymentMethodsModel>() {
        public ActivePaymentMethodsModel createFromParcel(Parcel in) {
            return new ActivePaymentMethodsModel(in);
        }

        public ActivePaymentMethodsModel[] newArray(int size) {
            return new ActivePaymentMethodsModel[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardType);
        dest.writeString(this.name);
        dest.writeString(this.last4);
        dest.writeByte((byte) (this.isExpiringSoon ? 1 : 0));
        dest.writeString(this.expiry);
        dest.writeString(this.url);
        dest.writeString(this.description);
        dest.writeString(this.cardToken);
        dest.writeByte((byte) (this.isPrimary ? 1 : 0));
        dest.writeParcelable(this.banner, flags);
    }
}
