/*
 * Declares the display callbacks a landing-page screen implements: login error messages, showing
 * and dismissing an overlay, and email or mobile verification steps that receive an email and
 * session id.
 */
package com.zalverio.app.capitastar.module.nativelogin.landingpage.view;

import app.ui.base.ContextProvider;

public interface LandingPageView extends ContextProvider {

    void showErrorDialog();

    void showInvalidMembershipError();

    void showMobileNoRegisteredMoreThanOnce();

    void showEmailConfirmation(String email);

    void showEmailNotFound();

    void showOverlay();
    void dismissOverlay();

    void showEmailVerification(String email, String sessionId);

    void showMobileVerification(String email, String sessionId);

    void showVerifyLimitError();

    void showEmailNotRegistered();
}
