/*
 * Static helper that writes a VoucherDetailContract presenter straight into a
 * MerchantSearchActivity's presenter field.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import app.tellenia.presenter.VoucherDetailContract;

import dagger.MembersInjector;

public abstract class MerchantSearchActivity_MembersInjector implements MembersInjector<MerchantSearchActivity> {

    public static void injectPresenter(MerchantSearchActivity instance, VoucherDetailContract presenter) {
        instance.presenter = presenter;
    }
}
