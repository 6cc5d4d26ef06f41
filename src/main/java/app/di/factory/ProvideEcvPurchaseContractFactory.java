/*
 * Dagger factory for EcvPurchaseContract: each get() calls
 * DependencyModule.provideEcvPurchaseContract() anew, and this class keeps only the module.
 */
package app.di.factory;

import app.valnonia.EcvPurchaseContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEcvPurchaseContractFactory implements Factory<EcvPurchaseContract> {
  private final DependencyModule module;

  public ProvideEcvPurchaseContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideEcvPurchaseContractFactory create(DependencyModule module) {
    return new ProvideEcvPurchaseContractFactory(module);
  }

  public static EcvPurchaseContract proxyProvideEcvPurchaseContract(DependencyModule instance) {
    // A null from the module throws NullPointerException here instead of being handed to the
    // injected class.
    return Preconditions.checkNotNullFromProvides(instance.provideEcvPurchaseContract());
  }

  @Override
  public EcvPurchaseContract get() {
    return proxyProvideEcvPurchaseContract(module);
  }
}
