/*
 * Dagger members-injection helper whose static injectPresenter writes the partner detail presenter
 * straight into the activity's presenter field.
 */
package com.zalverio.app.capitastar.module.ourpartner.view;

import dagger.MembersInjector;

import app.presenter.ourpartner.PartnerDetailPresenter;

public abstract class OurPartnerDetailActivity_MembersInjector implements MembersInjector<OurPartnerDetailActivity> {

    public static void injectPresenter(OurPartnerDetailActivity instance, PartnerDetailPresenter presenter) {
        instance.presenter = presenter;
    }
}
