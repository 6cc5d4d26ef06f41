package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import app.ui.base.ContextProvider;

/**
 * View contract that both stores and reports an expiry-day display limit.
 */
public interface ExpiryDaysView extends ContextProvider {

    void setExpiryDisplayLimit(int expiryDays);

    int getSelectedTab();
}
