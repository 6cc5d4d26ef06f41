/*
 * Holds a static helper that assigns a WalletPresenter to an EVouchersFragment's presenter field,
 * in the shape of Dagger's member injection.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import dagger.MembersInjector;

import app.dranoto.list.WalletPresenter;

public abstract class EVouchersFragmentMembersInjector implements MembersInjector<EVouchersFragment> {

  public static void injectPresenter(EVouchersFragment instance, WalletPresenter presenter) {
    instance.presenter = presenter;
  }
}
