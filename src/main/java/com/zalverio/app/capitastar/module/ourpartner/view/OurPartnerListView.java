package com.zalverio.app.capitastar.module.ourpartner.view;

import com.zalverio.app.capitastar.module.ourpartner.model.ListOurPartnerResponseModel;

import app.ui.base.ContextProvider;

/**
 * Callbacks a partner list screen implements to show results or a failure.
 */
public interface OurPartnerListView extends ContextProvider {

    void showPartnerList(ListOurPartnerResponseModel listOurPartnerResponseModel);

    void showGenericFailure();
}
