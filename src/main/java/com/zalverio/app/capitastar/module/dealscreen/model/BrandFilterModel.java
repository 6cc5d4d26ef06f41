/*
 * Holds a brand title and code that Gson maps to the JSON keys "title" and "code", plus a
 * selection flag kept only in memory. The Parcel constructor and writeToParcel move only the title
 * and then the code, so isSelected comes back false after a parcel round trip. CREATOR lets
 * Android rebuild single instances and arrays from a Parcel.
 */
package com.zalverio.app.capitastar.module.dealscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandFilterModel implements Parcelable {

    public BrandFilterModel() {
    }

    /**
     * Reads in the same order writeToParcel writes, title before code; changing either order swaps
     * the two values on restore.
     */
    public BrandFilterModel(Parcel in) {
        this.title = in.readString();
        this.code = in.readString();
    }

    public static final Creator<BrandFilterModel> CREATOR = new Creator<BrandFilterModel>() {
        @Override
        public BrandFilterModel createFromParcel(Parcel in) {
            return new BrandFilterModel(in);
        }

        @Override
        public BrandFilterModel[] newArray(int size) {
            return new BrandFilterModel[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Has no Gson annotations and is not written to the Parcel, so it starts false and changes
     * only through setSelected.
     */
    private boolean isSelected;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(code);
    }
}
