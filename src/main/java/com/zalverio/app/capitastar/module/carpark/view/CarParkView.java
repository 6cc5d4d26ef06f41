/*
 * Callbacks a car park presenter uses to drive the IU number screen, implemented by
 * CarParkActivity, with Context supplied through ContextProvider.
 */
package com.zalverio.app.capitastar.module.carpark.view;

import app.ui.base.ContextProvider;

public interface CarParkView extends ContextProvider {

    void showBurnSuccessPopup();

    void showBurnFailedPopup();

    void showVerificationResult(String result);

    void setConfirmButtonEnabled(boolean enable);

    void hideLoading();

    void showAccountSuspended();

    void showIuNumber(String carParkIuNumber);
}
