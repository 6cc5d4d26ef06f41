/*
 * Feeds StarDollarExpiryContract into the Dagger graph by calling
 * DependencyModule.provideStarDollarExpiryContract() on each get() and refusing a null result.
 */
package app.di.factory;

import app.balance.StarDollarExpiryContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads StarDollarExpiryContract from DependencyModule on every get(); nothing is
 * cached here.
 */
public final class ProvideStarDollarExpiryContractFactory implements Factory<StarDollarExpiryContract> {
  private final DependencyModule module;

  public ProvideStarDollarExpiryContractFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public StarDollarExpiryContract get() {
    return proxyProvideStarDollarExpiryContract(module);
  }

  public static ProvideStarDollarExpiryContractFactory create(DependencyModule module) {
    return new ProvideStarDollarExpiryContractFactory(module);
  }

  /**
   * Called by get() and usable without a factory instance. checkNotNullFromProvides throws when
   * the module's method returns null, so no null dependency is injected.
   */
  public static StarDollarExpiryContract proxyProvideStarDollarExpiryContract(DependencyModule instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideStarDollarExpiryContract());
  }
}
