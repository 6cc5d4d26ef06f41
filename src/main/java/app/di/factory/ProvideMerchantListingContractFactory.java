package app.di.factory;

import app.tellenia.presenter.MerchantListingContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMerchantListingContractFactory implements Factory<MerchantListingContract> {
  private final DependencyModule component;

  public ProvideMerchantListingContractFactory(DependencyModule component) {
    this.component = component;
  }

  public static ProvideMerchantListingContractFactory create(DependencyModule component) {
    return new ProvideMerchantListingContractFactory(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static MerchantListingContract provideValue(DependencyModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideMerchantListingContract());
  }

  @Override
  public MerchantListingContract get() {
    return provideValue(component);
  }
}
