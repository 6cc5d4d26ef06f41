/*
 * Top-level campaign detail payload: campaign name, country code, a raw list of section objects,
 * and a list of tutorial pages with a flag for showing them. It extends BaseCampaignItem, so the
 * header fields are parceled first, followed by name, country, flag and tutorials.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.module.evouchers.model.TutorialModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignDetailResponseModel extends BaseCampaignItem {
    private String campaignName;
    private String countryCode;
    @Expose
    @SerializedName("campaignDetailSections")
    private List<Object> sectionModels;
    private boolean isShowInformation;
    private List<TutorialModel> informationPage;

    public String getCampaignName() {
        return campaignName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public List getInformationPage() {
        return informationPage;
    }

    public boolean isShowInformation() {
        return isShowInformation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first; the constructor calls super(in) first so it consumes them from the
        // same position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.campaignName);
        dest.writeString(this.countryCode);
        dest.writeByte(this.isShowInformation ? (byte) 1 : (byte) 0);
        // writeTypedList stores the count, or a null marker, before the TutorialModel items.
        // createTypedArrayList below reads them back through TutorialModel.CREATOR.
        dest.writeTypedList(this.informationPage);
    }

    protected CampaignDetailResponseModel(Parcel in) {
        super(in);
        this.campaignName = in.readString();
        this.countryCode = in.readString();
        this.isShowInformation = in.readByte() != 0;
        this.informationPage = in.createTypedArrayList(TutorialModel.CREATOR);
    }

    public static final Parcelable.Creator<CampaignDetailResponseModel> CREATOR = new Parcelable.Creator<CampaignDetailResponseModel>() {
        @Override
        public CampaignDetailResponseModel createFromParcel(Parcel source) {
            return new CampaignDetailResponseModel(source);
        }

        @Override
        public CampaignDetailResponseModel[] newArray(int size) {
            return new CampaignDetailResponseModel[size];
        }
    };
}
