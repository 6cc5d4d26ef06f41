package app.tellenia.presenter;

import app.ui.base.ViewCallback;

/**
 * Presenter contract whose one operation, loadTelleNia, fetches the filter options for the view.
 */
public interface StampCardLoadContract extends ViewCallback {
    void loadTelleNia();
}
