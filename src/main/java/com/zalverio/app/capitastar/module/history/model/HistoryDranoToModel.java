/*
 * Extends a history entry with voucher details read from JSON, such as code, number, status,
 * quantity, star-dollar amount and purchase transaction type. Its parcel form is the parent's
 * values followed by these fourteen, in the same order on write and read, and a subclass adds its
 * own values after them.
 */
package com.zalverio.app.capitastar.module.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryDranoToModel extends ActivityBaseModel implements Parcelable {

    /**
     * These hold the same text as the base class's USED and VOIDED status constants, so either
     * name matches a given status string.
     */
    public static final String COUPON_STATUS_USED = "USED";
    public static final String COUPON_STATUS_VOIDED = "VOIDED";

    @Expose
    @SerializedName("voucherName")
    private String voucherName;

    @Expose
    @SerializedName("voucherCode")
    private String voucherCode;

    @Expose
    @SerializedName("voucherNumber")
    private String voucherNumber;

    @Expose
    @SerializedName("voucherType")
    private String voucherType;

    @Expose
    @SerializedName("expiryDate")
    private String expiryDate;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * The JSON key is "imagesUrl", not the field name.
     */
    @Expose
    @SerializedName("imagesUrl")
    private ImageUrlModel imageUrl;

    @Expose
    @SerializedName("dranoToType")
    private String dranoToType;

    /**
     * Kept as a long; a key missing from the JSON leaves it at 0, as with voucherQuantity.
     */
    @Expose
    @SerializedName("starDollarAmount")
    private long starDollarAmount;

    @Expose
    @SerializedName("starDollarAmountDisplayName")
    private String starDollarAmountDisplayName;

    @Expose
    @SerializedName("mallName")
    private String mallName;

    @Expose
    @SerializedName("transactionNo")
    private String transactionNo;

    @Expose
    @SerializedName("voucherQuantity")
    private int voucherQuantity;

    @Expose
    @SerializedName("purchaseTransactionType")
    private String purchaseTransactionType;

    public String getPurchaseTransactionType() {
        return purchaseTransactionType;
    }

    public String getStarDollarAmountDisplayName() {
        return starDollarAmountDisplayName;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getVoucherNumber() {
        return voucherNumber;
    }

    public int getVoucherQuantity() {
        return voucherQuantity;
    }

    public String getVoucherType() {
        return voucherType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's values must be written first, because the Parcel constructor calls
        // super(in) before reading anything here.
        super.writeToParcel(dest, flags);
        dest.writeString(this.voucherName);
        dest.writeString(this.voucherCode);
        dest.writeString(this.voucherNumber);
        dest.writeString(this.voucherType);
        dest.writeString(this.expiryDate);
        dest.writeString(this.status);
        // writeParcelable records the runtime class name with the object and accepts null, which
        // reads back as null.
        dest.writeParcelable(this.imageUrl, flags);
        dest.writeString(this.dranoToType);
        dest.writeLong(this.starDollarAmount);
        dest.writeString(this.starDollarAmountDisplayName);
        dest.writeString(this.mallName);
        dest.writeString(this.transactionNo);
        dest.writeInt(this.voucherQuantity);
        dest.writeString(this.purchaseTransactionType);
    }

    /**
     * Gson can build entries through this no-arg constructor, which leaves any key missing from
     * the JSON at its Java default.
     */
    public HistoryDranoToModel() {
    }

    protected HistoryDranoToModel(Parcel in) {
        super(in);
        this.voucherName = in.readString();
        this.voucherCode = in.readString();
        this.voucherNumber = in.readString();
        this.voucherType = in.readString();
        this.expiryDate = in.readString();
        this.status = in.readString();
        // Passing ImageUrlModel's class loader lets the recorded class be found when the parcel is
        // unmarshalled.
        this.imageUrl = in.readParcelable(ImageUrlModel.class.getClassLoader());
        this.dranoToType = in.readString();
        this.starDollarAmount = in.readLong();
        this.starDollarAmountDisplayName = in.readString();
        this.mallName = in.readString();
        this.transactionNo = in.readString();
        // These reads mirror writeToParcel value for value; swapping any pair, such as the long
        // and the string after it, would shift every later value.
        this.voucherQuantity = in.readInt();
        this.purchaseTransactionType = in.readString();
    }

    /**
     * Rebuilds only HistoryDranoToModel; subclasses declare their own CREATOR.
     */
    public static final Parcelable.Creator<HistoryDranoToModel> CREATOR = new Parcelable.Creator<HistoryDranoToModel>() {
        @Override
        public HistoryDranoToModel createFromParcel(Parcel source) {
            return new HistoryDranoToModel(source);
        }

        @Override
        public HistoryDranoToModel[] newArray(int size) {
            return new HistoryDranoToModel[size];
        }
    };
}
