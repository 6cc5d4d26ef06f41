/*
 * Callbacks reporting that a card's active state changed or that the card was removed, each
 * receiving the StarPayCardModel concerned.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;

public interface CardActionListener {

    void onCardStatusChanged(StarPayCardModel cardModel, boolean isActive);
    void onCardRemoved(StarPayCardModel cardModel);

}
