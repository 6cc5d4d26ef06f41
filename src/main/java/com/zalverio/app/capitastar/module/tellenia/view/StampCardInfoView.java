package com.zalverio.app.capitastar.module.tellenia.view;

import app.ui.base.ContextProvider;

import com.zalverio.app.capitastar.module.tellenia.model.MerchantDetailModel;

/**
 * Callbacks for a stamp card info screen. Unlike the detail view, it has showNoNetworkError and no
 * showLoading.
 */
public interface StampCardInfoView extends ContextProvider {
    void showLoadError();

    void hideLoading();

    void showNoNetworkError();

    void onStampCardLoaded(MerchantDetailModel merchantDetailModel);
}
