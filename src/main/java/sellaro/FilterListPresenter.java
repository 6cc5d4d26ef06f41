/*
 * Contract for a presenter that loads the filter tabs into its view.
 */
package sellaro;

import app.ui.base.ViewCallback;

public interface FilterListPresenter extends ViewCallback {
    void loadFilterList();
}
