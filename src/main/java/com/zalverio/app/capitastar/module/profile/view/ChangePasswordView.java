/*
 * Callbacks for the change-password screen: progress bar toggling, a wrong-old-password error, a
 * generic error and success.
 */
package com.zalverio.app.capitastar.module.profile.view;

import app.ui.base.ContextProvider;

/**
 * Change-password screen as ProfileUpdatePresenter drives it.
 */
public interface ChangePasswordView extends ContextProvider {
    void hideProgressBar();

    void showProgressBar();

    void showWrongOldPasswordError();

    void onPasswordChanged();

    void showError();
}
