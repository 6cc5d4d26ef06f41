/*
 * Static helper that writes a StampCardLoadContract presenter straight into a
 * MerchantFilterActivity's presenter field.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import app.tellenia.presenter.StampCardLoadContract;

import dagger.MembersInjector;

public abstract class MerchantFilterActivity_MembersInjector implements MembersInjector<MerchantFilterActivity> {

    public static void injectPresenter(MerchantFilterActivity instance, StampCardLoadContract presenter) {
        instance.presenter = presenter;
    }
}
