/*
 * Callbacks for a merchant search screen: a no-results state, a search error and a raw List of
 * results.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import app.ui.base.ContextProvider;

import java.util.List;

public interface MerchantSearchView extends ContextProvider {
    void showNoResults();

    void hideNoResults();

    void showSearchError();

    void showSearchResults(List merchants);
}
