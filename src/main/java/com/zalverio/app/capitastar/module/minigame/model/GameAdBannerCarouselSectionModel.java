/*
 * Holds a banner-carousel section: the base section fields plus the list of deals read from the
 * JSON "bannerCarousels" array, which GameAdsBannerAdapter shows in a looping pager. Parcelling
 * writes the base fields first and the banner list after them. The Parcel constructor reads them
 * back in the same order.
 */
package com.zalverio.app.capitastar.module.minigame.model;

import android.os.Parcel;

import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameAdBannerCarouselSectionModel extends GameAdSectionBaseModel {
    @SerializedName("bannerCarousels")
    @Expose
    private List<MainDealModel> banners;

    protected GameAdBannerCarouselSectionModel(Parcel in) {
        super(in);
        // Must follow super(in) to match the order in writeToParcel; the MainDealModel class
        // loader lets readArrayList rebuild the list elements.
        banners = in.readArrayList(MainDealModel.class.getClassLoader());
    }

    public static final Creator<GameAdBannerCarouselSectionModel> CREATOR = new Creator<GameAdBannerCarouselSectionModel>() {
        @Override
        public GameAdBannerCarouselSectionModel createFromParcel(Parcel in) {
            return new GameAdBannerCarouselSectionModel(in);
        }

        @Override
        public GameAdBannerCarouselSectionModel[] newArray(int size) {
            return new GameAdBannerCarouselSectionModel[size];
        }
    };

    /**
     * Returns the same list object on every call; GameAdsBannerAdapter compares it by reference to
     * decide whether to rebuild the pager.
     */
    public List getBanners() {
        return banners;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(banners);
    }
}
