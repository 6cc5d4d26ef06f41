/*
 * Adds eCapitaVoucher payment details to a voucher history entry: value, transaction type,
 * platform, paid amount, currency, card number and payment method, all read from JSON by Gson. Its
 * parcel form is the parent's values followed by these seven, and it declares its own CREATOR so a
 * parcelled entry comes back as this type.
 */
package com.zalverio.app.capitastar.module.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryECapitaVoucherModel extends HistoryDranoToModel implements Parcelable{

    public static final String PLATFORM_CAPITA_3EAT = "Capita3Eats";
    public static final String PLATFORM_ECAPITA_MALL= "eCapitaMall";

    /**
     * Stored as a float, so an amount such as 0.1 is held only approximately and sums of such
     * amounts can drift; format the value for display instead of printing raw sums.
     */
    @Expose
    @SerializedName("voucherValue")
    private float voucherValue;

    @Expose
    @SerializedName("transactionType")
    private String transactionType;

    @Expose
    @SerializedName("platform")
    private String platform;

    /**
     * A missing key leaves this amount, like voucherValue, at 0.
     */
    @Expose
    @SerializedName("paymentAmount")
    private float paymentAmount;

    @Expose
    @SerializedName("currency")
    private String currency;

    @Expose
    @SerializedName("cardNo")
    private String cardNo;

    /**
     * How the voucher was paid for (e.g. "StarPay", "PAYNOW", "STAR$_REDEMPTION"); it decides the
     * entry's item type when the history is loaded, before any parcel copy is made.
     */
    @Expose
    @SerializedName("paymentMethod")
    private String paymentMethod;

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCurrency() {
        return currency;
    }

    public float getPaymentAmount() {
        return paymentAmount;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTransactionType() {
        return transactionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super writes the base and voucher values first, and the Parcel constructor reads them
        // back through super(in) in that same order.
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.voucherValue);
        dest.writeString(this.transactionType);
        dest.writeString(this.platform);
        dest.writeFloat(this.paymentAmount);
        dest.writeString(this.currency);
        dest.writeString(this.cardNo);
        dest.writeString(this.paymentMethod);
    }

    protected HistoryECapitaVoucherModel(Parcel in) {
        // Reads the same sequence: parent fields, then voucherValue, transactionType, platform,
        // paymentAmount, currency, cardNo, paymentMethod.
        super(in);
        this.voucherValue = in.readFloat();
        this.transactionType = in.readString();
        this.platform = in.readString();
        this.paymentAmount = in.readFloat();
        this.currency = in.readString();
        this.cardNo = in.readString();
        this.paymentMethod = in.readString();
    }

    /**
     * Because writeParcelable records the runtime class, readParcelable reaches this CREATOR
     * rather than the parent's for these entries.
     */
    public static final Parcelable.Creator<HistoryECapitaVoucherModel> CREATOR = new Parcelable.Creator<HistoryECapitaVoucherModel>() {
        @Override
        public HistoryECapitaVoucherModel createFromParcel(Parcel source) {
            return new HistoryECapitaVoucherModel(source);
        }

        @Override
        public HistoryECapitaVoucherModel[] newArray(int size) {
            return new HistoryECapitaVoucherModel[size];
        }
    };

    public float getVoucherValue() {
        return voucherValue;
    }
}
