/*
 * Single callback that hands a screen a raw List of merchants to show.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import app.ui.base.ContextProvider;

import java.util.List;

public interface MerchantListView extends ContextProvider {
    void showMerchants(List merchants);
}
