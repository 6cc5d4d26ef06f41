/*
 * Sets GiftECVPaymentSummaryActivity's presenter field from the argument when Dagger performs
 * member injection; nothing is validated or copied.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import dagger.MembersInjector;

import app.valnonia.VoucherAmountView;

public abstract class GiftECVPaymentSummaryActivityMembersInjector implements MembersInjector<GiftECVPaymentSummaryActivity> {
  public static void injectPresenter(GiftECVPaymentSummaryActivity instance,
      VoucherAmountView presenter) {
    instance.presenter = presenter;
  }
}
