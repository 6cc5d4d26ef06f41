/*
 * Writes the supplied burn presenter into the fragment's package-visible presenter field; that is
 * its only effect, and it makes no null check.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view;

import dagger.MembersInjector;

import app.milarel.presenter.BurnVoucherContract;

public abstract class ProcessingSelectedVoucherFragment_MembersInjector implements MembersInjector<ProcessingSelectedVoucherFragment> {
  public static void injectPresenter(ProcessingSelectedVoucherFragment instance,
      BurnVoucherContract presenter) {
    instance.presenter = presenter;
  }
}
