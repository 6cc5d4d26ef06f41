package com.zalverio.app.capitastar.module.mall.main.view;

import app.ui.base.ContextProvider;

import java.util.List;

/**
 * A view that displays malls to the user.
 */
public interface MallListView extends ContextProvider {

    /**
     * Show list of Malls
     * @param mallList the malls to show
     */
    void showMalls(List mallList);

    /**
     * Display loading
     */
    void showLoading();

    /**
     * Discard loading display
     */
    void hideLoading();

    /**
     * Show an error to the user.
     *
     * @param message The message that error needs to display to user.
     */
    void showError(String message);
}
