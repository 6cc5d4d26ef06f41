/*
 * Factory behind the HistoryPresenter key. Each get() calls provideHistoryPresenter on the stored
 * module and returns a new HistoryPresenterImpl after a null check.
 */
package app.di.factory;

import app.history.HistoryPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideHistoryPresenterFactory implements Factory<HistoryPresenter> {
  private final DependencyModule module;

  public ProvideHistoryPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideHistoryPresenterFactory create(DependencyModule module) {
    return new ProvideHistoryPresenterFactory(module);
  }

  public static HistoryPresenter proxyProvideHistoryPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryPresenter());
  }

  /**
   * Keeps no earlier results; singleton reuse is not done here.
   */
  @Override
  public HistoryPresenter get() {
    return proxyProvideHistoryPresenter(module);
  }
}
