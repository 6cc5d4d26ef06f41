/*
 * Holds a popup ads response from JSON: the isShowAds flag and the "data" array kept as untyped
 * objects. In the Parcel the flag is stored as one byte, 1 for true and 0 for false.
 */
package com.zalverio.app.capitastar.module.minigame.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GamePopupAdsResponseModel implements Parcelable {
    @SerializedName("isShowAds")
    @Expose
    private boolean isShowAds;

    @SerializedName("data")
    @Expose
    private List<Object> popupAdsModels;

    protected GamePopupAdsResponseModel(Parcel in) {
        // Any nonzero byte reads back as true.
        isShowAds = in.readByte() != 0;
    }

    public static final Creator<GamePopupAdsResponseModel> CREATOR = new Creator<GamePopupAdsResponseModel>() {
        @Override
        public GamePopupAdsResponseModel createFromParcel(Parcel in) {
            return new GamePopupAdsResponseModel(in);
        }

        @Override
        public GamePopupAdsResponseModel[] newArray(int size) {
            return new GamePopupAdsResponseModel[size];
        }
    };

    /**
     * Returns a raw List. Gson fills a List<Object> with its default types, so JSON objects in the
     * array arrive as maps rather than model classes.
     */
    public List getPopupAdsModels() {
        return popupAdsModels;
    }

    public boolean isShowAds() {
        return isShowAds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isShowAds ? 1 : 0));
    }
}
