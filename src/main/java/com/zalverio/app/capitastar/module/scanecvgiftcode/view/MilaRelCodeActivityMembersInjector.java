/*
 * Sets the activity's injected presenter field directly, which is why that field cannot be
 * private.
 */
package com.zalverio.app.capitastar.module.scanecvgiftcode.view;

import dagger.MembersInjector;

import app.giftcode.ScanGiftCodeContract;

public abstract class MilaRelCodeActivityMembersInjector implements
    MembersInjector<MilaRelCodeActivity> {

  public static void injectPresenter(MilaRelCodeActivity instance, ScanGiftCodeContract presenter) {
    instance.presenter = presenter;
  }
}
