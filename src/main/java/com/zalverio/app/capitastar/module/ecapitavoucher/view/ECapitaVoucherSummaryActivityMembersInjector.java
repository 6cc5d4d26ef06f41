/*
 * Hands the summary activity the PaymentPresenter that Dagger supplies, by writing its presenter
 * field directly.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import com.zalverio.app.capitastar.core.payment.presenter.PaymentPresenter;
import dagger.MembersInjector;

public abstract class ECapitaVoucherSummaryActivityMembersInjector implements MembersInjector<ECapitaVoucherSummaryActivity> {

    public static void injectPresenter(ECapitaVoucherSummaryActivity instance, PaymentPresenter presenter) {
        // There is no null check, so whatever is passed replaces the field.
        instance.presenter = presenter;
    }
}
