package app.di.factory;

import app.settings.presenter.EcapitaVoucherContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads EcapitaVoucherContract from AppComponent on every get(); nothing is
 * cached here.
 */
public final class EndpointFactory implements Factory<EcapitaVoucherContract> {
  private final AppComponent module;

  public EndpointFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public EcapitaVoucherContract get() {
    return provideEndpoint(module);
  }

  public static EndpointFactory create(AppComponent module) {
    return new EndpointFactory(module);
  }

  /**
   * Throws rather than hand on a null if the component returns null.
   */
  public static EcapitaVoucherContract provideEndpoint(AppComponent instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideEcapitaVoucherContract());
  }
}
