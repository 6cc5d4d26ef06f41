/*
 * Factory for app.lanvatec.presenter.TransactionPresenter. get() calls the static proxy, which
 * asks the stored module for a new TransactionPresenterImpl and throws NullPointerException on a
 * null result.
 */
package app.di.factory;

import app.lanvatec.presenter.TransactionPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTransactionPresenterFactory implements Factory<TransactionPresenter> {
  private final DependencyModule module;

  public ProvideTransactionPresenterFactory(DependencyModule module) {
    // The module is not null-checked here; a null one fails only later, inside get().
    this.module = module;
  }

  public static ProvideTransactionPresenterFactory create(DependencyModule module) {
    return new ProvideTransactionPresenterFactory(module);
  }

  public static TransactionPresenter proxyProvideTransactionPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransactionPresenter());
  }

  @Override
  public TransactionPresenter get() {
    return proxyProvideTransactionPresenter(module);
  }
}
