/*
 * Describes how a digital banner's progress bar, unit text and call-to-action button should look;
 * Gson fills it from JSON, and it is carried between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel form a pair that must read and write the same fields in the
 * same order, and that order differs from the declaration order. Getters expose every field and
 * there are no setters, so values come from JSON or a parcel.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DigitalBannerConfig implements Serializable, Parcelable {

    /**
     * The unit fields start at empty strings and 1 so that, when the object is built through its
     * no-arg constructor and the JSON omits these keys, they keep usable defaults instead of null
     * or 0.
     */
    @SerializedName("unitPrefix")
    @Expose
    private String unitPrefix="";
    @SerializedName("unitSuffix")
    @Expose
    private String unitSuffix="";
    @SerializedName("unitNo")
    @Expose
    private int unitNo=1;

    @SerializedName("conversionUnit")
    @Expose
    private int conversionUnit =1;

    @SerializedName("progressBarCompletedColor")
    @Expose
    private String progressBarCompletedColor;
    @SerializedName("progressBarUncompletedColor")
    @Expose
    private String progressBarUncompletedColor;
    @SerializedName("progressIndicatorImage")
    @Expose
    private String progressIndicatorImage;
    @SerializedName("ctaButtonVisibility")
    @Expose
    private boolean cTAButtonVisibility;
    @SerializedName("ctaButtonType")
    @Expose
    private boolean cTAButtonType;
    @SerializedName("ctaButtonImage")
    @Expose
    private String cTAButtonImage;
    @SerializedName("ctaButtonName")
    @Expose
    private String cTAButtonName;
    @SerializedName("ctaButtonColour")
    @Expose
    private String cTAButtonColour;
    @SerializedName("ctaTextColour")
    @Expose
    private String cTATextColour;

    @SerializedName("showNumberOfStamps")
    @Expose
    private boolean showNumberOfStamps;

    @SerializedName("textColour")
    @Expose
    private String textColour;

    @SerializedName("voucherCount")
    @Expose
    private int voucherCount;

    /**
     * Private, so outside code cannot create an empty config; Gson can still call it reflectively,
     * which is what lets the field initialisers above apply.
     */
    private DigitalBannerConfig() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; booleans come back from single
     * bytes, where any nonzero byte means true.
     */
    protected DigitalBannerConfig(Parcel in) {
        progressBarCompletedColor = in.readString();
        progressBarUncompletedColor = in.readString();
        progressIndicatorImage = in.readString();
        cTAButtonVisibility = in.readByte() != 0;
        cTAButtonType = in.readByte() != 0;
        cTAButtonImage = in.readString();
        cTAButtonName = in.readString();
        cTAButtonColour = in.readString();
        cTATextColour = in.readString();
        showNumberOfStamps = in.readByte() != 0;
        unitPrefix = in.readString();
        unitSuffix = in.readString();
        unitNo = in.readInt();
        conversionUnit = in.readInt();
        textColour = in.readString();
        voucherCount = in.readInt();
    }

    public int getConversionUnit() {
        return conversionUnit;
    }

    public String getProgressBarCompletedColor() {
        return progressBarCompletedColor;
    }

    public String getProgressBarUncompletedColor() {
        return progressBarUncompletedColor;
    }

    public String getProgressIndicatorImage() {
        return progressIndicatorImage;
    }

    public String getTextColour() {
        return textColour;
    }

    public int getUnitNo() {
        return unitNo;
    }

    public String getUnitPrefix() {
        return unitPrefix;
    }

    public String getUnitSuffix() {
        return unitSuffix;
    }

    public int getVoucherCount() {
        return voucherCount;
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild instances, and arrays of
     * them, from a parcel.
     */
    public static final Creator<DigitalBannerConfig> CREATOR = new Creator<DigitalBannerConfig>() {
        @Override
        public DigitalBannerConfig createFromParcel(Parcel in) {
            return new DigitalBannerConfig(in);
        }

        @Override
        public DigitalBannerConfig[] newArray(int size) {
            return new DigitalBannerConfig[size];
        }
    };

    public String getCTAButtonColour() {
        return cTAButtonColour;
    }

    public String getCTAButtonImage() {
        return cTAButtonImage;
    }

    public String getCTAButtonName() {
        return cTAButtonName;
    }

    public String getCTATextColour() {
        return cTATextColour;
    }

    public boolean isShowNumberOfStamps() {
        return showNumberOfStamps;
    }

    public boolean isCTAButtonType() {
        return cTAButtonType;
    }

    public boolean isCTAButtonVisibility() {
        return cTAButtonVisibility;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each boolean as byte 1 or 0, so cTAButtonVisibility true becomes 1. Adding a field
     * means appending it here and reading it at the same position in the Parcel constructor, or
     * every later value would be read shifted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(progressBarCompletedColor);
        parcel.writeString(progressBarUncompletedColor);
        parcel.writeString(progressIndicatorImage);
        parcel.writeByte((byte) (cTAButtonVisibility ? 1 : 0));
        parcel.writeByte((byte) (cTAButtonType ? 1 : 0));
        parcel.writeString(cTAButtonImage);
        parcel.writeString(cTAButtonName);
        parcel.writeString(cTAButtonColour);
        parcel.writeString(cTATextColour);
        parcel.writeByte((byte) (showNumberOfStamps ? 1 : 0));
        parcel.writeString(unitPrefix);
        parcel.writeString(unitSuffix);
        parcel.writeInt(unitNo);
        parcel.writeInt(conversionUnit);
        parcel.writeString(textColour);
        parcel.writeInt(voucherCount);
    }
}
