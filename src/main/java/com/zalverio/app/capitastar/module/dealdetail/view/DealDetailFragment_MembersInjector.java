/*
 * Supplies the Dagger member-injection step for DealDetailFragment: injectPresenter assigns the
 * given RedeemDealPresenter to the fragment's presenter field.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import app.dealdetail.presenter.RedeemDealPresenter;

import dagger.MembersInjector;

public abstract class DealDetailFragment_MembersInjector implements MembersInjector<DealDetailFragment> {
    public static void injectPresenter(DealDetailFragment instance, RedeemDealPresenter presenter) {
        instance.presenter = presenter;
    }
}
