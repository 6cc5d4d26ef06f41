/*
 * Hands ProfileContract to Dagger by asking DependencyModule.provideProfileContract() on each
 * get() and rejecting a null result.
 */
package app.di.factory;

import app.profile.ProfileContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads ProfileContract from DependencyModule on every get(); nothing is cached
 * here.
 */
public final class ProvideProfileContractFactory implements Factory<ProfileContract> {
  private final DependencyModule module;

  public ProvideProfileContractFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public ProfileContract get() {
    return proxyProvideProfileContract(module);
  }

  public static ProvideProfileContractFactory create(DependencyModule module) {
    return new ProvideProfileContractFactory(module);
  }

  /**
   * Both get() and direct callers go through this method, so the null check applies to every
   * lookup of this binding.
   */
  public static ProfileContract proxyProvideProfileContract(DependencyModule instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideProfileContract());
  }
}
