package com.zalverio.app.capitastar.module.tellenia.view;

import app.ui.base.ContextProvider;

/**
 * Callbacks for the merchant listing screen: loading state, close and empty state.
 */
public interface MerchantListingView extends ContextProvider {
    void showLoading();

    void hideLoading();

    void showLoadError();

    void updateMerchantList();
}
