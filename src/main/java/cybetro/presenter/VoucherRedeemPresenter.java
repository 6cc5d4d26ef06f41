/*
 * Presenter contract for redeeming selected vouchers in a session, with an optional payment token.
 */
package cybetro.presenter;

import app.ui.base.ViewCallback;

public interface VoucherRedeemPresenter extends ViewCallback {
    void redeemVoucher(String sessionKey, String selectedVoucherCode, String merchantId, String paymentSessionToken, String usePaymentToken);
}
