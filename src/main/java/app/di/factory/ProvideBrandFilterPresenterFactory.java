/*
 * Dagger factory for sellaro.BrandFilterPresenter. get() goes through the static proxy to the
 * module, whose method returns a new BrandFilterPresenterImpl.
 */
package app.di.factory;

import sellaro.BrandFilterPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideBrandFilterPresenterFactory implements Factory<BrandFilterPresenter> {
  private final DependencyModule module;

  public ProvideBrandFilterPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideBrandFilterPresenterFactory create(DependencyModule module) {
    return new ProvideBrandFilterPresenterFactory(module);
  }

  public static BrandFilterPresenter proxyProvideBrandFilterPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBrandFilterPresenter());
  }

  /**
   * No caching happens here, so two get() calls give two objects unless a scoping wrapper sits in
   * front of this factory.
   */
  @Override
  public BrandFilterPresenter get() {
    return proxyProvideBrandFilterPresenter(module);
  }
}
