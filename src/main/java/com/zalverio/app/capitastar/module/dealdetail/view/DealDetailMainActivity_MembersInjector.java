/*
 * Supplies the Dagger member-injection step for DealDetailMainActivity: injectPresenter assigns
 * the given DealDetailPresenter to the activity's presenter field.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import app.dealdetail.presenter.DealDetailPresenter;

import dagger.MembersInjector;

public abstract class DealDetailMainActivity_MembersInjector implements MembersInjector<DealDetailMainActivity> {
    public static void injectPresenter(DealDetailMainActivity instance, DealDetailPresenter presenter) {
        instance.presenter = presenter;
    }
}
