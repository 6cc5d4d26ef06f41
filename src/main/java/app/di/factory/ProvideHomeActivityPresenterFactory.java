/*
 * Lets Dagger obtain a HomeActivityPresenter: get() passes the stored DependencyModule to the
 * static proxy, which calls provideHomeActivityPresenter and rejects null.
 */
package app.di.factory;

import app.home.presenter.HomeActivityPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideHomeActivityPresenterFactory implements Factory<HomeActivityPresenter> {
  private final DependencyModule module;

  public ProvideHomeActivityPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Equivalent to the constructor; both keep the module without a null check.
   */
  public static ProvideHomeActivityPresenterFactory create(DependencyModule module) {
    return new ProvideHomeActivityPresenterFactory(module);
  }

  public static HomeActivityPresenter proxyProvideHomeActivityPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHomeActivityPresenter());
  }

  @Override
  public HomeActivityPresenter get() {
    // No result is cached, so each injection asks the module again.
    return proxyProvideHomeActivityPresenter(module);
  }
}
