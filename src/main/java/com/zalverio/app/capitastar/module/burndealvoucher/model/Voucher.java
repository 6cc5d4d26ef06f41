/*
 * Gson-mapped record of a single voucher: status codes, category, title, two image sets, voucher
 * and deal codes, deal type, expiry, usage counters, stock balance, description and merchant name.
 * It travels between Android components as a Parcelable. It writes its fifteen fields in a fixed
 * order, and the Parcel constructor reads them back in the same order. The two nested image
 * objects go through as Parcelables of their own. VoucherGroupModel and VoucherTransactionResponse
 * hold lists of these vouchers.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Voucher implements Parcelable
{
    /**
     * An array rather than a single value; Gson expects a JSON array of numbers under "status",
     * and the field stays null when the key is absent.
     */
    @Expose
    @SerializedName("status")
    private int[] status;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("imagesUrl")
    private ImagesUrl imagesUrl;
    @Expose
    @SerializedName("thumnailImagesUrls")
    private ThumnailImagesUrls thumnailImagesUrls;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("expiryDate")
    private String expiryDate;
    /**
     * The three int counters stay 0 when their keys are missing from the JSON.
     */
    @Expose
    @SerializedName("utilizeLimit")
    private int utilizeLimit;
    @Expose
    @SerializedName("utilizedCount")
    private int utilizedCount;
    @Expose
    @SerializedName("stockBalance")
    private int stockBalance;
    @Expose
    @SerializedName("voucherNumber")
    private String voucherNumber;
    @Expose
    @SerializedName("dealType")
    private String dealType;
    @Expose
    @SerializedName("voucherCode")
    private String voucherCode;
    @Expose
    @SerializedName("dealCode")
    private String dealCode;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("merchantName")
    private String merchantName;

    public Voucher()
    {
    }

    public String getDealCode()
    {
        return dealCode;
    }

    public String getDealType()
    {
        return dealType;
    }

    public String getExpiryDate()
    {
        return expiryDate;
    }

    public ImagesUrl getImagesUrl()
    {
        return imagesUrl;
    }

    public String getTitle()
    {
        return title;
    }

    public int getUtilizeLimit()
    {
        return utilizeLimit;
    }

    public int getUtilizedCount()
    {
        return utilizedCount;
    }

    public String getVoucherCode()
    {
        return voucherCode;
    }

    public String getVoucherNumber()
    {
        return voucherNumber;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order of these writes is the Parcel format: the constructor below must read the same
        // types in the same sequence, or every later field shifts.
        dest.writeIntArray(this.status);
        dest.writeString(this.category);
        dest.writeString(this.title);
        // writeParcelable records the nested object's class name before its fields and writes a
        // null reference as a null marker, so a missing thumbnail set comes back as null.
        dest.writeParcelable(this.thumnailImagesUrls, flags);
        dest.writeString(this.voucherNumber);
        dest.writeInt(this.stockBalance);
        dest.writeString(this.dealType);
        dest.writeString(this.voucherCode);
        dest.writeString(this.dealCode);
        dest.writeString(this.expiryDate);
        dest.writeParcelable(this.imagesUrl, flags);
        dest.writeInt(this.utilizeLimit);
        dest.writeInt(this.utilizedCount);
        dest.writeString(this.description);
        dest.writeString(this.merchantName);
    }

    protected Voucher(Parcel in)
    {
        // writeIntArray stored the length first, so [1, 2] arrives as 2, 1, 2; a null array was
        // written as -1, and createIntArray returns null for it.
        this.status = in.createIntArray();
        this.category = in.readString();
        this.title = in.readString();
        // The class loader lets readParcelable resolve the class name written earlier and find
        // that class's CREATOR.
        this.thumnailImagesUrls = in.readParcelable(ThumnailImagesUrls.class.getClassLoader());
        this.voucherNumber = in.readString();
        this.stockBalance = in.readInt();
        this.dealType = in.readString();
        this.voucherCode = in.readString();
        this.dealCode = in.readString();
        this.expiryDate = in.readString();
        this.imagesUrl = in.readParcelable(ImagesUrl.class.getClassLoader());
        this.utilizeLimit = in.readInt();
        this.utilizedCount = in.readInt();
        this.description = in.readString();
        this.merchantName = in.readString();
    }

    /**
     * CREATOR used by Android, and by createTypedArrayList in VoucherGroupModel, to rebuild
     * vouchers.
     */
    public static final Creator<Voucher> CREATOR = new Creator<Voucher>()
    {
        @Override
        public Voucher createFromParcel(Parcel source)
        {
            return new Voucher(source);
        }

        @Override
        public Voucher[] newArray(int size)
        {
            return new Voucher[size];
        }
    };

    public String getDescription()
    {
        return description;
    }

    public String getMerchantName()
    {
        return merchantName;
    }
}
