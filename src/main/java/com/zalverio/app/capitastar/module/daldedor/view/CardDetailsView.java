/*
 * Callbacks for a card details screen: showing and hiding progress, an empty state, or the details
 * of one StarPayCardModel, with Context from ContextProvider.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;

import app.ui.base.ContextProvider;

public interface CardDetailsView extends ContextProvider {

    void showEmptyState();

    void showProgress();

    void hideProgress();

    void showCardDetails(StarPayCardModel starPayCardModel);
}
