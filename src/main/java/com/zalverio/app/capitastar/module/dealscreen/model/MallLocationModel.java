/*
 * Holds a mall title that Gson maps from the JSON key "title", plus two in-memory flags.
 * Parcelling writes and reads only the title, so isChecked and isUpdatePadding come back false
 * after a round trip. CREATOR rebuilds instances and arrays from a Parcel.
 */
package com.zalverio.app.capitastar.module.dealscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MallLocationModel implements Parcelable {

    public static final Creator<MallLocationModel> CREATOR = new Creator<MallLocationModel>() {
        @Override
        public MallLocationModel createFromParcel(Parcel in) {
            return new MallLocationModel(in);
        }

        @Override
        public MallLocationModel[] newArray(int size) {
            return new MallLocationModel[size];
        }
    };

    public MallLocationModel() {
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SerializedName("title")
    @Expose
    private String title;

    private boolean isChecked;
    private boolean isUpdatePadding;

    /**
     * Must read exactly what writeToParcel writes, a single string; a field added to one side
     * needs the same position on the other.
     */
    public MallLocationModel(Parcel in) {
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }
}
