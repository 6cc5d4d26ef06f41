/*
 * Models a single deal as delivered in the deals payload, with identity, labels, points, image
 * URLs, expiry, the malls it applies to, a link and an optional DigitalBannerConfig. Gson fills it
 * from JSON, and it travels between Android components as a Parcelable, with the Parcel
 * constructor and writeToParcel mirroring each other field by field. Setters let code replace the
 * id, title, link, open-in-app flag and image URLs after parsing.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.module.dealdetail.model.MallModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MainDealModel  implements Serializable, Parcelable{


    @SerializedName("dealID")
    @Expose
    private String dealID;
    @SerializedName("dealType")
    @Expose
    private String dealType;
    @SerializedName("subType")
    @Expose
    private String subType;
    @SerializedName("dealLabel")
    @Expose
    private String dealLabel;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("dealName")
    @Expose
    private String dealName;
    @SerializedName("mallName")
    @Expose
    private String mallName;
    @SerializedName("pointsNeeded")
    @Expose
    private int pointsNeeded;
    @SerializedName("dealStatus")
    @Expose
    private String dealStatus;
    @SerializedName("isPremium")
    @Expose
    private boolean isPremium;
    @SerializedName("imageHighUrl")
    @Expose
    private String imageHighUrl;
    @SerializedName("imageMediumUrl")
    @Expose
    private String imageMediumUrl;
    @SerializedName("imageLowUrl")
    @Expose
    private String imageLowUrl;
    @SerializedName("expireDate")
    @Expose
    private String expireDate;
    @SerializedName("mallsList")
    @Expose
    private List<MallModel> mallsList;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("openInApp")
    @Expose
    private boolean isOpenInApp;
    @SerializedName("discountRate")
    @Expose
    private int discountRate;
    @SerializedName("slashedPrice")
    @Expose
    private int slashedPrice;
    @SerializedName("digitalBannerConfig")
    @Expose
    private DigitalBannerConfig digitalBannerConfig;

    /**
     * Leaves every field at its Java default (null, 0 or false) until Gson or the setters fill it.
     */
    public MainDealModel() {
    }

    /**
     * Reads in the same order writeToParcel writes; a null mallsList written as a typed list comes
     * back as null, and the nested DigitalBannerConfig is rebuilt through its own CREATOR via the
     * given class loader.
     */
    protected MainDealModel(Parcel in) {
        dealID = in.readString();
        dealType = in.readString();
        subType = in.readString();
        dealLabel = in.readString();
        title = in.readString();
        dealName = in.readString();
        mallName = in.readString();
        pointsNeeded = in.readInt();
        dealStatus = in.readString();
        isPremium = in.readByte() != 0;
        imageHighUrl = in.readString();
        imageMediumUrl = in.readString();
        imageLowUrl = in.readString();
        expireDate = in.readString();
        // MallModel.CREATOR rebuilds each mall, so the list must have been written with
        // writeTypedList.
        mallsList = in.createTypedArrayList(MallModel.CREATOR);
        url = in.readString();
        isOpenInApp = in.readByte() != 0;
        discountRate = in.readInt();
        slashedPrice = in.readInt();
        digitalBannerConfig = in.readParcelable(DigitalBannerConfig.class.getClassLoader());
        // isLeft is the last value in the parcel, matching the final write in writeToParcel.
        isLeft=in.readByte() != 0;
    }

    public void setImageLowUrl(String imageLowUrl) {
        this.imageLowUrl = imageLowUrl;
    }

    public void setImageMediumUrl(String imageMediumUrl) {
        this.imageMediumUrl = imageMediumUrl;
    }

    public void setOpenInApp(boolean openInApp) {
        isOpenInApp = openInApp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Joins url and title with no separator, so url "u1" and title "Sale" give "u1Sale"; a null
     * part is rendered as the text "null" by Java string concatenation.
     */
    public String getUrlTitle() {
        return getUrl()+ getTitle();
    }


    public String getDealID() {
        return dealID;
    }

    public String getDealLabel() {
        return dealLabel;
    }

    public String getDealName() {
        return dealName;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public String getDealType() {
        return dealType;
    }

    public DigitalBannerConfig getDigitalBannerConfig() {
        return digitalBannerConfig;
    }

    public int getDiscountRate() {
        return discountRate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getImageHighUrl() {
        return imageHighUrl;
    }

    public String getImageLowUrl() {
        return imageLowUrl;
    }

    public String getImageMediumUrl() {
        return imageMediumUrl;
    }

    public String getMallName() {
        return mallName;
    }

    /**
     * Returns a raw List whose elements are MallModel, so callers must cast them; it may be null
     * if the JSON had no mallsList.
     */
    public List getMallsList() {
        return mallsList;
    }

    public int getPointsNeeded() {
        return pointsNeeded;
    }

    public int getSlashedPrice() {
        return slashedPrice;
    }

    public String getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }


    public boolean isOpenInApp() {
        return isOpenInApp;
    }

    /**
     * The field order here is the wire format of the parcel; any change must be mirrored in the
     * Parcel constructor, or later fields would be read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dealID);
        dest.writeString(dealType);
        dest.writeString(subType);
        dest.writeString(dealLabel);
        dest.writeString(title);
        dest.writeString(dealName);
        dest.writeString(mallName);
        dest.writeInt(pointsNeeded);
        dest.writeString(dealStatus);
        dest.writeByte((byte) (isPremium ? 1 : 0));
        dest.writeString(imageHighUrl);
        dest.writeString(imageMediumUrl);
        dest.writeString(imageLowUrl);
        dest.writeString(expireDate);
        dest.writeTypedList(mallsList);
        dest.writeString(url);
        dest.writeByte((byte) (isOpenInApp ? 1 : 0));
        dest.writeInt(discountRate);
        dest.writeInt(slashedPrice);
        // Delegates to DigitalBannerConfig.writeToParcel; a null config is written as null and
        // read back as null.
        dest.writeParcelable(digitalBannerConfig, flags);
        dest.writeByte((byte) (isLeft ? 1 : 0));
    }

    /**
     * Required by the Parcelable contract so Android can recreate deals and deal arrays from a
     * parcel.
     */
    public static final Creator<MainDealModel> CREATOR = new Creator<MainDealModel>() {
        @Override
        public MainDealModel createFromParcel(Parcel in) {
            return new MainDealModel(in);
        }

        @Override
        public MainDealModel[] newArray(int size) {
            return new MainDealModel[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setDealID(String dealID) {
        this.dealID = dealID;
    }

    /**
     * isLeft carries no Gson annotations; it round-trips through the parcel as a single byte, 1
     * for true and 0 for false.
     */
    private boolean isLeft;

    public void setImageHighUrl(String imageHighUrl) {
        this.imageHighUrl = imageHighUrl;
    }



}
