package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dbs.presenter.DbsDetailsContract;

public final class ProvideDbsDetailsContractFactory implements Factory<DbsDetailsContract> {
  private final DependencyModule component;

  public ProvideDbsDetailsContractFactory(DependencyModule component) {
    this.component = component;
  }

  public static ProvideDbsDetailsContractFactory create(DependencyModule component) {
    return new ProvideDbsDetailsContractFactory(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static DbsDetailsContract provideValue(DependencyModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideDbsDetailsContract());
  }

  @Override
  public DbsDetailsContract get() {
    return provideValue(component);
  }
}
