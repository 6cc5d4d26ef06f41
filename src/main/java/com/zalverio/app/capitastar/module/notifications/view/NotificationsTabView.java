/*
 * Contract the presenter uses to drive a notifications tab: loading, error and empty states, the
 * paging flag and the item list.
 */
package com.zalverio.app.capitastar.module.notifications.view;

import app.ui.base.ContextProvider;

import java.util.List;

public interface NotificationsTabView extends ContextProvider {
    void hideEmptyState();
    void hideError();
    void hideLoading();
    void setLoadingMore(boolean loadingMore);
    void showEmptyState();
    void showError(String message);
    void showLoading();
    void showNotifications(List list);
}
