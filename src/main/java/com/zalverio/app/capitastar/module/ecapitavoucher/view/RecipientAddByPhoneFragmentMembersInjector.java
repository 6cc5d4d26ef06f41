/*
 * Lets Dagger inject RecipientAddByPhoneFragment's presenter by assigning the passed object to its
 * presenter field as is.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import dagger.MembersInjector;

import app.valnonia.VoucherListView;

public abstract class RecipientAddByPhoneFragmentMembersInjector implements MembersInjector<RecipientAddByPhoneFragment> {
  public static void injectPresenter(RecipientAddByPhoneFragment instance,
      VoucherListView presenter) {
    instance.presenter = presenter;
  }
}
