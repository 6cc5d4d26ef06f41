/*
 * Declares the voucher-list screen callbacks: turning a loading indicator on and off, and showing
 * vouchers given as a raw List.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import java.util.List;

import app.ui.base.ContextProvider;

public interface EVouchersView extends ContextProvider {

    void showLoading();

    void hideLoading();

    void showVouchers(List vouchers);

}
