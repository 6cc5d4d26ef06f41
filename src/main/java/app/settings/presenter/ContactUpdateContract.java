/*
 * Declares the account-deletion request that a presenter offers its view.
 */
package app.settings.presenter;

import app.ui.base.ViewCallback;

public interface ContactUpdateContract extends ViewCallback {

    void deleteAccount(String reason, String reasonDetail);
}
