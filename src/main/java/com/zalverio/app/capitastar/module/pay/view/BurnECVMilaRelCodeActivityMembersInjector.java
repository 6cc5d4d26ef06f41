/*
 * Writes a PayCodePresenter into the presenter field of a BurnECVMilaRelCodeActivity through one
 * static helper; the field must be visible within this package.
 */
package com.zalverio.app.capitastar.module.pay.view;

import dagger.MembersInjector;

import app.pay.presenter.PayCodePresenter;

public abstract class BurnECVMilaRelCodeActivityMembersInjector implements MembersInjector<BurnECVMilaRelCodeActivity> {
    public static void injectPresenter(BurnECVMilaRelCodeActivity instance, PayCodePresenter presenter) {
        instance.presenter = presenter;
    }
}
