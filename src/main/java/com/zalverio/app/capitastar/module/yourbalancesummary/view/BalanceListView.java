/*
 * View contract for a screen that shows or hides a progress indicator and displays a list of gift
 * vouchers as expiry entries.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import app.ui.base.ContextProvider;

import com.zalverio.app.capitastar.module.evouchers.model.GiftVoucherModel;

import java.util.List;

public interface BalanceListView extends ContextProvider {

    void setProgressVisible(boolean visible);

    void showExpiryList(List<GiftVoucherModel> expiryList);
}
