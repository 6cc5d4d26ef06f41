/*
 * Presenter contract with a loadFilters trigger, a setQuery input and ViewCallback's callbacks.
 */
package presenter;

import app.ui.base.ViewCallback;

public interface FilterPresenter extends ViewCallback {
    void loadFilters();

    void setQuery(String query);
}
