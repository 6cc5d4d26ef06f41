package app.dealdetail.presenter;

import com.zalverio.app.capitastar.module.dealdetail.model.Deal;

import app.ui.base.ViewCallback;

/**
 * Define the Redeem with "redeemDeal(Deal deal)" method
 * and the implementation is done in RedeemDealPresenterImpl
 */
public interface RedeemDealPresenter extends ViewCallback {
    /**
     * Starts a redemption of the given deal; the outcome is reported to the bound View.
     */
    void redeemDeal(Deal deal);
}
