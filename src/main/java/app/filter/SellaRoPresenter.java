/*
 * Contract for a view callback with a single load operation.
 */
package app.filter;

import app.ui.base.ViewCallback;

public interface SellaRoPresenter extends ViewCallback {
    void loadDeals();
}
