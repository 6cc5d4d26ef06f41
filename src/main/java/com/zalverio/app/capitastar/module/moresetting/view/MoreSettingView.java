/*
 * View contract the settings screen exposes to its presenter: profile display, switch-listener
 * attachment, progress, and dialogs for timeout, no network, suspension and failures, one of which
 * also finishes the screen.
 */
package com.zalverio.app.capitastar.module.moresetting.view;

import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;

import app.ui.base.ContextProvider;

public interface MoreSettingView extends ContextProvider
{
    void showTimeoutError();

    void closeScreen();

    void showProfile(CustomerProfile customerProfile);

    void attachSwitchListeners();

    void hideProgress();

    void showSuspendedDialog();

    void showProgress();

    void showGenericFailure();

    void showNoNetworkError();

    void showFailureAndFinish();

}
