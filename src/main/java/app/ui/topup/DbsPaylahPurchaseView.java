/*
 * Lists what a purchase screen must do for its presenter: show amounts and loading state, report
 * payment failure, and open the processing, limit-reached or result screens, while also providing
 * a context.
 */
package app.ui.topup;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;

import app.ui.base.ContextProvider;

public interface DbsPaylahPurchaseView extends ContextProvider {
    void openProcessing(DbsPaylahPurchaseModel order);

    void showAmounts(double selectedAmount, double totalAmount, double bonusAmount);

    void showLoading();

    void hideLoading();

    void openPurchaseLimitReached();

    void onPaymentFailed();

    /**
     * Takes a "processing result" code for ECVProcessingResultActivity, not message text.
     */
    void openProcessingResult(int resultCode);
}
