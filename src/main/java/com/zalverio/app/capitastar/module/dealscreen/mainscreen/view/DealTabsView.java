/*
 * View contract receiving the selectable tabs; MainDealFragment implements it.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import app.ui.base.ContextProvider;

import java.util.List;

public interface DealTabsView extends ContextProvider {
    void setTabs(List selectableItems);
}
