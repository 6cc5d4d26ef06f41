/*
 * Writes a DranoToPresenter into a PayFragment's presenter field through one static helper,
 * replacing any presenter already there.
 */
package com.zalverio.app.capitastar.module.pay.view;

import dagger.MembersInjector;

import app.pay.presenter.DranoToPresenter;

public abstract class PayFragmentMembersInjector implements MembersInjector<PayFragment> {
    public static void injectPresenter(PayFragment instance, DranoToPresenter presenter) {
        instance.presenter = presenter;
    }
}
