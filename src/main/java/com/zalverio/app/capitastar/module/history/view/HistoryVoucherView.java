package com.zalverio.app.capitastar.module.history.view;

import app.ui.base.ContextProvider;

import com.zalverio.app.capitastar.module.history.model.UsedAmountModel;

import java.util.List;

/**
 * Result callbacks for the voucher detail screen: showVoucherUsage delivers the groups and amounts
 * to display, and onVoucherError reports a failed load.
 */
public interface HistoryVoucherView extends ContextProvider {

    void showVoucherUsage(List<UsedAmountModel> usedVoucherIds, double ecvTotalAmount, double ecvUsedValue, String starUsedAmount, double ecvConvertAmount);

    void onVoucherError();

}
