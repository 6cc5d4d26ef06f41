/*
 * Carries a completed burn's time, transaction number and idempotency key between Android
 * components as a Parcelable. Setters fill it and writeToParcel flattens the three strings.
 * CREATOR rebuilds an instance through the Parcel constructor, which must read them in the same
 * order.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BurnResultModel implements Parcelable {
    private String burntDateTime;
    private String transactionNo;
    /**
     * Has a setter and is parceled, but no getter exists, so it survives the round trip yet cannot
     * be read through this class.
     */
    private String idempotencyKey;

    public String getBurntDateTime() {
        return burntDateTime;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setBurntDateTime(String burntDateTime) {
        this.burntDateTime = burntDateTime;
    }

    public void setIdempotencyKey(String idempotencyKey) {
        this.idempotencyKey = idempotencyKey;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.burntDateTime);
        dest.writeString(this.transactionNo);
        dest.writeString(this.idempotencyKey);
    }

    public BurnResultModel() {
    }

    protected BurnResultModel(Parcel in) {
        this.burntDateTime = in.readString();
        this.transactionNo = in.readString();
        this.idempotencyKey = in.readString();
    }

    public static final Parcelable.Creator<BurnResultModel> CREATOR = new Parcelable.Creator<BurnResultModel>() {
        @Override
        public BurnResultModel createFromParcel(Parcel source) {
            return new BurnResultModel(source);
        }

        @Override
        public BurnResultModel[] newArray(int size) {
            return new BurnResultModel[size];
        }
    };
}
