/*
 * Hands the recipient details activity its ReceiverPresenter from Dagger through a direct field
 * write.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import com.zalverio.app.capitastar.core.voucher.presenter.ReceiverPresenter;
import dagger.MembersInjector;

public abstract class ReceiverDetailActivityMembersInjector implements MembersInjector<ReceiverDetailActivity> {

    public static void injectPresenter(ReceiverDetailActivity instance, ReceiverPresenter presenter) {
        // Any earlier presenter is simply replaced.
        instance.presenter = presenter;
    }
}
