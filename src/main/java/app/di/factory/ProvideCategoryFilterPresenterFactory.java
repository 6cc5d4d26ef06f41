/*
 * Dagger factory for CategoryFilterPresenter: every get() asks
 * DependencyModule.provideCategoryFilterPresenter() again, so sharing one presenter is up to the
 * module.
 */
package app.di.factory;

import sellaro.CategoryFilterPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCategoryFilterPresenterFactory implements Factory<CategoryFilterPresenter> {
  private final DependencyModule module;

  public ProvideCategoryFilterPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideCategoryFilterPresenterFactory create(DependencyModule module) {
    return new ProvideCategoryFilterPresenterFactory(module);
  }

  public static CategoryFilterPresenter proxyProvideCategoryFilterPresenter(DependencyModule instance) {
    // A null from the module throws NullPointerException here instead of reaching the code that is
    // being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryFilterPresenter());
  }

  @Override
  public CategoryFilterPresenter get() {
    return proxyProvideCategoryFilterPresenter(module);
  }
}
