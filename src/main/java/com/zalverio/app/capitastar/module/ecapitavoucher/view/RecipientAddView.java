package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import app.ui.base.ContextProvider;

/**
 * The code generation screen reports the session outcome through one of two callbacks.
 */
public interface RecipientAddView extends ContextProvider{
    void openSessionFailedResult();
    void openScanCode(String sharingCode);
}
