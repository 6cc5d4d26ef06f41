package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dbs.presenter.DbsDetailsContract;

public final class ProvideDbsDetailsContractFactory implements Factory<DbsDetailsContract> {
  private final DependencyModule module;

  public ProvideDbsDetailsContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideDbsDetailsContractFactory create(DependencyModule module) {
    return new ProvideDbsDetailsContractFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static DbsDetailsContract proxyProvideDbsDetailsContract(DependencyModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDbsDetailsContract());
  }

  @Override
  public DbsDetailsContract get() {
    return proxyProvideDbsDetailsContract(module);
  }
}
