/*
 * Holds a call-to-action section from JSON: the base section fields plus four strings for the
 * action, the screen type, the button name and the text for the minigame button. Getters exist
 * only for the last two. The Parcel form is the base fields followed by the four strings, and the
 * Parcel constructor reads them back in exactly that order.
 */
package com.zalverio.app.capitastar.module.minigame.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameAdCTASectionModel extends GameAdSectionBaseModel implements Parcelable {
    @SerializedName("callToAction")
    @Expose
    private String callToAction;
    @SerializedName("screenType")
    @Expose
    private String screenType;
    @SerializedName("buttonName")
    @Expose
    private String buttonName;
    @SerializedName("textForMinigameButton")
    @Expose
    private String textForMinigameButton;

    public String getButtonName() {
        return buttonName;
    }

    public String getTextForMinigameButton() {
        return textForMinigameButton;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, so super(in) must also run before the four strings are read;
        // reordering either side shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeString(callToAction);
        dest.writeString(screenType);
        dest.writeString(buttonName);
        dest.writeString(textForMinigameButton);
    }

    /**
     * Each readString pairs with the writeString in the same position in writeToParcel; a null
     * field comes back as null.
     */
    protected GameAdCTASectionModel(Parcel in) {
        super(in);
        callToAction = in.readString();
        screenType = in.readString();
        buttonName = in.readString();
        textForMinigameButton = in.readString();
    }

    public static final Creator<GameAdCTASectionModel> CREATOR = new Creator<GameAdCTASectionModel>() {
        @Override
        public GameAdCTASectionModel createFromParcel(Parcel in) {
            return new GameAdCTASectionModel(in);
        }

        @Override
        public GameAdCTASectionModel[] newArray(int size) {
            return new GameAdCTASectionModel[size];
        }
    };
}
