/*
 * Supplies PayNowPresenter to Dagger; each get() calls DependencyModule.providePayNowPresenter
 * through the static proxy.
 */
package app.di.factory;

import app.valnonia.PayNowPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePayNowPresenterFactory implements Factory<PayNowPresenter> {
  /**
   * Final reference shared by all get() calls.
   */
  private final DependencyModule module;

  public ProvidePayNowPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvidePayNowPresenterFactory create(DependencyModule module) {
    return new ProvidePayNowPresenterFactory(module);
  }

  /**
   * A null PayNowPresenter from the module is turned into NullPointerException here rather than
   * passed on.
   */
  public static PayNowPresenter proxyProvidePayNowPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePayNowPresenter());
  }

  @Override
  public PayNowPresenter get() {
    return proxyProvidePayNowPresenter(module);
  }
}
