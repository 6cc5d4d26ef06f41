/*
 * One welcome screen entry from the app config JSON list: title, description, screen name and
 * image, each mapped by its @SerializedName key. Title, description and image have getters, and
 * any absent key leaves null.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WelcomeScreenConfig {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("screenName")
    private String screenName;

    @Expose
    @SerializedName("screenImage")
    private String screenImage;

    public String getDescription() {
        return description;
    }

    public String getScreenImage() {
        return screenImage;
    }

    public String getTitle() {
        return title;
    }
}
