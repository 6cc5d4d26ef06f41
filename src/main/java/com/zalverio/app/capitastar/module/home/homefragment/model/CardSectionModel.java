/*
 * A section holding a title, a description, a list of deals and a list of content cards, with a
 * cursor, currentPos, selecting the current deal. Lookups by id walk the deals or the cards
 * ignoring case, and getCurrentDeal reads the deal at the cursor.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.braze.models.cards.Card;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;

import java.util.ArrayList;
import java.util.List;

public class CardSectionModel extends BaseSectionModel {
    private String title;
    private String description;
    private int currentPos = 0;
    private List<MainDealModel> deals;
    /**
     * Starts as an empty list so findCard works before setCards is called; passing null to
     * setCards removes that guarantee.
     */
    private List<Card> cards = new ArrayList<>();
    private boolean topDivider;

    /**
     * Returns the first deal whose url title equals id ignoring case, so "Summer-Deal" matches
     * "summer-deal", or null if none does; id and the deals list must both be non-null, since
     * deals has no initial list.
     */
    public MainDealModel findDeal(String id) {
        for (MainDealModel deal : deals) {
            if (id.equalsIgnoreCase(deal.getUrlTitle()))
                return deal;
        }

        return null;
    }

    public Card findCard(String id) {
        for (Card card : cards) {
            if (id.equalsIgnoreCase(card.getId()))
                return card;
        }

        return null;
    }

    /**
     * With three deals, currentPos 1 gives the second deal and currentPos 3 gives null; currentPos
     * must not be negative, as get throws for it.
     */
    public MainDealModel getCurrentDeal() {
        if (deals != null && currentPos < deals.size()) {
            return deals.get(currentPos);
        }

        return null;
    }

    public List getDeals() {
        return deals;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setCards(List cards) {
        this.cards = cards;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public void setDeals(List deals) {
        this.deals = deals;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
