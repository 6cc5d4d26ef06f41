/*
 * Dagger factory for MallFilterPresenter that calls DependencyModule.provideMallFilterPresenter on
 * each get(); whether callers share one presenter is decided by the module, not here.
 */
package app.di.factory;

import sellaro.MallFilterPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMallFilterPresenterFactory implements Factory<MallFilterPresenter> {
  private final DependencyModule module;

  public ProvideMallFilterPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Same effect as the constructor.
   */
  public static ProvideMallFilterPresenterFactory create(DependencyModule module) {
    return new ProvideMallFilterPresenterFactory(module);
  }

  /**
   * Throws NullPointerException via checkNotNullFromProvides if the module hands back null.
   */
  public static MallFilterPresenter proxyProvideMallFilterPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMallFilterPresenter());
  }

  @Override
  public MallFilterPresenter get() {
    return proxyProvideMallFilterPresenter(module);
  }
}
