/*
 * Provides ProfileInfoContract to Dagger, forwarding every get() to
 * DependencyModule.provideProfileInfoContract and keeping no previous value.
 */
package app.di.factory;

import app.dranoto.ProfileInfoContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideProfileInfoContractFactory implements Factory<ProfileInfoContract> {
  /**
   * Final; the only state of the factory.
   */
  private final DependencyModule module;

  public ProvideProfileInfoContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideProfileInfoContractFactory create(DependencyModule module) {
    return new ProvideProfileInfoContractFactory(module);
  }

  /**
   * checkNotNullFromProvides converts a null module result into NullPointerException before it
   * reaches a consumer.
   */
  public static ProfileInfoContract proxyProvideProfileInfoContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProfileInfoContract());
  }

  @Override
  public ProfileInfoContract get() {
    return proxyProvideProfileInfoContract(module);
  }
}
