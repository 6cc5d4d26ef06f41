/*
 * Holds a purchase's transaction number and reference id, plus a signature and a request
 * timestamp, and parcels only the first two strings. A copy rebuilt from a Parcel therefore has
 * null signature and requestTimestamp.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DbsPaylahPurchaseModel implements Parcelable {
    public static final Creator<DbsPaylahPurchaseModel> CREATOR = new Creator<DbsPaylahPurchaseModel>() {
        @Override
        public DbsPaylahPurchaseModel createFromParcel(Parcel in) {
            return new DbsPaylahPurchaseModel(in);
        }

        @Override
        public DbsPaylahPurchaseModel[] newArray(int size) {
            return new DbsPaylahPurchaseModel[size];
        }
    };
    /**
     * Both ids start as empty strings, so a default-constructed instance returns "" from its
     * getters rather than null.
     */
    private String transactionNumber = "";
    private String txnRefId = "";
    private String signature;
    private Long requestTimestamp;

    public DbsPaylahPurchaseModel() {
    }

    protected DbsPaylahPurchaseModel(Parcel in) {
        // Read in the same order writeToParcel writes them.
        transactionNumber = in.readString();
        txnRefId = in.readString();
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public String getTxnRefId() {
        return txnRefId;
    }

    public void setRequestTimestamp(Long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionNumber);
        dest.writeString(txnRefId);
    }
}
