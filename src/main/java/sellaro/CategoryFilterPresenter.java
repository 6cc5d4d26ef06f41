/*
 * Contract for a presenter that loads category choices into its view.
 */
package sellaro;

import app.ui.base.ViewCallback;

public interface CategoryFilterPresenter extends ViewCallback {
    void loadCategories();
}
