/*
 * Holds a static helper that stores a SelfUsePresenter into the presenter field of an
 * ECapitaAllDetailActivity, in the shape of Dagger's member injection.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import dagger.MembersInjector;

import app.dranoto.list.SelfUsePresenter;

public abstract class ECapitaAllDetailActivityMembersInjector implements MembersInjector<ECapitaAllDetailActivity> {

  public static void injectPresenter(ECapitaAllDetailActivity instance, SelfUsePresenter presenter) {
    instance.presenter = presenter;
  }
}
