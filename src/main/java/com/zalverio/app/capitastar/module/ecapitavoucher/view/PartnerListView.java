/*
 * Lets a presenter toggle a loading indicator and hand a partner list response to the screen for
 * display.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import com.zalverio.app.capitastar.module.ourpartner.model.ListOurPartnerResponseModel;

import app.ui.base.ContextProvider;

public interface PartnerListView extends ContextProvider {
    void hideLoading();

    void showLoading();

    void showPartners(ListOurPartnerResponseModel models);
}
