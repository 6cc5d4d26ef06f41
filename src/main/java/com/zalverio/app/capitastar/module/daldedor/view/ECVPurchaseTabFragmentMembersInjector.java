/*
 * Writes the given VoucherView straight into an ECVPurchaseTabFragment's presenter field during
 * member injection; the parameter is named viewPresenter, the field presenter.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import dagger.MembersInjector;

import app.daldedor.mvp.VoucherView;

public abstract class ECVPurchaseTabFragmentMembersInjector implements MembersInjector<ECVPurchaseTabFragment> {
  public static void injectViewPresenter(ECVPurchaseTabFragment instance,
      VoucherView viewPresenter) {
    instance.presenter = viewPresenter;
  }
}
