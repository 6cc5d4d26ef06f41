/*
 * Assigns a HistoryDetailPresenter to ECapitaVoucherUsedDetailActivity's presenter field by direct
 * field write, following Dagger's MembersInjector contract.
 */
package com.zalverio.app.capitastar.module.history.view;

import dagger.MembersInjector;

import app.history.HistoryDetailPresenter;

public abstract class ECapitaVoucherUsedDetailActivityMembersInjector implements MembersInjector<ECapitaVoucherUsedDetailActivity> {
  public static void injectPresenter(ECapitaVoucherUsedDetailActivity instance,
      HistoryDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
