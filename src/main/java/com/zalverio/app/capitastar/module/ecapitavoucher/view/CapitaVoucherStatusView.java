/*
 * Declares the callbacks a screen implements to show loading, processing and failure states of a
 * payment, including a success that carries a PaynowQrResponse.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.PaynowQrResponse;

import app.ui.base.ContextProvider;

public interface CapitaVoucherStatusView extends ContextProvider {
    void showProcessingResult();
    void onPaymentSuccess(PaynowQrResponse paynowQr);
    void showLoading();
    void hideLoading();
    void showMaxTransactionLimitFailed();
    void onPaymentFailure();
    void showSuspendDialog();
}
