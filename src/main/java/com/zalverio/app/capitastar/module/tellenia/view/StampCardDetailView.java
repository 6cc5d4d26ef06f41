/*
 * Callbacks the stamp card detail screen implements for loading state, closing on no network, and
 * receiving the loaded merchant model.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import app.ui.base.ContextProvider;

import com.zalverio.app.capitastar.module.tellenia.model.MerchantDetailModel;

public interface StampCardDetailView extends ContextProvider {
    void showNoNetworkAndClose();

    void hideLoading();

    void showLoading();

    void onStampCardLoaded(MerchantDetailModel merchantDetailModel);
}
