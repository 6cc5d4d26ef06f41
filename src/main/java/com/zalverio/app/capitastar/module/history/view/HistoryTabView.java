package com.zalverio.app.capitastar.module.history.view;

import app.ui.base.ContextProvider;

/**
 * Callbacks a presenter uses to drive a history tab's loading state and list.
 */
public interface HistoryTabView extends ContextProvider {

    void setLoading(boolean isLoading);

    void updateList();

    void hideProgressBar();

    void refreshItem(int position);
}
