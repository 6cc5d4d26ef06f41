/*
 * An amount expiring on a given date, optionally tied to a card number, with a highlight flag;
 * entries can be sorted by expiry date and passed through Android parcels. Expiry date, amount and
 * card number are mapped by Gson from JSON keys, while the highlight flag is set in code.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpirySummaryModel implements Parcelable, Comparable<ExpirySummaryModel> {
    @Expose
    @SerializedName("ExpiryDate")
    private String expiryDate;
    @Expose
    @SerializedName("Amount")
    private double amount;
    @Expose
    @SerializedName("cardNumber")
    private String cardNo;
    private boolean isHighLight;

    /**
     * Reads in exactly the order writeToParcel writes: expiry date, amount, card number, then the
     * flag as a byte where any nonzero value means true.
     */
    protected ExpirySummaryModel(Parcel in) {
        expiryDate = in.readString();
        amount = in.readDouble();
        cardNo = in.readString();
        isHighLight = in.readByte() != 0;
    }

    public static final Creator<ExpirySummaryModel> CREATOR = new Creator<ExpirySummaryModel>() {
        @Override
        public ExpirySummaryModel createFromParcel(Parcel in) {
            return new ExpirySummaryModel(in);
        }

        @Override
        public ExpirySummaryModel[] newArray(int size) {
            return new ExpirySummaryModel[size];
        }
    };

    /**
     * Orders two entries by the values DateUtils.parseDate makes from their expiry strings, so
     * sorting a list puts them in that date order; the first result must be non-null, since
     * compareTo is called on it.
     */
    @Override
    public int compareTo(ExpirySummaryModel o) {
        return DateUtils.parseDate(getExpiryDate()).compareTo(DateUtils.parseDate(o.getExpiryDate()));
    }

    public double getAmount() {
        return amount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public boolean isHighLight() {
        return isHighLight;
    }

    public void setHighLight(boolean highLight) {
        isHighLight = highLight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expiryDate);
        dest.writeDouble(amount);
        dest.writeString(cardNo);
        // Stores the flag as byte 1 for true and 0 for false, so true is written as 1 and reads
        // back as true.
        dest.writeByte((byte) (isHighLight ? 1 : 0));
    }

    /**
     * Leaves cardNo null and the highlight flag false.
     */
    public ExpirySummaryModel(double amount, String expiryDate) {
        this.amount = amount;
        this.expiryDate = expiryDate;
    }

    public ExpirySummaryModel(double amount, String expiryDate, String cardNo) {
        this.amount = amount;
        this.expiryDate = expiryDate;
        this.cardNo = cardNo;
    }
}
