/*
 * Dagger members-injection helper that assigns the supplied TransactionPresenter directly to the
 * scan-processing activity's package-visible presenter field, with no null check.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.view;

import dagger.MembersInjector;

import app.lanvatec.presenter.TransactionPresenter;

public abstract class LanvaTecScanProcessingActivityMembersInjector implements MembersInjector<LanvaTecScanProcessingActivity> {
  public static void injectPresenter(LanvaTecScanProcessingActivity instance,
      TransactionPresenter presenter) {
    instance.presenter = presenter;
  }
}
