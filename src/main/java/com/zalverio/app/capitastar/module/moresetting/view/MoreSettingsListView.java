/*
 * View contract for a settings list: opening member cancellation, reporting an earlier
 * cancellation request by its submit date, progress, switch states and failure.
 */
package com.zalverio.app.capitastar.module.moresetting.view;

import java.util.List;

import app.ui.base.ContextProvider;

public interface MoreSettingsListView extends ContextProvider
{
    void openMemberCancellation();

    void showCancellationAlreadyRequested(String submitDate);

    void showProgress();

    void hideProgress();

    void showSwitchStates(List<Boolean> listStates);

    void showGenericFailure();
}
