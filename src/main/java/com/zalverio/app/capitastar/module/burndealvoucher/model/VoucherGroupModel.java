/*
 * Carries a voucher code, a deal code, a title, an image set, a list of Voucher objects, an amount
 * and a success flag. Values come in through setters and go out through getters;
 * SelectedVouchersAdapter shows each group's title, images and amount. The model also crosses
 * Parcels, with writeToParcel and the Parcel constructor handling all seven fields in the same
 * order.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Models a group of vouchers
 */
public class VoucherGroupModel implements Parcelable
{
    private String          voucherCode;

    private String          dealCode;

    private String          title;

    private ImagesUrl       imagesUrl;

    private List<Voucher>   voucherList;

    /**
     * SelectedVouchersAdapter shows this count as "Nx selected"; it is set on its own and is not
     * derived from the size of voucherList.
     */
    private int             amount;

    private boolean         isSuccess;

    public VoucherGroupModel()
    {
    }

    public int getAmount()
    {
        return amount;
    }

    public String getDealCode()
    {
        return dealCode;
    }

    public ImagesUrl getImagesUrl()
    {
        return imagesUrl;
    }

    public String getTitle()
    {
        return title;
    }

    public String getVoucherCode()
    {
        return voucherCode;
    }

    public List getVoucherList()
    {
        return voucherList;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public void setDealCode(String dealCode)
    {
        this.dealCode = dealCode;
    }

    public void setImagesUrl(ImagesUrl imagesUrl)
    {
        this.imagesUrl = imagesUrl;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setVoucherCode(String voucherCode)
    {
        this.voucherCode = voucherCode;
    }

    /**
     * Raw List parameter: the elements must be Voucher instances, because writeToParcel writes
     * them with writeTypedList and the reader rebuilds them with Voucher.CREATOR.
     */
    public void setVoucherList(List voucherList)
    {
        this.voucherList = voucherList;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.voucherCode);
        dest.writeString(this.dealCode);
        dest.writeString(this.title);
        dest.writeParcelable(this.imagesUrl, flags);
        // A null list is written as length -1, and createTypedArrayList turns that back into null;
        // otherwise the count comes first, followed by each voucher.
        dest.writeTypedList(this.voucherList);
        dest.writeInt(this.amount);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
    }

    protected VoucherGroupModel(Parcel in)
    {
        this.voucherCode = in.readString();
        this.dealCode = in.readString();
        this.title = in.readString();
        this.imagesUrl = in.readParcelable(ImagesUrl.class.getClassLoader());
        this.voucherList = in.createTypedArrayList(Voucher.CREATOR);
        this.amount = in.readInt();
        this.isSuccess = in.readByte() != 0;
    }

    public static final Creator<VoucherGroupModel> CREATOR = new Creator<VoucherGroupModel>()
    {
        @Override
        public VoucherGroupModel createFromParcel(Parcel source)
        {
            return new VoucherGroupModel(source);
        }

        @Override
        public VoucherGroupModel[] newArray(int size)
        {
            return new VoucherGroupModel[size];
        }
    };
}
