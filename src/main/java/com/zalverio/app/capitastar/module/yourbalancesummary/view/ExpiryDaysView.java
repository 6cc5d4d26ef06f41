package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import app.ui.base.ContextProvider;

/**
 * View contract that selects a tab and reports the selected one.
 */
public interface ExpiryDaysView extends ContextProvider {

    void selectTab(int tabIndex);

    int getSelectedTab();
}
