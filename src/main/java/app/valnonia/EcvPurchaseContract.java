/*
 * Extends ViewCallback with one purchase request taking amounts, ids and a mode flag.
 */
package app.valnonia;

import app.ui.base.ViewCallback;

public interface EcvPurchaseContract extends ViewCallback {
    void requestPurchase(double voucherAmount, double starAmount, long confirmId, int sequence, boolean isECVPurchase);
}
