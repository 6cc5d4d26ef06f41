/*
 * Holds three filter options mapped by Gson from the JSON keys stampCard, bonusStarDollar and
 * storeLocations. Absent keys leave the booleans false and the list null.
 */
package com.zalverio.app.capitastar.module.tellenia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterOptionsModel {

    @Expose
    @SerializedName("stampCard")
    private boolean stampCard;

    @Expose
    @SerializedName("bonusStarDollar")
    private boolean bonusStarDollar;

    @Expose
    @SerializedName("storeLocations")
    private List<String> storeLocations;

    /**
     * Returns the raw List type, so callers get Object elements and must cast them to String.
     */
    public List getStoreLocations() {
        return storeLocations;
    }

    public boolean isBonusStarDollar() {
        return bonusStarDollar;
    }

    public boolean isStampCard() {
        return stampCard;
    }
}
