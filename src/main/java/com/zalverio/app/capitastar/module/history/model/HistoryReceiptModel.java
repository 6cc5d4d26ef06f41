/*
 * Holds one receipt entry of the history list, mapped by Gson from the annotated JSON keys and
 * carried between components as a Parcelable. writeToParcel stores the base-class fields first and
 * then this class's fields, and the protected Parcel constructor reads them back in exactly that
 * order. A few setters let callers replace the mall, store, location code and payment amount after
 * parsing. The string constants give the receipt-state values as plain strings.
 */
package com.zalverio.app.capitastar.module.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryReceiptModel extends ActivityBaseModel implements Parcelable {

    /**
     * These are exact string values for receipt states. Comparisons must use the constant itself,
     * because some names differ from their values: REJECTED_RECEIPT holds "discardedReceipt".
     */
    public static final String PENDING_RECEIPT = "pendingReceipt";
    public static final String APPROVED_RECEIPT = "approvedReceipt";
    public static final String REJECTED_RECEIPT = "discardedReceipt";
    public static final String PENDING_APPEAL = "pendingAppeal";
    public static final String DISCARDED_APPEAL = "discardedAppeal";
    public static final String NOT_ELIGIBLE = "notEligible";
    /**
     * createFromParcel delegates to the protected Parcel constructor, which CREATOR can reach
     * because it is nested in this class. newArray only allocates an array of nulls.
     */
    public static final Creator<HistoryReceiptModel> CREATOR = new Creator<HistoryReceiptModel>() {
        @Override
        public HistoryReceiptModel createFromParcel(Parcel in) {
            return new HistoryReceiptModel(in);
        }

        @Override
        public HistoryReceiptModel[] newArray(int size) {
            return new HistoryReceiptModel[size];
        }
    };
    @Expose
    @SerializedName("receiptType")
    private String receiptType;
    /**
     * This is a long here, so it is written with writeLong and read with readLong. It must keep
     * that width in both places.
     */
    @Expose
    @SerializedName("starDollarAmount")
    private long starDollarAmount;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("receiptNo")
    private String receiptNo;
    @Expose
    @SerializedName("locationCode")
    private String locationCode;
    @Expose
    @SerializedName("paymentAmount")
    private float paymentAmount;
    @Expose
    @SerializedName("receiptTitle")
    private String receiptTitle;
    @Expose
    @SerializedName("receiptDate")
    private String receiptDate;
    @Expose
    @SerializedName("transactionDate")
    private String transactionDate;
    @Expose
    @SerializedName("receiptImageName")
    private String receiptImageName;
    @Expose
    @SerializedName("receiptRejectedReason")
    private String receiptRejectedReason;
    @Expose
    @SerializedName("mallName")
    private String mallName;
    @Expose
    @SerializedName("storeName")
    private String storeName;
    @Expose
    @SerializedName("station")
    private String station;
    @Expose
    @SerializedName("receiptRejectedStatus")
    private String receiptRejectedStatus;
    @Expose
    @SerializedName("bonusStar")
    private int bonusStar;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("starDollarAmountDisplayName")
    private String starDollarAmountDisplayName;

    /**
     * Gives Gson an instance with all fields at their defaults before it sets the annotated
     * fields.
     */
    public HistoryReceiptModel() {
    }

    /**
     * The setters for mall name, payment amount, store name and location code are the only way to
     * change fields after construction. They overwrite what Gson parsed.
     */
    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public void setPaymentAmount(float paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getMallName() {
        return mallName;
    }

    public float getPaymentAmount() {
        return paymentAmount;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getReceiptImageName() {
        return receiptImageName;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getReceiptRejectedReason() {
        return receiptRejectedReason;
    }

    public String getReceiptRejectedStatus() {
        return receiptRejectedStatus;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public long getStarDollarAmount() {
        return starDollarAmount;
    }

    public String getStarDollarAmountDisplayName() {
        return starDollarAmountDisplayName;
    }

    public String getStation() {
        return station;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order follows this method, not the declaration order. For example
        // starDollarAmountDisplayName is written third, straight after starDollarAmount, and the
        // constructor reads it third as well.
        super.writeToParcel(dest, flags);
        dest.writeString(this.receiptType);
        dest.writeLong(this.starDollarAmount);
        dest.writeString(this.starDollarAmountDisplayName);
        dest.writeString(this.type);
        dest.writeString(this.receiptNo);
        dest.writeString(this.locationCode);
        // A plain writeFloat with no type tag is used here, matched by readFloat in the
        // constructor.
        dest.writeFloat(this.paymentAmount);
        dest.writeString(this.receiptTitle);
        dest.writeString(this.receiptDate);
        dest.writeString(this.transactionDate);
        dest.writeString(this.receiptImageName);
        dest.writeString(this.receiptRejectedReason);
        dest.writeString(this.mallName);
        dest.writeString(this.storeName);
        dest.writeString(this.station);
        dest.writeString(this.receiptRejectedStatus);
        dest.writeInt(this.bonusStar);
        dest.writeString(this.currency);
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    /**
     * The constructor is protected, so outside code gets instances from a parcel only through
     * CREATOR. It calls super(in) first so the base-class fields are read before this class's
     * fields, matching writeToParcel.
     */
    protected HistoryReceiptModel(Parcel in) {
        super(in);
        this.receiptType = in.readString();
        this.starDollarAmount = in.readLong();
        this.starDollarAmountDisplayName = in.readString();
        this.type = in.readString();
        this.receiptNo = in.readString();
        this.locationCode = in.readString();
        this.paymentAmount = in.readFloat();
        this.receiptTitle = in.readString();
        this.receiptDate = in.readString();
        this.transactionDate = in.readString();
        this.receiptImageName = in.readString();
        this.receiptRejectedReason = in.readString();
        this.mallName = in.readString();
        this.storeName = in.readString();
        this.station = in.readString();
        this.receiptRejectedStatus = in.readString();
        this.bonusStar = in.readInt();
        this.currency = in.readString();
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
