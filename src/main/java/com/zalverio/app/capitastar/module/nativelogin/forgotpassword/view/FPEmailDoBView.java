/*
 * Callbacks the email and date-of-birth step exposes for its presenter, covering results, errors
 * and progress per reset method, and a hand-off of email and customer number to the confirmation
 * step.
 */
package com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view;

import app.ui.base.ContextProvider;

public interface FPEmailDoBView extends ContextProvider {
    void showResult(FPEmailDoBFragment.ResetMethod resetMethod, Boolean isSuccess);

    void showFieldError(FPEmailDoBFragment.ResetMethod resetMethod);

    void showMultipleAccountsError(FPEmailDoBFragment.ResetMethod resetMethod);

    void showForgotPasswordError();

    void hideProgress();

    void showProgress();

    void showVerifyLimitError();

    void openConfirmStep(String email, String customerNo);
}
