/*
 * Presenter contract for loading expiry data with a cache flag and a loading-state query.
 */
package app.balance;

import app.ui.base.ViewCallback;

public interface StarDollarExpiryContract extends ViewCallback {

    void loadExpiry(boolean clearCache);

    boolean isLoading();
}
