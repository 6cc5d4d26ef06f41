/*
 * Wraps the list of reward popups from the JSON "rewardPopups" array. The list is parcelled with
 * writeTypedList and rebuilt with createTypedArrayList using GameRewardItem.CREATOR, so each
 * element goes through GameRewardItem's own write and read order.
 */
package com.zalverio.app.capitastar.module.minigame.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameRewardResponseModel implements Parcelable {

    @SerializedName("rewardPopups")
    @Expose
    private List<GameRewardItem> gameRewardItems;

    protected GameRewardResponseModel(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        gameRewardItems = in.createTypedArrayList(GameRewardItem.CREATOR);
    }

    public static final Creator<GameRewardResponseModel> CREATOR = new Creator<GameRewardResponseModel>() {
        @Override
        public GameRewardResponseModel createFromParcel(Parcel in) {
            return new GameRewardResponseModel(in);
        }

        @Override
        public GameRewardResponseModel[] newArray(int size) {
            return new GameRewardResponseModel[size];
        }
    };

    /**
     * Raw List whose elements are GameRewardItem objects; callers cast each one.
     */
    public List getGameRewardItems() {
        return gameRewardItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.gameRewardItems);
    }

}
