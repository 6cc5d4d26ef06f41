/*
 * View contract that payment logic calls to report outcomes: it can open an amount or
 * conversion-amount screen for a VoucherAccount, toggle progress, or show one of several error
 * states.
 */
package com.zalverio.app.capitastar.module.pay.view;

import app.ui.base.ContextProvider;

import app.voucher.payload.VoucherAccount;

public interface PayView extends ContextProvider {
    void showNoNetworkError();

    void openConversionAmountScreen(VoucherAccount account);

    void openAmountScreen(VoucherAccount account);

    void showMerchantNotAccepted(String merchantLocation);

    void showTimeoutError();

    void setProgressVisible(boolean visible);

    void showBackendFailure();

    void showInvalidCodeResult();
}
