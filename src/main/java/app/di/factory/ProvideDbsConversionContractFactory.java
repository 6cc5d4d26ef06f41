/*
 * Dagger factory for DbsConversionContract: each get() calls
 * DependencyModule.provideDbsConversionContract() again, and this class keeps no instance.
 */
package app.di.factory;

import dbs.presenter.DbsConversionContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDbsConversionContractFactory implements Factory<DbsConversionContract> {
  private final DependencyModule module;

  public ProvideDbsConversionContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideDbsConversionContractFactory create(DependencyModule module) {
    return new ProvideDbsConversionContractFactory(module);
  }

  public static DbsConversionContract proxyProvideDbsConversionContract(DependencyModule instance) {
    // A null from the module throws NullPointerException here instead of reaching the injected
    // class.
    return Preconditions.checkNotNullFromProvides(instance.provideDbsConversionContract());
  }

  @Override
  public DbsConversionContract get() {
    return proxyProvideDbsConversionContract(module);
  }
}
