package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;

import java.util.List;

import app.ui.base.ContextProvider;

/**
 * The gift design screen (GiftingTemplateEcapitaVoucherActivity) as VoucherDesignPresenter sees it.
 */
public interface GiftingTemplateView extends ContextProvider {

    void showLoading();

    void hideLoading();

    /** The designs on offer; empty when none could be loaded. */
    void showTemplates(List<GiftingTemplateModel> templates);
}
