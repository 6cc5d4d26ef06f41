/*
 * Writes a presenter straight into a HomeFragment's presenter field. HomeFragmentListener reads
 * that field, so injection has to happen before any of its callbacks run.
 */
package com.zalverio.app.capitastar.module.home.homefragment.view;

import com.zalverio.app.capitastar.module.home.homefragment.presenter.HomeFragmentPresenter;

import dagger.MembersInjector;

public abstract class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
    public static void injectPresenter(HomeFragment instance, HomeFragmentPresenter presenter) {
        instance.presenter = presenter;
    }
}
