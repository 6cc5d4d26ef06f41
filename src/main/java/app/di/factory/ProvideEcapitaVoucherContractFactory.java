/*
 * Supplies EcapitaVoucherContract to the Dagger graph by calling
 * DependencyModule.provideEcapitaVoucherContract() on each get() and failing fast if that returns
 * null.
 */
package app.di.factory;

import app.settings.presenter.EcapitaVoucherContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads EcapitaVoucherContract from DependencyModule on every get(); nothing is
 * cached here.
 */
public final class ProvideEcapitaVoucherContractFactory implements Factory<EcapitaVoucherContract> {
  private final DependencyModule module;

  public ProvideEcapitaVoucherContractFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public EcapitaVoucherContract get() {
    return proxyProvideEcapitaVoucherContract(module);
  }

  public static ProvideEcapitaVoucherContractFactory create(DependencyModule module) {
    return new ProvideEcapitaVoucherContractFactory(module);
  }

  /**
   * Shared by get() and by code that holds a module directly. checkNotNullFromProvides throws
   * rather than let a null binding reach an injection site.
   */
  public static EcapitaVoucherContract proxyProvideEcapitaVoucherContract(DependencyModule instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideEcapitaVoucherContract());
  }
}
