/*
 * Display states a deal page can be put in: loading, error with a message, empty, deals shown, and
 * ending a refresh.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import app.ui.base.ContextProvider;

public interface DealScreenView extends ContextProvider {
    void showEmptyState();

    void showLoading();

    void showError(String errorMsg);

    void stopRefreshing();

    void hideLoading();

    void setEmptyContainerVisible(boolean visible);

    void showDeals();
}
