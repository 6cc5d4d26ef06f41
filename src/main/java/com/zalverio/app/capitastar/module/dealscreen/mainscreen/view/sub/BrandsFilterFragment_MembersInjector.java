/*
 * Sets the presenter on a brand fragment by writing its package-private field directly, so that
 * field cannot become private.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub;

import dagger.MembersInjector;

import sellaro.BrandFilterPresenter;

public abstract class BrandsFilterFragment_MembersInjector implements MembersInjector<BrandsFilterFragment> {
  public static void injectPresenter(BrandsFilterFragment instance, BrandFilterPresenter presenter) {
    instance.presenter = presenter;
  }
}
