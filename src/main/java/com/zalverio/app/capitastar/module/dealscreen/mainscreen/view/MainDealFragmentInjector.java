/*
 * Dagger member injector that writes a FilterListPresenter straight into MainDealFragment's
 * presenter field.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import dagger.MembersInjector;

import sellaro.FilterListPresenter;

public abstract class MainDealFragmentInjector implements MembersInjector<MainDealFragment> {
    public static void injectPresenter(MainDealFragment target, FilterListPresenter v) {
        target.presenter = v;
    }
}
