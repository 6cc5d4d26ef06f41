/*
 * Writes the given VoucherView straight into an EarnCashbackTabFragment's presenter field during
 * member injection; the parameter is named viewPresenter, the field presenter.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import dagger.MembersInjector;

import app.daldedor.mvp.VoucherView;

public abstract class EarnCashbackTabFragmentMembersInjector implements MembersInjector<EarnCashbackTabFragment> {
  public static void injectViewPresenter(EarnCashbackTabFragment instance,
      VoucherView viewPresenter) {
    instance.presenter = viewPresenter;
  }
}
