/*
 * Assigns the presenter field of StarPayCardDetailActivity, which is why that field is
 * package-visible.
 */
package com.zalverio.app.capitastar.module.starpaycarddetail.view;

import cardlink.presenter.StarPayCardContract;
import dagger.MembersInjector;

public abstract class StarPayCardDetailActivityMembersInjector implements MembersInjector<StarPayCardDetailActivity> {

    public static void injectPresenter(StarPayCardDetailActivity instance, StarPayCardContract presenter) {
        instance.presenter = presenter;
    }
}
