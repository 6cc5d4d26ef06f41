package app.dranoto;

import app.ui.base.ViewCallback;

/**
 * Contract for the account screen's two requests: the profile and the expired self-use vouchers.
 */
public interface ProfileScreenView extends ViewCallback {

    void loadProfile();

    void loadExpiredVouchers();
}
