/*
 * Produces HistoryDetailPresenter values for Dagger by calling
 * DependencyModule.provideHistoryDetailPresenter each time get() runs; the factory stores only the
 * module.
 */
package app.di.factory;

import app.history.HistoryDetailPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideHistoryDetailPresenterFactory implements Factory<HistoryDetailPresenter> {
  /**
   * Final, assigned by the constructor or create().
   */
  private final DependencyModule module;

  public ProvideHistoryDetailPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideHistoryDetailPresenterFactory create(DependencyModule module) {
    return new ProvideHistoryDetailPresenterFactory(module);
  }

  /**
   * Wraps the module call in checkNotNullFromProvides, which throws NullPointerException on a null
   * result.
   */
  public static HistoryDetailPresenter proxyProvideHistoryDetailPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryDetailPresenter());
  }

  @Override
  public HistoryDetailPresenter get() {
    return proxyProvideHistoryDetailPresenter(module);
  }
}
