/*
 * Sets the presenter field of a ListOurPartnerFragment directly, which requires that field to be
 * visible within this package rather than private.
 */
package com.zalverio.app.capitastar.module.ourpartner.fragment;

import dagger.MembersInjector;

import app.presenter.ourpartner.PartnerListPresenter;

public abstract class ListOurPartnerFragmentMembersInjector implements MembersInjector<ListOurPartnerFragment> {

    public static void injectPresenter(ListOurPartnerFragment fragment, PartnerListPresenter presenter) {
        fragment.presenter = presenter;
    }
}
