package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;

import app.ui.base.ContextProvider;

/**
 * Contract for the PayLah payment flow, covering failed, cancelled and pending outcomes.
 */
public interface DbsPaylahPaymentView extends ContextProvider {

    void onPaymentFailed();

    void onPaymentCancelled();

    void showPaymentPending();

    void showLoading();

    void hideLoading();

    void showPaylahPurchase(DbsPaylahPurchaseModel dbsPaylahTransactionModel);

    /**
     * The view only renders the remaining time it is given.
     */
    void showCountdown(int time);
}
