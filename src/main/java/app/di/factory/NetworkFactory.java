package app.di.factory;

import app.balance.StarDollarExpiryContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads StarDollarExpiryContract from DependencyModule on every get(); nothing is
 * cached here.
 */
public final class NetworkFactory implements Factory<StarDollarExpiryContract> {
  private final DependencyModule module;

  public NetworkFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public StarDollarExpiryContract get() {
    return provideNetwork(module);
  }

  public static NetworkFactory create(DependencyModule module) {
    return new NetworkFactory(module);
  }

  /**
   * Throws rather than hand on a null if the component returns null.
   */
  public static StarDollarExpiryContract provideNetwork(DependencyModule instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideStarDollarExpiryContract());
  }
}
