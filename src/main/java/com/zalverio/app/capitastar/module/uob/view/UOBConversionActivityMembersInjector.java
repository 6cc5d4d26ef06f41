/*
 * Provides a static helper that writes a given UobRequestContract into a UOBConversionActivity's
 * presenter field, for member injection.
 */
package com.zalverio.app.capitastar.module.uob.view;

import dagger.MembersInjector;

import app.uob.request.UobRequestContract;

public abstract class UOBConversionActivityMembersInjector implements MembersInjector {

    public static void injectPresenter(UOBConversionActivity instance, UobRequestContract presenter) {
        instance.presenter = presenter;
    }
}
