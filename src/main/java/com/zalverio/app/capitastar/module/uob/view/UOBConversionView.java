/*
 * Declares the callbacks a UNI conversion screen implements: a loading toggle, UNI and eCV balance
 * displays, and dialogs or results for suspension, pending, success, failure and exceeded limit.
 */
package com.zalverio.app.capitastar.module.uob.view;

import app.ui.base.ContextProvider;

import partner.payload.TransactionResult;

public interface UOBConversionView extends ContextProvider {
    void showLoading();

    void hideLoading();

    void showSuspendedDialog();

    void showPendingResult();

    void showUniBalance(double balance);

    void showEcvBalance(double balance);

    void showConversionResult(TransactionResult input);

    void showFailureResult();

    void showExceedLimitResult();
}
