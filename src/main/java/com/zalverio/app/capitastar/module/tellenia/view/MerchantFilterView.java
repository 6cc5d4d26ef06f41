/*
 * Callbacks a merchant filter screen implements: showing options from a filter model and toggling
 * its loading state.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import app.ui.base.ContextProvider;

import com.zalverio.app.capitastar.module.tellenia.model.FilterOptionsModel;

public interface MerchantFilterView extends ContextProvider {
    void showFilter(FilterOptionsModel filterOptionsModel);

    void showLoading();

    void hideLoading();
}
