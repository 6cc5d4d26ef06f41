package com.zalverio.app.capitastar.module.tellenia.view;

import app.ui.base.ContextProvider;

/**
 * Callbacks for the merchant listing screen: loading state, load error and list updates.
 */
public interface MerchantListingView extends ContextProvider {
    void showLoading();

    void hideLoading();

    void showLoadError();

    void updateMerchantList();
}
