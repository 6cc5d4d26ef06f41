package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import app.ui.base.ContextProvider;

/**
 * Three balance display states; only showBalance carries a value.
 */
public interface BalanceView extends ContextProvider {

    void showBalance(double balance);

    void showEmptyBalance();

    void finishPendingRefresh();
}
