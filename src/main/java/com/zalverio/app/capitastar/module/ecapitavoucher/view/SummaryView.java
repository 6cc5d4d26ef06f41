package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;

import app.ui.base.ContextProvider;

/**
 * The older payment summary screen (ECapitaVoucherSummaryActivity) as PaymentPresenter sees it.
 */
public interface SummaryView extends ContextProvider {

    void showLoading();

    void hideLoading();

    /** The fees for the amount and recipients, and the total to pay. */
    void onFeesLoaded(double discount, double fee, double total);

    /** The PayLah! payment was set up; the PayLah! app completes it. */
    void openPaylahProcessing(DbsPaylahPurchaseModel model);

    /** The purchase result screen for this result code. */
    void openProcessingResult(int responseCode);

    void openPurchaseLimitReached();

    /** The payment timed out; the member may try again. */
    void onRetryRequested();
}
