/*
 * Declares the presenter calls for a discounted voucher purchase: loading fees, computing fee
 * amounts and totals, and submitting the purchase request.
 */
package app.valnonia;

import app.ui.base.ViewCallback;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvGiftRequest;

public interface DiscountPurchaseContract extends ViewCallback {
    void loadBuyMode();

    double getProcessingFee(double amount);

    double getDiscountFee(double amount);

    double applyDiscount(double amount);

    void submitPaylahPurchase(EcvGiftRequest request);
}
