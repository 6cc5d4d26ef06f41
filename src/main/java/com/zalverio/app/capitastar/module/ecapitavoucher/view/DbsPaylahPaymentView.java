package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;

import app.ui.base.ContextProvider;

/**
 * Contract for the PayLah payment flow, covering failed, purchase-limit and unsupported-region outcomes.
 */
public interface DbsPaylahPaymentView extends ContextProvider {

    void onPaymentFailed();

    void openPurchaseLimitReached();

    void openUnsupportedRegionResult();

    void showLoading();

    void hideLoading();

    void showPaylahPurchase(DbsPaylahPurchaseModel dbsPaylahTransactionModel);

    /**
     * The view opens the result screen for the result code it is given.
     */
    void openProcessingResult(int resultCode);
}
