/*
 * Callbacks the confirmation step exposes for showing errors, progress and the confirmed result.
 */
package com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view;

import app.ui.base.ContextProvider;

public interface FPEmailDoBConfirmView extends ContextProvider {

    void showForgotPasswordError();
    void onConfirmed();

    void hideProgress();
    void showProgress();
    void showVerifyLimitError();
}
