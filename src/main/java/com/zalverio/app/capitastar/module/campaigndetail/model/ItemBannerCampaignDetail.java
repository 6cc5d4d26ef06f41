/*
 * Banner carousel section: the BaseCampaignItem header plus a list of MainDealModel banners, bound
 * to the JSON key bannerCarousels.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemBannerCampaignDetail extends BaseCampaignItem {

    @Expose
    @SerializedName("bannerCarousels")
    private List<MainDealModel> banners;

    /**
     * Returns a raw List whose elements are MainDealModel.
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
    }

    protected ItemBannerCampaignDetail(Parcel in) {
        super(in);
    }

    /**
     * Builds instances through the Parcel constructor, which reads the header via super(in).
     */
    public static final Parcelable.Creator<ItemBannerCampaignDetail> CREATOR = new Parcelable.Creator<ItemBannerCampaignDetail>() {
        @Override
        public ItemBannerCampaignDetail createFromParcel(Parcel source) {
            return new ItemBannerCampaignDetail(source);
        }

        @Override
        public ItemBannerCampaignDetail[] newArray(int size) {
            return new ItemBannerCampaignDetail[size];
        }
    };
}
