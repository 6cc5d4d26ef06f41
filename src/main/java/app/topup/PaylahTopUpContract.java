/*
 * Loads top-up fees for a balance, exposes the resulting surcharge and discount, and submits a
 * purchase.
 */
package app.topup;

import app.ui.base.ViewCallback;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvGiftRequest;

public interface PaylahTopUpContract extends ViewCallback {

    void loadPaymentSummary(double balance);

    double getSurcharge();

    double getDiscount();

    void requestPurchase(EcvGiftRequest giftRequest);

}
