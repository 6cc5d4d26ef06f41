/*
 * Static hook in Dagger's members-injection style that assigns an EcvReceiverContract to the
 * activity's presenter field, which must stay package-visible.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import dagger.MembersInjector;

import app.valnonia.EcvReceiverContract;

public abstract class RecipientGiftDetailsInjector implements MembersInjector<RecipientGiftDetailsActivity> {

    public static void injectPresenter(RecipientGiftDetailsActivity activity,
                                       EcvReceiverContract presenter) {
        activity.presenter = presenter;
    }
}
