/*
 * Assigns a PayPresenter to the mPresenter field of a BurnECVInputAmountActivity by a direct field
 * write, so that field cannot be private.
 */
package com.zalverio.app.capitastar.module.pay.view;

import dagger.MembersInjector;

import app.pay.presenter.PayPresenter;

public abstract class BurnECVInputAmountActivityMembersInjector implements MembersInjector<BurnECVInputAmountActivity> {
    public static void injectPresenter(BurnECVInputAmountActivity instance, PayPresenter presenter) {
        instance.mPresenter = presenter;
    }
}
