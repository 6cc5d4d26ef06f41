/*
 * View contract for the cancellation-reason screen: progress toggling and a termination-requested
 * message that takes an integer day count.
 */
package com.zalverio.app.capitastar.module.moresetting.view;

import app.ui.base.ContextProvider;

public interface CancellationReasonView extends ContextProvider
{
    void showProgress();

    void hideProgress();

    void showTerminationRequested(int expireDays);
}
