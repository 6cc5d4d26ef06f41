/*
 * Writes the supplied presenter into the activity's package-visible presenter field, setting only
 * that field and making no null check.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view;

import dagger.MembersInjector;

import app.milarel.presenter.StaticQrScanContract;

public abstract class MilaRelStaticQRCodeActivity_MembersInjector implements MembersInjector<MilaRelStaticQRCodeActivity> {
  public static void injectPresenter(MilaRelStaticQRCodeActivity instance,
      StaticQrScanContract presenter) {
    instance.presenter = presenter;
  }
}
