/*
 * Assigns a HistoryPresenter to an ActivityTabFragment's presenter field by direct field write,
 * following Dagger's MembersInjector contract.
 */
package com.zalverio.app.capitastar.module.history.view;

import dagger.MembersInjector;

import app.history.HistoryPresenter;

public abstract class ActivityTabFragmentMembersInjector implements MembersInjector<ActivityTabFragment> {
  public static void injectPresenter(ActivityTabFragment instance, HistoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
