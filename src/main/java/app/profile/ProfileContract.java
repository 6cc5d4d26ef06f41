/*
 * Presenter contract adding a profile load request to ViewCallback.
 */
package app.profile;

import app.ui.base.ViewCallback;

public interface ProfileContract extends ViewCallback {

    void loadProfile();
}
