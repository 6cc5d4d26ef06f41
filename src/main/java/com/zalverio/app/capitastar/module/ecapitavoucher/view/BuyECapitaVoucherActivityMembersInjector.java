/*
 * Gives Dagger a static hook that stores the supplied presenter in BuyECapitaVoucherActivity's
 * presenter field, with no checks or copying.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import dagger.MembersInjector;

import app.valnonia.OurPartnerContract;

public abstract class BuyECapitaVoucherActivityMembersInjector implements MembersInjector<BuyECapitaVoucherActivity> {
  public static void injectPresenter(BuyECapitaVoucherActivity instance,
      OurPartnerContract presenter) {
    instance.presenter = presenter;
  }
}
