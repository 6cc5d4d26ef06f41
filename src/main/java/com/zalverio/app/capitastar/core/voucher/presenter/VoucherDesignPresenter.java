package com.zalverio.app.capitastar.core.voucher.presenter;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.GiftingTemplateView;
import com.zalverio.app.capitastar.sharedmodule.views.LoaderView;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Loads the gift designs for the design screen through the gifting templates request
 * (VoucherBalanceUtils.fetchGiftingTemplates). That request adds a "none" placeholder for the
 * screens that pick a design inline; this screen offers its own Skip instead, so it is left out.
 */
public class VoucherDesignPresenter implements LoaderView {

    private GiftingTemplateView view;
    private Subscription subscription;

    public void attachView(GiftingTemplateView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void loadTemplates() {
        if (view == null) {
            return;
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = VoucherBalanceUtils.fetchGiftingTemplates(this);
    }

    // The templates request's callbacks.

    @Override
    public void showLoading() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void showGiftingTemplates(List<GiftingTemplateModel> templates) {
        if (view == null) {
            return;
        }
        List<GiftingTemplateModel> designs = new ArrayList<>();
        for (GiftingTemplateModel template : templates) {
            if (!template.isNoneTemplate()) {
                designs.add(template);
            }
        }
        view.showTemplates(designs);
    }
}
