/*
 * Static injection helper that writes the supplied FilterPresenter into the fragment's
 * mallPresenter field, replacing whatever it held.
 */
package com.zalverio.app.capitastar.module.mall.main.view;

import dagger.MembersInjector;

import presenter.FilterPresenter;

public abstract class MallListFragmentMembersInjector implements MembersInjector<MallListFragment> {

  public static void injectPresenter(MallListFragment instance, FilterPresenter presenter) {
    instance.mallPresenter = presenter;
  }
}
