/*
 * Extends ViewCallback with four purchase operations: submitting a purchase with its merchant id,
 * amounts, rate, ids and timestamp, checking a session by key, confirming a DbsPaylahPurchaseModel
 * payment, and showing a RequestECVModel request.
 */
package app.valnonia;

import app.ui.base.ViewCallback;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;

public interface VoucherPurchaseView extends ViewCallback {
    void submitPurchase(String merchantUserId, double starDollar, double paidVoucher, long starDollarAmount, int convertRate, String uuid, String sessionKey, long timestamp, boolean isECVPurchase);

    void checkSessionStatus(String sessionKey);

    void confirmPaylahPurchase(String optionType, double paymentAmount, DbsPaylahPurchaseModel paylahRequest);

    void showPayNowRequest(RequestECVModel request);
}
