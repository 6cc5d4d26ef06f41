/*
 * Through ContextProvider, a presenter can get a context and signal one result: session or QR
 * timeout, disabled scanning, failure, no valid voucher, cancellation, or a selected items list.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.view;

import app.ui.base.ContextProvider;

import java.util.List;

/**
 * Outcome callbacks for a burn attempt.
 */
public interface CybeTroVoucherProcessingView extends ContextProvider {
    void showSessionTimedOut();
    void showQrCodeTimedOut();
    void showScanningDisabled();
    void showBurnFailed();
    void showNoValidVoucher();
    void showSelectedVouchers(List items);
    void showCancelled();
    void showTransactionCancelled();
}
