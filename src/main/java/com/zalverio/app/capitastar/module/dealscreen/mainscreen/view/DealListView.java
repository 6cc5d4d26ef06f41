/*
 * View contract that receives the list of deals to show.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import app.ui.base.ContextProvider;

import java.util.List;

public interface DealListView extends ContextProvider {
    void setDeals(List list);
}
