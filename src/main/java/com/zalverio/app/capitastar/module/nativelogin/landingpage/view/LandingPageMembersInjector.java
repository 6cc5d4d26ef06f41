/*
 * Supports Dagger members injection for LandingPageFragment: the static injectPresenter writes the
 * supplied presenter directly into the fragment's presenter field.
 */
package com.zalverio.app.capitastar.module.nativelogin.landingpage.view;

import dagger.MembersInjector;

import app.nativelogin.presenter.NativeLoginPresenter;

public abstract class LandingPageMembersInjector implements MembersInjector<LandingPageFragment> {

    public static void injectPresenter(LandingPageFragment instance, NativeLoginPresenter testPresenter) {
        instance.presenter = testPresenter;
    }

}
