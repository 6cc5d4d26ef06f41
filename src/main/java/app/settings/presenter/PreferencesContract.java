/*
 * Declares the two settings loads a presenter offers its view.
 */
package app.settings.presenter;

import app.ui.base.ViewCallback;

public interface PreferencesContract extends ViewCallback {

    void loadPreferences();

    void loadNotifications();
}
