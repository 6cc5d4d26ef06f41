/*
 * Parcelable model for a referral welcome popup, built on CTABaseModel, holding colors, texts,
 * image references, three button labels and five visibility flags. The Parcel constructor and
 * writeToParcel must move the fields in exactly the same order, each after the superclass part,
 * and CREATOR uses that constructor to rebuild instances. The fields are private with no setters,
 * so values come only from the parcel and are read back through getters.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.base.model.CTABaseModel;

public class ReferralWelcomePopupResponseModel extends CTABaseModel {

    /**
     * Colors are kept as raw strings, and this class does no parsing or format checking on them.
     */
    private String backgroundColor, textColor, ctaButtonBackgroundColor, ctaButtonTextColor, shareLinkButtonBackgroundColor,
            shareLinkButtonTextColor, scanQRCodeButtonBackgroundColor, scanQRCodeButtonTextColor;
    private String campaignImage, capitaStarLogo, welcomeTitle, referralRegistration, reminderToTriggerReward,
            rewardRulesAndDetails, disclaimer;
    /**
     * The scan QR code button fields have no getters but still travel through the parcel.
     */
    private String ctaButtonName,shareLinkButtonName, scanQRCodeButtonName;
    /**
     * Each flag crosses the parcel as one byte, 1 for true and 0 for false.
     */
    private boolean popupVisibility, ctaButtonVisibility, campaignImageVisibility, capitaStarLogoVisibility, reminderToTriggerRewardVisibility;

    /**
     * Parcel data is positional, so this read order must mirror writeToParcel field for field;
     * otherwise every later value lands in the wrong field, for example a color ending up in a
     * title.
     */
    protected ReferralWelcomePopupResponseModel(Parcel in) {
        // The superclass reads its part first because super.writeToParcel writes it first.
        super(in);
        capitaStarLogo = in.readString();
        welcomeTitle = in.readString();
        referralRegistration = in.readString();
        reminderToTriggerReward = in.readString();
        campaignImage = in.readString();
        rewardRulesAndDetails = in.readString();
        disclaimer = in.readString();
        backgroundColor = in.readString();
        textColor = in.readString();
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
        ctaButtonVisibility = in.readByte() != 0;
        ctaButtonBackgroundColor = in.readString();
        ctaButtonTextColor = in.readString();
        ctaButtonName = in.readString();
        shareLinkButtonName = in.readString();
        shareLinkButtonBackgroundColor = in.readString();
        shareLinkButtonTextColor = in.readString();
        scanQRCodeButtonName = in.readString();
        scanQRCodeButtonBackgroundColor = in.readString();
        scanQRCodeButtonTextColor = in.readString();
        // The last four flags sit at the end in the same order writeToParcel writes them.
        popupVisibility = in.readByte() != 0;
        capitaStarLogoVisibility = in.readByte() != 0;
        campaignImageVisibility = in.readByte() != 0;
        reminderToTriggerRewardVisibility = in.readByte() != 0;
    }

    public String getCampaignImage() {
        return campaignImage;
    }

    public String getCapitaStarLogo() {
        return capitaStarLogo;
    }


    public String getCtaButtonBackgroundColor() {
        return ctaButtonBackgroundColor;
    }

    public String getCtaButtonName() {
        return ctaButtonName;
    }

    public String getCtaButtonTextColor() {
        return ctaButtonTextColor;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getReferralRegistration() {
        return referralRegistration;
    }

    public String getReminderToTriggerReward() {
        return reminderToTriggerReward;
    }

    public String getRewardRulesAndDetails() {
        return rewardRulesAndDetails;
    }

    public String getShareLinkButtonBackgroundColor() {
        return shareLinkButtonBackgroundColor;
    }

    public String getShareLinkButtonName() {
        return shareLinkButtonName;
    }

    public String getShareLinkButtonTextColor() {
        return shareLinkButtonTextColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getWelcomeTitle() {
        return welcomeTitle;
    }

    public boolean isCampaignImageVisibility() {
        return campaignImageVisibility;
    }

    public boolean isCapitaStarLogoVisibility() {
        return capitaStarLogoVisibility;
    }

    public boolean isCtaButtonVisibility() {
        return ctaButtonVisibility;
    }

    public boolean isPopupVisibility() {
        return popupVisibility;
    }

    public boolean isReminderToTriggerRewardVisibility() {
        return reminderToTriggerRewardVisibility;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ReferralWelcomePopupResponseModel> CREATOR = new Parcelable.Creator<ReferralWelcomePopupResponseModel>() {
        @Override
        public ReferralWelcomePopupResponseModel createFromParcel(Parcel in) {
            return new ReferralWelcomePopupResponseModel(in);
        }

        @Override
        public ReferralWelcomePopupResponseModel[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new ReferralWelcomePopupResponseModel[size];
        }
    };

    public String getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so the Parcel constructor, which calls super(in) before anything
        // else, reads them back in step.
        super.writeToParcel(dest, flags);
        dest.writeString(capitaStarLogo);
        dest.writeString(welcomeTitle);
        dest.writeString(referralRegistration);
        dest.writeString(reminderToTriggerReward);
        dest.writeString(campaignImage);
        dest.writeString(rewardRulesAndDetails);
        dest.writeString(disclaimer);
        dest.writeString(backgroundColor);
        dest.writeString(textColor);
        // Booleans are written as single bytes because the read side uses readByte for them.
        dest.writeByte((byte) (ctaButtonVisibility ? 1 : 0));
        dest.writeString(ctaButtonBackgroundColor);
        dest.writeString(ctaButtonTextColor);
        dest.writeString(ctaButtonName);
        dest.writeString(shareLinkButtonName);
        dest.writeString(shareLinkButtonBackgroundColor);
        dest.writeString(shareLinkButtonTextColor);
        dest.writeString(scanQRCodeButtonName);
        dest.writeString(scanQRCodeButtonBackgroundColor);
        dest.writeString(scanQRCodeButtonTextColor);
        dest.writeByte((byte) (popupVisibility ? 1 : 0));
        dest.writeByte((byte) (capitaStarLogoVisibility ? 1 : 0));
        dest.writeByte((byte) (campaignImageVisibility ? 1 : 0));
        dest.writeByte((byte) (reminderToTriggerRewardVisibility ? 1 : 0));
    }
}
