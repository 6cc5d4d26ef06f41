/*
 * Holds a text section: the base section fields plus one string from the JSON "text" field.
 * Parcelling writes the base fields and then the text, and the Parcel constructor reads them back
 * in that order.
 */
package com.zalverio.app.capitastar.module.minigame.model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Text section whose text is passed through ViewTextUtils.setHtmlTextWithLinks in
 * GameAdsBannerAdapter.
 */
public class GameAdTextSectionModel extends GameAdSectionBaseModel {
    @SerializedName("text")
    @Expose
    private String text;

    protected GameAdTextSectionModel(Parcel in) {
        super(in);
        // Read after super(in) to match writeToParcel, which writes the text after the base
        // fields.
        text = in.readString();
    }

    public static final Creator<GameAdTextSectionModel> CREATOR = new Creator<GameAdTextSectionModel>() {
        @Override
        public GameAdTextSectionModel createFromParcel(Parcel in) {
            return new GameAdTextSectionModel(in);
        }

        @Override
        public GameAdTextSectionModel[] newArray(int size) {
            return new GameAdTextSectionModel[size];
        }
    };

    /**
     * Null when the JSON has no "text" value, since Gson then leaves the field unset.
     */
    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }
}
