/*
 * Presenter contract adding loadContactDetails to the onRetry and onResult hooks inherited from
 * ViewCallback.
 */
package futsal.presenter;

import app.ui.base.ViewCallback;

public interface FutsalBookingPresenter extends ViewCallback {
    void loadContactDetails();
}
