/*
 * Callbacks for a cashback list screen: toggling progress and showing one PaymentMethodsResponse,
 * with Context from ContextProvider.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import com.zalverio.app.capitastar.module.daldedor.model.PaymentMethodsResponse;

import app.ui.base.ContextProvider;

public interface EarnCashbackView extends ContextProvider {
    void showProgress();
    void hideProgress();

    void showCashbackList(PaymentMethodsResponse response);
}
