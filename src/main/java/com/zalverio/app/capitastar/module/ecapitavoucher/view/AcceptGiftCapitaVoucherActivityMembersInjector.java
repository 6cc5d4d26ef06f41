/*
 * Offers Dagger a static injection method that assigns the supplied presenter directly to the
 * presenter field of AcceptGiftCapitaVoucherActivity.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import dagger.MembersInjector;

import app.valnonia.VoucherAcceptContract;

public abstract class AcceptGiftCapitaVoucherActivityMembersInjector implements MembersInjector<AcceptGiftCapitaVoucherActivity> {
  public static void injectPresenter(AcceptGiftCapitaVoucherActivity instance,
      VoucherAcceptContract presenter) {
    instance.presenter = presenter;
  }
}
