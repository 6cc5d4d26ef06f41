package com.zalverio.app.capitastar.module.history.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds amounts used in one operation together with a list of card strings. Gson fills the
 * annotated fields, while the section title is set only through its setter.
 */
public class UsedAmountModel {

    @Expose
    @SerializedName("usedStarDollarConverted")
    private double usedStarDollarConverted;
    @Expose
    @SerializedName("usedEcvAmount")
    private double usedEcvAmount;
    /**
     * Unlike the other amounts, this one is a String, so Gson keeps the JSON value as text and the
     * getter returns it unconverted.
     */
    @Expose
    @SerializedName("usedStarDollarAmount")
    private String usedStarDollarAmount;
    @Expose
    @SerializedName("totalUsedAmount")
    private double totalUsedAmount;
    @Expose
    @SerializedName("cards")
    public List<String> cards;
    private String sectionECVConvertGroupNameTitle;

    public List getCards() {
        return cards;
    }

    public String getSectionECVConvertGroupNameTitle() {
        return sectionECVConvertGroupNameTitle;
    }

    public double getTotalUsedAmount() {
        return totalUsedAmount;
    }

    public double getUsedEcvAmount() {
        return usedEcvAmount;
    }

    public String getUsedStarDollarAmount() {
        return usedStarDollarAmount;
    }

    public double getUsedStarDollarConverted() {
        return usedStarDollarConverted;
    }

    /**
     * Takes a raw List and stores it into the List<String> field without checking its elements.
     * Callers must pass only strings, or a later read of an element as a String fails with
     * ClassCastException.
     */
    public void setCards(List cards) {
        this.cards = cards;
    }

    public void setSectionECVConvertGroupNameTitle(String sectionECVConvertGroupNameTitle) {
        this.sectionECVConvertGroupNameTitle = sectionECVConvertGroupNameTitle;
    }

}
