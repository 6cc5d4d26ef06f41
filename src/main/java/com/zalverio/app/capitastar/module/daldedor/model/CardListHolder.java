/*
 * A plain holder for a list of StarPayCardModel cards, set and read through its single field.
 */
package com.zalverio.app.capitastar.module.daldedor.model;

import java.util.List;

public class CardListHolder {
    private List<StarPayCardModel> cards;

    public List getCards() {
        return this.cards;
    }

    public void setCards(List cards) {
        this.cards = cards;
    }
}
