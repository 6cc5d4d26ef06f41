/*
 * Dagger members-injection helper that writes the given StarBalanceContract straight into the
 * MYStar balance summary fragment's presenter field, without any checks.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import dagger.MembersInjector;

import app.balance.StarBalanceContract;

public abstract class MYStarYourBalanceSummaryFragmentMembersInjector implements MembersInjector<MYStarYourBalanceSummaryFragment> {
  public static void injectPresenter(MYStarYourBalanceSummaryFragment instance,
      StarBalanceContract presenter) {
    instance.presenter = presenter;
  }
}
