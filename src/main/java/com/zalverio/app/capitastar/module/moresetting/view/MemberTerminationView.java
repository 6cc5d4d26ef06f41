package com.zalverio.app.capitastar.module.moresetting.view;

import app.ui.base.ContextProvider;

public interface MemberTerminationView extends ContextProvider
{
    void showProgress();

    void hideProgress();

    void showGenericFailure();

    /**
     * Both message and title are ints, with the message first.
     */
    void showErrorMessage(int errorMessage, int errorTitle);
}
