package com.zalverio.app.capitastar.module.dealdetail.view;

import com.zalverio.app.capitastar.module.dealdetail.model.VoucherDetail;
import com.zalverio.app.capitastar.module.dealdetail.model.Deal;

import app.ui.base.ContextProvider;

public interface DealRedemptionView extends ContextProvider {
    void showLoadError();

    void finishScreen();

    void showLoading();

    /**
     * The boolean says whether the terms-and-conditions popup should be shown together with the
     * deal.
     */
    void showDealDetail(Deal deal, boolean showTermsAndConditionPopup);

    void showVoucherDetail(VoucherDetail voucherDetail, int type);

    void hideLoading();
}
