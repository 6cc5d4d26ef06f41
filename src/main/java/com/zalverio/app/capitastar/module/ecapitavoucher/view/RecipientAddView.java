package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import app.ui.base.ContextProvider;

/**
 * The screen for adding a recipient reports the outcome through one of two callbacks.
 */
public interface RecipientAddView extends ContextProvider{
    void showSuccess();
    void showError(String errorMsg);
}
