/*
 * Dagger members-injection helper that writes the presenter straight into the fragment's
 * package-visible field.
 */
package com.zalverio.app.capitastar.module.nativelogin.sso.view;

import dagger.MembersInjector;

import app.nativelogin.presenter2.NativeLoginContract;

public abstract class SsoFragment_MembersInjector implements MembersInjector<SsoFragment> {

    public static void injectPresenter(SsoFragment instance, NativeLoginContract presenter) {
        instance.presenter = presenter;
    }
}
