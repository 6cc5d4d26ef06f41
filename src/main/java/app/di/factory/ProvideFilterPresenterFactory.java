/*
 * Dagger factory for FilterPresenter: get() forwards each call to
 * DependencyModule.provideFilterPresenter() and keeps no instance.
 */
package app.di.factory;

import presenter.FilterPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFilterPresenterFactory implements Factory<FilterPresenter> {
  private final DependencyModule module;

  public ProvideFilterPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideFilterPresenterFactory create(DependencyModule module) {
    return new ProvideFilterPresenterFactory(module);
  }

  public static FilterPresenter proxyProvideFilterPresenter(DependencyModule instance) {
    // Throws NullPointerException when the module gives null, so a missing presenter fails at
    // injection.
    return Preconditions.checkNotNullFromProvides(instance.provideFilterPresenter());
  }

  @Override
  public FilterPresenter get() {
    return proxyProvideFilterPresenter(module);
  }
}
