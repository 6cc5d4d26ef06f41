/*
 * Callbacks a presenter uses to drive the deal-detail screen through a redemption. showLoading and
 * hideLoading bracket the work in between. Most other methods ask the view to show one outcome,
 * such as success, a failure reason or a limit. setCouponResult hands over the coupon and bar code
 * strings, and openRedemptionErrorResult opens the error result.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;

import app.ui.base.ContextProvider;

/**
 * Implementers must also satisfy ContextProvider. showRedemptionLimitType receives the
 * ErrorResponse itself, so the view has the response details.
 */
public interface DealDetailView extends ContextProvider {

    void showLoading();

    void showExclusiveMemberOnly();

    void showRedemptionTimedOut();

    void showRedemptionDone();

    void showInsufficientBalance();

    void showLuckyDrawRedeemed();

    void setCouponResult(String couponCode, String barCode);

    void showPriceChangePopup();

    void showRedemptionFailed();

    void showRedemptionLimitType(ErrorResponse errorResponse);

    void showRedemptionSuccess();

    void showCarparkMyRedeemed();

    void showRedemptionQuantityResult();

    void onEcvRedemptionUnavailable();

    void showRedemptionOutOfStock();

    void showEcvWalletLimitReached();

    /**
     * Unlike the show methods, this asks the view to begin a logout rather than display a result.
     */
    void startSsoLogout();

    void showDealEnded();

    void showRedemptionBackendFailure();

    void showGroupedDealRedeemed();

    void showRedemptionSuccessForDealType();

    void showAccountSuspended();

    void openRedemptionErrorResult();

    void hideLoading();

}
