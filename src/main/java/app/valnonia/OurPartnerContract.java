/*
 * Declares the presenter call that loads the partner list.
 */
package app.valnonia;

import app.ui.base.ViewCallback;

public interface OurPartnerContract extends ViewCallback {
    void loadOurPartners();
}
