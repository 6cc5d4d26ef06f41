/*
 * Parcelable voucher record that the scanning screens pass to one another under the "deal voucher
 * model" extra. Callers fill it through setters, including three voucher-named aliases. Android
 * rebuilds it through CREATOR and the Parcel constructor, which must read the fields in exactly
 * the order writeToParcel writes them.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LanvaTecModel implements Parcelable {

    private String couponNumber;
    private String title;
    private String dealType;
    private String dealID;
    private ThumbnailImageUrls thumbnailImageUrls;
    private boolean isSuccess;

    public LanvaTecModel() {
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public String getDealID() {
        return dealID;
    }

    public String getDealType() {
        return dealType;
    }

    public String getTitle() {
        return title;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public void setDealID(String dealID) {
        this.dealID = dealID;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public void setThumbnailImageUrls(ThumbnailImageUrls thumbnailImageUrls) {
        this.thumbnailImageUrls = thumbnailImageUrls;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is couponNumber, dealType, title, dealID, thumbnails, then the flag, which
        // differs from the field declaration order; the Parcel constructor depends on this exact
        // sequence, so reordering one side shifts every later value.
        dest.writeString(this.couponNumber);
        dest.writeString(this.dealType);
        dest.writeString(this.title);
        dest.writeString(this.dealID);
        dest.writeParcelable(this.thumbnailImageUrls, flags);
        // The boolean travels as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
    }

    protected LanvaTecModel(Parcel in) {
        this.couponNumber = in.readString();
        this.dealType = in.readString();
        this.title = in.readString();
        this.dealID = in.readString();
        this.thumbnailImageUrls = in.readParcelable(ThumbnailImageUrls.class.getClassLoader());
        this.isSuccess = in.readByte() != 0;
    }

    public static final Creator<LanvaTecModel> CREATOR = new Creator<LanvaTecModel>() {
        @Override
        public LanvaTecModel createFromParcel(Parcel source) {
            return new LanvaTecModel(source);
        }

        @Override
        public LanvaTecModel[] newArray(int size) {
            return new LanvaTecModel[size];
        }
    };

    /**
     * These aliases write to differently named fields: the voucher code goes to dealID, the
     * voucher type to dealType and the voucher id to couponNumber, so getDealID returns whatever
     * was set as the voucher code.
     */
    public void setVoucherCode(String voucherCode) { this.dealID = voucherCode; }
    public void setVoucherType(String voucherType) { this.dealType = voucherType; }
    public void setVoucherId(String voucherId) { this.couponNumber = voucherId; }
}
