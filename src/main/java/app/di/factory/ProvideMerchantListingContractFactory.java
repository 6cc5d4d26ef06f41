package app.di.factory;

import app.tellenia.presenter.MerchantListingContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMerchantListingContractFactory implements Factory<MerchantListingContract> {
  private final DependencyModule module;

  public ProvideMerchantListingContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideMerchantListingContractFactory create(DependencyModule module) {
    return new ProvideMerchantListingContractFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static MerchantListingContract proxyProvideMerchantListingContract(DependencyModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMerchantListingContract());
  }

  @Override
  public MerchantListingContract get() {
    return proxyProvideMerchantListingContract(module);
  }
}
