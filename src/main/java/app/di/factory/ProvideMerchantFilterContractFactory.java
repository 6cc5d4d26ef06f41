package app.di.factory;

import app.tellenia.presenter.MerchantFilterContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMerchantFilterContractFactory implements Factory<MerchantFilterContract> {
  private final DependencyModule component;

  public ProvideMerchantFilterContractFactory(DependencyModule component) {
    this.component = component;
  }

  public static ProvideMerchantFilterContractFactory create(DependencyModule component) {
    return new ProvideMerchantFilterContractFactory(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static MerchantFilterContract provideValue(DependencyModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideMerchantFilterContract());
  }

  @Override
  public MerchantFilterContract get() {
    return provideValue(component);
  }
}
