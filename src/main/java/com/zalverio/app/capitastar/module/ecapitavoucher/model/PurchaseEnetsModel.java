/*
 * Carries the fields of a card purchase through an Android Parcel: denomination, final amount, buy
 * mode, sender and receiver details, message, currency and card reference token. None of the
 * fields has an accessor here. A default-constructed instance keeps denomination 0, finalAmount
 * 0.0 and null strings.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseEnetsModel implements Parcelable {
    public static final Creator<PurchaseEnetsModel> CREATOR = new Creator<PurchaseEnetsModel>() {
        @Override
        public PurchaseEnetsModel createFromParcel(Parcel in) {
            return new PurchaseEnetsModel(in);
        }

        @Override
        public PurchaseEnetsModel[] newArray(int size) {
            return new PurchaseEnetsModel[size];
        }
    };
    private int denomination;
    private double finalAmount;
    private String buyMode;
    private String senderName;
    private String receiverEmail;
    private String receiverName;
    private String message;
    private String currency;
    private String cardRefToken;

    public PurchaseEnetsModel() {
    }

    /**
     * Reads the nine fields in the exact order writeToParcel writes them; any mismatch would shift
     * every later value.
     */
    public PurchaseEnetsModel(Parcel in) {
        denomination = in.readInt();
        finalAmount = in.readDouble();
        buyMode = in.readString();
        senderName = in.readString();
        receiverEmail = in.readString();
        receiverName = in.readString();
        message = in.readString();
        currency = in.readString();
        cardRefToken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // denomination is an int here and is written with writeInt, matching readInt in the
        // constructor.
        dest.writeInt(denomination);
        dest.writeDouble(finalAmount);
        dest.writeString(buyMode);
        dest.writeString(senderName);
        dest.writeString(receiverEmail);
        dest.writeString(receiverName);
        dest.writeString(message);
        dest.writeString(currency);
        dest.writeString(cardRefToken);
    }

}
