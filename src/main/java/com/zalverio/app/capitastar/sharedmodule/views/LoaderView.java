package com.zalverio.app.capitastar.sharedmodule.views;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;

import java.util.List;

/**
 * A screen that loads the gift design templates (VoucherBalanceUtils.fetchGiftingTemplates): shows
 * progress while they load, then gets the templates.
 */
public interface LoaderView {
    void showLoading();

    void hideLoading();

    void showGiftingTemplates(List<GiftingTemplateModel> templates);
}
