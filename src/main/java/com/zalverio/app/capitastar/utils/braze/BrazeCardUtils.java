/*
 * Selects, compares and orders Braze content cards for the home screen. filterCardsByType and
 * sortCardsByPinnedAndUpdated work on raw lists whose elements must be Card objects.
 * hasChangedDeals compares a section's MainDealModel deals with incoming cards by ID to decide
 * whether the section's content differs.
 */
package com.zalverio.app.capitastar.utils.braze;

import com.braze.enums.CardType;
import com.braze.models.cards.Card;
import com.zalverio.app.capitastar.module.home.homefragment.model.CardSectionModel;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Helper methods for Braze content cards.
 */
public class BrazeCardUtils {

    /**
     * Filters an array of Braze Cards by a specific CardType.
     */
    public static List filterCardsByType(List cards, CardType cardType) {
        // Returns a new list, never null; a null input gives an empty list, and input order is
        // kept. Every element must be a Card, or the cast throws ClassCastException.
        List filtered = new ArrayList();
        if (cards != null) {
            for (Object obj : cards) {
                Card card = (Card) obj;
                if (cardType == card.getCardType()) {
                    filtered.add(card);
                }
            }
        }
        return filtered;
    }

    /**
     * Returns true when the deals of the given section differ from the given cards.
     */
    public static boolean hasChangedDeals(CardSectionModel section, List cards) {
        // With no incoming cards, a change exists only if the section still holds deals. Null and
        // empty are treated alike on both sides.
        if (cards == null || cards.isEmpty()) {
            return section != null && section.getDeals() != null && !section.getDeals().isEmpty();
        }
        
        if (section == null || section.getDeals() == null || section.getDeals().isEmpty()) {
            return true;
        }

        List currentDeals = section.getDeals();
        if (currentDeals.size() != cards.size()) {
            return true;
        }

        List incomingDealIds = new ArrayList();
        for (int i = 0; i < cards.size(); i++) {
            incomingDealIds.add(((Card) cards.get(i)).getId());
        }

        List currentDealIds = new ArrayList();
        for (int j = 0; j < currentDeals.size(); j++) {
            currentDealIds.add(((MainDealModel) currentDeals.get(j)).getDealID());
        }

        // Sizes already match here, so this checks that every current deal ID occurs among the
        // card IDs. Example: cards with IDs [a, b] and deals [b, a] give false because order is
        // ignored, while deals [a, c] give true.
        return !new HashSet(incomingDealIds).containsAll(currentDealIds);
    }

    /**
     * Sorts a list of Braze Cards by Priority (Pinned/Updated).
     * Pinned cards always appear first. If equal, newer updated cards appear first.
     */
    public static void sortCardsByPinnedAndUpdated(List cards) {
        if (cards != null && !cards.isEmpty()) {
            // Sorts the caller's list in place. Collections.sort is stable, so cards tied on both
            // pinned and updated keep their input order. Example: unpinned updated 5, pinned
            // updated 1 and unpinned updated 9 sort to pinned 1, then 9, then 5.
            Collections.sort(cards, new Comparator() {
                @Override
                public int compare(Object c1, Object c2) {
                    Card card1 = (Card) c1;
                    Card card2 = (Card) c2;
                    if (card1.isPinned() && !card2.isPinned()) return -1;
                    if (!card1.isPinned() && card2.isPinned()) return 1;
                    if (card1.getUpdated() > card2.getUpdated()) return -1;
                    if (card1.getUpdated() < card2.getUpdated()) return 1;
                    return 0;
                }
            });
        }
    }
}
