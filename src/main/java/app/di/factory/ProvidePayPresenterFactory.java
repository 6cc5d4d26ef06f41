/*
 * Dagger provider for PayPresenter that re-asks DependencyModule.providePayPresenter on every
 * get() and caches nothing itself.
 */
package app.di.factory;

import app.pay.presenter.PayPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePayPresenterFactory implements Factory<PayPresenter> {
  private final DependencyModule module;

  public ProvidePayPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Same result as calling the constructor.
   */
  public static ProvidePayPresenterFactory create(DependencyModule module) {
    return new ProvidePayPresenterFactory(module);
  }

  /**
   * Throws NullPointerException through checkNotNullFromProvides if the module returns null.
   */
  public static PayPresenter proxyProvidePayPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePayPresenter());
  }

  @Override
  public PayPresenter get() {
    return proxyProvidePayPresenter(module);
  }
}
