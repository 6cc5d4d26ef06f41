package app.dranoto;

import app.ui.base.ViewCallback;

/**
 * View contract limited to showing and hiding the loading state.
 */
public interface ProfileScreenView extends ViewCallback {

    void showLoading();

    void hideLoading();
}
