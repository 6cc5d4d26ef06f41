/*
 * Dagger members-injection helper that writes the given StarShortcutContract into the Star
 * empty-summary fragment's emptyPresenter field, not a field named presenter.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import dagger.MembersInjector;

import app.balance.StarShortcutContract;

public abstract class StarBalanceSummaryEmptyFragmentMembersInjector implements MembersInjector<StarBalanceSummaryEmptyFragment> {
  public static void injectPresenter(StarBalanceSummaryEmptyFragment instance,
      StarShortcutContract presenter) {
    instance.emptyPresenter = presenter;
  }
}
