/*
 * Declares the three requests the add-card screen can send through its presenter: the voucher
 * command, the card submission and the card list with its banner. It extends ViewCallback, so
 * implementations also receive the callbacks declared there, such as the onResult and onRetry that
 * AddCardPresenter overrides.
 */
package addcard;

import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.Request;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSAddCardAndPurchaseActivity;

import app.ui.base.ViewCallback;

public interface AddCardView extends ViewCallback {
    void loadVoucherBalance(String openSessionKey, String purchaseType, double amountCash);

    void submitCardToGateway(MPGSAddCardAndPurchaseActivity.SessionCallback addCardSessionCallback, String apiAction,
                                 String action, String cardRefToken, String purchaseType, Request request,
                                 double amountCash, boolean isLinkageMCOnly);

    void loadCampaignBanner(String apiKey);
}
