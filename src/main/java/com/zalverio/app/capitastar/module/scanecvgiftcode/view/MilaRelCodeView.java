/*
 * Context source plus the callback that returns a scanned voucher's number and PIN.
 */
package com.zalverio.app.capitastar.module.scanecvgiftcode.view;

import app.ui.base.ContextProvider;

public interface MilaRelCodeView extends ContextProvider {

    void returnSharedVoucher(String voucherNumber, String voucherPin);
}
