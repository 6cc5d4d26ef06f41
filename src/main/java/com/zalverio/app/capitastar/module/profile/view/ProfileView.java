/*
 * Callbacks for the edit-profile screen: progress toggling, separate errors for a load that fails
 * on network, timeout or otherwise, profile display, error dialogs for update rejections, and
 * opening the OTC screen with a duration. isPhoneChanged is the only member that returns a value;
 * it lets the presenter ask whether the phone number was edited.
 */
package com.zalverio.app.capitastar.module.profile.view;

import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;

import app.ui.base.ContextProvider;

/**
 * Edit-profile screen as ProfileInfoPresenter drives it: each server error code of an update has
 * its own callback.
 */
public interface ProfileView extends ContextProvider {
    void showLoadNoNetworkError();

    void hideProgressBar();

    void showSuspendedDialog();

    void showProgressBar();

    void showLoadError();

    void showSubmitError();

    void showDuplicatePhoneDialog();

    void onUpdateFinished();

    void showProfile(CustomerProfile profile);

    void showPassionCardUsedError();

    void showPassionCardInvalidError();

    void showEmailUsedError();

    void showLoadTimeoutError();

    void showContactUpdateError();

    void showEmailInvalidError();

    void showUniquePhoneDialog();

    void showUpdateError();

    void openOtcScreen(int duration);

    boolean isPhoneChanged();

    void showOtpLimitDialog();
}
