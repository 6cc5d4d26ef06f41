/*
 * Callbacks reporting how a code verification ended: success, an expired or incorrect code, the
 * verify limit, or a generic failure.
 */
package com.zalverio.app.capitastar.module.otcscreen.view;

import app.ui.base.ContextProvider;

public interface OtcVerifyView extends ContextProvider {
    void onVerifySuccess();

    void showCodeExpired();

    void showCodeIncorrect();

    void onGenericFailure();

    void showVerifyLimitError();
}
