package com.zalverio.app.capitastar.module.dealdetail.view;

import com.zalverio.app.capitastar.module.dealdetail.model.VoucherDetail;
import com.zalverio.app.capitastar.module.dealdetail.model.Deal;

import app.ui.base.ContextProvider;

public interface DealRedemptionView extends ContextProvider {
    void showLoadError();

    void finishScreen();

    void showLoading();

    /**
     * The boolean says whether the screen asked for the deal to be reloaded. A reload skips the
     * status and type checks.
     */
    void showDealDetail(Deal deal, boolean isDealRefreshRequested);

    void showVoucherDetail(VoucherDetail voucherDetail, int dealDetailFrom);

    void hideLoading();
}
