/*
 * Holds one merchant deal as shown to a customer picking vouchers to burn: its name, deal code,
 * type, counts, image, voucher list and selection state. Setters or the three-argument constructor
 * fill it. It travels between Android components as a Parcelable: writeToParcel writes fourteen
 * values in a fixed order, and the Parcel constructor, which CREATOR calls, reads them back in
 * that same order.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.module.burndealvoucher.model.ImagesUrl;
import com.zalverio.app.capitastar.module.burndealvoucher.model.Voucher;

import java.util.List;

public class MerchantSelectDranoToModel implements Parcelable {
    private String name;//deal name
    private int totalAvailableVoucher; //total available vouchers for the merchant deal
    private int totalCanSelectVoucher; // total vouchers that customer can select
    private String dealType; //deal type

    //vouchers the customer selected to burn
    private boolean isSelected = false;
    /**
     * Starts at 0; no setter here checks it against totalCanSelectVoucher or the size of the
     * voucher list.
     */
    private int numberVoucherSelected = 0;

    private int capUtilizedVoucher; //total utilized vouchers for the merchant deal

    private int realTimeUtilizedVoucher; //total utilized vouchers for the merchant deal

    private String mDealCode; // deal code

    private List<Voucher> mVoucherList; //list of vouchers

    private ImagesUrl imageUrlDTO;

    private String description;
    /**
     * description, expiryDate and merchantName have setters and are parceled, but this class has
     * no getters for them.
     */
    private String expiryDate;
    private String merchantName;

    public int getCapUtilizedVoucher() {
        return capUtilizedVoucher;
    }

    public String getDealCode() {
        return mDealCode;
    }

    public ImagesUrl getImageUrlDTO() {
        // Returns a new empty ImagesUrl when none is set, so callers never get null; that instance
        // is not stored, so changes made to it are lost and writeToParcel still writes null.
        if (imageUrlDTO != null) return imageUrlDTO;
        else return new ImagesUrl();
    }

    public String getName() {
        return name;
    }

    public int getNumberVoucherSelected() {
        return numberVoucherSelected;
    }

    public int getRealTimeUtilizedVoucher() {
        return realTimeUtilizedVoucher;
    }

    public int getTotalAvailableVoucher() {
        return totalAvailableVoucher;
    }

    public int getTotalCanSelectVoucher() {
        return totalCanSelectVoucher;
    }

    public List<Voucher> getVoucherList() {
        return mVoucherList;
    }

    public void setCapUtilizedVoucher(int capUtilizedVoucher) {
        this.capUtilizedVoucher = capUtilizedVoucher;
    }

    public void setDealCode(String dealCode) {
        mDealCode = dealCode;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public void setImageUrlDTO(ImagesUrl imageUrlDTO) {
        this.imageUrlDTO = imageUrlDTO;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberVoucherSelected(int numberVoucherSelected) {
        this.numberVoucherSelected = numberVoucherSelected;
    }

    public void setRealTimeUtilizedVoucher(int realTimeUtilizedVoucher) {
        this.realTimeUtilizedVoucher = realTimeUtilizedVoucher;
    }

    public void setTotalAvailableVoucher(int totalAvailableVoucher) {
        this.totalAvailableVoucher = totalAvailableVoucher;
    }

    public void setTotalCanSelectVoucher(int totalCanSelectVoucher) {
        this.totalCanSelectVoucher = totalCanSelectVoucher;
    }

    public void setVoucherList(List voucherList) {
        mVoucherList = voucherList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.totalAvailableVoucher);
        dest.writeInt(this.totalCanSelectVoucher);
        // The boolean is written as a byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.numberVoucherSelected);
        dest.writeString(this.mDealCode);
        // writeList writes each voucher through writeValue, so every element must be a type Parcel
        // can write, such as a Parcelable, or the call throws. A null list is written as length -1
        // and reads back as null.
        dest.writeList(this.mVoucherList);
        // ImagesUrl must be Parcelable for this call; a null image is written as a marker that
        // reads back as null.
        dest.writeParcelable(this.imageUrlDTO, 0);
        // The two utilized counts come after the list and image rather than with the other counts;
        // the constructor mirrors this exact order, so both sides must change together.
        dest.writeInt(this.capUtilizedVoucher);
        dest.writeInt(this.realTimeUtilizedVoucher);
        dest.writeString(this.dealType);
        dest.writeString(this.description);
        dest.writeString(this.expiryDate);
        dest.writeString(this.merchantName);
    }

    public MerchantSelectDranoToModel() {
    }

    /**
     * Sets only the name, available count and image; the other counts stay 0, isSelected stays
     * false and the other references stay null.
     */
    public MerchantSelectDranoToModel(String name, int totalAvailableVoucher, ImagesUrl imageUrlDTO) {
        this.name = name;
        this.totalAvailableVoucher = totalAvailableVoucher;
        this.imageUrlDTO = imageUrlDTO;
    }

    protected MerchantSelectDranoToModel(Parcel in) {
        this.name = in.readString();
        this.totalAvailableVoucher = in.readInt();
        this.totalCanSelectVoucher = in.readInt();
        this.isSelected = in.readByte() != 0;
        this.numberVoucherSelected = in.readInt();
        this.mDealCode = in.readString();
        // Voucher classes are resolved with Voucher's class loader, and the image on the next line
        // is resolved the same way.
        this.mVoucherList = in.readArrayList(Voucher.class.getClassLoader());
        this.imageUrlDTO = in.readParcelable(Voucher.class.getClassLoader());
        this.capUtilizedVoucher = in.readInt();
        this.realTimeUtilizedVoucher = in.readInt();
        this.dealType = in.readString();
        this.description = in.readString();
        this.expiryDate = in.readString();
        this.merchantName = in.readString();
    }

    public static final Parcelable.Creator<MerchantSelectDranoToModel> CREATOR = new Parcelable.Creator<MerchantSelectDranoToModel>() {
        @Override
        public MerchantSelectDranoToModel createFromParcel(Parcel source) {
            return new MerchantSelectDranoToModel(source);
        }

        @Override
        public MerchantSelectDranoToModel[] newArray(int size) {
            return new MerchantSelectDranoToModel[size];
        }
    };

    /**
     * Takes an int flag: exactly 1 selects, and any other value, such as 0 or 2, clears the
     * selection; this class has no getter for isSelected.
     */
    public void setSelected(int selected) { this.isSelected = selected == 1; }
    public void setDescription(String description) { this.description = description; }
    public void setExpiryDate(String expiryDate) { this.expiryDate = expiryDate; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
}
