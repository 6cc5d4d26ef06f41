/*
 * Declares the callbacks a presenter uses to drive an e-voucher detail screen: progress and
 * load-more spinners, content, the voucher list, and the ECV detail with its expiry.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import com.zalverio.app.capitastar.module.dealdetail.model.Deal;

import app.ui.base.ContextProvider;

public interface DranoToDetailView extends ContextProvider {

    void showProgress();

    void hideEcvSection();

    void showLoadMoreProgress();

    void showVouchers();

    void showContent();

    void hideProgress();

    void hideLoadMoreProgress();

    public void setRefreshing(boolean status);

    void showEcvDetail(String expiredDate, boolean expired, Deal deal);
}
