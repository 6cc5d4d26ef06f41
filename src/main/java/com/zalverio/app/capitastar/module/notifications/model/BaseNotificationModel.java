/*
 * Carries notification data, such as type, link, merchant and campaign codes and voucher details,
 * on top of CTABaseModel, and moves it through an Android Parcel. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, after the superclass data. Both booleans
 * travel as single bytes. The openInApp value also answers the superclass's isOpenUrlInAppBrowser
 * question.
 */
package com.zalverio.app.capitastar.module.notifications.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.base.model.CTABaseModel;

public class BaseNotificationModel extends CTABaseModel {

    /**
     * Reads must mirror writeToParcel: superclass data, then type, hyperlink, merchantCode,
     * campaignCode, openInApp, isClickable, voucherCode, voucherNumber and activityTab. Moving or
     * adding a field on only one side shifts every later read.
     */
    protected BaseNotificationModel(Parcel in) {
        super(in);
        type = in.readString();
        hyperlink = in.readString();
        merchantCode = in.readString();
        campaignCode = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true comes back as true and 0 comes
        // back as false.
        openInApp = in.readByte() != 0;
        isClickable = in.readByte() != 0;
        voucherCode = in.readString();
        voucherNumber = in.readString();
        activityTab = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<BaseNotificationModel> CREATOR = new Parcelable.Creator<BaseNotificationModel>() {
        @Override
        public BaseNotificationModel createFromParcel(Parcel in) {
            return new BaseNotificationModel(in);
        }

        @Override
        public BaseNotificationModel[] newArray(int size) {
            return new BaseNotificationModel[size];
        }
    };

    private String type;

    /**
     * Starts as true for objects made with the no-argument constructor. The Parcel constructor
     * overwrites it with the stored byte.
     */
    private boolean isClickable = true;

    private String hyperlink;
    private String merchantCode;
    private String campaignCode;
    private boolean openInApp;

    private String voucherCode;
    private String voucherNumber;
    /**
     * Has a getter but no setter, so it is set only when reading from a Parcel.
     */
    private String activityTab;

    public void setOpenInApp(boolean openInApp) {
        this.openInApp = openInApp;
    }

    /**
     * Reports the notification's own openInApp flag as the superclass's choice of browser.
     */
    @Override
    public boolean isOpenUrlInAppBrowser() {
        return openInApp;
    }

    public BaseNotificationModel() {

    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public String getHyperlink() {
        return hyperlink;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getType() {
        return type;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getVoucherNumber() {
        return voucherNumber;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public void setHyperlink(String hyperlink) {
        this.hyperlink = hyperlink;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first because the Parcel constructor's super(in) reads it first.
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeString(hyperlink);
        dest.writeString(merchantCode);
        dest.writeString(campaignCode);
        // Booleans are stored as 1 or 0 to match the readByte checks in the constructor.
        dest.writeByte((byte) (openInApp ? 1 : 0));
        dest.writeByte((byte) (isClickable ? 1 : 0));
        dest.writeString(voucherCode);
        dest.writeString(voucherNumber);
        dest.writeString(activityTab);
    }


    public String getActivityTab() {
        return activityTab;
    }

    /**
     * Zero means the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
