/*
 * Declares, as string constants, the section types a campaign detail page can contain, on top of
 * the BaseCampaignItem header. It adds no fields, so parceling delegates to the base class and
 * carries only type, name, id and divider.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CampaignDetailSectionModel extends BaseCampaignItem{
    /**
     * Fourteen distinct type tags; this class only declares them.
     */
    public static final String SECTION_TYPE_HOW_IT_WORKS = "HOW_IT_WORKS";
    public static final String SECTION_TYPE_CALLOUT_BANNER = "CALLOUT_BANNER";
    public static final String SECTION_TYPE_FAQ = "FAQ";
    public static final String SECTION_TYPE_ACTION_LIST = "ACTION_LIST";
    public static final String SECTION_TYPE_DEAL_CAROUSEL = "DEAL_CAROUSEL";
    public static final String SECTION_TYPE_BANNER_CAROUSEL = "BANNER_CAROUSEL";
    public static final String SECTION_TYPE_CTA = "CTA";
    public static final String SECTION_TYPE_CARD_CAROUSEL = "CARD_CAROUSEL";
    public static final String SECTION_TYPE_PLAY_BOARD = "PLAY_BOARD";
    public static final String SECTION_TYPE_STOCK_AVAILABILITY = "STOCK_AVAILABILITY";
    public static final String SECTION_TYPE_PRODUCT_CAROUSEL = "PRODUCT_CAROUSEL";
    public static final String SECTION_TYPE_PROGRESS_BAR = "PROGRESS_BAR";
    public static final String SECTION_TYPE_PUSH_PROMOTION = "PUSH_PROMOTION";
    public static final String SECTION_TYPE_TEXT_SECTION = "TEXT_SECTION";


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates entirely to the base class. A field added here must be written after super and
        // read after super(in) in the same order.
        super.writeToParcel(dest, flags);
    }

    protected CampaignDetailSectionModel(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CampaignDetailSectionModel> CREATOR = new Parcelable.Creator<CampaignDetailSectionModel>() {
        @Override
        public CampaignDetailSectionModel createFromParcel(Parcel source) {
            return new CampaignDetailSectionModel(source);
        }

        @Override
        public CampaignDetailSectionModel[] newArray(int size) {
            return new CampaignDetailSectionModel[size];
        }
    };
}
