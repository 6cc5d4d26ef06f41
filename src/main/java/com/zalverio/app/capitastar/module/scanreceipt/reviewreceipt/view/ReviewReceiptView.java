package com.zalverio.app.capitastar.module.scanreceipt.reviewreceipt.view;

import app.ui.base.ContextProvider;

/**
 * Callbacks the presenter uses to drive the review screen. getContext comes from ContextProvider.
 */
public interface ReviewReceiptView extends ContextProvider {

    void showLoading();
    void hideLoading();
    void openInputTotalAmount();
    void showQualityCheckPopup();
}
