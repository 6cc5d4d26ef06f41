/*
 * Holds one advertising banner entry that Gson parses from the configuration JSON: ten strings
 * read through getters, compared by value and copied by clone. Two entries are equal exactly when
 * all ten fields match, with null matching null. hashCode mixes the same ten fields, so entries
 * behave consistently as HashMap keys or HashSet members.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Implements Cloneable so that the Object.clone call in clone() does not throw
 * CloneNotSupportedException.
 */
public class AdBannerConfiguration implements Cloneable {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("background")
    @Expose
    private String background;
    @SerializedName("backgroundType")
    @Expose
    private String backgroundType;
    @SerializedName("contentImage")
    @Expose
    private String contentImage;
    @SerializedName("statusBarStyle")
    @Expose
    private String statusBarStyle;
    @SerializedName("colourOfProfileAndNoti")
    @Expose
    private String colourOfProfileAndNoti;
    @SerializedName("ctaType")
    @Expose
    private String ctaType;
    @SerializedName("screen")
    @Expose
    private String screen;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("openUrlIn")
    @Expose
    private String openUrlIn;

    public String getBackground() {
        return background;
    }

    public String getColourOfProfileAndNoti() {
        return colourOfProfileAndNoti;
    }

    public String getContentImage() {
        return contentImage;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field into a new instance. Every field is an immutable String,
        // so the copy shares nothing that either side can change.
        return super.clone();
    }

    public String getCtaType() {
        return ctaType;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An instanceof test, rather than getClass, lets a subclass instance equal a plain one
        // when the fields match. A null argument fails this test and returns false.
        if (!(o instanceof AdBannerConfiguration)) return false;
        AdBannerConfiguration that = (AdBannerConfiguration) o;

        // Objects.equals treats two nulls as equal, so entries missing the same keys still match.
        // One differing url is enough to make two entries unequal.
        return Objects.equals(name, that.name)
            && Objects.equals(background, that.background)
            && Objects.equals(backgroundType, that.backgroundType)
            && Objects.equals(contentImage, that.contentImage)
            && Objects.equals(statusBarStyle, that.statusBarStyle)
            && Objects.equals(colourOfProfileAndNoti, that.colourOfProfileAndNoti)
            && Objects.equals(ctaType, that.ctaType)
            && Objects.equals(screen, that.screen)
            && Objects.equals(url, that.url)
            && Objects.equals(openUrlIn, that.openUrlIn);
    }

    public String getOpenUrlIn() {
        return openUrlIn;
    }

    public String getScreen() {
        return screen;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    @Override
    public int hashCode() {
        // Must cover the same ten fields as equals, so that equal entries always give equal
        // hashes.
        return Objects.hash(name, background, backgroundType, contentImage, statusBarStyle,
            colourOfProfileAndNoti, ctaType, screen, url, openUrlIn);
    }

    public String getUrl() {
        return url;
    }
}
