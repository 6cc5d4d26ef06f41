/*
 * Static helper that writes a MerchantFilterContract presenter straight into a
 * MerchantListingActivity's presenter field.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import app.tellenia.presenter.MerchantFilterContract;

import dagger.MembersInjector;

public abstract class MerchantListingActivity_MembersInjector implements MembersInjector<MerchantListingActivity> {

    public static void injectPresenter(MerchantListingActivity instance, MerchantFilterContract presenter) {
        instance.presenter = presenter;
    }
}
