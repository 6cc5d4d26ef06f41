/*
 * Dagger members-injection helper that writes the given StarShortcutContract straight into
 * StarYourBalanceSummaryFragment's presenter field.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import dagger.MembersInjector;

import app.balance.StarShortcutContract;

public abstract class StarYourBalanceSummaryFragmentMembersInjector implements MembersInjector<StarYourBalanceSummaryFragment> {
  public static void injectPresenter(StarYourBalanceSummaryFragment instance,
      StarShortcutContract presenter) {
    instance.presenter = presenter;
  }
}
