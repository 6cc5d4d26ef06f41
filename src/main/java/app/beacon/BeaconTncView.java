/*
 * Presenter contract with one action, setReceiveNotification, plus inherited ViewCallback methods.
 */
package app.beacon;

import app.ui.base.ViewCallback;

public interface BeaconTncView extends ViewCallback {

    void setReceiveNotification(boolean isReceiveNotification);
}
