/*
 * Static helper that writes a StampCardCodeContract presenter straight into a
 * StampCardDetailActivity's presenter field.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import app.tellenia.presenter.StampCardCodeContract;

import dagger.MembersInjector;

public abstract class StampCardDetailActivity_MembersInjector implements MembersInjector<StampCardDetailActivity> {

    public static void injectPresenter(StampCardDetailActivity instance, StampCardCodeContract presenter) {
        instance.presenter = presenter;
    }
}
