/*
 * Static helper that writes a MerchantListingContract presenter straight into a MerchantFragment's
 * presenter field.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import app.tellenia.presenter.MerchantListingContract;

import dagger.MembersInjector;

public abstract class MerchantFragment_MembersInjector implements MembersInjector<MerchantFragment> {

    public static void injectPresenter(MerchantFragment instance, MerchantListingContract presenter) {
        instance.presenter = presenter;
    }
}
