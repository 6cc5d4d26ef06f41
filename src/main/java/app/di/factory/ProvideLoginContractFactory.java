/*
 * Provides LoginContract to Dagger by forwarding each get() to
 * DependencyModule.provideLoginContract, with no instance kept between calls.
 */
package app.di.factory;

import nativelogin.presenter.LoginContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLoginContractFactory implements Factory<LoginContract> {
  private final DependencyModule module;

  public ProvideLoginContractFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Static alternative to the constructor.
   */
  public static ProvideLoginContractFactory create(DependencyModule module) {
    return new ProvideLoginContractFactory(module);
  }

  /**
   * A null LoginContract from the module triggers NullPointerException here, before any consumer
   * receives it.
   */
  public static LoginContract proxyProvideLoginContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoginContract());
  }

  @Override
  public LoginContract get() {
    return proxyProvideLoginContract(module);
  }
}
