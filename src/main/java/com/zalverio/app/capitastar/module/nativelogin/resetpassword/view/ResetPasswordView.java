/*
 * Callbacks the fragment implements for its progress overlay and its success and error dialogs.
 */
package com.zalverio.app.capitastar.module.nativelogin.resetpassword.view;

import app.ui.base.ContextProvider;

public interface ResetPasswordView extends ContextProvider {
    void showResetSuccess();

    void showResetError();

    void hideProgress();

    void showProgress();
}
