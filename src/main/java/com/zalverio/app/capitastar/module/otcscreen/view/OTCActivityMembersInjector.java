/*
 * Lets Dagger member injection assign an OtpPresenter directly into an OTCActivity's presenter
 * field.
 */
package com.zalverio.app.capitastar.module.otcscreen.view;

import dagger.MembersInjector;

import otp.presenter.OtpPresenter;

public abstract class OTCActivityMembersInjector implements MembersInjector<OTCActivity> {

    public static void injectPresenter(OTCActivity instance, OtpPresenter presenter) {
        instance.presenter = presenter;
    }
}
