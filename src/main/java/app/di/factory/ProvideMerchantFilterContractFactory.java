package app.di.factory;

import app.tellenia.presenter.MerchantFilterContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMerchantFilterContractFactory implements Factory<MerchantFilterContract> {
  private final DependencyModule module;

  public ProvideMerchantFilterContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideMerchantFilterContractFactory create(DependencyModule module) {
    return new ProvideMerchantFilterContractFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static MerchantFilterContract proxyProvideMerchantFilterContract(DependencyModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMerchantFilterContract());
  }

  @Override
  public MerchantFilterContract get() {
    return proxyProvideMerchantFilterContract(module);
  }
}
