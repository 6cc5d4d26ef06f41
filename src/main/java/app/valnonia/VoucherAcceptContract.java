/*
 * Declares the presenter call that accepts a gifted voucher from a card number and PIN.
 */
package app.valnonia;

import app.ui.base.ViewCallback;

public interface VoucherAcceptContract extends ViewCallback {
    void acceptVoucher(String cardNo, String cardPin);
}
