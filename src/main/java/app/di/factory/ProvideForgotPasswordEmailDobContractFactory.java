/*
 * Dagger factory for nativelogin.presenter.ForgotPasswordEmailDobContract. get() forwards to the
 * static proxy, which asks the module for a new ForgotPasswordEmailDobPresenter and null-checks
 * it.
 */
package app.di.factory;

import nativelogin.presenter.ForgotPasswordEmailDobContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideForgotPasswordEmailDobContractFactory implements Factory<ForgotPasswordEmailDobContract> {
  private final DependencyModule module;

  public ProvideForgotPasswordEmailDobContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideForgotPasswordEmailDobContractFactory create(DependencyModule module) {
    return new ProvideForgotPasswordEmailDobContractFactory(module);
  }

  public static ForgotPasswordEmailDobContract proxyProvideForgotPasswordEmailDobContract(DependencyModule instance) {
    // Callable with just a module, so no factory object is needed to get a value.
    return Preconditions.checkNotNullFromProvides(instance.provideForgotPasswordEmailDobContract());
  }

  @Override
  public ForgotPasswordEmailDobContract get() {
    return proxyProvideForgotPasswordEmailDobContract(module);
  }
}
