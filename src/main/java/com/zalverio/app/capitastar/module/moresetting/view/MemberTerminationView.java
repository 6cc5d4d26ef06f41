/*
 * View contract for the member-termination screen: progress, a generic failure, and showing two
 * integer balances.
 */
package com.zalverio.app.capitastar.module.moresetting.view;

import app.ui.base.ContextProvider;

public interface MemberTerminationView extends ContextProvider
{
    void showProgress();

    void hideProgress();

    void showGenericFailure();

    void showMemberBalances(int vouchers, int telleNia);
}
