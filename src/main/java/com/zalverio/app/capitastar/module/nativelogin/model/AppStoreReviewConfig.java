/*
 * Nested app store review settings from the app config JSON: a mode flag and a version string for
 * email login, kept as text so callers compare it themselves.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppStoreReviewConfig {
    @SerializedName("appStoreReviewMode")
    @Expose
    private boolean appStoreReviewMode;

    @SerializedName("targetVersionForLoginWithEmail")
    @Expose
    private String targetVersionForLoginWithEmail;

    public String getTargetVersionForLoginWithEmail() {
        return targetVersionForLoginWithEmail;
    }

    public boolean isAppStoreReviewMode() {
        return appStoreReviewMode;
    }
}
