/*
 * Declares a view that shows a voucher amount and quantity, reports discount and processing fees,
 * and submits a purchase request.
 */
package app.valnonia;

import app.ui.base.ViewCallback;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvGiftRequest;

public interface VoucherAmountView extends ViewCallback {
    void showAmount(double amount, int qty);

    double getDiscountFee();

    double getProcessingFee();

    void submitPaylahPurchase(EcvGiftRequest request);
}
