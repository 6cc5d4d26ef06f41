package app.di.factory;

import app.settings.presenter.EcapitaVoucherContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads EcapitaVoucherContract from DependencyModule on every get(); nothing is
 * cached here.
 */
public final class EndpointFactory implements Factory<EcapitaVoucherContract> {
  private final DependencyModule module;

  public EndpointFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public EcapitaVoucherContract get() {
    return provideEndpoint(module);
  }

  public static EndpointFactory create(DependencyModule module) {
    return new EndpointFactory(module);
  }

  /**
   * Throws rather than hand on a null if the component returns null.
   */
  public static EcapitaVoucherContract provideEndpoint(DependencyModule instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideEcapitaVoucherContract());
  }
}
