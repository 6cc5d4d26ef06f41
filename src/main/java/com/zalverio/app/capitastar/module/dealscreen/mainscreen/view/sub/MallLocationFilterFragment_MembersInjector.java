/*
 * Sets the presenter on a mall location fragment by writing its package-private field directly, so
 * that field cannot become private.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub;

import dagger.MembersInjector;

import sellaro.MallFilterPresenter;

public abstract class MallLocationFilterFragment_MembersInjector implements MembersInjector<MallLocationFilterFragment> {
  public static void injectPresenter(MallLocationFilterFragment instance, MallFilterPresenter presenter) {
    instance.presenter = presenter;
  }
}
