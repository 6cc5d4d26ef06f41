/*
 * A campaign banner section with an id, a campaign name, image URLs at high, medium and low
 * resolution, a target URL and an open-in setting, which can be passed between Android components
 * as a Parcelable. The only constructor reads from a parcel, so writeToParcel and that constructor
 * must handle the fields in the same order.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CampaignBanner extends BaseSectionModel implements Parcelable {

    private String id;
    private String campaignName;
    private String homeBannerImgHighUrl;
    private String homeBannerImgMediumUrl;
    private String homeBannerImgLowUrl;
    private String url;
    private String openUrlIn;

    public String getCampaignName() {
        return campaignName;
    }

    public String getHomeBannerImgHighUrl() {
        return homeBannerImgHighUrl;
    }

    public String getHomeBannerImgLowUrl() {
        return homeBannerImgLowUrl;
    }

    public String getHomeBannerImgMediumUrl() {
        return homeBannerImgMediumUrl;
    }

    public String getId() {
        return id;
    }

    public String getOpenUrlIn() {
        return openUrlIn;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Writes the seven fields declared here in a fixed order that the parcel constructor reads
     * back one for one; adding, removing or reordering a field means changing both places
     * together, or later reads land in the wrong fields. The section code, name and type from the
     * base class are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(campaignName);
        dest.writeString(homeBannerImgHighUrl);
        dest.writeString(homeBannerImgMediumUrl);
        dest.writeString(homeBannerImgLowUrl);
        dest.writeString(url);
        dest.writeString(openUrlIn);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild banners from a parcel and to allocate typed arrays of them.
     */
    public static final Creator<CampaignBanner> CREATOR = new Creator<CampaignBanner>() {
        @Override
        public CampaignBanner createFromParcel(Parcel in) {
            return new CampaignBanner(in);
        }

        @Override
        public CampaignBanner[] newArray(int size) {
            return new CampaignBanner[size];
        }
    };

    protected CampaignBanner(Parcel in) {
        id = in.readString();
        campaignName = in.readString();
        homeBannerImgHighUrl = in.readString();
        homeBannerImgMediumUrl = in.readString();
        homeBannerImgLowUrl = in.readString();
        url = in.readString();
        openUrlIn = in.readString();
    }
}
