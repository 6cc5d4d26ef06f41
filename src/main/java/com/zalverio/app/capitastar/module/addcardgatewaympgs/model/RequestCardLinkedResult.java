/*
 * Parcelable result of card linking: it holds the linked card model, a banner section, a tokenize
 * flag, the last four digits and an error message, and can be written to and rebuilt from a
 * Parcel.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;

public class RequestCardLinkedResult implements Parcelable {

    private SectionImpressionBanner bannerSectionData;
    /**
     * isTokenizeCard has a setter but no getter in this class; it still travels through the
     * parcel.
     */
    private boolean isTokenizeCard;
    private String last4Digits;
    private String errorMessage;
    private StarPayCardModel cardModel;

    public RequestCardLinkedResult() {
    }

    public SectionImpressionBanner getBannerSectionData() {
        return bannerSectionData;
    }

    public StarPayCardModel getCardModel() {
        return cardModel;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getLast4Digits() {
        return last4Digits;
    }

    public void setBannerSectionData(SectionImpressionBanner bannerSectionData) {
        this.bannerSectionData = bannerSectionData;
    }

    public void setCardModel(StarPayCardModel cardModel) {
        this.cardModel = cardModel;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setLast4Digits(String last4Digits) {
        this.last4Digits = last4Digits;
    }

    public void setTokenizeCard(boolean tokenizeCard) {
        isTokenizeCard = tokenizeCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is cardModel, bannerSectionData, the flag byte, last4Digits, then
        // errorMessage. The Parcel constructor must read in the same order, because a Parcel
        // carries no field names.
        dest.writeParcelable(this.cardModel, flags);
        dest.writeParcelable(this.bannerSectionData, flags);
        // A Parcel has no boolean slot here, so the flag is written as one byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.isTokenizeCard ? (byte) 1 : (byte) 0);
        dest.writeString(this.last4Digits);
        dest.writeString(this.errorMessage);
    }

    protected RequestCardLinkedResult(Parcel in) {
        // Each nested Parcelable is read with its own class's loader so that its CREATOR can be
        // found; a null written by writeParcelable comes back as null.
        this.cardModel = in.readParcelable(StarPayCardModel.class.getClassLoader());
        this.bannerSectionData = in.readParcelable(SectionImpressionBanner.class.getClassLoader());
        // Any nonzero byte reads as true, so a written 1 restores true and a written 0 restores
        // false.
        this.isTokenizeCard = in.readByte() != 0;
        this.last4Digits = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<RequestCardLinkedResult> CREATOR = new Parcelable.Creator<RequestCardLinkedResult>() {
        @Override
        public RequestCardLinkedResult createFromParcel(Parcel source) {
            return new RequestCardLinkedResult(source);
        }

        @Override
        public RequestCardLinkedResult[] newArray(int size) {
            return new RequestCardLinkedResult[size];
        }
    };
}
