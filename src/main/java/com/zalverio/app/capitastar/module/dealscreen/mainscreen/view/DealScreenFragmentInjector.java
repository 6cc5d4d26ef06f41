/*
 * Dagger member injector that assigns the given presenter directly to DealScreenFragment's
 * presenter field, which must not be private.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import dagger.MembersInjector;

import sellaro.DealScreenPresenter;

public abstract class DealScreenFragmentInjector implements MembersInjector<DealScreenFragment> {
    public static void injectPresenter(DealScreenFragment target, DealScreenPresenter v) {
        target.presenter = v;
    }
}
