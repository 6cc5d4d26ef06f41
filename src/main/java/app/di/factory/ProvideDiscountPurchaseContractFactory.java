/*
 * Produces DiscountPurchaseContract values for Dagger by delegating to
 * DependencyModule.provideDiscountPurchaseContract, which returns a new DiscountPurchasePresenter.
 */
package app.di.factory;

import app.valnonia.DiscountPurchaseContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDiscountPurchaseContractFactory implements Factory<DiscountPurchaseContract> {
  private final DependencyModule module;

  public ProvideDiscountPurchaseContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideDiscountPurchaseContractFactory create(DependencyModule module) {
    return new ProvideDiscountPurchaseContractFactory(module);
  }

  public static DiscountPurchaseContract proxyProvideDiscountPurchaseContract(DependencyModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the provider returns null, so null
    // never reaches the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideDiscountPurchaseContract());
  }

  @Override
  public DiscountPurchaseContract get() {
    return proxyProvideDiscountPurchaseContract(module);
  }
}
