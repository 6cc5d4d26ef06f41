/*
 * Holds a static helper that puts a ForOtherPresenter into a GiftStatusTabFragment's presenter
 * field, in the shape of Dagger's member injection.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import dagger.MembersInjector;

import app.dranoto.list.ForOtherPresenter;

public abstract class GiftStatusTabFragmentMembersInjector implements MembersInjector<GiftStatusTabFragment> {

  public static void injectPresenter(GiftStatusTabFragment instance, ForOtherPresenter presenter) {
    instance.presenter = presenter;
  }
}
