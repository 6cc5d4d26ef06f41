/*
 * Base Parcelable payload holding a member number and a card type. Each subclass calls
 * super.writeToParcel first and super(in) first, so these two strings lead every subclass parcel.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Request implements Parcelable {

    protected String memberNumber;
    protected String cardType;

    /**
     * Leaves both fields null; memberNumber has no setter, so only Request(String) or a parcel can
     * fill it.
     */
    public Request() {
    }

    public String getCardType() {
        return cardType;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberNumber);
        dest.writeString(this.cardType);
    }

    public Request(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    /**
     * Reads in the order writeToParcel wrote, memberNumber then cardType; swapping one side would
     * swap the two values.
     */
    protected Request(Parcel in) {
        this.memberNumber = in.readString();
        this.cardType = in.readString();
    }

    public static final Parcelable.Creator<Request> CREATOR = new Parcelable.Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel source) {
            return new Request(source);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
