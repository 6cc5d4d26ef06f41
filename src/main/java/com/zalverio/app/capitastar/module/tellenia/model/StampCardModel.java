/*
 * Describes a stamp card: its text, dates, stamp counts, reward, stamp images, expiry flag and
 * terms, plus styling values for background, brand logo, empty background, empty circle border and
 * text colour. Only background, emptyBackground, emptyCircleBorder and textColour have setters, so
 * callers can override those four after the object is filled; every other field is read-only. The
 * template string has no getter and is tested only by isDefaultTemplate. The class is
 * Serializable, so the card can travel inside MerchantDetailModel.
 */
package com.zalverio.app.capitastar.module.tellenia.model;

import java.io.Serializable;

public class StampCardModel implements Serializable {
    private String title;
    private String description;
    private String startDate;
    private String endDate;
    private String template;
    /**
     * Both counts are returned as stored, because the class does not check stampCollected against
     * totalStamp; a card with 10 total and 3 collected reports exactly those numbers.
     */
    private int totalStamp;
    private int stampCollected;
    private String rewardName;
    private String rewardDescriptionMessage;
    private String firstStampIssueDatetime;
    private String lastStampIssueDatetime;
    private String collectedStampImage;
    private String notCollectedStampImage;
    /**
     * The getter for this field is isExpired(), so the field and getter names coincide.
     */
    private boolean isExpired;
    private String termsAndConditions;

    private String background;
    private String brandLogo;
    private String emptyBackground;
    private String emptyCircleBorder;
    private String textColour;

    public String getBackground() {
        return background;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getCollectedStampImage() {
        return collectedStampImage;
    }

    public String getDescription() {
        return description;
    }

    public String getEmptyBackground() {
        return emptyBackground;
    }

    public String getEmptyCircleBorder() {
        return emptyCircleBorder;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFirstStampIssueDatetime() {
        return firstStampIssueDatetime;
    }

    public String getLastStampIssueDatetime() {
        return lastStampIssueDatetime;
    }

    public String getNotCollectedStampImage() {
        return notCollectedStampImage;
    }

    public String getRewardDescriptionMessage() {
        return rewardDescriptionMessage;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getStampCollected() {
        return stampCollected;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getTextColour() {
        return textColour;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalStamp() {
        return totalStamp;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setEmptyBackground(String emptyBackground) {
        this.emptyBackground = emptyBackground;
    }

    public void setEmptyCircleBorder(String emptyCircleBorder) {
        this.emptyCircleBorder = emptyCircleBorder;
    }

    public void setTextColour(String textColour) {
        this.textColour = textColour;
    }

    public boolean isDefaultTemplate() {
        // The literal is on the left, so a null template gives false instead of throwing. The
        // comparison ignores case, so "default" and "Default" also count as the default template.
        return "DEFAULT".equalsIgnoreCase(this.template);
    }
}
