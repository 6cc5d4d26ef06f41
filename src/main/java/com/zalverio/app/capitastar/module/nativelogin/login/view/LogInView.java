/*
 * Callbacks the login logic invokes on the login screen for each outcome: errors, failed-attempt
 * notices, mobile checks, password change and moving on.
 */
package com.zalverio.app.capitastar.module.nativelogin.login.view;

import app.ui.base.ContextProvider;

public interface LogInView extends ContextProvider {
    void showInvalidMembershipError();

    void showMobileUpdated();

    void openChangePassword(String oldPassword);

    void proceedAfterLogin();

    void showGenericError();

    boolean isFirstTimeLogin();

    void showLoginFailedTwice();

    void showLoginFailedThreeTimes();

    void hideProgressOverlay();

    void showMobileDiffers();

    void showInvalidCredentials();
}
