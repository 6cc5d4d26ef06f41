package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import app.ui.base.ContextProvider;

/**
 * Balance load callbacks; only showBalance carries a value.
 */
public interface BalanceView extends ContextProvider {

    void showBalance(double balance);

    void showLoadError();

    void finishPendingRefresh();
}
