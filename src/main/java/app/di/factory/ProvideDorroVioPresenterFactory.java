/*
 * Dagger factory for DorroVioPresenter: get() calls DependencyModule.provideDorroVioPresenter()
 * each time and caches nothing itself.
 */
package app.di.factory;

import app.presenter.dorrovio.DorroVioPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDorroVioPresenterFactory implements Factory<DorroVioPresenter> {
  private final DependencyModule module;

  public ProvideDorroVioPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideDorroVioPresenterFactory create(DependencyModule module) {
    return new ProvideDorroVioPresenterFactory(module);
  }

  public static DorroVioPresenter proxyProvideDorroVioPresenter(DependencyModule instance) {
    // A null from the module throws NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDorroVioPresenter());
  }

  @Override
  public DorroVioPresenter get() {
    return proxyProvideDorroVioPresenter(module);
  }
}
