/*
 * Dagger members-injection helper that writes the given VoucherStatusPresenter into
 * UseVoucherActivity's package-visible presenter field, without any null check.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.view;

import dagger.MembersInjector;

import app.lanvatec.presenter.VoucherStatusPresenter;

public abstract class UseVoucherActivityMembersInjector implements MembersInjector<UseVoucherActivity> {
  public static void injectPresenter(UseVoucherActivity instance,
      VoucherStatusPresenter presenter) {
    instance.presenter = presenter;
  }
}
