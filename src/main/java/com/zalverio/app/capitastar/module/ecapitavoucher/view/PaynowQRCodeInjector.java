/*
 * Static hook in Dagger's members-injection style that assigns a PayNowPresenter to the activity's
 * presenter field, so that field must stay package-visible.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import dagger.MembersInjector;

import app.valnonia.PayNowPresenter;

public abstract class PaynowQRCodeInjector implements MembersInjector<PaynowQRCodeActivity> {

    public static void injectPresenter(PaynowQRCodeActivity activity,
                                       PayNowPresenter presenter) {
        activity.presenter = presenter;
    }
}
