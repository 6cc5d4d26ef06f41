/*
 * Dagger provider for FutsalBookingPresenter that forwards every get() to
 * DependencyModule.provideFutsalBookingPresenter, so whether callers share one instance depends
 * wholly on the module.
 */
package app.di.factory;

import futsal.presenter.FutsalBookingPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFutsalBookingPresenterFactory implements Factory<FutsalBookingPresenter> {
  private final DependencyModule module;

  public ProvideFutsalBookingPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideFutsalBookingPresenterFactory create(DependencyModule module) {
    return new ProvideFutsalBookingPresenterFactory(module);
  }

  /**
   * A null from the module stops here with NullPointerException rather than reaching the injected
   * class.
   */
  public static FutsalBookingPresenter proxyProvideFutsalBookingPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFutsalBookingPresenter());
  }

  @Override
  public FutsalBookingPresenter get() {
    // Each call re-enters the module.
    return proxyProvideFutsalBookingPresenter(module);
  }
}
