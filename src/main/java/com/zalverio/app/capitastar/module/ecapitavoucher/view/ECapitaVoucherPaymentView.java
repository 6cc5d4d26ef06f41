package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import app.ui.base.ContextProvider;

/**
 * Payment screen contract; calls to showProgress and hideProgress are expected in pairs.
 */
public interface ECapitaVoucherPaymentView extends ContextProvider{
    void showProgress();

    void hideProgress();

}
