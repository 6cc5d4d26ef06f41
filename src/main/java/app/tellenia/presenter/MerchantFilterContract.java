/*
 * Presenter contract that adds a single operation to ViewCallback: loading the merchant filter
 * categories.
 */
package app.tellenia.presenter;

import app.ui.base.ViewCallback;

public interface MerchantFilterContract extends ViewCallback {
    void loadMerchantFilters();
}
