/*
 * Provides the static member-injection step Dagger uses to write the given presenter directly into
 * ECapitaVoucherAmountActivity's presenter field.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import dagger.MembersInjector;

import app.valnonia.DiscountPurchaseContract;

public abstract class ECapitaVoucherAmountActivityMembersInjector implements MembersInjector<ECapitaVoucherAmountActivity> {
  public static void injectPresenter(ECapitaVoucherAmountActivity instance,
      DiscountPurchaseContract presenter) {
    instance.presenter = presenter;
  }
}
