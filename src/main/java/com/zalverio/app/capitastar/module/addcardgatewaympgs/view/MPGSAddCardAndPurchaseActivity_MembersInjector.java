/*
 * Dagger member-injection helper for the add-card-and-purchase activity: injectPresenter writes
 * the supplied AddCardView straight into the activity's presenter field, so the field must stay
 * visible to this package.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.view;

import dagger.MembersInjector;

import addcard.AddCardView;

public abstract class MPGSAddCardAndPurchaseActivity_MembersInjector implements MembersInjector<MPGSAddCardAndPurchaseActivity> {

    public static void injectPresenter(MPGSAddCardAndPurchaseActivity instance, AddCardView presenter) {
        instance.presenter = presenter;
    }
}
