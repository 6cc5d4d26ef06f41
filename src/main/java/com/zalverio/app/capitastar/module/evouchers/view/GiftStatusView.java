/*
 * Declares the gift-status screen callbacks: loading on and off, an empty state, or a raw List of
 * gifts.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import java.util.List;

import app.ui.base.ContextProvider;

public interface GiftStatusView extends ContextProvider {

    void showLoading();

    void hideLoading();

    void showEmptyState();

    void showGifts(List list);

}
