/*
 * The Gson target for a response holding a cards array of StarPayCardModel. The cards field stays
 * null when that key is absent.
 */
package com.zalverio.app.capitastar.module.daldedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardListResponse {
    @Expose @SerializedName("cards") private List<StarPayCardModel> cards;

    public List getCards() {
        return this.cards;
    }

    public CardListResponse() {
    }
}
