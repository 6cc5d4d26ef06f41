/*
 * Supplies a static helper that writes a HomeActivityPresenter into a HomeActivity's presenter
 * field, the injection step for that screen.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import dagger.MembersInjector;

import app.home.presenter.HomeActivityPresenter;

public abstract class HomeActivityMembersInjector implements MembersInjector<HomeActivity> {

    public static void injectPresenter(HomeActivity instance, HomeActivityPresenter presenter) {
        instance.presenter = presenter;
    }
}
