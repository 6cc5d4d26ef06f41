/*
 * Dagger factory for CarParkPresenter: get() forwards every call to
 * DependencyModule.provideCarParkPresenter() and keeps no instance.
 */
package app.di.factory;

import carpark.CarParkPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCarParkPresenterFactory implements Factory<CarParkPresenter> {
  private final DependencyModule module;

  public ProvideCarParkPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideCarParkPresenterFactory create(DependencyModule module) {
    return new ProvideCarParkPresenterFactory(module);
  }

  public static CarParkPresenter proxyProvideCarParkPresenter(DependencyModule instance) {
    // Throws NullPointerException if the module gives null, so a missing presenter fails at
    // injection.
    return Preconditions.checkNotNullFromProvides(instance.provideCarParkPresenter());
  }

  @Override
  public CarParkPresenter get() {
    return proxyProvideCarParkPresenter(module);
  }
}
