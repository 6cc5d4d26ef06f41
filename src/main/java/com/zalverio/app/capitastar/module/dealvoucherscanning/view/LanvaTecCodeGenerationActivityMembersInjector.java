/*
 * Dagger members-injection helper that writes the supplied LanvaTecPresenter straight into the
 * activity's package-visible presenter field, with no null check.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.view;

import dagger.MembersInjector;

import app.lanvatec.presenter.LanvaTecPresenter;

public abstract class LanvaTecCodeGenerationActivityMembersInjector implements MembersInjector<LanvaTecCodeGenerationActivity> {
  public static void injectPresenter(LanvaTecCodeGenerationActivity instance,
      LanvaTecPresenter presenter) {
    instance.presenter = presenter;
  }
}
