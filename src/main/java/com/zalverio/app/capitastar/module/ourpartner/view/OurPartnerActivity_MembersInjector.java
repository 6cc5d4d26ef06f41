/*
 * Dagger members-injection helper whose static injectPresenter writes the partner directory
 * presenter straight into the activity's presenter field.
 */
package com.zalverio.app.capitastar.module.ourpartner.view;

import dagger.MembersInjector;

import app.presenter.ourpartner.PartnerDirectoryPresenter;

public abstract class OurPartnerActivity_MembersInjector implements MembersInjector<OurPartnerActivity> {

    public static void injectPresenter(OurPartnerActivity instance, PartnerDirectoryPresenter presenter) {
        instance.presenter = presenter;
    }
}
