/*
 * View contract for the selected-vouchers burn screen: a presenter gets a context through
 * ContextProvider and reports a timeout, failure, cancellation, or burnt and failed voucher lists.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.view;

import app.ui.base.ContextProvider;

import java.util.List;

public interface CybeTroVoucherBurnSelectedVouchersView extends ContextProvider {
    void showSessionTimedOut();
    void showBurnFailed();
    void showVoucherLists(List burntVouchers, List failedVouchers);
    void showTransactionCancelled();
}
