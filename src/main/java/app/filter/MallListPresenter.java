/*
 * Contract for a view callback with a single load operation.
 */
package app.filter;

import app.ui.base.ViewCallback;

public interface MallListPresenter extends ViewCallback {
    void loadMalls();
}
