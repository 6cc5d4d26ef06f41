/*
 * App-wide configuration parsed from JSON: logo and splash images, feature flags, styles,
 * per-market referral settings, app store review mode, terms link and version, and welcome
 * screens. Fields are read through getters only, nested objects come back as parsed, and any of
 * them may be null when the JSON lacks it.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfigModel {
    /**
     * The default of 5 stays when the JSON has no autoRotateTime key, because Gson keeps values
     * set by the no-argument constructor for absent keys.
     */
    @Expose
    @SerializedName("autoRotateTime")
    private int autoRotateTime = 5;

    @Expose
    @SerializedName("capitaStarLogo")
    private String capitaStarLogo;

    /**
     * Read from the JSON key otpCountdown, not duration; it defaults to 30 when that key is
     * absent, so getDuration returns 30 for a payload without it.
     */
    @Expose
    @SerializedName("otpCountdown")
    private int duration = 30;

    /**
     * Kept as a String, not a boolean, so callers compare the text themselves.
     */
    @Expose
    @SerializedName("isShowFeatureMY")
    private String isShowFeatureMY;

    @Expose
    @SerializedName("masterStyles")
    private MasterStylesModel masterStyles;

    @Expose
    @SerializedName("referralProgramMY")
    private ReferralProgramModel referralProgramMYResponseModel;

    @Expose
    @SerializedName("referralProgramSG")
    private ReferralProgramModel referralProgramSGResponseModel;

    @Expose
    @SerializedName("splashScreenBackground")
    private String splashScreenBackground;

    @Expose
    @SerializedName("appStoreReviewConfiguration")
    private AppStoreReviewConfig appStoreReviewConfigurationModel;

    @Expose
    @SerializedName("tncUrl")
    private String tncUrl;

    @Expose
    @SerializedName("tncVersion")
    private String tncVersion;

    @SerializedName("isShowEarnSTARDollar")
    private boolean isShowEarnSTARDollars;

    @Expose
    @SerializedName("welcomeScreenConfigurations")
    private List<WelcomeScreenConfig> welcomeScreenConfigurations;

    public AppStoreReviewConfig getAppStoreReviewConfiguration() {
        return appStoreReviewConfigurationModel;
    }

    public int getAutoRotateTime() {
        return autoRotateTime;
    }

    public String getCapitaStarLogo() {
        return capitaStarLogo;
    }

    public int getDuration() {
        return duration;
    }

    public String getIsShowFeatureMY() {
        return isShowFeatureMY;
    }

    public MasterStylesModel getMasterStyles() {
        return masterStyles;
    }

    public ReferralProgramModel getReferralProgramMY() {
        return referralProgramMYResponseModel;
    }

    public ReferralProgramModel getReferralProgramSG() {
        return referralProgramSGResponseModel;
    }

    public String getSplashScreenBackground() {
        return splashScreenBackground;
    }

    public String getTncUrl() {
        return tncUrl;
    }

    public String getTncVersion() {
        return tncVersion;
    }

    public boolean isShowEarnSTARDollars() {
        return isShowEarnSTARDollars;
    }

    public List<WelcomeScreenConfig> getWelcomeScreenConfigurations() {
        return welcomeScreenConfigurations;
    }
}
