/*
 * Assigns the DorroVioPresenter field of a DorroVioInputInformationFragment directly, relying on
 * that field being non-private and in the same package.
 */
package com.zalverio.app.capitastar.module.dorrovio.receiptappealinputinformation.view;

import dagger.MembersInjector;

import app.presenter.dorrovio.DorroVioPresenter;

public abstract class DorroVioInputInformationFragment_MembersInjector implements MembersInjector<DorroVioInputInformationFragment> {

  public static void injectPresenter(DorroVioInputInformationFragment instance, DorroVioPresenter presenter) {
    instance.presenter = presenter;
  }
}
