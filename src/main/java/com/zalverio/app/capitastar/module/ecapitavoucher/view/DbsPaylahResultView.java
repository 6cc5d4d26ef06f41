/*
 * Declares what a presenter can tell the PayLah result screen: toggle loading, show the purchase
 * and its totals, or open the failed, limit, processing, unsupported-region or suspension outcome.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;

import app.ui.base.ContextProvider;

public interface DbsPaylahResultView extends ContextProvider {


    void onPaymentFailed();

    void openPurchaseLimitReached();

    void openProcessingResult(int resultCode);

    void openUnsupportedRegionResult();

    void hideLoading();

    void showLoading();

    void showPaylahPurchase(DbsPaylahPurchaseModel dbsPaylahTransactionModel);

    void showTotals(double totalAmount, double adminFee, double discount);

    void showSuspendDialog();
}
