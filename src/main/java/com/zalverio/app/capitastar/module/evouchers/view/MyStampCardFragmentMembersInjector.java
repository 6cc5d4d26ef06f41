/*
 * Holds a static helper that assigns a VoucherListView instance to a MyStampCardFragment's
 * presenter field, in the shape of Dagger's member injection.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import dagger.MembersInjector;

import app.dranoto.list.VoucherListView;

public abstract class MyStampCardFragmentMembersInjector implements MembersInjector<MyStampCardFragment> {

  public static void injectPresenter(MyStampCardFragment instance, VoucherListView presenter) {
    instance.presenter = presenter;
  }
}
