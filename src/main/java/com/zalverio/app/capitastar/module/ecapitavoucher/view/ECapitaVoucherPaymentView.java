package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import app.ui.base.ContextProvider;

/**
 * Payment screen contract: a timed-out request offers a new code, and the awaited status opens
 * processing.
 */
public interface ECapitaVoucherPaymentView extends ContextProvider{
    void showNewCodePrompt();

    void openProcessing();

}
