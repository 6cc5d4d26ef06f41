/*
 * Declares the single data-load request that a presenter offers its view.
 */
package app.settings.presenter;

import app.ui.base.ViewCallback;

public interface EcapitaVoucherContract extends ViewCallback {

    void getData();
}
