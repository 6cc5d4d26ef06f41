/*
 * Callbacks for a partner list screen: show a raw-typed list, a generic failure, and loading
 * state.
 */
package com.zalverio.app.capitastar.module.ourpartner.view;

import app.ui.base.ContextProvider;

import java.util.List;

public interface OurPartnerPartnerListView extends ContextProvider {

    void showPartners(List categories);

    void showGenericFailure();
    void showLoading();

    void hideLoading();
}
