/*
 * Exposes EcvReceiverContract to Dagger by delegating each get() to
 * DependencyModule.provideEcvReceiverContract(), with a null check on the result.
 */
package app.di.factory;

import app.valnonia.EcvReceiverContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads EcvReceiverContract from DependencyModule on every get(); nothing is
 * cached here.
 */
public final class ProvideEcvReceiverContractFactory implements Factory<EcvReceiverContract> {
  private final DependencyModule module;

  public ProvideEcvReceiverContractFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public EcvReceiverContract get() {
    return proxyProvideEcvReceiverContract(module);
  }

  public static ProvideEcvReceiverContractFactory create(DependencyModule module) {
    return new ProvideEcvReceiverContractFactory(module);
  }

  /**
   * The static form lets generated components skip creating a factory. A null from the module
   * throws here instead of being injected.
   */
  public static EcvReceiverContract proxyProvideEcvReceiverContract(DependencyModule instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideEcvReceiverContract());
  }
}
