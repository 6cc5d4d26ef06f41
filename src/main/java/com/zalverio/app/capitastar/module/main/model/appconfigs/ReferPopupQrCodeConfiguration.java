/*
 * Holds colours, images and text for a QR code popup. Each image or text field is paired with a
 * boolean switch, and every value is read through a getter.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

public class ReferPopupQrCodeConfiguration {
    private String textColor;
    private String backgroundColor;
    private String qrCodeColor;
    private String capitaStarLogo;
    /**
     * The key must be "isShowCapitaStarLogo", including the "is" prefix. The switches are
     * primitives, so any absent one reads as false.
     */
    private boolean isShowCapitaStarLogo;
    private String referralTitleCatchPhrase;
    private boolean isShowReferralTitleCatchPhrase;
    private String campaignImage;
    private boolean isShowCampaignImage;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getCampaignImage() {
        return campaignImage;
    }

    public String getCapitaStarLogo() {
        return capitaStarLogo;
    }

    public String getQrCodeColor() {
        return qrCodeColor;
    }

    public String getReferralTitleCatchPhrase() {
        return referralTitleCatchPhrase;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isShowCampaignImage() {
        return isShowCampaignImage;
    }

    public boolean isShowCapitaStarLogo() {
        return isShowCapitaStarLogo;
    }

    public boolean isShowReferralTitleCatchPhrase() {
        return isShowReferralTitleCatchPhrase;
    }
}
