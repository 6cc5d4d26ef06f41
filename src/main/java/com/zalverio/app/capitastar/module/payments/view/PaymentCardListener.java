package com.zalverio.app.capitastar.module.payments.view;

import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;

import java.util.List;

import app.ui.base.ContextProvider;

/**
 * The StarPay card list screen as PaymentRepository and the card rows of StarPayAdapter see it.
 */
public interface PaymentCardListener extends ContextProvider {

    void hideLoading();

    /**
     * Marks the payment method at lastMethodIndex selected or not; -1 means none.
     */
    void setPaymentMethodSelected(int lastMethodIndex, boolean selected);

    void enableCardList();

    void disableCardList();

    void onDialogDismissed();

    void onCardInfoClicked(StarPayCardModel cardModel);

    /**
     * The member's saved cards, newest first; null when they could not be loaded.
     */
    void onCardsLoaded(List<StarPayCardModel> models);

    /**
     * A tap on a card row opens that card's details.
     */
    default void onCardSelected(StarPayCardModel card) {
        onCardInfoClicked(card);
    }
}
