/*
 * Static hook in Dagger's members-injection style that assigns a VoucherPurchaseView to the
 * activity's presenter field; that field must stay visible to this package.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import dagger.MembersInjector;

import app.valnonia.VoucherPurchaseView;

public abstract class ProcessingCapitaVoucherInjector implements MembersInjector<ProcessingCapitaVoucherActivity> {

    public static void injectPresenter(ProcessingCapitaVoucherActivity activity,
                                       VoucherPurchaseView presenter) {
        activity.presenter = presenter;
    }
}
