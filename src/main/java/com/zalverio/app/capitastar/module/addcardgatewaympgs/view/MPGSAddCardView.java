/*
 * Contract the MPGS add-card screen implements so a presenter can drive it. The presenter can
 * toggle the loading state and show purchase or payment amounts together with a points figure. It
 * can also render a card alongside a banner and report many distinct failure states, including
 * region, suspension, limit, duplicate, network and server errors. Because it extends
 * ContextProvider, implementers must also meet that interface.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.view;

import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;

import app.ui.base.ContextProvider;

public interface MPGSAddCardView extends ContextProvider {

    void hideLoading();
    void showLoading();
    void showAccountSuspended();
    void showUnsupportedRegion();
    void showReplaceCardTooSoon(String last4Digits);
    void showPurchaseLimitReached();
    void showCardLimitReached();
    void showRetrySessionDialog();
    void showPurchaseAmount(double amount, int paymentTimePoints);
    void showPurchaseFailure();
    void showPaymentAmount(double amount, int paymentTimePoints);
    void showNoNetwork();
    void showCardAndBanner(StarPayCardModel card, SectionImpressionBanner banner);
    void showAddCardError();
    void showUnableToLinkMcCls();
    void showCardDuplicateSameAccount(String error);
    void showBackendError();
    /**
     * Carries a numeric code with the message, unlike showBackendError, which takes no details.
     */
    void showServerError(int code, String message);
    void showPurchaseNetworkError();
    void showMpgsAddCardError();
    void showCardDuplicated();
}
