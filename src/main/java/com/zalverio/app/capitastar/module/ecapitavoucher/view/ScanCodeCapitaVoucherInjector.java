/*
 * Static hook in Dagger's members-injection style that assigns an EcvPaymentResultView to
 * capitaVoucherPresenter, which must stay package-visible.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import dagger.MembersInjector;

import app.valnonia.EcvPaymentResultView;

public abstract class ScanCodeCapitaVoucherInjector implements MembersInjector<ScanCodeCapitaVoucherActivity> {

    public static void injectPresenter(ScanCodeCapitaVoucherActivity activity,
                                       EcvPaymentResultView presenter) {
        activity.capitaVoucherPresenter = presenter;
    }
}
