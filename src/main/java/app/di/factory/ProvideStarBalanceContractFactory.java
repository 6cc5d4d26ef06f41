/*
 * Factory for app.balance.StarBalanceContract, which resolves to StarBalancePresenter and is
 * separate from BalanceContract. get() delegates to the static proxy, which calls the module and
 * null-checks the result.
 */
package app.di.factory;

import app.balance.StarBalanceContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStarBalanceContractFactory implements Factory<StarBalanceContract> {
  private final DependencyModule module;

  public ProvideStarBalanceContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideStarBalanceContractFactory create(DependencyModule module) {
    return new ProvideStarBalanceContractFactory(module);
  }

  public static StarBalanceContract proxyProvideStarBalanceContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStarBalanceContract());
  }

  /**
   * Returns a new presenter on every call.
   */
  @Override
  public StarBalanceContract get() {
    return proxyProvideStarBalanceContract(module);
  }
}
