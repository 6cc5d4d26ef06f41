/*
 * Hands the gift design activity its VoucherDesignPresenter from Dagger through a direct field
 * write.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import com.zalverio.app.capitastar.core.voucher.presenter.VoucherDesignPresenter;
import dagger.MembersInjector;

public abstract class GiftingTemplateEcapitaVoucherActivityMembersInjector implements MembersInjector<GiftingTemplateEcapitaVoucherActivity> {

    public static void injectPresenter(GiftingTemplateEcapitaVoucherActivity instance, VoucherDesignPresenter presenter) {
        // This compiles only while presenter stays non-private in this package.
        instance.presenter = presenter;
    }
}
