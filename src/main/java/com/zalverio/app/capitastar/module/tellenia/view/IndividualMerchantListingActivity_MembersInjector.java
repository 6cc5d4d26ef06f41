/*
 * Static helper that writes a StampCardRedeemContract presenter straight into an
 * IndividualMerchantListingActivity's presenter field.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import app.tellenia.presenter.StampCardRedeemContract;

import dagger.MembersInjector;

public abstract class IndividualMerchantListingActivity_MembersInjector implements MembersInjector<IndividualMerchantListingActivity> {

    public static void injectPresenter(IndividualMerchantListingActivity instance, StampCardRedeemContract presenter) {
        instance.presenter = presenter;
    }
}
