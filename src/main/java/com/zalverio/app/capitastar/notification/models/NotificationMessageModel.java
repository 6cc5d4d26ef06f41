/*
 * Extends BaseNotificationModel with the display text, reward details, button colours, popup
 * timings and extras of one push notification. Instances are either built empty and filled through
 * setters, or rebuilt from a Parcel. writeToParcel writes the base fields and then these fields in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The three duration getters turn an unset value of 0 into a default, so callers always get
 * a non-zero duration.
 */
package com.zalverio.app.capitastar.notification.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.zalverio.app.capitastar.module.notifications.model.BaseNotificationModel;

public class NotificationMessageModel extends BaseNotificationModel {
    /**
     * Android looks up this static CREATOR to unparcel the class; createFromParcel delegates to
     * the protected Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<NotificationMessageModel> CREATOR = new Parcelable.Creator() {
        @Override
        public NotificationMessageModel createFromParcel(Parcel source) {
            return new NotificationMessageModel(source);
        }

        @Override
        public NotificationMessageModel[] newArray(int size) {
            return new NotificationMessageModel[size];
        }
    };
    /**
     * 0 means unset for all three durations: the getters replace it with a default, and a pushed
     * value of 0 is treated the same way.
     */
    private int durationFadeAway;
    private int durationFloatUp;
    private int durationStayOn;
    private String message;
    private String title;
    /**
     * Set from the directToHyperlink data key of a push; it stays false when the key is absent.
     */
    private boolean directToHyperlink;
    // BaseNotificationModel has a field of the same name: the queued reward messages (JSON) keep this one under its own name.
    @SerializedName("pushOpenInApp")
    private boolean openInApp;
    private String rewardImage;
    private String cardType;

    private String rewardNotificationType;
    private String messagePopup;
    private String descriptionMessage;
    private String buttonColourFill;
    private String buttonColourBorder;
    private String campaignName;
    private String rewardValue;
    private String rewardNotificationId;
    private String messageId;
    private Bundle notificationExtras;

    /**
     * The no-argument constructor leaves every field at its default; GMSMessagingService uses it
     * and then copies each push key that is present through a setter.
     */
    public NotificationMessageModel() {
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessagePopup(String messagePopup) {
        this.messagePopup = messagePopup;
    }

    public void setNotificationExtras(Bundle notificationExtras) {
        this.notificationExtras = notificationExtras;
    }

    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }

    public void setRewardNotificationId(String rewardNotificationId) {
        this.rewardNotificationId = rewardNotificationId;
    }

    public void setRewardNotificationType(String rewardNotificationType) {
        this.rewardNotificationType = rewardNotificationType;
    }

    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButtonColourBorder() {
        return buttonColourBorder;
    }

    public String getButtonColourFill() {
        return buttonColourFill;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getDescriptionMessage() {
        return descriptionMessage;
    }

    public int getDurationFadeAway() {
        // Example: a stored 0 returns 2 and a stored 7 returns 7; any non-zero value, negatives
        // included, is returned unchanged.
        return this.durationFadeAway == 0 ? 2 : this.durationFadeAway;
    }

    public int getDurationFloatUp() {
        return this.durationFloatUp == 0 ? 2 : this.durationFloatUp;
    }

    public int getDurationStayOn() {
        // Same rule as the other two durations, but with a default of 5 instead of 2.
        return this.durationStayOn == 0 ? 5 : this.durationStayOn;
    }

    public String getMessage() {
        return this.message;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public String getMessagePopup() {
        return this.messagePopup;
    }

    public Bundle getNotificationExtras() {
        return this.notificationExtras;
    }

    public String getRewardImage() {
        return this.rewardImage;
    }

    public String getRewardNotificationId() {
        return this.rewardNotificationId;
    }

    public String getRewardNotificationType() {
        return this.rewardNotificationType;
    }

    public String getRewardValue() {
        return this.rewardValue;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isDirectToHyperlink() {
        return this.directToHyperlink;
    }

    public void setButtonColourBorder(String buttonColourBorder) {
        this.buttonColourBorder = buttonColourBorder;
    }

    public void setButtonColourFill(String buttonColourFill) {
        this.buttonColourFill = buttonColourFill;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setDescriptionMessage(String descriptionMessage) {
        this.descriptionMessage = descriptionMessage;
    }

    public void setDirectToHyperlink(boolean directToHyperlink) {
        this.directToHyperlink = directToHyperlink;
    }

    public void setDurationFadeAway(int durationFadeAway) {
        this.durationFadeAway = durationFadeAway;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so the Parcel constructor's super(source) reads them before this
        // class's fields. The order below must match that constructor read for read, or every
        // later field is read at the wrong offset.
        super.writeToParcel(dest, flags);
        dest.writeString(this.message);
        dest.writeString(this.title);
        // Booleans travel as a byte, 1 for true and 0 for false; the constructor turns any
        // non-zero byte back into true.
        dest.writeByte((byte) (this.directToHyperlink ? 1 : 0));
        dest.writeString(this.rewardImage);
        dest.writeInt(this.durationFloatUp);
        dest.writeInt(this.durationStayOn);
        dest.writeInt(this.durationFadeAway);
        dest.writeString(this.cardType);
        dest.writeString(this.rewardNotificationType);
        dest.writeString(this.messagePopup);
        dest.writeString(this.descriptionMessage);
        dest.writeString(this.buttonColourFill);
        dest.writeString(this.buttonColourBorder);
        dest.writeString(this.campaignName);
        dest.writeString(this.rewardValue);
        dest.writeString(this.rewardNotificationId);
        dest.writeString(this.messageId);
        dest.writeBundle(this.notificationExtras);
        // openInApp comes last, after the Bundle, so the constructor must also read it last.
        dest.writeByte((byte) (this.openInApp ? 1 : 0));
    }

    public void setDurationFloatUp(int durationFloatUp) {
        this.durationFloatUp = durationFloatUp;
    }

    public void setDurationStayOn(int durationStayOn) {
        this.durationStayOn = durationStayOn;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Reads exactly what writeToParcel writes, in the same order and with matching types; a field
     * added to one side without the other shifts every value after it.
     */
    protected NotificationMessageModel(Parcel source) {
        super(source);
        this.message = source.readString();
        this.title = source.readString();
        this.directToHyperlink = source.readByte() != (byte) 0;
        this.rewardImage = source.readString();
        this.durationFloatUp = source.readInt();
        this.durationStayOn = source.readInt();
        this.durationFadeAway = source.readInt();
        this.cardType = source.readString();
        this.rewardNotificationType = source.readString();
        this.messagePopup = source.readString();
        this.descriptionMessage = source.readString();
        this.buttonColourFill = source.readString();
        this.buttonColourBorder = source.readString();
        this.campaignName = source.readString();
        this.rewardValue = source.readString();
        this.rewardNotificationId = source.readString();
        this.messageId = source.readString();
        // The class loader of this class is passed so the Bundle's values can be unmarshalled.
        this.notificationExtras = source.readBundle(getClass().getClassLoader());
        this.openInApp = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special objects, such as file descriptors, in the parcel.
        return 0;
    }

    /** Whether the hyperlink opens in the app (deep link or in-app browser) rather than outside it. */
    public boolean isOpenInApp() {
        return openInApp;
    }

    public void setOpenInApp(boolean openInApp) {
        this.openInApp = openInApp;
    }
}
