/*
 * Dagger members-injection helper that writes the given StarDollarExpiryContract straight into the
 * parent balance summary fragment's presenter field.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import dagger.MembersInjector;

import app.balance.StarDollarExpiryContract;

public abstract class ParentYourBalanceSummaryFragmentMembersInjector implements MembersInjector<ParentYourBalanceSummaryFragment> {
  public static void injectPresenter(ParentYourBalanceSummaryFragment instance,
      StarDollarExpiryContract presenter) {
    instance.presenter = presenter;
  }
}
