/*
 * Declares a screen's callbacks for a loader, a success dialog and a timeout dialog.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import app.ui.base.ContextProvider;

public interface RecipientGiftDetailsView extends ContextProvider {
    void showSuccessDialog();
    void showLoader();
    void hideLoader();
    void showTimeoutDialog();
}
