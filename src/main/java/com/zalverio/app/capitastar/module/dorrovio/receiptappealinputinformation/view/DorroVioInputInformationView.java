/*
 * Callbacks through which the presenter drives the appeal form: loading state, submit result
 * dialogs and a login prompt.
 */
package com.zalverio.app.capitastar.module.dorrovio.receiptappealinputinformation.view;

import app.ui.base.ContextProvider;

public interface DorroVioInputInformationView extends ContextProvider {

    void showSubmitSuccess();

    void hideLoading();

    void showLoading();

    void showSubmitFailed();

    void showLoginPrompt();
}
