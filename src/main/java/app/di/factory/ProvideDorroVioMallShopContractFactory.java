/*
 * Dagger factory for DorroVioMallShopContract: every get() goes through the static method to
 * DependencyModule, and this class holds nothing but the module.
 */
package app.di.factory;

import app.dorrovio.mallshop.DorroVioMallShopContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDorroVioMallShopContractFactory implements Factory<DorroVioMallShopContract> {
  private final DependencyModule module;

  public ProvideDorroVioMallShopContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideDorroVioMallShopContractFactory create(DependencyModule module) {
    return new ProvideDorroVioMallShopContractFactory(module);
  }

  public static DorroVioMallShopContract proxyProvideDorroVioMallShopContract(DependencyModule instance) {
    // Throws NullPointerException when provideDorroVioMallShopContract() returns null, so a
    // missing contract fails at injection.
    return Preconditions.checkNotNullFromProvides(instance.provideDorroVioMallShopContract());
  }

  @Override
  public DorroVioMallShopContract get() {
    return proxyProvideDorroVioMallShopContract(module);
  }
}
