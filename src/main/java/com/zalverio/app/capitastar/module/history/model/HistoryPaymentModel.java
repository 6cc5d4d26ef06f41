/*
 * Holds one payment entry of the history list, filled by Gson from the JSON keys named in the
 * annotations and passed between Android components as a Parcelable. Parceling writes the fields
 * of ActivityBaseModel first and then this class's fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. Only some fields have getters. The others are
 * set by Gson and otherwise only travel through the parcel.
 */
package com.zalverio.app.capitastar.module.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryPaymentModel extends ActivityBaseModel implements Parcelable {

    /**
     * Android rebuilds instances through CREATOR. createFromParcel hands the parcel to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size for the framework
     * to fill.
     */
    public static final Creator<HistoryPaymentModel> CREATOR = new Creator<HistoryPaymentModel>() {
        @Override
        public HistoryPaymentModel createFromParcel(Parcel in) {
            return new HistoryPaymentModel(in);
        }

        @Override
        public HistoryPaymentModel[] newArray(int size) {
            return new HistoryPaymentModel[size];
        }
    };
    @Expose
    @SerializedName("transactionNo")
    private String transactionNo;
    @Expose
    @SerializedName("paymentAmount")
    private float paymentAmount;
    @Expose
    @SerializedName("starDollarAmount")
    private int starDollarAmount;
    @Expose
    @SerializedName("bonusStar")
    private int bonusStar;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("cardType")
    private String cardType;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("last4")
    private String last4;
    @Expose
    @SerializedName("storeName")
    private String storeName;
    @Expose
    @SerializedName("mallName")
    private String mallName;
    @Expose
    @SerializedName("isVoided")
    private boolean isVoided;
    @Expose
    @SerializedName("registeredTransaction")
    private boolean registeredTransaction;
    @Expose
    @SerializedName("starDollarAmountDisplayName")
    private String starDollarAmountDisplayName;

    /**
     * Leaves every field at its default (null, 0 or false). Gson calls a no-argument constructor
     * like this one when it exists and then sets the annotated fields.
     */
    public HistoryPaymentModel() {
    }

    public String getCardType() {
        return cardType;
    }

    public String getLast4() {
        return last4;
    }

    public float getPaymentAmount() {
        return paymentAmount;
    }

    public String getStarDollarAmountDisplayName() {
        return starDollarAmountDisplayName;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public boolean isVoided() {
        return isVoided;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first because the Parcel constructor calls super(in) before
        // reading anything else. Swapping the two would shift every later read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.transactionNo);
        // writeValue boxes the float and stores a type tag before it. The read side must therefore
        // use readValue, not readFloat, or every following field would be misread.
        dest.writeValue(this.paymentAmount);
        dest.writeInt(this.starDollarAmount);
        dest.writeInt(this.bonusStar);
        dest.writeString(this.currency);
        dest.writeString(this.cardType);
        dest.writeString(this.status);
        dest.writeString(this.last4);
        dest.writeString(this.storeName);
        dest.writeString(this.mallName);
        // Each boolean is stored as a single byte, 1 for true and 0 for false. The constructor
        // turns it back with != 0.
        dest.writeByte(this.isVoided ? (byte) 1 : (byte) 0);
        dest.writeByte(this.registeredTransaction ? (byte) 1 : (byte) 0);
        dest.writeString(this.starDollarAmountDisplayName);
    }

    /**
     * Reads strictly in the order writeToParcel writes. A new field has to be added at the same
     * position in both methods.
     */
    public HistoryPaymentModel(Parcel in) {
        super(in);
        this.transactionNo = in.readString();
        // readValue returns the Float that writeValue boxed, and unboxing it restores the amount
        // unchanged, for example 12.5f comes back as 12.5f.
        this.paymentAmount = (Float) in.readValue(null);
        this.starDollarAmount = in.readInt();
        this.bonusStar = in.readInt();
        this.currency = in.readString();
        this.cardType = in.readString();
        this.status = in.readString();
        this.last4 = in.readString();
        this.storeName = in.readString();
        this.mallName = in.readString();
        this.isVoided = in.readByte() != 0;
        this.registeredTransaction = in.readByte() != 0;
        this.starDollarAmountDisplayName = in.readString();
    }
}
