/*
 * Hands Dagger a ForgotPasswordMobileContract by asking DependencyModule for one on each get(),
 * with no caching in this factory.
 */
package app.di.factory;

import nativelogin.presenter.ForgotPasswordMobileContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideForgotPasswordMobileContractFactory implements Factory<ForgotPasswordMobileContract> {
  /**
   * Set once and never null-checked here.
   */
  private final DependencyModule module;

  public ProvideForgotPasswordMobileContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideForgotPasswordMobileContractFactory create(DependencyModule module) {
    return new ProvideForgotPasswordMobileContractFactory(module);
  }

  /**
   * Static, so callers need no factory instance; checkNotNullFromProvides raises
   * NullPointerException if the module method returns null.
   */
  public static ForgotPasswordMobileContract proxyProvideForgotPasswordMobileContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideForgotPasswordMobileContract());
  }

  @Override
  public ForgotPasswordMobileContract get() {
    return proxyProvideForgotPasswordMobileContract(module);
  }
}
