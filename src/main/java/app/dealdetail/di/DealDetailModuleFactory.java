/*
 * Offers a static hook that calls the module's provideDealDetail and fails if it returns null, so
 * null never reaches the injected field.
 */
package app.dealdetail.di;

import app.dealdetail.presenter.DealDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DealDetailModuleFactory implements Factory<DealDetailPresenter> {
  public static DealDetailPresenter proxyProvideDealDetail(DealDetailModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDealDetail());
  }
}
