/*
 * Tutorial page model that Android can pass between components as a Parcelable. Only the image
 * comes from JSON, under the key "inforImage"; title and description are set through setters.
 */
package com.zalverio.app.capitastar.module.evouchers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorialModel implements Parcelable {
    @Expose
    @SerializedName("inforImage")
    private String image;
    private String title;
    private String description;

    public TutorialModel() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing either order
     * alone would swap fields when the object is restored.
     */
    protected TutorialModel(Parcel in) {
        image = in.readString();
        title = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(title);
        dest.writeString(description);
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild single objects and typed arrays from a parcel.
     */
    public static final Creator<TutorialModel> CREATOR = new Creator<TutorialModel>() {
        @Override
        public TutorialModel createFromParcel(Parcel in) {
            return new TutorialModel(in);
        }

        @Override
        public TutorialModel[] newArray(int size) {
            return new TutorialModel[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
