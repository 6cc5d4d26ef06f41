/*
 * Sets the presenter field of an OTCLoginActivity directly, so that field must be visible within
 * this package rather than private.
 */
package com.zalverio.app.capitastar.module.otcscreen.view;

import dagger.MembersInjector;

import otp.presenter.NativeLoginPresenter;

public abstract class OTCLoginActivityMembersInjector implements MembersInjector<OTCLoginActivity> {

    public static void injectPresenter(OTCLoginActivity activity, NativeLoginPresenter presenter) {
        activity.presenter = presenter;
    }
}
