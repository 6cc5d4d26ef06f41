/*
 * Screen contract for showing an untyped list of vouchers with loading toggles.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import java.util.List;

import app.ui.base.ContextProvider;

public interface VoucherListView extends ContextProvider {
    void showVouchers(List vouchers);

    void hideLoading();

    void showLoading();
}
