/*
 * Dagger members-injection helper that writes the given BalanceContract straight into the ECV
 * balance summary fragment's presenter field.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import dagger.MembersInjector;

import app.balance.BalanceContract;

public abstract class ECVYourBalanceSummaryFragmentMembersInjector implements MembersInjector<ECVYourBalanceSummaryFragment> {
  public static void injectPresenter(ECVYourBalanceSummaryFragment instance,
      BalanceContract presenter) {
    instance.presenter = presenter;
  }
}
