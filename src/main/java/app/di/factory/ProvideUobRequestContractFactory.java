/*
 * Provides UobRequestContract for Dagger. The factory holds only the module, and every get()
 * forwards to the static proxy, which calls provideUobRequestContract afresh.
 */
package app.di.factory;

import app.uob.request.UobRequestContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideUobRequestContractFactory implements Factory<UobRequestContract> {
  private final DependencyModule module;

  public ProvideUobRequestContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideUobRequestContractFactory create(DependencyModule module) {
    return new ProvideUobRequestContractFactory(module);
  }

  /**
   * checkNotNullFromProvides turns a null from the module into a NullPointerException at the point
   * of provision.
   */
  public static UobRequestContract proxyProvideUobRequestContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUobRequestContract());
  }

  @Override
  public UobRequestContract get() {
    return proxyProvideUobRequestContract(module);
  }
}
