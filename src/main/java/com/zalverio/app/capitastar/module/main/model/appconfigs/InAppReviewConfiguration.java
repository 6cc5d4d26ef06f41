/*
 * Holds the "androidInAppReview" string, set by the constructor or by Gson. Having no no-arg
 * constructor, Gson builds the object without calling this one.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InAppReviewConfiguration {
    @SerializedName("androidInAppReview")
    @Expose
    private String androidInAppReview;

    public InAppReviewConfiguration(String inAppReview) {
        androidInAppReview = inAppReview;
    }

    public String getAndroidInAppReview() {
        return androidInAppReview;
    }
}
