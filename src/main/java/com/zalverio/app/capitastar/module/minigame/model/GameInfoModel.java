/*
 * Holds three strings for a game info entry, inforImage, title and description, and carries them
 * through a Parcel in that fixed order.
 */
package com.zalverio.app.capitastar.module.minigame.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GameInfoModel implements Parcelable {

    private String inforImage;
    private String title;
    private String description;

    /**
     * Reads must keep the order of writeToParcel; swapping two lines here would, for example, put
     * the title into the description field without any error.
     */
    protected GameInfoModel(Parcel in) {
        inforImage = in.readString();
        title = in.readString();
        description = in.readString();

    }

    public static final Creator<GameInfoModel> CREATOR = new Creator<GameInfoModel>() {
        @Override
        public GameInfoModel createFromParcel(Parcel in) {
            return new GameInfoModel(in);
        }

        @Override
        public GameInfoModel[] newArray(int size) {
            return new GameInfoModel[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getInforImage() {
        return inforImage;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inforImage);
        dest.writeString(title);
        dest.writeString(description);
    }
}
