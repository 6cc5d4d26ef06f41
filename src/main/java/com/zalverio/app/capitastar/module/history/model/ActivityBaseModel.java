/*
 * Holds one history entry read from JSON by Gson (title, description, history type, creation date)
 * plus two client-side values: an int item type and a last-item flag. The int constants are item
 * type codes, and the string constants are text values for the entry's type, status and purchase
 * fields. The class is Parcelable so entries can move between Android components. Subclasses
 * append their own fields by calling the parent's parcel write and read first, so the order set
 * here fixes the start of every subclass parcel.
 */
package com.zalverio.app.capitastar.module.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityBaseModel implements Parcelable {

    /**
     * NO_ITEM_TYPE (0) is the itemType default; the codes run from 1 to 31 with no gaps or
     * repeats, so a new type needs the next unused number, 32.
     */
    public static final int NO_ITEM_TYPE = 0;
    public static final int ITEM_PURCHASE_ECV_TAB_STAR_DOLLAR = 1;
    public static final int ITEM_PENDING_RECEIPT = 2;
    public static final int ITEM_APPROVED_RECEIPT = 3;
    public static final int ITEM_REJECTED_RECEIPT = 4;
    public static final int ITEM_PENDING_APPEAL = 5;
    public static final int ITEM_ACCEPTED_APPEAL = 6;
    public static final int ITEM_REJECTED_APPEAL = 7;
    public static final int ITEM_NOT_ELIGIBLE_FOR_STAR_DOLLAR = 8;
    public static final int ITEM_DBS_PAYLAH = 9;
    public static final int ITEM_PARKING_RESERVATION = 10;
    public static final int ITEM_VOUCHER_REDEMPTION_TAB_VOUCHERS = 11;
    public static final int ITEM_VOUCHER_USED = 12;
    public static final int ITEM_VOUCHER_EXPIRED = 13;
    public static final int ITEM_PURCHASE_ECV_FOR_SELF_USE = 14;
    public static final int ITEM_PURCHASE_ECV_FOR_GIFTING = 15;
    public static final int ITEM_REDEEM_ECV = 16;
    public static final int ITEM_ECV_USED = 17;
    public static final int ITEM_ECV_EXPIRED = 18;
    public static final int ITEM_ECV_BLOCKED = 19;
    public static final int ITEM_ECV_GIFT_ACCEPTED = 20;
    public static final int ITEM_ECV_ACCEPT_GIFT_SUCCESS = 21;
    public static final int ITEM_STAR_PAY = 22;
    public static final int ITEM_NETS_PAY = 23;
    public static final int ITEM_PURCHASE_ECV_BY_DBS_PAYLAH = 24;
    public static final int ITEM_AWARD = 25;
    public static final int ITEM_ECV_VOIDED = 26;
    public static final int ITEM_ECV_AWARDING = 27;
    public static final int ITEM_VOUCHER_REDEMPTION_TAB_STAR_DOLLAR= 28;
    public static final int ITEM_PURCHASE_ECV_BY_PAYNOW = 29;
    public static final int ITEM_PAY_WITH_STAR_DOLLAR = 30;
    public static final int ITEM_TYPE_CV_TO_STAR_DOLLAR = 31;

    public static final String HISTORY_TYPE_RECEIPT = "Receipt";
    public static final String HISTORY_TYPE_DBSPAYLAH = "DBSPAYLAH";
    public static final String HISTORY_TYPE_VOUCHER = "Voucher";
    public static final String HISTORY_TYPE_RESERVE_PARKING_LOT = "ReserveParkingLot";
    public static final String HISTORY_TYPE_AWARD = "Award";
    public static final String HISTORY_TYPE_ECAPITAVOUCHER = "eCapitaVoucher";
    public static final String HISTORY_TYPE_PURCHASE_ECV_BY_DBSPAYLAH = "PURCHASE_ECV_BY_DBSPAYLAH";
    public static final String HISTORY_TYPE_STAR_DOLLAR_CONVERSION = "StarDollarConversion";
    public static final String HISTORY_TYPE_CV_TO_STAR_DOLLAR = "CVToStarDollar";
    public static final String HISTORY_TYPE_SHOPEE_PAY = "SHOPEEPAY";
    public static final String HISTORY_TYPE_SHOP_BACK_PAY = "SHOPBACKPAY";
    /**
     * HISTORY_TYPE_STARPAY and HISTORY_ECV_PURCHASE_TYPE_STAR_PAY hold the same text "StarPay", so
     * an equality test on the text alone cannot tell them apart; which field is compared decides
     * which one is meant.
     */
    public static final String HISTORY_TYPE_STARPAY = "StarPay";
    public static final String HISTORY_TYPE_NETSPAY = "NETSPay";
    public static final String HISTORY_TYPE_GIFT_ECV_BY_STAR_DOLLAR = "GiftECVByStarDollar";

    public static final String HISTORY_RECEIPT_TYPE_PENDING_RECEIPT = "pendingReceipt";
    public static final String HISTORY_RECEIPT_TYPE_APPROVED_RECEIPT = "approvedReceipt";
    /**
     * The rejected receipt and appeal constants hold "discarded..." text, not "rejected...".
     */
    public static final String HISTORY_RECEIPT_TYPE_REJECTED_RECEIPT = "discardedReceipt";
    public static final String HISTORY_RECEIPT_TYPE_PENDING_APPEAL = "pendingAppeal";
    public static final String HISTORY_RECEIPT_TYPE_ACCEPTED_APPEAL = "acceptedAppeal";
    public static final String HISTORY_RECEIPT_TYPE_REJECTED_APPEAL = "discardedAppeal";
    public static final String HISTORY_RECEIPT_TYPE_NOT_ELIGIBLE = "notEligible";

    public static final String HISTORY_ECV_TRANSACTION_TYPE_SELF_USE = "e-CapitaVoucher SelfUse";
    public static final String HISTORY_ECV_TRANSACTION_TYPE_GIFTING = "e-CapitaVoucher Gift";

    /**
     * The voucher status constants below repeat EXPIRED, USED and SUCCESS with the same text, so
     * either set matches the same string.
     */
    public static final String HISTORY_ECV_STATUS_EXPIRED = "EXPIRED";
    public static final String HISTORY_ECV_STATUS_BLOCKED = "BLOCKED";
    public static final String HISTORY_ECV_STATUS_GIFT_ACCEPTED = "GIFT ACCEPTED";
    public static final String HISTORY_ECV_STATUS_USED = "USED";
    public static final String HISTORY_ECV_STATUS_VOIDED = "VOIDED";
    public static final String HISTORY_ECV_STATUS_ACCEPT_GIFT = "ACCEPT GIFT";
    public static final String HISTORY_ECV_STATUS_SUCCESS = "SUCCESS";

    public static final String HISTORY_VOUCHER_STATUS_EXPIRED = "EXPIRED";
    public static final String HISTORY_VOUCHER_STATUS_USED = "USED";
    public static final String HISTORY_VOUCHER_STATUS_SUCCESS = "SUCCESS";;
    public static final String HISTORY_VOUCHER_PURCHASE_TYPE_REWARD= "Reward";

    public static final String HISTORY_ECV_PURCHASE_TYPE_DBS_PAYLAH = "DBS_PAYLAH";
    public static final String HISTORY_ECV_PURCHASE_TYPE_STAR_PAY = "StarPay";
    public static final String HISTORY_ECV_PURCHASE_TYPE_UOB_CONVERSION = "UOB_CONVERSION";
    public static final String HISTORY_ECV_PURCHASE_TYPE_DBS_CONVERSION = "DBS_CONVERSION";
    public static final String HISTORY_ECV_PURCHASE_TYPE_PARTNER_CONVERSION = "PARTNER_CONVERSION";
    public static final String HISTORY_ECV_PURCHASE_TYPE_ECV_AWARDING = "ECV_AWARDING";
    public static final String HISTORY_ECV_PURCHASE_TYPE_PAYNOW = "PAYNOW";
    public static final String HISTORY_ECV_PURCHASE_TYPE_GIFT_STAR_DOLLAR = "GIFT_STAR_DOLLAR";
    public static final String HISTORY_ECV_PURCHASE_TYPE_NETSPAY = "ENETS";
    public static final String HISTORY_ECV_PURCHASE_TYPE_REDEMPTION = "STAR$_REDEMPTION";

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("historyType")
    private String historyType;

    @Expose
    @SerializedName("createdDate")
    private String createdDate;

    private int itemType = NO_ITEM_TYPE;

    /**
     * Not exposed to Gson and not written to the parcel, so it starts false, and a copy rebuilt
     * from a parcel is false as well.
     */
    private boolean isLastItemUpdated;

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDescription() {
        return description;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLastItemUpdated() {
        return isLastItemUpdated;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLastItemUpdated(boolean lastItemUpdated) {
        isLastItemUpdated = lastItemUpdated;
    }

    /**
     * Leaves every field at its default, with itemType at NO_ITEM_TYPE.
     */
    public ActivityBaseModel() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly: four strings, then the int, with
        // subclass data following right after. A null string is written as a null marker and read
        // back as null.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.historyType);
        dest.writeString(this.createdDate);
        dest.writeInt(this.itemType);
    }

    /**
     * Protected so subclasses can read these five values first through super(in) and then continue
     * from the same position.
     */
    protected ActivityBaseModel(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.historyType = in.readString();
        this.createdDate = in.readString();
        this.itemType = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild entries, and newArray supplies
     * typed arrays for parcelled lists.
     */
    public static final Parcelable.Creator<ActivityBaseModel> CREATOR = new Parcelable.Creator<ActivityBaseModel>() {
        @Override
        public ActivityBaseModel createFromParcel(Parcel source) {
            return new ActivityBaseModel(source);
        }

        @Override
        public ActivityBaseModel[] newArray(int size) {
            return new ActivityBaseModel[size];
        }
    };
}
