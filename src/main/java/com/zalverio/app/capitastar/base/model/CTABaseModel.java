/*
 * Holds the data for one call-to-action: its action type, a target URL and how to open it, an
 * Android application id, and screen, mall, brand, category, button label, section and filter
 * values. The @Expose and @SerializedName annotations map ten of the fields to JSON keys for Gson.
 * Parcelable support lets the object move between Android components by writing and reading all
 * eleven string fields in one fixed order. Getters and setters are plain field access, and
 * isOpenUrlInAppBrowser is the only derived value.
 */
package com.zalverio.app.capitastar.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CTABaseModel implements Parcelable {
    public static final String CTA_EXTERNAL_DEEPLINK = "External Deeplink";
    public static final String CTA_INTERNAL_DEEPLINK = "Internal Deeplink";
    public static final String CTA_DBS_REWARDS = "DBS Rewards";
    public static final String CTA_UOB = "UOB";
    public static final String CTA_CHANGI_REWARD = "Changi Rewards";
    public static final String CTA_AUTO_SCROLL = "Auto Scroll";
    public static final String CTA_LINK_TO_URL = "Link to Url";
    public static final String CTA_SHARE = "Share";

    @Expose
    @SerializedName("callToAction")
    private String callToAction;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("openUrlIn")
    private String openUrlIn;
    @Expose
    @SerializedName("androidApplicationId")
    private String androidApplicationId;
    @Expose
    @SerializedName("screenType")
    private String screenType;
    @Expose
    @SerializedName("mall")
    private String mall;
    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("buttonName")
    private String buttonName;

    @Expose
    @SerializedName("sectionTarget")
    private String sectionTarget;

    private String filterBy;

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public CTABaseModel() {
    }

    public String getAndroidApplicationId() {
        return androidApplicationId;
    }

    public String getBrand() {
        return brand;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getCategory() {
        return category;
    }

    public String getFilterBy() {
        return filterBy;
    }

    public String getMall() {
        return mall;
    }

    public String getScreenType() {
        return screenType;
    }

    public String getSectionTarget() {
        return sectionTarget;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Compares case-insensitively with the literal "In-app Browser", so "in-app browser" gives
     * true, and null or any other mode gives false.
     */
    public boolean isOpenUrlInAppBrowser(){
        return "In-app Browser".equalsIgnoreCase(openUrlIn);
    }

    public void setAndroidApplicationId(String androidApplicationId) {
        this.androidApplicationId = androidApplicationId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFilterBy(String filterBy) {
        this.filterBy = filterBy;
    }

    public void setMall(String mall) {
        this.mall = mall;
    }

    public void setOpenUrlIn(String openUrlIn) {
        this.openUrlIn = openUrlIn;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public void setSectionTarget(String sectionTarget) {
        this.sectionTarget = sectionTarget;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method but not the other shifts every later value into the wrong
     * field.
     */
    protected CTABaseModel(Parcel in) {
        this.callToAction = in.readString();
        this.url = in.readString();
        this.openUrlIn = in.readString();
        this.androidApplicationId = in.readString();
        this.screenType = in.readString();
        this.mall = in.readString();
        this.brand = in.readString();
        this.category = in.readString();
        this.buttonName = in.readString();
        this.sectionTarget = in.readString();
        this.filterBy = in.readString();
    }

    /**
     * Rebuilds each parcel as a plain CTABaseModel through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CTABaseModel> CREATOR = new Parcelable.Creator<CTABaseModel>() {
        @Override
        public CTABaseModel createFromParcel(Parcel in) {
            return new CTABaseModel(in);
        }

        @Override
        public CTABaseModel[] newArray(int size) {
            return new CTABaseModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null field is written as a null string and read back as null, so unset values survive
        // the round trip.
        parcel.writeString(this.callToAction);
        parcel.writeString(this.url);
        parcel.writeString(this.openUrlIn);
        parcel.writeString(this.androidApplicationId);
        parcel.writeString(this.screenType);
        parcel.writeString(this.mall);
        parcel.writeString(this.brand);
        parcel.writeString(this.category);
        parcel.writeString(this.buttonName);
        parcel.writeString(this.sectionTarget);
        parcel.writeString(this.filterBy);
    }
}
