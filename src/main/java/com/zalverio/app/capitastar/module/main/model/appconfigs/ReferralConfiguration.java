package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.zalverio.app.capitastar.module.home.homeactivity.model.ReferralWelcomePopupResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Groups referral settings: three nested objects under the keys "registrationPopup",
 * "referAndEarn" and "popupQRCode", plus two unannotated fields. The getters return each value as
 * parsed.
 */
public class ReferralConfiguration {

    @SerializedName("registrationPopup")
    @Expose
    private ReferralWelcomePopupResponseModel referralWelcomePopupResponseModel;
    private String messageTemplate;

    @SerializedName("referAndEarn")
    @Expose
    private ReferAndEarnConfiguration referAndEarnConfigurationModel;
    /**
     * Also unannotated. When it is not filled, it reads as false.
     */
    private boolean referralCampaign;

    @SerializedName("popupQRCode")
    @Expose
    private ReferPopupQrCodeConfiguration referPopupQRCodeConfigurationModel;

    public String getMessageTemplate() {
        return messageTemplate;
    }

    public ReferAndEarnConfiguration getReferAndEarnConfigurationModel() {
        return referAndEarnConfigurationModel;
    }

    public ReferPopupQrCodeConfiguration getReferPopupQRCodeConfigurationModel() {
        return referPopupQRCodeConfigurationModel;
    }

    public ReferralWelcomePopupResponseModel getReferralWelcomePopupResponseModel() {
        return referralWelcomePopupResponseModel;
    }

    public boolean isReferralCampaign() {
        return referralCampaign;
    }
}
