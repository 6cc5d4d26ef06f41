/*
 * Maps the response's informationPage array; the presenter hands the list to the view unchanged,
 * raw type included.
 */
package com.zalverio.app.capitastar.module.minigame.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GameInfoPageResponse {

    @SerializedName("informationPage")
    private ArrayList<GameInfoModel> gameInfoModels;

    public ArrayList getGameInfoModels() {
        return gameInfoModels;
    }
}
