/*
 * Presenter contract with one action, setOptIn, plus inherited ViewCallback methods.
 */
package app.beacon;

import app.ui.base.ViewCallback;

public interface BeaconOptInView extends ViewCallback {

    void setOptIn(boolean isOptIn);

}
