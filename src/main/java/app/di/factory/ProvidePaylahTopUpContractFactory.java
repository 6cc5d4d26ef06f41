/*
 * Offers PaylahTopUpContract to Dagger by delegating each get() to
 * DependencyModule.providePaylahTopUpContract, storing only the module.
 */
package app.di.factory;

import app.topup.PaylahTopUpContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePaylahTopUpContractFactory implements Factory<PaylahTopUpContract> {
  private final DependencyModule module;

  public ProvidePaylahTopUpContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvidePaylahTopUpContractFactory create(DependencyModule module) {
    return new ProvidePaylahTopUpContractFactory(module);
  }

  /**
   * Works without a factory instance; checkNotNullFromProvides raises NullPointerException on a
   * null contract.
   */
  public static PaylahTopUpContract proxyProvidePaylahTopUpContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePaylahTopUpContract());
  }

  @Override
  public PaylahTopUpContract get() {
    // Whether successive calls share one contract depends on the module.
    return proxyProvidePaylahTopUpContract(module);
  }
}
