/*
 * Dagger factory for BurnVoucherContract: get() asks the module again on every call, and this
 * class keeps only the module it was given.
 */
package app.di.factory;

import app.milarel.presenter.BurnVoucherContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideBurnVoucherContractFactory implements Factory<BurnVoucherContract> {
  private final DependencyModule module;

  public ProvideBurnVoucherContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideBurnVoucherContractFactory create(DependencyModule module) {
    return new ProvideBurnVoucherContractFactory(module);
  }

  public static BurnVoucherContract proxyProvideBurnVoucherContract(DependencyModule instance) {
    // A null from provideBurnVoucherContract() throws NullPointerException here rather than being
    // handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideBurnVoucherContract());
  }

  @Override
  public BurnVoucherContract get() {
    return proxyProvideBurnVoucherContract(module);
  }
}
