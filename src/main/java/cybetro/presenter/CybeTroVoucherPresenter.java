/*
 * Presenter contract that adds a session-keyed voucher fetch to ViewCallback.
 */
package cybetro.presenter;

import app.ui.base.ViewCallback;

public interface CybeTroVoucherPresenter extends ViewCallback {
    void fetchVoucher(String sessionKey);
}
