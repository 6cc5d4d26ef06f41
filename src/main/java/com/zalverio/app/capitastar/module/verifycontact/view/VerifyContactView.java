/*
 * Lists the callbacks the presenter uses to drive the verify-contact screen: prefilling, showing
 * progress, showing dialogs and opening the OTC screen.
 */
package com.zalverio.app.capitastar.module.verifycontact.view;

import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;

import app.ui.base.ContextProvider;

public interface VerifyContactView extends ContextProvider
{
    void showEmailAlreadyExists();

    /**
     * The duration is handed on to the OTC screen unchanged.
     */
    void openOtcScreen(int duration);

    void showPhoneDuplicateDialog();

    void showUpdateError();

    void showGenericError();

    void showUpdateSuccess();

    void hideProgressBar();

    void showSuspendedDialog();

    void showProgressBar();

    void showEmailLimitError();

    void populateContact(CustomerProfile customerProfile);

    void showLoadError();

    void showDuplicatePhoneUpdate();
}
